/*
 * Shows one top-level comment in a header row above its replies, and lets the user like, reply to,
 * report and delete comments in one of three modes picked by the "type" extra. Mode 1 uses the
 * evaluation calls, mode 2 the reputation (word-of-mouth) calls and mode 3 the post calls.
 * onCreate reads the ids and calls loadComments once, and onLoadMore calls it again with page
 * raised by one. Each loader fills the header and replaces the list on the first page and only
 * appends on later pages. Replies go through InputDialogFragment into onSendWithSecondId, and
 * deletes go through confirmDeleteComment into deleteComment. Both change commentCount, and
 * onBackPressed sends that count through EventBus before the screen closes.
 */
package com.selrerio.weilan.activity.currency;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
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
import com.selrerio.weilan.adapter.CommentAdapter3;
import com.selrerio.weilan.callback.ActivityDialogCallback;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.callback.CommentCallback;
import com.selrerio.weilan.callback.KeyboardVisibilityListener;
import com.selrerio.weilan.circle.activity.ReportActivity;
import com.selrerio.weilan.circle.activity.UserDetail2Activity;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.CommentBean;
import com.selrerio.weilan.entity.ContentLikeEntity;
import com.selrerio.weilan.entity.EvaluationAddEntity;
import com.selrerio.weilan.entity.EvaluationCommentEntity;
import com.selrerio.weilan.entity.PostAddEntity;
import com.selrerio.weilan.entity.PostCommentDetail;
import com.selrerio.weilan.entity.ReputationAddEntity;
import com.selrerio.weilan.event.PagingState;
import com.selrerio.weilan.fragment.InputDialogFragment;
import com.selrerio.weilan.utils.DateUtils;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.utils.ImageLoader;
import com.selrerio.weilan.widgets.CircleImageView;
import com.selrerio.weilan.widgets.DialogManage;
import com.selrerio.weilan.widgets.FooterView;
import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Acts as its own paging listener (onLoadMore), comment-row listener (the CommentCallback methods)
 * and reply sink (onSendWithSecondId). The adapter, the swipe layout and the input dialog
 * therefore all call back into the fields below.
 */
