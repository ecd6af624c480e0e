/*
 * Shows one evaluation video with its title, text and play count, plus at most two hot comments,
 * and handles collecting, sharing, commenting, replying, liking, reporting and deleting around it.
 * The evaluation arrives as the serializable "data" extra in initView, and initData then fetches
 * hot comments into the shared commentList. Every later add, delete, like or event-bus update
 * edits that list and then calls showComments to redraw the two ItemCommentLayout rows. Dialog and
 * network callbacks run later than the tap that started them, so the comment being acted on is
 * kept in fields such as currentComment, currentIndex and pendingComment. Share and input dialogs
 * click the player's start button on show and dismiss, so playback is toggled around them.
 */
package com.selrerio.weilan.activity.navigation.chooseCar;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;

import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseActivity;
import com.selrerio.weilan.activity.BaseShareVideoActivity;
import com.selrerio.weilan.activity.currency.CommentDetails2Activity;
import com.selrerio.weilan.activity.navigation.AllCommentsActivity;
import com.selrerio.weilan.callback.ActivityDialogCallback;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.callback.EvaluationCommentCallback;
import com.selrerio.weilan.callback.KeyboardVisibilityListener;
import com.selrerio.weilan.circle.activity.ReportActivity;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.CommentBean;
import com.selrerio.weilan.entity.ContentLikeEntity;
import com.selrerio.weilan.entity.EvaluationAddEntity;
import com.selrerio.weilan.entity.EvaluationCommentEntity;
import com.selrerio.weilan.entity.EvaluationEntity;
import com.selrerio.weilan.entity.SenderBean;
import com.selrerio.weilan.event.EvaluationFreshEntity;
import com.selrerio.weilan.event.PagingState;
import com.selrerio.weilan.fragment.InputDialogFragment;
import com.selrerio.weilan.utils.DateUtils;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.utils.ImageLoader;
import com.selrerio.weilan.widgets.DialogManage;
import com.selrerio.weilan.widgets.ItemCommentLayout;

import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 评测详情
 */
public class EvaluationDetailsActivity extends BaseShareVideoActivity implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener, BaseActivity.ActivityCallback, EvaluationCommentCallback, InputDialogFragment.OnSendListener, ItemCommentLayout.LikeCallback, JCVideoPlayerStandard.b_2, fm.jiecao.jcvideoplayer_lib.a_2 {

    @BindView(R.id.input_layout)
    LinearLayout inputLayout;
    @BindView(R.id.layout_tool)
    Toolbar layoutTop;
    @BindView(R.id.play_title)
    TextView playTitle;
    @BindView(R.id.play_content)
    TextView playContent;
    @BindView(R.id.play_count)
    TextView playCount;
    @BindView(R.id.tv_commentnum)
    TextView tvCommentnum;
    @BindView(R.id.layout_comment_one)
    ItemCommentLayout layoutCommentOne;
    @BindView(R.id.layout_comment_two)
    ItemCommentLayout layoutCommentTwo;
    @BindView(R.id.layout_empty_view)
    LinearLayout layoutEmptyView;
    @BindView(R.id.layout_comment_view)
    LinearLayout layoutCommentView;
    @BindView(R.id.mVideoplayer)
    JCVideoPlayerStandard mVideoplayer;
    /**
     * Created in initView and re-created on demand in onClick and showReplyDialog. The
     * keyboard-hidden listener, onPause and onBackPressed all dismiss it.
     */
    private InputDialogFragment commentDialog;
    /**
     * Which row the like request started last came from: 1 for layoutCommentOne, 2 for
     * layoutCommentTwo. Each success callback maps its own index, 1 to commentList index 0 and 2
     * to index 1.
     */
    private int likeLayoutIndex;
    /**
     * Read by almost every request, click and menu handler. The collect handlers flip its
     * isCollect between 0 and 1, and onOptionsItemSelected reads that value on the next tap.
     */
    private EvaluationEntity evaluation;
    private int pageIndex = 1;
    private int collectType;
    /**
     * Row whose like request was started last. Each callback updates its own row, so a second
     * tap before the first reply arrives does not redirect the first result.
     */
    private ItemCommentLayout likingLayout;

    /**
     * Taken from evaluation.getCommentNum() on each hot-comment load, not from the list size.
     * Local adds and deletes therefore leave the shown number unchanged.
     */
    private int commentCount;
    private int tabIndex = 0;
    /**
     * Local copy of the hot comments, and its order matters. showComments binds index 0 to the
     * first row and index 1 to the second, and markLiked assumes the same mapping. New top-level
     * comments are inserted at the front.
     */
    private LinkedList<EvaluationCommentEntity> commentList=new LinkedList<EvaluationCommentEntity>();
    /**
     * currentIndex, currentSender and currentComment are read by the anonymous dialog listeners
     * when the user clicks, not when the dialog opens. Opening another dialog first overwrites
     * them. currentComment also tells onSendWithSecondId's success path which comment a new reply belongs
     * under.
     */
    private int currentIndex;
    private SenderBean currentSender;
    private EvaluationCommentEntity currentComment;
    private DialogManage dialogManage;
    /**
     * Delete target kept across the confirmation dialog. A null pendingComment means the top-level
     * pendingParentComment itself is deleted; otherwise it is the reply to remove.
     */
    private CommentBean pendingComment;
    private EvaluationCommentEntity pendingParentComment;
    private AlertDialog.Builder dialogBuilder;
    /**
     * Built on first use and then reused. Its positive button reads the pending fields at click
     * time, so it always deletes the latest confirmDelete target.
     */
    private AlertDialog deleteDialog;
    /**
     * Saved in onPause and onResume and applied as seekToInAdvance. When playback is restarted
     * after sharing, it resumes from this point instead of from zero.
     */
    private int playPosition;

