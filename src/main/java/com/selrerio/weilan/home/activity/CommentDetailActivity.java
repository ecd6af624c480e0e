/*
 * Shows one charging-station comment with its replies, and lets the user reply to it, like it,
 * report it, or delete their own replies. initView reads commentId, chargingStationId and userId
 * from the launching Intent and builds the header, dialogs and listeners. initData relies on
 * headerView and headerHolder from initView, so initView must run first; it wires the adapter and
 * requests page one. Each successful server reply fills the header and list, and later pages are
 * appended when the swipe footer asks for more. Replies, deletions and likes post to the server
 * and, on success, change the adapter or header in place rather than reloading. selectedComment is
 * shared state set by every list click, so dialog callbacks act on the comment touched last.
 */
package com.selrerio.weilan.home.activity;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseActivity;
import com.selrerio.weilan.activity.BaseStepActivity;
import com.selrerio.weilan.adapter.ChargeCommentAdapter;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.callback.KeyboardVisibilityListener;
import com.selrerio.weilan.circle.activity.ReportActivity;
import com.selrerio.weilan.circle.activity.UserDetail2Activity;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.ChargeCommentDetailEntity;
import com.selrerio.weilan.entity.ContentLikeEntity;
import com.selrerio.weilan.fragment.InputDialogFragment;
import com.selrerio.weilan.utils.DateUtils;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.utils.ImageLoader;
import com.selrerio.weilan.widgets.CircleImageView;
import com.selrerio.weilan.widgets.DialogManage;
import com.selrerio.weilan.widgets.FooterView;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 评论详情
 */