public class CommentDetails2Activity extends BaseActivity
        implements OnLoadMoreListener,
        BaseActivity.ActivityCallback,
        CommentCallback,
        InputDialogFragment.OnSendListener {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.comment_list)
    RecyclerView commentList;
    @BindView(R.id.swipe_load_more_footer)
    FooterView swipeLoadMoreFooter;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.input_layout)
    LinearLayout inputLayout;

    @BindView(R.id.comment_hint)
    TextView commentHint;
    /**
     * Holds the replies, with headerView as its first row. setNewData replaces the rows on the
     * first page and addData appends them on later pages.
     */
    private CommentAdapter3 commentAdapter;
    private View headerView;
    private ViewHolder viewHolder;
    /**
     * Id of the top evaluation comment in mode 1. It is sent to the server when loading and
     * liking, and used as the parent id for replies.
     */
    private int evaluationCommentId;
    /**
     * 1, 2 or 3, from the "type" extra; -1 means the extra was missing. Every switch in this class
     * branches on it, and the adapter gets it through setMode.
     */
    private int type;

    /**
     * Passed as the evaluationId in mode 1 and as the wordMouthId in mode 2 when a reply is
     * posted.
     */
    private String msgId;
    private int postCommentId;
    private int reputationCommentId;
    /**
     * Given to the adapter as its current-user id. It is also the receiver when the user replies
     * from the input bar instead of to a single row.
     */
    private int releaseUserId;
    private String releaseUserName;
    /**
     * Next page number from the server's page info. onLoadMore treats 0 as "no more pages".
     */
    private int nextPage;
    private FragmentManager fragmentManager;
    private AlertDialog.Builder alertBuilder;
    private AlertDialog deleteDialog;
    /**
     * The row that the last menu, dialog or delete call acted on. The dialog callbacks read this
     * field when they fire, not the value captured when they were built.
     */
    private CommentBean selectedComment;
    private InputDialogFragment replyDialog;
    private View loadMoreView;
    /**
     * Page number sent with each load request; it starts at 1. In mode 3 the post loader also
     * resets it to the server's current page after each response.
     */
    private int page = 1;
    /**
     * Net number of replies added minus replies deleted on this screen; it can go negative.
     * onBackPressed reports it.
     */
    private int commentCount = 0;
    private DialogManage dialogManage;
    /**
     * Last response from the mode 1 or mode 2 loader, since both parse into
     * EvaluationCommentEntity. The user-row click handler reads its sender in either mode.
     */
    private EvaluationCommentEntity evaluationDetail;
    private PostCommentDetail postDetail;
    /**
     * Read from the "id" extra, like postEntityId. This one is sent as carBbsId when a post reply
     * is created.
     */
    private String bbsId;
    private String postEntityId;

    /**
     * The order of steps matters here. Views and the reply dialog are built first, then the mode's
     * id is read and checked, then the adapter is set up, and only then does loadComments fetch
     * the first page.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_details_layout);

        ButterKnife.bind(this);
        initToolbar(mToolbar, "评论详情");
        // The header row is inflated without a parent and handed to the adapter further down, so
        // it scrolls with the replies.
        headerView = LayoutInflater.from(this.context).inflate(R.layout.item_comment_detail2_view, null);
        viewHolder = new ViewHolder(headerView);
        fragmentManager = getFragmentManager();
        // A dialog is created here as well as in showReplyDialog, so the keyboard listener and
        // onPause usually have a non-null dialog to check.
        replyDialog = new InputDialogFragment(this.context, this);
        alertBuilder = new AlertDialog.Builder(context);

        loadMoreView = LayoutInflater.from(context).inflate(R.layout.item_load_footview, null);

        swipeToLoadLayout.setLoadMoreFooterView(swipeLoadMoreFooter);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        type = getIntent().getIntExtra("type", -1);
        releaseUserId = getIntent().getIntExtra("releaseUserId", -1);
        msgId = getIntent().getStringExtra("msgId");
        releaseUserName = getIntent().getStringExtra("releaseUserName");
        bbsId = getIntent().getStringExtra("id");

        setActivityCallback(this);
        dialogManage = DialogManage.getInstance();
        // A missing "type" shows an error and finishes the context, but the rest of onCreate
        // still runs to the end.
        if (-1 == type) {
            showToast("参数错误");
            finish();
        }

        // Each mode reads its own id extra. Mode 3 also reads the post's entity id, which likePost
        // sends. The mode 1 key keeps the spelling "evaluationCommeintId", so callers must use
        // exactly that key.
        switch (type) {
            case 1:
                evaluationCommentId = getIntent().getIntExtra("evaluationCommeintId", -1);
                if (-1 == evaluationCommentId) {
                    showToast("参数错误");
                    finish();
                }
                break;
            case 2:
                reputationCommentId = getIntent().getIntExtra("reputationCommentId", -1);
                if (-1 == reputationCommentId) {
                    showToast("参数错误");
                    finish();
                }
                break;
            case 3:
                postCommentId = getIntent().getIntExtra("postCommentId", -1);
                postEntityId = getIntent().getStringExtra("id");
                if (-1 == postCommentId) {
                    showToast("参数错误");
                    finish();
                }
                break;
        }


        commentList.setLayoutManager(new LinearLayoutManager(context));
        // The list starts empty; the first loader response fills it through setNewData.
        commentAdapter = new CommentAdapter3(new ArrayList<CommentBean>(), context);


        commentAdapter.setMode(type);
        commentAdapter.addHeaderView(headerView);
        // The adapter receives releaseUserId, not the logged-in user's id from UserSession.
        commentAdapter.setCurrentUserId(releaseUserId);
        commentAdapter.setCommentListener(this);
        KeyboardVisibilityListener.attach(context, new KeyboardVisibilityListener.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {

            }

            @Override
            public void onKeyboardHidden(int height) {
                // Close the input dialog once the keyboard goes away
                if (replyDialog!=null&&replyDialog.isAdded()){
                    replyDialog.dismiss();
                }
            }
        });
        commentList.setAdapter(commentAdapter);
        // Loads page 1 with loadMore false, so the header row is filled from this response.
        loadComments(false);
        // Tapping the author row opens that user's profile. It does nothing until the first load
        // has stored evaluationDetail or postDetail. The user id is sent as a String extra.
        viewHolder.layoutUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CommentDetails2Activity.this.context, UserDetail2Activity.class);

                if (type == 1) {
                    if (evaluationDetail != null) {
                        intent.putExtra("userId", evaluationDetail.getSender().getUserId()+"");
                        startActivity(intent);
                    }
                } else if (type == 2) {
                    if (evaluationDetail != null) {
                        intent.putExtra("userId", evaluationDetail.getSender().getUserId()+"");
                        startActivity(intent);
                    }
                } else if (type == 3) {
                    if (postDetail != null) {
                        intent.putExtra("userId", postDetail.getSender().getUserId()+"");
                        startActivity(intent);
                    }
                }
            }
        });


        // The like button calls the like method that matches the mode. Each of those methods
        // disables the button before it sends anything.
        viewHolder.layoutLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (type){
                    case 1:
                        likeEvaluation();
                        break;
                    case 2:
                        likeReputation();
                        break;
                    case 3:
                        likePost();
                        break;
                }
            }
        });

    }

    /**
     * Likes the top comment in mode 1. The button is made unclickable first so a second tap cannot
     * send a duplicate request while this one is still open.
     */
    private void likeEvaluation(){
        viewHolder.layoutLike.setClickable(false);
        // A like needs both a user id and a token. Without them the button is re-enabled through
        // updateLikeState(0) and the login dialog is shown, and nothing is sent.
        if (!TextUtils.isEmpty(UserSession.userId) && !TextUtils.isEmpty(UserSession.token)) {

            OkGo.<BaseEntity<ContentLikeEntity>>post("https://m.host.example/api/2.0/bbs/addCommentLike")
                    .tag(this)
                    .readTimeOut(5000L)
                    .params("userId", UserSession.userId)
                    .params("token", UserSession.token)
                    .params("commentId", evaluationCommentId)
                    .params("type", "4")
                    .execute(new ActivityJsonCallback<BaseEntity<ContentLikeEntity>>(context) {
                        @Override
                        public void onSuccess(BaseEntity<ContentLikeEntity> data, Call call, Response response) {
                            // Only status code "200" counts as success. The shown count then goes
                            // up by one locally, and updateLikeState(1) keeps the button blue and
                            // unclickable.
                            if ("200".equals(data.getStatus().getCode())) {
                                showToast("点赞成功");
                                incrementLikeCount();

                                updateLikeState(1);
                            } else {
                                showToast(data.getStatus().getMessage());
                                updateLikeState(0);
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            updateLikeState(0);
                            Exception exception = ErrorUtils.handleException(e, context);
                            handleError(exception);
                        }
                    });
        } else {
            initLoginDialog();
            updateLikeState(0);
            loginDialog.show();

        }
    }

    /**
     * Same flow as likeEvaluation for mode 2, using reputationCommentId and type "2". Here the
     * error is shown before the button is re-enabled.
     */
    private void likeReputation(){
        viewHolder.layoutLike.setClickable(false);
        if (!TextUtils.isEmpty(UserSession.userId) && !TextUtils.isEmpty(UserSession.token)) {

            OkGo.<BaseEntity<ContentLikeEntity>>post("https://m.host.example/api/2.0/bbs/addCommentLike")
                    .tag(this)
                    .readTimeOut(5000L)
                    .params("userId", UserSession.userId)
                    .params("token", UserSession.token)
                    .params("commentId", reputationCommentId)
                    .params("type", "2")
                    .execute(new ActivityJsonCallback<BaseEntity<ContentLikeEntity>>(context) {
                        @Override
                        public void onSuccess(BaseEntity<ContentLikeEntity> data, Call call, Response response) {
                            if ("200".equals(data.getStatus().getCode())) {
                                showToast("点赞成功");
                                incrementLikeCount();

                                updateLikeState(1);
                            } else {
                                showToast(data.getStatus().getMessage());
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            Exception exception = ErrorUtils.handleException(e, context);
                            handleError(exception);
                            updateLikeState(0);
                        }
                    });
        } else {
            initLoginDialog();
            updateLikeState(0);
            loginDialog.show();

        }
    }

    /**
     * Same flow for mode 3. This call also sends postEntityId, and on success it hands the whole
     * response to the default EventBus. The request is only built after the first load has set
     * postDetail.
     */
    private void likePost(){
        viewHolder.layoutLike.setClickable(false);
        if (!TextUtils.isEmpty(UserSession.userId) && !TextUtils.isEmpty(UserSession.token)) {
            if (postDetail!=null){
            OkGo.<BaseEntity<ContentLikeEntity>>post("https://m.host.example/api/2.0/bbs/addCommentLike")
                    .tag(this)
                    .readTimeOut(5000L)
                    .params("userId", UserSession.userId)
                    .params("token", UserSession.token)
                    .params("commentId", postCommentId)
                    .params("entityId", postEntityId)
                    .params("type", "1")
                    .execute(new ActivityJsonCallback<BaseEntity<ContentLikeEntity>>(context) {
                        @Override
                        public void onSuccess(BaseEntity<ContentLikeEntity> data, Call call, Response response) {
                            if ("200".equals(data.getStatus().getCode())) {
                                showToast("点赞成功");
                                incrementLikeCount();

                                updateLikeState(1);

                                EventBus.getDefault().post(data);
                            } else {
                                showToast(data.getStatus().getMessage());
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            Exception exception = ErrorUtils.handleException(e, context);
                            handleError(exception);
                            updateLikeState(0);
                        }
                    });
        }} else {
            initLoginDialog();
            updateLikeState(0);
            loginDialog.show();

        }
    }


    /**
     * Adds the menu with the "comment" and "report" items handled below.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.select, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Returns true for the two items handled here and leaves every other item, such as the
     * toolbar's home button, to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = true;
        switch (item.getItemId()) {
            case R.id.comment: {
                // Reuses the input-bar click path, so a reply made from the menu goes to the top
                // comment with an empty second-comment id.
                onClick(inputLayout);
                break;
            }
            case R.id.report: {
                // A null comment makes reportComment report the top comment shown in the header.
                reportComment(null);
                break;
            }
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Opens ReportActivity with "type" always set to "2". "secondtype" is "4", "2" or "1" for
     * modes 1, 2 and 3, and "id" is the top comment's id when comment is null or that row's id
     * otherwise. For example, in mode 2 with a row whose id is 57, the extras are type "2",
     * secondtype "2" and id "57".
     */
    private void reportComment(CommentBean comment) {
        Intent intent = new Intent(this, ReportActivity.class);
        intent.putExtra("type", "2");
        switch (type) {
            case 1:
                intent.putExtra("secondtype", "4");
                if (comment == null) {
                    intent.putExtra("id", "" + evaluationCommentId);
                } else {
                    intent.putExtra("id", "" + comment.getId());
                }

                break;
            case 2:
                intent.putExtra("secondtype", "2");
                if (comment == null) {
                    intent.putExtra("id", "" + reputationCommentId);
                } else {
                    intent.putExtra("id", "" + comment.getId());
                }

                break;
            case 3:
                intent.putExtra("secondtype", "1");
                if (comment == null) {
                    intent.putExtra("id", "" + postCommentId);
                } else {
                    intent.putExtra("id", "" + comment.getId());
                }

                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Fetches page number page of the replies to evaluation comment evaluationCommentId. On
     * success it fills the header or appends rows; in every outcome it stops the swipe layout's
     * spinner.
     */
    private void loadEvaluationComments(final boolean loadMore) {


        OkGo.<BaseEntity<EvaluationCommentEntity>>post("https://m.host.example/api/2.0/chooseCar/getCommentDetail")
                .tag(this)
                .readTimeOut(5000L)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .params("evaluationCommentId", evaluationCommentId)
                .params("page", page)
                .execute(new ActivityJsonCallback<BaseEntity<EvaluationCommentEntity>>(this.context) {

                    // On failure a message is shown and the spinner stops. page has already
                    // been raised by onLoadMore, so a failed load-more lowers it again and the
                    // next load-more asks for the same page.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        if (loadMore) {
                            page--;
                        }
                        Exception exception = ErrorUtils.handleException(e, context);
                        showToast(exception.getMessage());
                        finishRefresh();
                    }

                    @Override
                    public void onSuccess(BaseEntity<EvaluationCommentEntity> data, Call call, Response response) {

                        evaluationDetail = data.getData();
                        // A nextPage of 0 from this response makes the next onLoadMore show the
                        // end footer instead of loading.
                        nextPage = evaluationDetail.getPageInfo().getNextPage();
                        if (loadMore) {
                            commentAdapter.addData(evaluationDetail.getComments());
                        } else {

                            // An empty like count hides the like area completely. Otherwise the
                            // count and the liked state are both drawn from the server data.
                            if (TextUtils.isEmpty(data.getData().getLikeNuum())) {
                                viewHolder.layoutLike.setVisibility(View.GONE);
                            } else {
                                viewHolder.layoutLike.setVisibility(View.VISIBLE);
                                setLikeCount(data.getData().getLikeNuum());
                                updateLikeState(data.getData().getIsLike());
                            }

                            ImageLoader.loadImage(evaluationDetail.getSender().getHeadPic(), R.drawable.pic_head_default, viewHolder.userIcon);
                            viewHolder.userName.setText(evaluationDetail.getSender().getNickName());
                            viewHolder.time.setText(DateUtils.formatTime(evaluationDetail.getCreateTime() + ""));
                            // setNewData replaces every row, which drops any replies added locally
                            // before this first-page load returned.
                            commentAdapter.setNewData(evaluationDetail.getComments());
                            // The input bar's hint names the top comment's author, who is the
                            // receiver of replies sent from that bar.
                            commentHint.setText("回复：" + evaluationDetail.getSender().getNickName());
                            viewHolder.content.setText(evaluationDetail.getContent());
                        }
                        finishRefresh();
                    }
                });
    }


    /**
     * Same flow as loadEvaluationComments for mode 2. It sends reputationCommentId as "id" and
     * parses the same EvaluationCommentEntity shape, which is why the result also lands in
     * evaluationDetail.
     */
    private void loadReputationComments(final boolean loadMore) {


        OkGo.<BaseEntity<EvaluationCommentEntity>>post("https://m.host.example/api/2.0/chooseCar/getWordMouthComment")
                .tag(this)
                .readTimeOut(5000L)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .params("id", reputationCommentId)
                .params("page", page)
                .execute(new ActivityJsonCallback<BaseEntity<EvaluationCommentEntity>>(this.context) {

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        if (loadMore) {
                            page--;
                        }
                        Exception exception = ErrorUtils.handleException(e, context);
                        showToast(exception.getMessage());
                        finishRefresh();
                    }

                    @Override
                    public void onSuccess(BaseEntity<EvaluationCommentEntity> data, Call call, Response response) {

                        nextPage = data.getData().getPageInfo().getNextPage();
                        evaluationDetail = data.getData();
                        if (loadMore) {
                            commentAdapter.addData(data.getData().getComments());
                        } else {

                            if (TextUtils.isEmpty(data.getData().getLikeNuum())) {
                                viewHolder.layoutLike.setVisibility(View.GONE);
                            } else {
                                viewHolder.layoutLike.setVisibility(View.VISIBLE);
                                setLikeCount(data.getData().getLikeNuum());
                                updateLikeState(data.getData().getIsLike());
                            }

                            ImageLoader.loadImage(data.getData().getSender().getHeadPic(), R.drawable.pic_head_default, viewHolder.userIcon);
                            viewHolder.userName.setText(data.getData().getSender().getNickName());
                            viewHolder.time.setText(DateUtils.formatTime(data.getData().getCreateTime() + ""));
                            commentAdapter.setNewData(data.getData().getComments());
                            commentHint.setText("回复：" + data.getData().getSender().getNickName());
                            viewHolder.content.setText(data.getData().getContent());
                        }
                        finishRefresh();
                    }
                });
    }


    /**
     * Binds the views in the header row. The floor label is hidden as soon as the views are bound,
     * so the header never shows it.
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
        @BindView(R.id.tv_like)
        TextView tvLike;
        @BindView(R.id.iv_like)
        ImageView ivLike;
        @BindView(R.id.layout_like)
        LinearLayout layoutLike;
        @BindView(R.id.layout_user)
        RelativeLayout layoutUser;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            floor.setVisibility(View.GONE);
        }
    }

    /**
     * Closes an open reply dialog when the activity pauses, so it is not left showing over a
     * screen that is in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (replyDialog != null && replyDialog.isVisible()) {
            replyDialog.dismiss();
        }
    }

    /**
     * The input bar always replies to the top comment. The receiver is releaseUserId and the
     * second-comment id is empty, which makes the send methods use the current user as receiverId.
     */
    @OnClick({R.id.input_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.input_layout:
                switch (type) {
                    case 1:
                        showReplyDialog(evaluationCommentId + "", releaseUserId + "", releaseUserName, "");
                        break;
                    case 2:
                        showReplyDialog(reputationCommentId + "", releaseUserId + "", releaseUserName, "");
                        break;
                    case 3:
                        showReplyDialog(postCommentId+"",releaseUserId+"",releaseUserName,"");
                        break;
                }
                break;

            default:
                break;
        }
    }

    /**
     * Mode 3 loader. It differs from the other two in that it also sets page from the server's
     * currentPage, parsed with Integer.valueOf. A value that is not numeric would make that call
     * throw inside the success callback.
     */
    private void loadPostComments(final boolean loadMore) {


        OkGo.<BaseEntity<PostCommentDetail>>post("https://m.host.example/api/2.0/bbs/getPostCommentsDetail")
                .tag(this)
                .readTimeOut(5000L)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .params("bbsCommentId", postCommentId)
                .params("page", page)
                .execute(new ActivityJsonCallback<BaseEntity<PostCommentDetail>>(this.context) {

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        if (loadMore) {
                            page--;
                        }
                        Exception exception = ErrorUtils.handleException(e, context);
                        showToast(exception.getMessage());
                        finishRefresh();
                    }

                    @Override
                    public void onSuccess(BaseEntity<PostCommentDetail> data, Call call, Response response) {
                        postDetail = data.getData();
                        page = Integer.valueOf(postDetail.getPageInfo().getCurrentPage());
                        nextPage = postDetail.getPageInfo().getNextPage();
                        if (loadMore) {
                            commentAdapter.addData(postDetail.getComments());
                        } else {

                            // Post details name the like count getLikeNum, while the evaluation
                            // shape uses getLikeNuum. The header logic is the same for both.
                            if (TextUtils.isEmpty(data.getData().getLikeNum())) {
                                viewHolder.layoutLike.setVisibility(View.GONE);
                            } else {
                                viewHolder.layoutLike.setVisibility(View.VISIBLE);
                                setLikeCount(data.getData().getLikeNum());
                                updateLikeState(data.getData().getIsLike());
                            }

                            ImageLoader.loadImage(postDetail.getSender().getHeadPic(), R.drawable.pic_head_default, viewHolder.userIcon);
                            viewHolder.userName.setText(postDetail.getSender().getNickName());
                            viewHolder.time.setText(DateUtils.formatTime(postDetail.getCreateTime() + ""));
                            commentAdapter.setNewData(postDetail.getComments());
                            commentHint.setText("回复：" + postDetail.getSender().getNickName());
                            viewHolder.content.setText(postDetail.getContent());
                        }

                        finishRefresh();
                    }
                });
    }


    /**
     * Writes the like count label, using "0" in place of an empty or null count so
     * incrementLikeCount can always parse it.
     */
    public void setLikeCount(String count) {
        if (TextUtils.isEmpty(count)) {
            viewHolder.tvLike.setText("0");
        } else {
            viewHolder.tvLike.setText(count);
        }
    }

    /**
     * Adds one to the number currently shown, so the displayed count changes without a reload. An
     * empty label becomes "1" and "12" becomes "13". Any other text must be a plain integer, or
     * parseInt throws.
     */
    public void incrementLikeCount() {
        String likeCount = viewHolder.tvLike.getText().toString();
        if (TextUtils.isEmpty(likeCount)) {
            viewHolder.tvLike.setText("1");
        } else {
            int count = Integer.parseInt(likeCount);
            viewHolder.tvLike.setText((count += 1) + "");
        }
    }

    /**
     * Only the value 1 counts as liked: a blue icon, main-color text and a button that can't be
     * clicked. Any other value, 0 included, gives a gray icon, gray text and a clickable button.
     */
    public void updateLikeState(int isLike) {
        if (isLike == 1) {
            viewHolder.ivLike.setImageResource(R.mipmap.btn_little_zan_blue);
            viewHolder.layoutLike.setClickable(false);
            viewHolder.tvLike.setTextColor(getResources().getColor(R.color.main_color));
        } else {
            viewHolder.ivLike.setImageResource(R.mipmap.btn_little_zan_gray);
            viewHolder.layoutLike.setClickable(true);
            viewHolder.tvLike.setTextColor(getResources().getColor(R.color.gray_like));
        }
    }


    /**
     * Opens the reply dialog, or asks the user to log in when there is no session. The id must be
     * numeric text because it is parsed to an int for buildArgs. Callers pass ids built from int
     * fields.
     */
    private void showReplyDialog(String id, String receiverId, String name, String secondCommentId) {
        if (!TextUtils.isEmpty(UserSession.userId) && !TextUtils.isEmpty(UserSession.token)) {
            if (replyDialog == null) {
                replyDialog = new InputDialogFragment(this.context, this);
            }
            // This toggles: if the dialog is already attached it is dismissed instead of shown.
            // Either way, buildArgs then loads the new target's ids, name and second-comment id
            // into the dialog.
            if (replyDialog.isAdded()) {
                replyDialog.dismiss();
            } else {
                replyDialog.show(getFragmentManager(), "");
            }
            replyDialog.buildArgs(Integer.parseInt(id), receiverId, 0, name, secondCommentId, 0, 150);
        } else {
            initLoginDialog();
            loginDialog.show();
        }
    }

    /**
     * Left empty; replies come in through onSendWithSecondId instead.
     */
    @Override
    public void onSend(String id, String receiverId, String content) {
    }

    /**
     * Called by the dialog with the ids set by buildArgs. The three send methods take their
     * arguments in different orders, so each call lists them to match that method's parameters.
     */
    @Override
    public void onSendWithSecondId(String id, String receiverId, String content, String secondCommentId) {
        switch (type) {
            case 1:
                commentEvaluation(msgId, receiverId, content, id, secondCommentId);
                break;
            case 2:
                commentReputation(msgId, id, receiverId, content, secondCommentId);
                break;
            case 3:
                commentPost(id, receiverId, content, secondCommentId);
                break;

        }
    }

    /**
     * Sends a load to the mode's loader. loadMore false means first page and header; true means
     * append only.
     */
    private void loadComments(boolean loadMore) {
        switch (type) {
            case 1:
                loadEvaluationComments(loadMore);
                break;
            case 2:
                loadReputationComments(loadMore);
                break;
            case 3:
                loadPostComments(loadMore);
                break;
        }
    }

    /**
     * Posts a reply in mode 1. evaluationId comes from msgId, and the dialog's id is sent as
     * evaluationCommentId.
     */
    private void commentEvaluation(String evaluationId, final String receiverId, final String content, String evaluationCommentId, final String secondCommentId) {
        if (!TextUtils.isEmpty(UserSession.userId) && !TextUtils.isEmpty(UserSession.token)) {
            com.lzy.okgo.request.PostRequest request = OkGo.<BaseEntity<EvaluationAddEntity>>post("https://m.host.example/api/2.0/chooseCar/commentEvaluation")
                    .tag(this)
                    .params("userId", UserSession.userId)
                    .params("token", UserSession.token)
                    .params("evaluationId", evaluationId)
                    .params("content", content)
                    .params("evaluationCommentId", evaluationCommentId);
            // A non-empty secondCommentId means the reply targets one row, so that row's author
            // becomes receiverId. An empty one, as from the input bar, sends the current user's id
            // as receiverId.
            if (!TextUtils.isEmpty(secondCommentId)) {
                request.params("receiverId", receiverId)
                        .params("secondCommentId", secondCommentId);
            } else {
                request.params("receiverId", UserSession.userId);
            }
            request.execute(new ActivityDialogCallback<BaseEntity<EvaluationAddEntity>>(context) {
                @Override
                public void onSuccess(BaseEntity<EvaluationAddEntity> data, Call call, Response response) {
                    if ("200".equals(data.getStatus().getCode())) {
                        EvaluationAddEntity entity = data.getData();
                        // The new row is built by having the response entity fill a fresh
                        // CommentBean. updateCommentList then adds it unless a row with the same
                        // id is already listed.
                        CommentBean comment = entity.setSecondComment(new CommentBean());
                        updateCommentList(comment, true);
                    } else {
                        showToast(data.getStatus().getMessage());
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    Exception exception = ErrorUtils.handleException(e, context);
                    handleError(exception);
                }
            });
        } else {
            initLoginDialog();
            loginDialog.show();

        }
    }

    /**
     * Posts a reply in mode 2, using msgId as wordMouthId and the dialog's id as "id". The
     * receiver rule is the same as in commentEvaluation.
     */
    private void commentReputation(String wordMouthId, String id, final String receiverId, final String content, String secondCommentId) {
        if (!TextUtils.isEmpty(UserSession.userId) && !TextUtils.isEmpty(UserSession.token)) {
            com.lzy.okgo.request.PostRequest request = OkGo.<BaseEntity<ReputationAddEntity>>post("https://m.host.example/api/2.0/chooseCar/commentWordMouth")
                    .readTimeOut(5000L)
                    .tag(this)
                    .params("userId", UserSession.userId)
                    .params("token", UserSession.token)
                    .params("wordMouthId", wordMouthId)
                    .params("content", content)
                    .params("id", id);
            if (!TextUtils.isEmpty(secondCommentId)) {
                request.params("receiverId", receiverId)
                        .params("secondCommentId", secondCommentId);
            } else {
                request.params("receiverId", UserSession.userId);
            }

            request.execute(new ActivityDialogCallback<BaseEntity<ReputationAddEntity>>(context) {
                @Override
                public void onSuccess(BaseEntity<ReputationAddEntity> data, Call call, Response response) {
                    if ("200".equals(data.getStatus().getCode())) {
                        // The response already carries the new reply's content, id, receiver and
                        // sender, so the row is built directly from it and no reload is needed.
                        CommentBean comment = new CommentBean();
                        comment.setContent(data.getData().getContent());
                        comment.setId(data.getData().getId());
                        comment.setReceiver(data.getData().getReceiver());
                        comment.setSender(data.getData().getSender());
                        updateCommentList(comment, true);
                    } else {
                        showToast(data.getStatus().getMessage());
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    Exception exception = ErrorUtils.handleException(e, context);
                    handleError(exception);
                }
            });
        } else {
            initLoginDialog();
            loginDialog.show();

        }
    }

    /**
     * Keeps the adapter and commentCount in step after a confirmed add or delete, matching rows by
     * id. An add is skipped when that id is already listed, but commentCount still goes up by one.
     * A delete removes the last row with that id, if there is one, and commentCount goes down by
     * one either way.
     */
    private void updateCommentList(CommentBean commentBean, boolean isAdd) {
        if (isAdd) {
            List<CommentBean> list = commentAdapter.getData();
            boolean isadd = true;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId() == commentBean.getId()) {
                    isadd = false;
                }
            }
            if (isadd) {
                commentAdapter.addComment(commentBean);
            }
            commentCount++;
            showToast(getString(R.string.comment_success));
        } else {
            List<CommentBean> list = commentAdapter.getData();
            int k = 0;
            boolean isdelete = true;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId() == commentBean.getId()) {
                    k = i;
                    isdelete = false;
                }
            }
            if (!isdelete) {
                commentAdapter.removeItem(k);
            }
            commentCount--;
            showToast(getString(R.string.delete_success));
        }
    }

    /**
     * Posts a reply in mode 3, sending bbsId as carBbsId and the dialog's id as bbsCommentId.
     */
    private void commentPost(String bbsCommentId, final String receiverId, final String content, final String secondCommentId) {
        if (!TextUtils.isEmpty(UserSession.userId) && !TextUtils.isEmpty(UserSession.token)) {
            com.lzy.okgo.request.PostRequest request = OkGo.<BaseEntity<PostAddEntity>>post("https://m.host.example/api/2.0/bbs/commentPost")
                    .tag(this)
                    .readTimeOut(5000L)
                    .params("userId", UserSession.userId)
                    .params("token", UserSession.token)
                    .params("carBbsId", bbsId)
                    .params("receiverId", receiverId)
                    .params("bbsCommentId", bbsCommentId)
                    .params("content", content);
            // Uses the same receiver rule as the other two send methods: the row's author when
            // replying to a row, the current user otherwise.
            if (!TextUtils.isEmpty(secondCommentId)) {
                request.params("receiverId", receiverId)
                        .params("secondCommentId", secondCommentId);
            } else {
                request.params("receiverId", UserSession.userId);
            }

            request.execute(new ActivityDialogCallback<BaseEntity<PostAddEntity>>(context) {
                @Override
                public void onSuccess(BaseEntity<PostAddEntity> data, Call call, Response response) {
                    if ("200".equals(data.getStatus().getCode())) {
                        // Success in mode 3 goes through addPostComment, which builds the row from
                        // PostAddEntity.
                        addPostComment(data);
                    } else {
                        showToast(data.getStatus().getMessage());
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    Exception exception = ErrorUtils.handleException(e, context);
                    handleError(exception);
                }
            });
        } else {
            initLoginDialog();
            loginDialog.show();

        }
    }

    /**
     * Called by the swipe layout at the bottom of the list. If nextPage is 0 there is nothing more
     * to fetch. For example, with page 1 and nextPage 2, page becomes 2 and the loader appends
     * that page's rows.
     */
    @Override
    public void onLoadMore() {
        if (nextPage == 0) {
            // No further pages: show the end-of-list footer once
            commentAdapter.loadComplete();
            // The footer count check keeps repeated pulls at the end from adding loadMoreView more
            // than once.
            if (commentAdapter.getFooterLayoutCount() == 0) {
                commentAdapter.addFooterView(loadMoreView);
                commentAdapter.notifyDataSetChanged();
            }
            finishRefresh();
        } else {
            // page is raised before the request is sent, so the loader sends the next page number.
            page++;
            loadComments(true);
        }

    }

    /**
     * Turns off the swipe layout's load-more and refresh states, each only when its check passes.
     * Every loader calls it on success and on failure, so the spinner never stays on.
     */
    private void finishRefresh() {
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    /**
     * Mode 3 version of the add branch of updateCommentList. It skips a duplicate id but still
     * counts the reply and shows the success message.
     */
    private void addPostComment(BaseEntity<PostAddEntity> data) {

        boolean isadd = true;
        for (int i = 0; i < commentAdapter.getData().size(); i++) {
            if (commentAdapter.getData().get(i).getId() == data.getData().getId()) {
                isadd = false;
            }
        }
        if (isadd) {
            CommentBean commentBean = data.getData().setCommentBean(new CommentBean());
            commentAdapter.addComment(commentBean);
        }
        commentCount++;
        showToast(getString(R.string.comment_success));
    }

    /**
     * The adapter calls this when a row is tapped. If the logged-in user wrote that row, a menu
     * offers reply or delete; otherwise the reply dialog opens at once. The isLike flag is passed
     * along, but replyToComment does not use it.
     */
    @Override
    public void onCommentLiked(final boolean isLike, CommentBean comment) {
        selectedComment = comment;
        // This compares UserSession.userId with the row sender's id turned into a String, so both
        // must be in the same text form.
        if(UserSession.userId.equals(comment.getSender().getUserId()+"")){
            dialogManage.showSelectItem(this.context, new DialogManage.SelectOnClickListener() {
                @Override
                public void cancelClick() {

                }

                @Override
                public void callbackClick() {
                    // Reads selectedComment when the menu item is chosen, not when the menu was
                    // built.
                    replyToComment(isLike,selectedComment);
                }

                @Override
                public void deleteClick() {
                    confirmDeleteComment(selectedComment);

                }

                @Override
                public void reportClick() {

                }
            });
        }else {
            replyToComment(isLike,comment);
        }


    }

    /**
     * Shows a second menu for a row with reply and report. Report passes the row, so its id is
     * reported instead of the top comment's id.
     */
    @Override
    public void onCommentCollected(final boolean isCollected, CommentBean comment) {
        selectedComment = comment;
        dialogManage.showSelectItem2(this.context, new DialogManage.SelectClickListener() {
            @Override
            public void commentClick() {
                replyToComment(isCollected, selectedComment);
            }

            @Override
            public void reportClick() {
                reportComment(selectedComment);

            }
        });
    }

    /**
     * The confirm dialog is built once and kept. Its OK button reads selectedComment when clicked,
     * so reusing the dialog still deletes the row most recently passed here.
     */
    private void confirmDeleteComment(CommentBean comment) {
        selectedComment = comment;
        if (this.deleteDialog == null) {
            this.deleteDialog = alertBuilder
                    .setMessage(R.string.isdelete)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            deleteComment(selectedComment);
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
        }
        deleteDialog.show();
    }

    /**
     * Sends the delete to the mode's endpoint method. Each one needs a logged-in session and only
     * changes the list after status code "200".
     */
    private void deleteComment(CommentBean commentBean) {
        switch (type) {
            case 1:
                deleteEvaluationComment(commentBean);
                break;
            case 2:
                deleteWordMouthComment(commentBean);
                break;
            case 3:
                deleteBbsComment(commentBean);
                break;
        }
    }


    /**
     * Mode 1 delete. Unlike the other modes it identifies the row by getEvaluationCommeintId, not
     * getId. On success the row is removed by id through updateCommentList.
     */
    private void deleteEvaluationComment(CommentBean comment) {
        if (!TextUtils.isEmpty(UserSession.userId) && !TextUtils.isEmpty(UserSession.token)) {
            selectedComment = comment;
            OkGo.<BaseEntity<Void>>post("https://m.host.example/api/2.0/chooseCar/delEvaComment")
                    .tag(this)
                    .params("userId", UserSession.userId)
                    .params("token", UserSession.token)
                    .params("evaluationCommentId", comment.getEvaluationCommeintId())
                    .execute(new ActivityDialogCallback<BaseEntity<Void>>(this.context) {
                        @Override
                        public void onSuccess(BaseEntity<Void> data, Call call, Response response) {
                            if ("200".equals(data.getStatus().getCode())) {
                                updateCommentList(selectedComment, false);
                            } else {
                                showToast(data.getStatus().getMessage());
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            Exception exception = ErrorUtils.handleException(e, context);
                            handleError(exception);
                        }
                    });
        } else {
            initLoginDialog();
            loginDialog.show();
        }
    }


    /**
     * Mode 2 delete, sending the row's id as "id". On success the row is removed by id through
     * updateCommentList.
     */
    private void deleteWordMouthComment(CommentBean comment) {
        if (!TextUtils.isEmpty(UserSession.userId) && !TextUtils.isEmpty(UserSession.token)) {

            selectedComment = comment;
            OkGo.<BaseEntity<Void>>post("https://m.host.example/api/2.0/chooseCar/delWomComment")
                    .tag(this)
                    .params("userId", UserSession.userId)
                    .params("token", UserSession.token)
                    .params("id", comment.getId())
                    .execute(new ActivityDialogCallback<BaseEntity<Void>>(this.context) {
                        @Override
                        public void onSuccess(BaseEntity<Void> data, Call call, Response response) {
                            if ("200".equals(data.getStatus().getCode())) {
                                updateCommentList(selectedComment, false);
                            } else {
                                showToast(data.getStatus().getMessage());
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            Exception exception = ErrorUtils.handleException(e, context);
                            handleError(exception);
                        }
                    });
        } else {
            initLoginDialog();
            loginDialog.show();
        }
    }


    /**
     * Mode 3 delete, sending the row's id as bbsCommentId. On success removeCommentFromList
     * removes it.
     */
    private void deleteBbsComment(final CommentBean bbs) {

        if (!TextUtils.isEmpty(UserSession.userId) && !TextUtils.isEmpty(UserSession.token)) {

            selectedComment = bbs;
            OkGo.<BaseEntity<Void>>post("https://m.host.example/api/2.0/bbs/delBbsComment")
                    .tag(this)
                    .params("userId", UserSession.userId)
                    .params("token", UserSession.token)
                    .params("bbsCommentId", bbs.getId())
                    .execute(new ActivityDialogCallback<BaseEntity<Void>>(this.context) {
                        @Override
                        public void onSuccess(BaseEntity<Void> data, Call call, Response response) {
                            if ("200".equals(data.getStatus().getCode())) {
                                removeCommentFromList();
                            } else {
                                showToast(data.getStatus().getMessage());
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            Exception exception = ErrorUtils.handleException(e, context);
                            handleError(exception);
                        }
                    });
        } else {
            initLoginDialog();
            loginDialog.show();
        }
    }

    /**
     * Removes rows whose id matches selectedComment and refreshes the whole adapter after each
     * removal. It then lowers commentCount and shows the delete message.
     */
    private void removeCommentFromList() {
        for (int i = 0; i < commentAdapter.getData().size(); i++) {
            if (commentAdapter.getData().get(i).getId() == selectedComment.getId()) {
                commentAdapter.getData().remove(i);
                commentAdapter.notifyDataSetChanged();
            }
        }
        commentCount--;
        showToast(getString(R.string.delete_success));
    }

    /**
     * Opens the reply dialog aimed at one row. The top comment's id for the mode is the parent id,
     * the row's author is the receiver and name, and the row's id is the second-comment id. That
     * second-comment id makes the send methods use the row's author as receiverId.
     */
    private void replyToComment(boolean isCommentLiked, CommentBean commentBean) {
        switch (type) {
            case 1:
                showReplyDialog(evaluationCommentId + "", commentBean.getSender().getUserId() + "", commentBean.getSender().getNickName(), String.valueOf(commentBean.getId()));
                break;
            case 2:
                showReplyDialog(reputationCommentId + "", commentBean.getSender().getUserId() + "", commentBean.getSender().getNickName(), String.valueOf(commentBean.getId()));
                break;
            case 3:
                showReplyDialog(postCommentId + "", commentBean.getSender().getUserId() + "", commentBean.getSender().getNickName(), String.valueOf(commentBean.getId()));
                break;
        }

    }


    /**
     * Left empty; nothing on this screen reacts to that callback.
     */
    @Override
    public void onStateChanged(boolean isHandled) {
    }

    /**
     * The first back press only closes an open reply dialog; the next one reports the result and
     * leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (replyDialog != null && replyDialog.isVisible()) {
            replyDialog.dismiss();
        } else {
            // Report the net change in comments for this comment id to the previous screen
            PagingState pagingState = new PagingState();
            // Every mode stores commentCount in the page field and its own top comment id in the
            // pageSize field. For example, two replies and one delete in mode 3 give page 1 and
            // pageSize postCommentId.
            switch (type) {
                case 1:
                    pagingState.setPage(commentCount);
                    pagingState.setPageSize(evaluationCommentId);
                    break;
                case 2:
                    pagingState.setPage(commentCount);
                    pagingState.setPageSize(reputationCommentId);
                    break;
                case 3:
                    pagingState.setPage(commentCount);
                    pagingState.setPageSize(postCommentId);
                    break;
            }


            EventBus.getDefault().post(pagingState);


            // finish runs only after the event is handed to EventBus, so whoever receives it gets
            // the count for this screen.
            finish();
        }

    }
}