    /**
     * Relies on evaluation already being set, because loadHotComments reads its id.
     */
    @Override
    protected void initData() {
        // Hiding the soft keyboard also dismisses the comment input dialog, so the dialog is never
        // left open without its keyboard.
        KeyboardVisibilityListener.attach(context, new KeyboardVisibilityListener.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                if (commentDialog != null && commentDialog.isAdded()) {
                    commentDialog.dismiss();
                }
            }
        });

        if (evaluation == null) {
            return;
        }
        // Loads the hot comments once at start. An EvaluationFreshEntity event with a non-empty
        // add or delete list calls this again.
        loadHotComments(false);
        // Show and dismiss each click the player's start button once, so the two clicks toggle
        // playback around the share dialog.
        shareDialog.setOnDismissListener(this);
        shareDialog.setOnShowListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // Registered here and unregistered in onDestroy. The two @Subscribe methods below patch
        // reply counts or reload comments while the screen is open.
        EventBus.getDefault().register(this);
        evaluation = (EvaluationEntity) getIntent().getSerializableExtra("data");
        if (evaluation == null) {
            showToast("参数错误");
            finish();
            return;
        }
        // Defaults to -1 when the extra is absent.
        collectType = getIntent().getIntExtra("collectType", -1);
        initToolbar(layoutTop, "");
        // Passing this activity gives the input dialog a way to call back into it.
        commentDialog = new InputDialogFragment(context, this);
        // Registers this activity for the player callbacks a, b and c. Of these, only c has a
        // body; it reports a play and bumps the shown count.
        mVideoplayer.setCallStatus(this);
        mVideoplayer.setClickStart(this);
        setActivityCallback(this);
        dialogBuilder = new AlertDialog.Builder(context);
        dialogManage = DialogManage.getInstance();
        // Position 0 and an empty title are passed with the video URL. The cover then becomes the
        // thumbnail with a gray placeholder, and the start button is clicked at once so playback
        // begins without a tap.
        mVideoplayer.setUp(evaluation.getVideo(), 0, "");
        ImageLoader.loadImage(evaluation.getCover(), R.color.gray1, mVideoplayer.thumbImageView);
        mVideoplayer.startButton.performClick();
        playTitle.setText(evaluation.getTitle());
        playContent.setText(evaluation.getContent());
        playCount.setText(ErrorUtils.formatCount(evaluation.getPlayNum()));

    }

    /**
     * Also sets the fullscreen window flag. onConfigurationChanged and initShareDialog set the
     * same flag again after rotation and after a share completes.
     */
    @Override
    public int getLayoutId() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_evaluation_details_layout;
    }

    /**
     * An already collected evaluation (isCollect == 1) gets popup_menu2; every other case gets
     * popup_menu, including a null evaluation. After a collect request, only the item's title
     * changes; the menu is not inflated again.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        if (evaluation == null) {
            getMenuInflater().inflate(R.menu.popup_menu, menu);
        } else if (evaluation.getIsCollect() == 1) {
            getMenuInflater().inflate(R.menu.popup_menu2, menu);
        } else {
            getMenuInflater().inflate(R.menu.popup_menu, menu);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The collect item calls cancelCollect when isCollect is 1 and addCollect otherwise, so
        // each tap follows the state stored by the previous request.
        switch (item.getItemId()) {
            case R.id.menu_collect:
                if (evaluation == null) {
                    addCollect(item);
                } else if (evaluation.getIsCollect() == 1) {
                    cancelCollect(item);
                } else {
                    addCollect(item);
                }
                break;
            case R.id.menu_share:
                if (evaluation != null) {
                    // shareText, shareImage and shareUrl are written into UserSession before share
                    // is called with the title used twice and type 1.
                    UserSession.shareContent = shareContent;
                    // Uses the trimmed cover as the share image, and a fixed default image when
                    // the cover is empty.
                    if (evaluation != null && !TextUtils.isEmpty(evaluation.getCover().trim())) {
                        UserSession.shareImage = evaluation.getCover().trim();
                    } else {
                        UserSession.shareImage = "http://cdn.app.example/logo.png";
                    }

                    // Without a server-supplied share URL, the URL is built from a fixed share
                    // path plus the evaluation id.
                    if (TextUtils.isEmpty(evaluation.getShareUrl())) {
                        UserSession.shareUrl = "https://m.app.example/api/2.0/share/shareEvaluation?id=" + evaluation.getEvaluationId();
                    } else {
                        UserSession.shareUrl = evaluation.getShareUrl();
                    }
                    share(evaluation.getTitle(), evaluation.getTitle(), UserSession.shareImage, UserSession.shareUrl, 1);
                }
                break;

        }

        // Returns true for every item, so a selection never reaches the superclass.
        return true;
    }

    /**
     * Needs both userId and token; otherwise the login dialog is shown. On status "200", the title
     * becomes "收藏" and isCollect becomes 0, so the next tap calls addCollect. Any other status or
     * a network error keeps "取消收藏".
     */
    private void cancelCollect(final MenuItem item) {
        if (!TextUtils.isEmpty(UserSession.userId) && !TextUtils.isEmpty(UserSession.token)) {
            OkGo.post("https://m.app.example/api/2.0/govlan/delUserCollect")
                    .tag(this)
                    .readTimeOut(5000L)
                    .params("userId", UserSession.userId)
                    .params("token", UserSession.token)
                    .params("articleId", evaluation.getEvaluationId())
                    .params("type", 3)
                    .execute(new ActivityJsonCallback<BaseEntity<ContentLikeEntity>>(context) {

                        @Override
                        public void onSuccess(BaseEntity<ContentLikeEntity> ContentLikeEntityBaseEntity, Call call, Response response) {
                            if ("200".equals(ContentLikeEntityBaseEntity.getStatus().getCode())) {
                                showToast("取消成功");
                                item.setTitle("收藏");
                                evaluation.setIsCollect(0);
                            } else {
                                showToast(ContentLikeEntityBaseEntity.getStatus().getMessage());
                                item.setTitle("取消收藏");
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            Exception apiException = ErrorUtils.handleException(e, context);
                            handleError(apiException);
                            item.setTitle("取消收藏");
                        }

                    });
        } else {
            initLoginDialog();
            loginDialog.show();
        }
    }

    /**
     * Mirror of cancelCollect with the same login check and type 3. On status "200", the title
     * becomes "取消收藏" and isCollect becomes 1; failures keep "收藏".
     */
    private void addCollect(final MenuItem item) {
        if (!TextUtils.isEmpty(UserSession.userId) && !TextUtils.isEmpty(UserSession.token)) {
            OkGo.post("https://m.app.example/api/2.0/govlan/addCollect")
                    .tag(this)
                    .readTimeOut(5000L)
                    .params("userId", UserSession.userId)
                    .params("token", UserSession.token)
                    .params("articleId", evaluation.getEvaluationId())
                    .params("type", 3)
                    .execute(new ActivityJsonCallback<BaseEntity<ContentLikeEntity>>(context) {

                        @Override
                        public void onSuccess(BaseEntity<ContentLikeEntity> ContentLikeEntityBaseEntity, Call call, Response response) {
                            if ("200".equals(ContentLikeEntityBaseEntity.getStatus().getCode())) {
                                showToast("收藏成功");
                                item.setTitle("取消收藏");
                                evaluation.setIsCollect(1);
                            } else {
                                showToast(ContentLikeEntityBaseEntity.getStatus().getMessage());
                                item.setTitle("收藏");
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            Exception apiException = ErrorUtils.handleException(e, context);
                            handleError(apiException);
                            item.setTitle("收藏");
                        }

                    });
        } else {
            initLoginDialog();
            loginDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the current position again on resume. Only a positive value becomes
        // seekToInAdvance, so a player that never started (position 0) gets no seek target.
        ErrorUtils.applyWindowStyle(this, true);
        playPosition = mVideoplayer.getCurrentPositionWhenPlaying();
        if (playPosition > 0) {
            mVideoplayer.seekToInAdvance = playPosition;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onPause() {
        // The position is captured before super.onPause runs. The input dialog is dismissed only
        // when it is visible.
        playPosition = mVideoplayer.getCurrentPositionWhenPlaying();
        super.onPause();
        if (commentDialog != null && commentDialog.isVisible()) {
            commentDialog.dismiss();
        }
    }


    /**
     * The isRefresh argument is not read. On error, the empty view replaces the comment section.
     * On success, the header count comes from the evaluation, and a non-empty result replaces
     * commentList.
     */
    private void loadHotComments(final boolean isRefresh) {

        OkGo.post("https://m.app.example/api/2.0/chooseCar/getHotEvaComments")
                .tag(this)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .params("evaluationId", evaluation.getEvaluationId()).execute(new ActivityJsonCallback<BaseEntity<List<EvaluationCommentEntity>>>(context) {

            @Override
            public void onError(Call call, Response response, Exception e) {
                Exception exception = ErrorUtils.handleException(e, context);
                Log.e(TAG, exception.getMessage());
                showToast(exception.getMessage());
                layoutEmptyView.setVisibility(View.VISIBLE);
                layoutCommentView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(BaseEntity<List<EvaluationCommentEntity>> listBaseEntity, Call call, Response response) {
                List<EvaluationCommentEntity> evaluationComments = listBaseEntity.getData();
                commentCount = evaluation.getCommentNum();
                tvCommentnum.setText("" + commentCount);

                if (evaluationComments != null && evaluationComments.size() > 0) {
                    // The list is cleared first, so a reload drops every comment that was added
                    // locally since the previous load.
                    commentList.clear();
                    mergeComments(evaluationComments);
                    // Gets the response list, not commentList. The two differ only when the
                    // response repeats an id, because mergeComments skips repeats.
                    showComments(evaluationComments);

                } else {
                    layoutEmptyView.setVisibility(View.VISIBLE);
                    layoutCommentView.setVisibility(View.GONE);
                }
            }


        });
    }

    /**
     * Appends each incoming comment whose getEvaluationCommeintId is not already in commentList.
     * The check runs against the growing list, so repeats inside one response are caught too. For
     * example, list [5] merged with [5, 7, 7] becomes [5, 7].
     */
    private void mergeComments(List<EvaluationCommentEntity> evaluationComments) {
        for (int i = 0; i < evaluationComments.size(); i++) {
            boolean flag = true;//默认 这条数据没有重复
            for (int j = 0; j < commentList.size(); j++) {
                if (commentList.get(j).getEvaluationCommeintId() == evaluationComments.get(i).getEvaluationCommeintId()) {
                    flag = false;
                }
            }
            if (flag) {
                commentList.add(evaluationComments.get(i));
            }
        }

    }

    /**
     * Null or empty input shows the empty view. One comment fills only the first row. Two or more
     * fill both rows, and entries past index 1 are never shown.
     */
    private void showComments(List<EvaluationCommentEntity> evaluationComments) {
        if (evaluationComments == null || evaluationComments.size() == 0) {
            layoutEmptyView.setVisibility(View.VISIBLE);
            layoutCommentView.setVisibility(View.GONE);
            return;
        } else if (evaluationComments.size() == 1) {
            layoutEmptyView.setVisibility(View.GONE);
            layoutCommentView.setVisibility(View.VISIBLE);
            layoutCommentOne.setVisibility(View.VISIBLE);
            layoutCommentTwo.setVisibility(View.GONE);

            bindCommentLayout(layoutCommentOne, evaluationComments.get(0));
            return;
        } else {
            layoutEmptyView.setVisibility(View.GONE);
            layoutCommentView.setVisibility(View.VISIBLE);
            layoutCommentOne.setVisibility(View.VISIBLE);
            layoutCommentTwo.setVisibility(View.VISIBLE);

            bindCommentLayout(layoutCommentOne, evaluationComments.get(0));
            bindCommentLayout(layoutCommentTwo, evaluationComments.get(1));
            return;
        }

    }


    private void bindCommentLayout(ItemCommentLayout commentLayout, EvaluationCommentEntity commentBean) {

        // The layout reports reply taps through setListener1 and like taps through
        // setLikeCallback, both back to this activity.
        commentLayout.setListener1(this, commentBean);//回复监听
        commentLayout.setType(1);
        commentLayout.setLikeCallback(this);//点赞的监听
        commentLayout.setLikeNum(commentBean.getLikeNuum());//点赞数量
        commentLayout.isLike(commentBean.getIsLike());//是否点赞

        ImageLoader.loadImage(commentBean.getSender().getHeadPic(), R.drawable.pic_head_default, commentLayout.getHeaderView());//头像
        commentLayout.setUserName(commentBean.getSender().getNickName());//用户名

        //格式化时间
        commentLayout.setTime(DateUtils.formatTime(commentBean.getCreateTime() + ""));
        commentLayout.setContent(commentBean.getContent());//设置内容
        commentLayout.setUserName(commentBean.getSender().getNickName());//用户名
        commentLayout.setFlooerVisible(View.GONE);

        // Reply count decides the footer. More than 2 shows "see all" text built from seeall +
        // count + callbackNum, for example seeall + "5" + callbackNum. A count of 1 or 2 shows the
        // reply view instead, and 0 hides both.
        if (commentBean.getReplyNum() != null && Integer.parseInt(commentBean.getReplyNum()) > 2) {
            commentLayout.setSeeVisible(View.VISIBLE);
            commentLayout.setSee(getString(R.string.seeall) + commentBean.getReplyNum() + getString(R.string.callbackNum));
            commentLayout.setViewVisible(View.GONE);
        } else if (commentBean.getReplyNum() != null && Integer.parseInt(commentBean.getReplyNum()) > 0 && Integer.parseInt(commentBean.getReplyNum()) < 3) {

            commentLayout.setSeeVisible(View.GONE);
            commentLayout.setViewVisible(View.VISIBLE);

        } else {
            commentLayout.setSeeVisible(View.GONE);
            commentLayout.setViewVisible(View.GONE);
        }

        // Reply widgets are hidden first on every bind. The same two rows are rebound after
        // deletes, so old reply lines would otherwise stay visible.
        commentLayout.setLayoutOneVisible(View.GONE);//隐藏回复主体
        commentLayout.setLineVisible(View.GONE);//隐藏下划线
        commentLayout.setLayoutTwoVisible(View.GONE);

        // Replies are shown only when the list has entries and replyNum is non-zero. One line is
        // drawn when both the list size and replyNum are exactly 1, and two lines when both are at
        // least 2.
        if (commentBean.getComments() != null && commentBean.getComments().size() != 0 && commentBean.getReplyNum() != null && Integer.parseInt(commentBean.getReplyNum()) != 0) {
            commentLayout.setLayoutOneVisible(View.VISIBLE);//显示回复主体
            commentLayout.setLineVisible(View.VISIBLE);//显示下划线

            if (commentBean.getComments().size() == 1 && Integer.parseInt(commentBean.getReplyNum()) == 1) {
                commentLayout.setLayoutTwoVisible(View.GONE);
                TextView replay1 = commentLayout.getReplayOne();

                //同一个人，不用显示谁回复谁
                if (commentBean.getComments().get(0).getSender().getUserId() == commentBean.getComments().get(0).getReceiver().getUserId()) {
                    SpannableStringBuilder nameBuilder = new SpannableStringBuilder(commentBean.getComments().get(0).getSender().getNickName() + "：");
                    applyReplySpan(0, commentBean, replay1, nameBuilder, nameBuilder.length(), true);
                } else {
                    SpannableStringBuilder nameBuilder = new SpannableStringBuilder(commentBean.getComments().get(0).getSender().getNickName());
                    nameBuilder.append(getString(R.string.sayback));
                    nameBuilder.append(commentBean.getComments().get(0).getReceiver().getNickName() + "：");
                    applyReplySpan(0, commentBean, replay1, nameBuilder, nameBuilder.length(), true);
                }
            } else if (commentBean.getComments().size() >= 2 && Integer.parseInt(commentBean.getReplyNum()) >= 2) {
                layoutEmptyView.setVisibility(View.GONE);
                layoutCommentView.setVisibility(View.VISIBLE);
                commentLayout.setVisibility(View.VISIBLE);//总条目显示
                if (commentLayout == layoutCommentTwo) {
                    layoutCommentTwo.setVisibility(View.VISIBLE);
                }
                commentLayout.setLayoutTwoVisible(View.VISIBLE);
                TextView replayOne = commentLayout.getReplayOne();
                TextView replayTwo = commentLayout.getReplayTwo();

                //设置第一条消息
                //同一个人，不用显示谁回复谁
                if (commentBean.getComments().get(0).getSender().getUserId() == commentBean.getComments().get(0).getReceiver().getUserId()) {
                    SpannableStringBuilder nameBuilder = new SpannableStringBuilder(commentBean.getComments().get(0).getSender().getNickName() + "：");
                    applyReplySpan(0, commentBean, replayOne, nameBuilder, nameBuilder.length(), true);
                } else {
                    SpannableStringBuilder nameBuilder = new SpannableStringBuilder(commentBean.getComments().get(0).getSender().getNickName());
                    nameBuilder.append(getString(R.string.sayback));
                    nameBuilder.append(commentBean.getComments().get(0).getReceiver().getNickName() + "：");
                    applyReplySpan(0, commentBean, replayOne, nameBuilder, nameBuilder.length(), true);
                }

                //设置第二个消息
                //同一个人，不用显示谁回复谁
                if (commentBean.getComments().get(1).getSender().getUserId() == commentBean.getComments().get(1).getReceiver().getUserId()) {
                    SpannableStringBuilder nameBuilder = new SpannableStringBuilder(commentBean.getComments().get(1).getSender().getNickName() + "：");
                    applyReplySpan(1, commentBean, replayTwo, nameBuilder, nameBuilder.length(), true);
                } else {
                    SpannableStringBuilder nameBuilder = new SpannableStringBuilder(commentBean.getComments().get(1).getSender().getNickName());
                    nameBuilder.append(getString(R.string.sayback));
                    nameBuilder.append(commentBean.getComments().get(1).getReceiver().getNickName() + "：");
                    applyReplySpan(1, commentBean, replayTwo, nameBuilder, nameBuilder.length(), true);
                }

            }
        }

    }

    /**
     * Appends the content of reply index to the prefix. Text_color2 is applied to [0, length) and
     * text_color1 to [length, end). For prefix "Tom：" (length 4) and content "ok", the name part
     * covers 0–4 and the content part covers 4–6. Nothing happens when isShow is false, but every
     * caller passes true.
     */
    private void applyReplySpan(int index, EvaluationCommentEntity commentBean, TextView replayOne, SpannableStringBuilder nameBuilder, int length, boolean isShow) {
        if (isShow) {
            //对控件进行设置
            nameBuilder.append(commentBean.getComments().get(index).getContent());

            nameBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_color2)),
                    0,
                    length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            nameBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_color1)),
                    length,
                    nameBuilder.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // LinkMovementMethod is set before the text, together with the two colour spans.
            replayOne.setMovementMethod(LinkMovementMethod.getInstance());
            replayOne.setText(nameBuilder);
            replayOne.setVisibility(View.VISIBLE);
        }


    }


    @OnClick({R.id.comment_hint, R.id.moreComment, R.id.tv_commentnum})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.comment_hint: {

                // With a login, a tap on the hint toggles the input dialog: a dialog that is
                // already added is dismissed, otherwise it is shown. buildArgs runs after either
                // step with the evaluation id, empty receiver and comment ids, and type 1.
                if (!TextUtils.isEmpty(UserSession.userId) && !TextUtils.isEmpty(UserSession.token)) {
                    if (commentDialog == null) {
                        commentDialog = new InputDialogFragment(context, this);
                    }
                    if (commentDialog.isAdded()) {
                        commentDialog.dismiss();
                    } else {
                        //显示弹框
                        commentDialog.show(getFragmentManager(), "");
                    }
                    //参数  主题的ID  用户的ID   类型  用户的昵称
                    commentDialog.buildArgs(evaluation.getEvaluationId(), "", 1, "", "", 0, 150);

                } else {
                    initLoginDialog();
                    loginDialog.show();
                }

            }
            break;
            case R.id.moreComment: {
                //查看
                Intent intent = new Intent(this, AllCommentsActivity.class);
                intent.putExtra("evaluateId",  "" + evaluation.getEvaluationId());
                intent.putExtra("type", 0);
                intent.putExtra("commentsNum", "" + evaluation.getCommentNum());
                startActivity(intent);
                break;
            }
            case R.id.tv_commentnum: {
                if (evaluation.getCommentNum() > 0) {
                    //查看
                    Intent intent = new Intent(this, AllCommentsActivity.class);
                    intent.putExtra("evaluateId", "" + evaluation.getEvaluationId());
                    intent.putExtra("type", 0);
                    intent.putExtra("commentsNum", "" + evaluation.getCommentNum());
                    startActivity(intent);
                }

                break;
            }


        }

    }

    /**
     * Left empty; comments and replies are posted through onSendWithSecondId.
     */
    @Override
    public void onSend(String id, String type, String userid) {
    }



    /**
     * 更新CommentList 添加或删除
     */
    private void updateCommentList(EvaluationCommentEntity data,boolean isAdd) {
        if (data != null) {
            if (isAdd) {
                boolean flag = true;//默认 这条数据没有重复
                for (int i = 0; i < commentList.size(); i++) {
                    if (commentList.get(i).getEvaluationCommeintId() == data.getEvaluationCommeintId()) {
                        flag = false;
                    }
                }
                if (flag) {
                    commentList.addFirst(data); //放在顶部
                }
            } else {
                int  index = 0;
                boolean flag = true;//默认 这条数据不存在
                for (int i = 0; i < commentList.size(); i++) {
                    if (commentList.get(i).getEvaluationCommeintId() == data.getEvaluationCommeintId()) {
                        index = i;
                        flag = false;
                    }
                }
                if (!flag) {
                    commentList.remove(commentList.get(index));//删除条目
                }
            }
        }

    }

    /**
     * 更新CommentList的回复数据
     */
    private void updateReplyList(CommentBean data, int index,boolean isAdd) {
        if (data != null) {

            LinkedList<CommentBean> comments = commentList.get(index).getComments();
            if (isAdd) {
                boolean flague = true;
                for (int j = 0; j < comments.size(); j++) {
                    if (comments.get(j).getId() == data.getId()) {
                        flague = false;
                    }

                }
                if (flague) {
                    int replyNum =Integer.parseInt(commentList.get(index).getReplyNum())+1;
                    commentList.get(index).setReplyNum(replyNum+"");
                    commentList.get(index).getComments().add(data);//将二级回复添加到末尾

                }
            }else{
                int itemindex = 0;
                boolean flague = true;
                for (int j = 0; j < comments.size(); j++) {
                    if (comments.get(j).getId() == data.getId()) {
                        itemindex = j ;
                        flague = false;
                    }

                }
                if (!flague) {
                    int replyNum =Integer.parseInt(commentList.get(index).getReplyNum())-1;
                    commentList.get(index).setReplyNum(replyNum+"");
                    commentList.get(index).getComments().remove(comments.get(itemindex));//删除二级回复的这一项

                }
            }


        }

    }

    /**
     * 发送评论或回复
     *
     * @param commentID  回复的ID
     * @param receiverID 接收者的ID
     * @param content    内容
     */
    @Override
    public void onSendWithSecondId(String commentID, final String receiverID, final String content, final String comentParentId) {
        // Posting needs both userId and token; otherwise the login dialog is shown. content and
        // the evaluation id (as a string) are always sent.
        if (!TextUtils.isEmpty(UserSession.userId) && !TextUtils.isEmpty(UserSession.token)) {
            com.lzy.okgo.request.PostRequest request = OkGo.post("https://m.app.example/api/2.0/chooseCar/commentEvaluation")
                    .tag(this)
                    .params("userId", UserSession.userId)
                    .params("token", UserSession.token)
                    .params("evaluationId", evaluation.getEvaluationId() + "")
                    .params("content", content);

            // The comment id is attached only when commentID is not the empty string.
            if (!"".equals(commentID)) {
                request.params("evaluationCommentId", commentID);
            }

            // Without a parent id, receiverId is added only when receiverID is non-empty. With a
            // parent id, both receiverId and secondCommentId are sent.
            if (TextUtils.isEmpty(comentParentId)) {
                if (!TextUtils.isEmpty(receiverID)) {
                    request.params("receiverId", UserSession.userId);
                }
            } else {
                request.params("receiverId", receiverID)
                        .params("secondCommentId", comentParentId);
            }
            request.execute(new ActivityDialogCallback<BaseEntity<EvaluationAddEntity>>(context) {
                @Override
                public void onSuccess(BaseEntity<EvaluationAddEntity> evaluationIdEntityBaseEntity, Call call, Response response) {
                    //如果parentId为空的话说明是评论本身，不为空的话说明是评论的回复
                    if (TextUtils.isEmpty(comentParentId)) {
                        if (!TextUtils.isEmpty(receiverID)) {
                            addReplyToList(commentList, currentComment, true, evaluationIdEntityBaseEntity.getData());//添加回复ID到评论的回复中
                        } else {
                            updateCommentList(evaluationIdEntityBaseEntity.getData().setEvEntity(new EvaluationCommentEntity()),true);//更新主评论数据
                            showComments(commentList);
                        }
                    } else {
                        addReplyToList(commentList, currentComment, true, evaluationIdEntityBaseEntity.getData());//添加回复ID到评论的回复中
                    }

                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    Exception apiException = ErrorUtils.handleException(e, context);
                    Log.e(TAG, apiException.getMessage());
                    handleError(apiException);
                }
            });
        } else {
            initLoginDialog();
            loginDialog.show();
        }
    }


    /**
     * Finds each commentList entry whose id equals currentComment's. It then passes the reply
     * produced by data.setSecondComment to updateReplyList and redraws inside the loop, once per
     * match.
     */
    private void addReplyToList(LinkedList<EvaluationCommentEntity> commentList, EvaluationCommentEntity currentComment, boolean isAdd,EvaluationAddEntity data) {
        for (int i = 0; i < commentList.size(); i++) {
            if (commentList.get(i).getEvaluationCommeintId() == currentComment.getEvaluationCommeintId()) {
                updateReplyList(data.setSecondComment(new CommentBean()), i,isAdd);
                showComments(commentList);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes a visible input dialog. Only when no dialog is visible does the screen
        // itself close.
        if (commentDialog != null && commentDialog.isVisible()) {
            commentDialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Clicks the start button once each on show and on dismiss, which toggles playback around
        // the share dialog.
        mVideoplayer.startButton.performClick();

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        mVideoplayer.startButton.performClick();
    }


    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // After the share result reaches super, playback is restored only when this activity is
        // the top task activity.
        super.onComplete(platform, i, hashMap);
        if (isTopActivity(this, getClass().getName())) {
            //分享进入Activity后刷新界面
            initShareDialog();
        }

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        super.onError(platform, i, throwable);
        if (isTopActivity(this, getClass().getName())) {
            //分享进入Activity后刷新界面
            initShareDialog();
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {
        super.onCancel(platform, i);
        if (isTopActivity(this, getClass().getName())) {
            //分享进入Activity后刷新界面
            initShareDialog();
        }
    }

    /**
     * 判断某个界面是否在前台
     *
     * @param context   Context
     * @param className 界面的类名
     * @return 是否在前台显示
     */
    private boolean isTopActivity(Context context, String className) {
        // A null context or empty class name returns false. Otherwise the result is true only when
        // className equals the top activity's full class name from getRunningTasks(1). On newer
        // Android releases, that call reports only the caller's own tasks.
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            System.out.println("current activity....." + cpn.getClassName() + "my class name...." + getLocalClassName());
            if (className.equals(cpn.getClassName())) {

                return true;
            }
        }

        return false;
    }

    /**
     * Used after every share result. It reapplies fullscreen, seeks to the saved position when it
     * is positive, and clicks start to resume.
     */
    private void initShareDialog() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (playPosition > 0) {
            mVideoplayer.seekToInAdvance = playPosition;
        }
        mVideoplayer.startButton.performClick();
    }

    @Override
    public void onLike(EvaluationCommentEntity commentBean) {
        // Opens CommentDetails2Activity for this comment with type 1, the author's nickname and
        // user id, the comment id, and the evaluation id as a string.
        Intent intent = new Intent(context, CommentDetails2Activity.class);
        intent.putExtra("type", 1);
        intent.putExtra("releaseUserName", commentBean.getSender().getNickName());
        intent.putExtra("evaluationCommeintId", commentBean.getEvaluationCommeintId());
        intent.putExtra("msgId", evaluation.getEvaluationId() + "");
        intent.putExtra("releaseUserId", commentBean.getSender().getUserId());
        startActivity(intent);
    }

    @Override
    public void onReply(int index, SenderBean userBeen, EvaluationCommentEntity commentBean) {

        // Without a login, it goes straight to showReplyDialog, which then shows the login prompt.
        // With a login, a reply written by the current user gets a menu with reply, delete and
        // report. Replies by others open the reply dialog directly. Integer.parseInt throws if
        // userId is not numeric.
        if (TextUtils.isEmpty(UserSession.userId)) {//登录的条件下自己的回复可以回复、删除、举报，其他情况只能回复
            showReplyDialog(commentBean.getComments().get(index).getId() + "", userBeen, commentBean);
        } else {
            if (commentBean.getComments().get(index).getSender().getUserId() == Integer.parseInt(UserSession.userId)) {
                // Stored in fields because the menu listeners run later and read these values, not
                // the method parameters.
                currentIndex = index;
                currentSender = userBeen;
                currentComment = commentBean;
                dialogManage.showSelectItem(context, new DialogManage.SelectOnClickListener() {
                    @Override
                    public void cancelClick() {
                    }

                    @Override
                    public void callbackClick() {
                        showReplyDialog(currentComment.getComments().get(currentIndex).getId() + "", currentSender, currentComment);

                    }

                    @Override
                    public void deleteClick() {
                        // Passes the tapped reply, so a confirmed delete removes only that reply
                        // and keeps its parent comment.
                        confirmDelete(currentComment.getComments().get(currentIndex), currentComment);
                    }

                    @Override
                    public void reportClick() {
                        openReport(2, currentComment.getComments().get(currentIndex).getId() + "");
                    }
                });
            } else {
                showReplyDialog(commentBean.getComments().get(index).getId() + "", userBeen, commentBean);
            }
        }
    }

    @Override
    public void onReport(EvaluationCommentEntity commentBean) {
        currentComment = commentBean;
        // Compares as strings. The author gets reply, delete and report options; anyone else gets
        // only the reply dialog, aimed at the comment author because no sender is passed.
        if (UserSession.userId.equals(commentBean.getSender().getUserId() + "")) {
            dialogManage.showSelectItem(context, new DialogManage.SelectOnClickListener() {
                @Override
                public void cancelClick() {
                }

                @Override
                public void callbackClick() {

                    showReplyDialog("", null, currentComment);

                }

                @Override
                public void deleteClick() {
                    // The null reply marks a top-level delete, so deleteComment sends the
                    // comment's own id and removeComment drops the whole entry.
                    confirmDelete((CommentBean) null, currentComment);
                }

                @Override
                public void reportClick() {
                    openReport(2, currentComment.getEvaluationCommeintId() + "");
                }
            });
        } else {
            showReplyDialog("", null, currentComment);
        }
    }

    /**
     * 点击回复的引用
     *
     * @param userBeen
     * @param commentBean
     */
    @Override
    public void onQuoteReply(int index, SenderBean userBeen, EvaluationCommentEntity commentBean) {
        // Offers only reply and report, through the two-option menu. Both act on the reply at
        // currentIndex inside currentComment.
        currentIndex = index;
        currentSender = userBeen;
        currentComment = commentBean;
        dialogManage.showSelectItem2(context, new DialogManage.SelectClickListener() {
            @Override
            public void commentClick() {
                showReplyDialog(currentComment.getComments().get(currentIndex).getId() + "", currentSender, currentComment);
            }

            @Override
            public void reportClick() {
                openReport(2, currentComment.getComments().get(currentIndex).getId() + "");
            }
        });
    }

    @Override
    public void onDelete(EvaluationCommentEntity commentBean) {
        // Offers only reply and report on the top-level comment. There is no delete option here.
        currentComment = commentBean;
        dialogManage.showSelectItem2(context, new DialogManage.SelectClickListener() {
            @Override
            public void commentClick() {
                showReplyDialog("", null, currentComment);
            }

            @Override
            public void reportClick() {
                openReport(2, currentComment.getEvaluationCommeintId() + "");
            }
        });
    }

    /**
     * type is sent as the string "2" and secondtype is always "4"; the id is passed through as
     * given.
     */
    private void openReport(int type, String id) {

        Intent intent = new Intent((this), ReportActivity.class);
        intent.putExtra("type", type + "");
        intent.putExtra("secondtype", "4");
        intent.putExtra("id", id);
        startActivity(intent);
    }

    /**
     * The targets are saved in fields before the reused dialog is shown. The listener, created
     * only on the first call, reads them at click time and so always gets the latest targets.
     */
    private void confirmDelete(CommentBean commentBean, EvaluationCommentEntity currentComment) {
        pendingComment = commentBean;
        pendingParentComment = currentComment;
        if (deleteDialog == null) {
            deleteDialog = dialogBuilder
                    .setMessage(R.string.isdelete)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            deleteComment(pendingComment, pendingParentComment);
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
        }
        deleteDialog.show();
    }

    private void deleteComment(CommentBean commentBean, EvaluationCommentEntity currentComment) {

        // Needs a login. Re-saves the targets because the callback reads the fields. A second
        // delete started before the response arrives therefore changes which entry the first
        // response removes.
        if (!TextUtils.isEmpty(UserSession.userId) && !TextUtils.isEmpty(UserSession.token)) {
            this.pendingComment = commentBean;
            this.currentComment = currentComment;
            com.lzy.okgo.request.PostRequest request = OkGo.post("https://m.app.example/api/2.0/chooseCar/delEvaComment")
                    .tag(this)
                    .params("userId", UserSession.userId)
                    .params("token", UserSession.token);
            // A reply delete sends the reply's own comment id; a top-level delete sends
            // currentComment's id.
            if (pendingComment != null) {
                request.params("evaluationCommentId", pendingComment.getEvaluationCommeintId());

            } else {
                request.params("evaluationCommentId", this.currentComment.getEvaluationCommeintId());
            }
            request.execute(new ActivityDialogCallback<BaseEntity<Void>>(context) {

                @Override
                public void onSuccess(BaseEntity<Void> voidBaseEntity, Call call, Response response) {
                    // Only status "200" edits the local list. replyMore is true exactly when a
                    // reply, not the top-level comment, was deleted. Any other status shows the
                    // server message.
                    if ("200".equals(voidBaseEntity.getStatus().getCode())) {
                        if (pendingComment != null) {
                            //删除二级回复
                            removeComment(EvaluationDetailsActivity.this.currentComment, pendingComment, true);
                        } else {
                            removeComment(EvaluationDetailsActivity.this.currentComment, pendingComment, false);
                        }
                    } else {
                        showToast(voidBaseEntity.getStatus().getMessage());
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    Exception apiException = ErrorUtils.handleException(e, context);
                    Log.e(TAG, apiException.getMessage());
                    handleError(apiException);

                }
            });
        } else {
            initLoginDialog();
            loginDialog.show();
        }
    }

    /**
     * A top-level delete removes the first entry whose id matches, then redraws and returns. A
     * reply delete finds the parent, removes the reply with the matching id, lowers replyNum by
     * one (for example "3" to "2"), redraws and returns.
     */
    private void removeComment(EvaluationCommentEntity currentComment, CommentBean commentBean, boolean replyMore) {
        //删除主评论
        if (!replyMore) {
            for (int i = 0; i < commentList.size(); i++) {
                if (commentList.get(i).getEvaluationCommeintId() == currentComment.getEvaluationCommeintId()) {
                    commentList.remove(i);
                    showComments(commentList);
                    showToast(getString(R.string.delete_success));
                    return;
                }
            }
        } else {

            for (int i = 0; i < commentList.size(); i++) {
                if (commentList.get(i).getEvaluationCommeintId() == currentComment.getEvaluationCommeintId()) {
                    for (int j = 0; j < commentList.get(i).getComments().size(); j++) {
                        if (commentList.get(i).getComments().get(j).getId() == commentBean.getId()) {
                            commentList.get(i).getComments().remove(j);
                            int replyNum =Integer.parseInt(commentList.get(i).getReplyNum())-1;
                            commentList.get(i).setReplyNum(replyNum+"");
                            showComments(commentList);
                            showToast(getString(R.string.delete_success));
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * 显示回复弹窗
     *
     * @param id
     * @param currentSender
     * @param currentComment
     */
    private void showReplyDialog(String id, SenderBean currentSender, EvaluationCommentEntity currentComment) {

        // Needs a login. Stores currentComment first so that onSendWithSecondId's success path can find
        // the parent comment. The dialog is then toggled in the same way as the comment hint.
        if (!TextUtils.isEmpty(UserSession.userId) && !TextUtils.isEmpty(UserSession.token)) {
            this.currentComment = currentComment;
            if (commentDialog == null) {
                commentDialog = new InputDialogFragment(context, this);
            }
            if (commentDialog.isAdded()) {
                commentDialog.dismiss();
            } else {
                //显示弹框
                commentDialog.show(getFragmentManager(), "");
            }

            // The receiver is the tapped sender when one is given, otherwise the comment author.
            // id is a reply id, or "" for a reply to the top-level comment.
            if (currentSender != null) {
                //featureID, receiverID, 0, showName, commentID, 0, 150
                commentDialog.buildArgs(currentComment.getEvaluationCommeintId(), currentSender.getUserId() + "", 0, currentSender.getNickName(), id, 0, 150);
            } else {
                commentDialog.buildArgs(currentComment.getEvaluationCommeintId(), currentComment.getSender().getUserId() + "", 0, currentComment.getSender().getNickName(), id, 0, 150);
            }

            return;
        } else {
            initLoginDialog();
            loginDialog.show();
        }
    }

    @Override
    public void onStateChanged(boolean online) {

    }

    @Override
    public void a(boolean b) {

    }

    @Override
    public void b(boolean flag) {

    }

    /**
     * 监听视频播放
     *
     * @param flag
     */
    @Override
    public void c(boolean flag) {

        // Runs only when flag is true and an evaluation exists. On status "200", the label shows
        // getPlayNum plus one: "41" becomes the formatted "42". The evaluation itself is not
        // updated, so later plays show the same number again. Errors are ignored.
        if (flag && evaluation != null) {
            OkGo.post("https://m.app.example/api/2.0/chooseCar/updateEvaPlayNum")
                    .params("evaluationId", evaluation.getEvaluationId())
                    .execute(new ActivityJsonCallback<BaseEntity<Void>>(context) {

                        @Override
                        public void onSuccess(BaseEntity<Void> voidBaseEntity, Call call, Response response) {
                            if ("200".equals(voidBaseEntity.getStatus().getCode())) {
                                playCount.setText(ErrorUtils.formatCount(Integer.parseInt(evaluation.getPlayNum()) + 1 + ""));
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {

                        }
                    });
        }
    }

    @Subscribe
    public void upDateData(PagingState event) {
        // getPageSize is matched against comment ids and getPage is added to that comment's
        // replyNum. For example, pageSize 12 and page 2 turn replyNum "3" into "5" on comment 12.
        // The null checks skip work when the rows are not bound.
        if (event != null) {

            if (layoutCommentTwo != null && layoutCommentOne != null && commentList != null) {

                for (int i = 0; i < commentList.size(); i++) {
                    if (commentList.get(i).getEvaluationCommeintId() == event.getPageSize()) {
                        int nuum = Integer.parseInt(commentList.get(i).getReplyNum());
                        commentList.get(i).setReplyNum((nuum + event.getPage()) + "");
                    }
                }
                showComments(commentList);
            }
        }
    }

    @Subscribe
    public void upDateData(EvaluationFreshEntity Event) {
        if (Event != null) {
            if (layoutCommentTwo != null && layoutCommentOne != null && commentList != null) {

                // A full reload happens only when the event's add list or delete list is
                // non-empty.
                if (Event.getAddList().size() != 0 || Event.getDeleteList().size() != 0) {
                    loadHotComments(false);
                }
            }
        }
    }

    /**
     * 必须在销毁后进行解除绑定
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Row like taps arrive here. The row view's id tells which row was tapped, and that decides
     * which commentList index later gets marked.
     */
    @Override
    public void onClick(View product, String id) {
        switch (product.getId()) {
            case R.id.layout_comment_one:
                //第一个
                likeComment(layoutCommentOne, id, 1);
                break;
            case R.id.layout_comment_two:
                //第二个
                likeComment(layoutCommentTwo, id, 2);
                break;
        }
    }


    //点赞
    private void likeComment(final ItemCommentLayout commentLayout, String id, final int index) {
        // Needs a login; otherwise the row's like state is reset to 0 and the login dialog is
        // shown. Type "4" and the evaluation id are sent with the comment id.
        if (!TextUtils.isEmpty(UserSession.userId) && !TextUtils.isEmpty(UserSession.token)) {
            this.likingLayout = commentLayout;
            likeLayoutIndex = index;
            OkGo.post("https://m.app.example/api/2.0/bbs/addCommentLike")
                    .tag(this)
                    .readTimeOut(5000L)
                    .params("userId", UserSession.userId)
                    .params("token", UserSession.token)
                    .params("commentId", id)
                    .params("entityId", evaluation.getEvaluationId())
                    .params("type", 4 + "")
                    .execute(new ActivityJsonCallback<BaseEntity<ContentLikeEntity>>(context) {

                        @Override
                        public void onSuccess(BaseEntity<ContentLikeEntity> ContentLikeEntityBaseEntity, Call call, Response response) {
                            // On status "200", the row's shown count goes up, the row is marked
                            // liked, and the matching commentList entry is updated so that a
                            // redraw keeps the like. A network error resets the row to not liked.
                            if ("200".equals(ContentLikeEntityBaseEntity.getStatus().getCode())) {
                                showToast("点赞成功");
                                commentLayout.appendLikeNum();
                                commentLayout.isLike(1);
                                if (index == 1) {//更新主列表
                                    markLiked(0);
                                } else if (index == 2) {
                                    markLiked(1);
                                }
                            } else {
                                showToast(ContentLikeEntityBaseEntity.getStatus().getMessage());
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            commentLayout.isLike(0);
                            Exception apiException = ErrorUtils.handleException(e, context);
                            handleError(apiException);
                        }

                    });
        } else {
            initLoginDialog();
            commentLayout.isLike(0);
            loginDialog.show();
        }

    }

    /**
     * Sets isLike to 1 and raises the stored count, treating an empty count as "0". So "" becomes
     * "1" and "9" becomes "10".
     */
    private void markLiked(int index) {
        commentList.get(index).setIsLike(1);
        String likeNum = commentList.get(index).getLikeNuum();
        likeNum = TextUtils.isEmpty(likeNum) ? "0" : likeNum;
        commentList.get(index).setLikeNuum((Integer.parseInt(likeNum) + 1) + "");
    }

}