public class CommentDetailActivity extends BaseStepActivity implements OnLoadMoreListener, BaseActivity.ActivityCallback,
        ChargeCommentAdapter.CommentActionListener, InputDialogFragment.OnSendListener {


    @BindView(R.id.mToolbar)
    Toolbar mToolbar;

    @BindView(R.id.comment_list)
    RecyclerView commentList;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    @BindView(R.id.swipe_load_more_footer)
    FooterView swipeLoadMoreFooter;
    @BindView(R.id.input_layout)
    LinearLayout inputLayout;

    @BindView(R.id.comment_hint)
    TextView commentHint;

    /**
     * Id of the comment shown, taken from the Intent and sent with every request; onClick passes
     * it through Integer.parseInt, so it must hold a decimal integer.
     */
    private String commentId;
    /**
     * Sent with new replies and as entityId when liking; it comes only from the Intent.
     */
    private String chargingStationId;
    private ChargeCommentAdapter adapter;
    private ChargeCommentDetailEntity commentDetail;
    /**
     * One-based page number that loadComments requests; only onLoadMore advances it.
     */
    private int page = 1;
    private InputDialogFragment commentInputDialog;
    private AlertDialog.Builder deleteDialogBuilder;
    private AlertDialog deleteDialog;

    /**
     * End-of-list footer added to the adapter once no further page exists; it is separate from the
     * swipe layout's own load-more footer.
     */
    private View footerView;
    /**
     * Comment that the latest tap, long press or dialog acted on; the delete dialog reads it when
     * its OK button is pressed.
     */
    private ChargeCommentDetailEntity.CommentsEntity selectedComment;
    private DialogManage dialogManage;
    private View headerView;
    private ViewHolder headerHolder;
    /**
     * Starts as the Intent extra, or 0 if that is missing, then becomes the header author's id
     * once page one loads; it drives the profile link and the receiver of top-level replies.
     */
    private int userId;
    private FragmentManager fragmentManager;
    private boolean isSecondReply;
    /**
     * Next page number reported by the server; 0 means no page remains, and onLoadMore checks this
     * before loading.
     */
    private int nextPage = 0;
    /**
     * Header author's name; it stays null until page one loads and is used for the input hint and
     * the reply dialog.
     */
    private String userNickName;

    @Override
    protected void initData() {
        // The header view is added before any items so it sits above the replies, and the adapter
        // receives the current userId from the Intent at this point.
        adapter = new ChargeCommentAdapter(context, new ArrayList<>());
        adapter.addHeaderView(headerView);
        adapter.setCurrentUserId(userId);
        adapter.setListener(this);
        commentList.setAdapter(adapter);

        //加载评论列表
        loadComments(false);
        // Opens the author's profile with userId as text; before page one loads, this is still the
        // value from the Intent.
        headerHolder.layoutUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserDetail2Activity.class);
                intent.putExtra("userId", userId + "");
                startActivity(intent);
            }
        });
        headerHolder.layoutLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The like area is disabled before the request so repeated taps can't post twice;
                // setLikeState re-enables it when the like fails or the user is logged out.
                headerHolder.layoutLike.setClickable(false);
                likeComment();
            }
        });
    }

    /**
     * 从网络加载评论
     */
    private void loadComments(final boolean loadMore) {

        // Requests the current page of this comment; loadMore decides whether the result is
        // appended or whether the header and list are replaced.
        OkGo.post("https://m.govlan.com/api/2.0/charging/getCommentDetail").tag(this).readTimeOut(5000L)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .params("commentId", commentId)
                .params("page", page)
                .execute(new ActivityJsonCallback<BaseEntity<ChargeCommentDetailEntity>>(context) {

                    @Override
                    public void onSuccess(BaseEntity<ChargeCommentDetailEntity> entity, Call call, Response response) {
                        // Only code "200" counts as success; any other code shows the server
                        // message, and both paths end the swipe spinner.
                        if ("200".equals(entity.getStatus().getCode())) {
                            commentDetail = entity.getData();
                            // nextPage is updated on every success, appends included, so
                            // onLoadMore always sees the latest value.
                            nextPage = commentDetail.getPageInfo().getNextPage();
                            if (loadMore) {

                                adapter.addData(entity.getData().getComments());
                            } else {
                                //如果点赞数为空就不显示
                                if (TextUtils.isEmpty(entity.getData().getLikeNum())) {
                                    // An empty like count hides the like area entirely, so liking
                                    // is only possible when the server sent a count.
                                    headerHolder.layoutLike.setVisibility(View.GONE);
                                } else {
                                    headerHolder.layoutLike.setVisibility(View.VISIBLE);
                                    setLikeCount(entity.getData().getLikeNum());
                                    setLikeState(entity.getData().getIsLike());
                                }
                                ImageLoader.loadImage(commentDetail.getSender().getHeadPic(), R.drawable.pic_head_default, headerHolder.userIcon);
                                userNickName = commentDetail.getSender().getNickName();
                                headerHolder.userName.setText(userNickName);
                                // The header author's id replaces the Intent value here, so later
                                // profile clicks and top-level replies use the author.
                                userId = entity.getData().getSender().getUserId();
                                headerHolder.time.setText(DateUtils.formatTime(commentDetail.getCreateTime() + ""));
                                // setItems replaces the whole list, unlike addItems on the append
                                // path.
                                adapter.setNewData(commentDetail.getComments());
                                commentHint.setText("回复：" + userNickName);
                                headerHolder.content.setText(commentDetail.getContent());
                            }
                        } else {
                            showToast(entity.getStatus().getMessage());
                        }
                        stopRefreshing();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // ErrorUtils turns the failure into an exception whose message is shown;
                        // the spinner is still stopped so the layout does not stay in its loading
                        // state.
                        final Exception e1 = ErrorUtils.handleException(e, context);
                        showToast(e1.getMessage());
                        if (loadMore) {
                            page -= 1;
                        }
                        stopRefreshing();
                    }
                });
    }

    /**
     * 设置点赞数量
     */
    public void setLikeCount(String likeCount) {
        // Null or empty counts show as "0", while any other text such as "12" is shown as it is.
        if (TextUtils.isEmpty(likeCount)) {
            headerHolder.tvLike.setText("0");
        } else {
            headerHolder.tvLike.setText(likeCount);
        }
    }

    /**
     * 点赞状态 1 = 已点赞，其他 = 未点赞
     */
    public void setLikeState(int likeState) {
        // Only 1 counts as liked. A liked comment shows the blue icon and main-colour text and
        // makes the area unclickable, so it can't be liked again from here; any other value
        // restores the gray look and clickability.
        if (likeState == 1) {
            headerHolder.ivLike.setImageResource(R.mipmap.btn_little_zan_blue);
            headerHolder.layoutLike.setClickable(false);
            headerHolder.tvLike.setTextColor(getResources().getColor(R.color.main_color));
        } else {
            headerHolder.ivLike.setImageResource(R.mipmap.btn_little_zan_gray);
            headerHolder.layoutLike.setClickable(true);
            headerHolder.tvLike.setTextColor(getResources().getColor(R.color.gray_like));
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.select, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The comment item behaves like tapping the input bar, and report passes null so that
        // reportComment reports the main comment; other items go to the superclass.
        switch (item.getItemId()) {
            case R.id.comment:
                onClick(inputLayout);
                break;
            case R.id.report:
                reportComment(null);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Reads the Intent extras and creates the views, dialogs and listeners that initData and later
     * callbacks depend on.
     */
    @Override
    protected void initView() {
        initToolbar(mToolbar, "评论详情");
        Intent intent = getIntent();
        commentId = intent.getStringExtra("commentId");
        chargingStationId = intent.getStringExtra("chargingStationId");
        userId = intent.getIntExtra("userId", 0);
        // The header is inflated without a parent and wrapped in ViewHolder; initData adds it to
        // the adapter.
        headerView = LayoutInflater.from(context).inflate(R.layout.item_comment_detail2_view, null);
        headerHolder = new ViewHolder(headerView);
        setActivityCallback(this);
        fragmentManager = getFragmentManager();
        dialogManage = DialogManage.getInstance();
        // The input dialog is created once here with this activity as its OnSendListener; onClick
        // and replyToComment recreate it only if it is null.
        commentInputDialog = new InputDialogFragment(context, this);

        // Only the builder is kept here; confirmDeleteComment creates the actual dialog on first
        // use.
        deleteDialogBuilder = new AlertDialog.Builder(context);
        footerView = LayoutInflater.from(context).inflate(R.layout.item_load_footview, null);
        swipeToLoadLayout.setLoadMoreFooterView(swipeLoadMoreFooter);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        commentList.setLayoutManager(new LinearLayoutManager(context));
        // When the soft keyboard hides, an attached input dialog is dismissed so it does not stay
        // open without a keyboard.
        KeyboardVisibilityListener.attach(context, new KeyboardVisibilityListener.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {

            }

            @Override
            public void onKeyboardHidden(int height) {
                if (commentInputDialog != null && commentInputDialog.isAdded()) {
                    commentInputDialog.dismiss();
                }
            }
        });


    }

    @OnClick(R.id.input_layout)
    public void onClick(View view) {
        // Logged-out users get the login dialog instead of the input dialog.
        if (TextUtils.isEmpty(UserSession.userId) || TextUtils.isEmpty(UserSession.token)) {
            initLoginDialog();
            loginDialog.show();
            return;
        }
        if (commentInputDialog == null) {

            commentInputDialog = new InputDialogFragment(context, this);
        }
        // A tap while the dialog is attached dismisses it, so the bar toggles the dialog open and
        // closed.
        if (commentInputDialog.isAdded()) {
            commentInputDialog.dismiss();
        } else {
            commentInputDialog.show(getFragmentManager(), "");
        }
        // Arguments are set after every show or dismiss. The receiver is userId and the name is
        // userNickName, which is null before page one loads. The empty string in the reply-id
        // position separates this case from replyToComment, and Integer.parseInt throws
        // NumberFormatException if commentId is not numeric.
        commentInputDialog.buildArgs(Integer.parseInt(commentId), userId + "", 0, userNickName, "", 0, 150);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_details_layout;
    }

    @Override
    public void onSend(String commentId, String receiverId, String content) {

    }

    /**
     * 回复评论，secondId 不为空时为二级回复
     */
    @Override
    public void onSendWithSecondId(String commentId, String receiverId, String content, String secondId) {

        // The shared fields are built first, then receiver fields are added depending on whether a
        // secondId was given.
        final com.lzy.okgo.request.PostRequest request = OkGo.post("https://m.govlan.com/api/2.0/charging/addComments").tag(this).readTimeOut(5000L)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .params("chargingStationId", chargingStationId)
                .params("content", content)
                .params("commentId", commentId);

        // A null or empty secondId is a reply to the main comment and sends the current user as
        // receiverId. Otherwise the given receiver and secondCommentId are sent, so a secondId of
        // "42" sends secondCommentId=42.
        if (secondId == null || TextUtils.isEmpty(secondId)) {
            request.params("receiverId", UserSession.userId);
            isSecondReply = false;
        } else {
            request.params("receiverId", receiverId)
                    .params("secondCommentId", secondId);
            isSecondReply = true;
        }
        request.execute(new ActivityJsonCallback<BaseEntity<ChargeCommentDetailEntity.CommentsEntity>>(context) {
            @Override
            public void onSuccess(BaseEntity<ChargeCommentDetailEntity.CommentsEntity> entity, Call call, Response response) {
                if ("200".equals(entity.getStatus().getCode())) {
                    // On success the reply returned by the server is appended to the adapter
                    // instead of reloading the list.
                    adapter.addItem(entity.getData());
                    showToast("评论成功");
                } else {
                    showToast(entity.getStatus().getMessage());
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The error is both shown through showError and toasted, and the list is left
                // unchanged.
                final Exception e1 = ErrorUtils.handleException(e, context);
                handleError(e1);
                showToast(e1.getMessage());
            }
        });


    }

    @Override
    public void onLoadMore() {
        // With nextPage 0 no page remains: the end footer is added below the replies, and
        // the spinner stops. Otherwise page advances and the next page is appended.
        if (nextPage == 0) {
            // Checking the footer count keeps the end footer from being added twice on repeated
            // pulls.
            if (adapter.getFooterLayoutCount() == 0) {
                adapter.addFooterView(footerView);
                adapter.notifyDataSetChanged();
            }
            stopRefreshing();
        } else {
            // page grows only here, for example from 1 to 2 on the first pull, and goes back
            // if that load fails.
            page += 1;
            loadComments(true);
        }
    }

    /**
     * Ends the load-more and refresh spinners, touching each only while it is active; every load
     * path ends here.
     */
    private void stopRefreshing() {
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }


    /**
     * 短按，回复
     */
    @Override
    public void onItemClick(ChargeCommentDetailEntity.CommentsEntity comment) {
        selectedComment = comment;
        // Compares UserSession.userId with the sender id as text, and UserSession.userId must be
        // set because equals is called on it. The author of the tapped reply gets a reply/delete
        // menu, and everyone else goes straight to reply.
        if (UserSession.userId.equals(selectedComment.getSender().getUserId() + "")) {
            dialogManage.showSelectItem(context, new DialogManage.SelectOnClickListener() {
                @Override
                public void callbackClick() {
                    replyToComment(selectedComment);

                }

                @Override
                public void deleteClick() {
                    confirmDeleteComment(selectedComment);
                }

                @Override
                public void reportClick() {

                }

                @Override
                public void cancelClick() {
                }
            });
        } else {
            replyToComment(selectedComment);
        }
    }

    /**
     * 删除
     */
    private void confirmDeleteComment(final ChargeCommentDetailEntity.CommentsEntity comment) {
        selectedComment = comment;
        // The dialog is built once and reused. Its OK button reads selectedComment at click time,
        // so storing the comment above is what makes a later confirmation delete the right reply.
        if (deleteDialog == null) {
            deleteDialog = deleteDialogBuilder
                    .setMessage(R.string.isdelete)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteComment(selectedComment);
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

    /**
     * 删除
     */
    private void deleteComment(final ChargeCommentDetailEntity.CommentsEntity commentEntity) {
        selectedComment = commentEntity;
        // The login check happens here, after confirmation, so a logged-out user only sees the
        // login dialog once they press OK.
        if (TextUtils.isEmpty(UserSession.userId) || TextUtils.isEmpty(UserSession.token)) {
            initLoginDialog();
            loginDialog.show();
            return;
        }


        // Deletes by the reply's id; on code "200" the same entry is removed from the adapter, and
        // otherwise the server message is shown.
        OkGo.post("https://m.govlan.com/api/2.0/charging/delComments").tag(this).readTimeOut(5000L)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .params("commentId", commentEntity.getId())
                .execute(new ActivityJsonCallback<BaseEntity<Void>>(context) {
                    @Override
                    public void onSuccess(BaseEntity<Void> entity, Call call, Response response) {
                        if ("200".equals(entity.getStatus().getCode())) {
                            adapter.removeItem(commentEntity);
                            showToast("删除成功");
                        } else {
                            showToast(entity.getStatus().getMessage());
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        final Exception e1 = ErrorUtils.handleException(e, context);
                        handleError(e1);
                        showToast(e1.getMessage());
                    }
                });

    }

    /**
     * 回复
     */
    private void replyToComment(ChargeCommentDetailEntity.CommentsEntity entity) {
        // Same login gate and show-or-dismiss toggle as onClick, but aimed at one reply instead of
        // the main comment.
        if (TextUtils.isEmpty(UserSession.userId) || TextUtils.isEmpty(UserSession.token)) {
            initLoginDialog();
            loginDialog.show();
            return;
        }
        if (commentInputDialog == null) {

            commentInputDialog = new InputDialogFragment(context, this);
        }
        if (commentInputDialog.isAdded()) {
            commentInputDialog.dismiss();
        } else {
            commentInputDialog.show(getFragmentManager(), "");
        }
        // Passes the main commentId as text, the tapped reply's sender as receiver and displayed
        // name, and the reply's own id where onClick passes an empty string.
        commentInputDialog.buildPostArgs(commentId, entity.getSender().getUserId() + "", 0, entity.getSender().getNickName(), entity.getId() + "", 0, 150);
    }

    /**
     * 长按，举报、回复
     */
    @Override
    public void onItemLongClick(ChargeCommentDetailEntity.CommentsEntity comment) {
        selectedComment = comment;
        // Long press offers reply or report for any reply, whoever wrote it, while short press
        // offers delete only to its author.
        dialogManage.showSelectItem2(context, new DialogManage.SelectClickListener() {
            @Override
            public void commentClick() {
                replyToComment(selectedComment);
            }

            @Override
            public void reportClick() {
                reportComment(selectedComment);
            }
        });
    }

    /**
     * 点击举报，comment 为空时举报当前评论
     */
    private void reportComment(ChargeCommentDetailEntity.CommentsEntity comment) {

        // The report screen always gets type "2" and secondtype "5"; id is the main commentId when
        // comment is null and the reply's id otherwise.
        Intent intent = new Intent(this, ReportActivity.class);
        intent.putExtra("type", "2");
        intent.putExtra("secondtype", "5");
        if (comment == null) {
            intent.putExtra("id", commentId + "");
        } else {

            intent.putExtra("id", comment.getId() + "");
        }
        startActivity(intent);
    }

    /**
     * 点赞
     */
    private void likeComment() {
        // Logged-out users see the login dialog, and setLikeState(0) makes the like area clickable
        // again after the click handler disabled it.
        if (TextUtils.isEmpty(UserSession.userId) || TextUtils.isEmpty(UserSession.token)) {
            setLikeState(0);
            initLoginDialog();
            loginDialog.show();
            return;
        }
        // Likes the main comment, never a reply, and sends chargingStationId as entityId with type
        // "5".
        OkGo.post("https://m.govlan.com/api/2.0/bbs/addCommentLike").tag(this).readTimeOut(5000L)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .params("commentId", commentId)
                .params("entityId", chargingStationId)
                .params("type", "5")
                .execute(new ActivityJsonCallback<BaseEntity<ContentLikeEntity>>(context) {
                    @Override
                    public void onSuccess(BaseEntity<ContentLikeEntity> entity, Call call, Response response) {
                        if ("200".equals(entity.getStatus().getCode())) {
                            showToast("点赞成功");
                            // The count is raised locally from the displayed text instead of
                            // reloading, then the liked state locks the area.
                            incrementLikeCount();
                            setLikeState(1);
                        } else {
                            showToast(entity.getStatus().getMessage());
                            setLikeState(0);
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        final Exception e1 = ErrorUtils.handleException(e, context);
                        handleError(e1);
                        // Any failure restores the unliked, clickable state so the user can try
                        // again.
                        setLikeState(0);
                    }
                });
    }

    private void incrementLikeCount() {
        // Adds one to the shown count, so "7" becomes "8" and an empty label becomes "1"; a label
        // that is not numeric makes Integer.parseInt throw.
        String count = headerHolder.tvLike.getText().toString();
        if (TextUtils.isEmpty(count)) {
            headerHolder.tvLike.setText("1");
        } else {
            int countInt = Integer.parseInt(count);
            countInt += 1;
            headerHolder.tvLike.setText(countInt + "");
        }
    }

    @Override
    public void onStateChanged(boolean loggedIn) {

    }

    /**
     * Holds the header's views, bound by ButterKnife from the inflated header layout; the floor
     * label is always hidden in this header.
     */
    static class ViewHolder {
        @BindView(R.id.user_icon)
        CircleImageView userIcon;
        @BindView(R.id.user_name)
        TextView userName;
        @BindView(R.id.floor)
        TextView floor;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.layout_like)
        LinearLayout layoutLike;
        @BindView(R.id.iv_like)
        ImageView ivLike;
        @BindView(R.id.tv_like)
        TextView tvLike;
        @BindView(R.id.layout_user)
        RelativeLayout layoutUser;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            this.floor.setVisibility(View.GONE);
        }
    }
}
