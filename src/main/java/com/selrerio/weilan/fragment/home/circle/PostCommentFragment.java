/*
 * Shows the paged comments of one post in a pull-to-refresh list and lets a logged-in user add
 * comments and replies, delete their own, like comments, and open report or detail screens.
 * onCreateView reads the arguments, builds the adapter and starts an automatic refresh; onRefresh
 * and onLoadMore drive loadComments, whose callbacks fill the adapter. Adapter and dialog
 * callbacks store the chosen comment, reply and position in fields that later dialog buttons and
 * request callbacks read back, so those fields must be set before each request. Posted, liked and
 * deleted comments are collected in two lists that getChangedComments hands out, and EventBus
 * PagingState events adjust reply counts.
 */
package com.selrerio.weilan.fragment.home.circle;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.currency.CommentDetails2Activity;
import com.selrerio.weilan.adapter.CommentAdapter;
import com.selrerio.weilan.callback.ActivityDialogCallback;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.callback.PostCommentCallback;
import com.selrerio.weilan.circle.activity.ReportActivity;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.BasePageEntity;
import com.selrerio.weilan.entity.ContentLikeEntity;
import com.selrerio.weilan.entity.PostAddEntity;
import com.selrerio.weilan.entity.PostCommentEntity;
import com.selrerio.weilan.event.PagingState;
import com.selrerio.weilan.event.PostFreshEntity;
import com.selrerio.weilan.fragment.CommentBaseFragment;
import com.selrerio.weilan.fragment.InputDialogFragment;
import com.selrerio.weilan.loadmore.LoadMoreHelper;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.widgets.DialogManage;
import com.selrerio.weilan.widgets.ItemCommentLayout;

import java.util.ArrayList;
import java.util.LinkedList;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

/**
 * 内容详情评论
 */
public class PostCommentFragment extends CommentBaseFragment implements PostCommentCallback, InputDialogFragment.OnSendListener, ItemCommentLayout.LikeCallback {

    /**
     * Page being requested: onRefresh resets it to 1, onLoadMore adds one before a merged load, a
     * successful load overwrites it with the server's current page, and a failed merged load takes
     * the one back.
     */
    private int page = 1;           //当前页
    /**
     * Taken from the page info; zero makes onLoadMore end loading instead of sending a request.
     */
    private int nextPage;
    private String evaluateId;      //评价id
    private String sortType;
    /**
     * Selection fields are set by the adapter callbacks before a menu or dialog opens, and the
     * anonymous listeners read these fields rather than their own parameters when the user finally
     * clicks.
     */
    private PostCommentEntity selectedComment;
    private PostCommentEntity.ReplyBean selectedReply;
    private PostCommentEntity.ReplyBean.SenderBean replySender;
    private int replyPosition;
    /**
     * Comments posted in this session (one entry per id via recordAddedComment) plus comments
     * liked here, which are appended directly.
     */
    private LinkedList<PostCommentEntity> addedComments = new LinkedList<>();
    /**
     * Deleted comments, or comments that lost a reply, kept one entry per id.
     */
    private LinkedList<PostCommentEntity> removedComments = new LinkedList<>();
    /**
     * Kept in a field because the delayed runnables in loadComments read it about 100 ms after
     * onSuccess returns.
     */
    private BaseEntity<BasePageEntity<PostCommentEntity>> commentResult;
    private CommentAdapter commentAdapter;
    /**
     * The like callback runs later, so the tapped view and comment id are stored here when the
     * like is sent.
     */
    private View clickedView;
    private String commentId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        // Registered for each created view; onDestroyView unregisters, so the pair follows the
        // view's lifetime.
        EventBus.getDefault().register(PostCommentFragment.this);
        //获取参数
        Bundle args = getArguments();
        evaluateId = args.getString("evaluateId");
        String postUserId = args.getString("postUserid");
        //评论数  设置最新评论数
        tag = args.getString("commentsNum");
        Log.e("evaluateId", evaluateId);
        sortType = args.getString("sortType");
        commentDialog = new InputDialogFragment(activity, this);
        // The adapter starts empty, and this fragment is passed for both listener arguments.
        commentAdapter = new CommentAdapter(new ArrayList<PostCommentEntity>(), this, this);
        commentAdapter.setPostId(postUserId);
        recyclerView.setAdapter(commentAdapter);
        //自动加载更多
        loadMoreHelper = new LoadMoreHelper(swipeToLoadLayout);
        loadMoreHelper.setLoadMoreListener(this);
        loadMoreHelper.setLoadMoreCallback(this);
        // Posted to the layout's message queue, so autoRefresh runs only after onCreateView has
        // returned and the view is in place.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                loadMoreHelper.autoRefresh();
            }
        });
        return view;
    }

    @Override
    public void viewClicked() {
        // Commenting needs both a user id and a token; otherwise the session is logged out and the
        // login dialog shown.
        if (!TextUtils.isEmpty(UserSession.userId) && !TextUtils.isEmpty(UserSession.token)) {
            if (commentDialog != null) {
                commentDialog.show(activity.getFragmentManager(), "");
                // Unlike replyToComment, which calls buildArgs with a comment id, this opens the
                // dialog for a comment on the post itself.
                commentDialog.buildPostArgs("", "", 1, "", "", 0, 150);
            }
        } else {
            logout();
            loginDialog.show();
        }
    }

    /**
     * 加载评论
     *
     * @param merge 是否为合并页数
     */
    private void loadComments(final boolean merge) {
        // tag(this) groups the request under this fragment; the read timeout is 5000 ms.
        PostRequest request = OkGo.post("https://m.example/api/2.0/bbs/getPostComments")
                .tag(this)
                .readTimeOut(5000L)
                .params("carBbsId", evaluateId)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .params("page", page)
                .params("sortType", sortType);
        request.execute(new ActivityJsonCallback<BaseEntity<BasePageEntity<PostCommentEntity>>>(activity) {

            @Override
            public void onError(Call call, Response response, Exception e) {
                e = ErrorUtils.handleException(e, activity);
                Log.e(className, e.getMessage());
                showToast(e.getMessage());
                // A failed merged load undoes onLoadMore's increment, so the next load-more asks
                // for the same page again: page 3 fails, page goes back to 2, the next attempt
                // requests 3.
                if (merge) {
                    page -= 1;
                    loadMoreHelper.loadMoreComplete(true);
                } else {
                    loadMoreHelper.refreshComplete();
                }
                stopRefreshing();
            }

            @Override
            public void onSuccess(BaseEntity<BasePageEntity<PostCommentEntity>> result, Call call, Response response) {
                commentResult = result;
                // Page info is optional; when present it updates page, nextPage and the floor
                // count, and the total is shown through showMessage.
                if (commentResult.getData().getPageInfo() != null) {
                    page = Integer.valueOf(commentResult.getData().getPageInfo().getCurrentPage());
                    nextPage = commentResult.getData().getPageInfo().getNextPage();
                    commentAdapter.setFloorCount(commentResult.getData().getPageInfo().getAllNum());
                    showMessage(commentResult.getData().getPageInfo().getAllNum() + "");
                }
                if (commentResult.getData().getEntities() != null && commentResult.getData().getEntities().size() > 0) {
                    // Merged loads append and refreshes replace; both wait 100 ms and complete the
                    // load helper inside the runnable, after the data has changed.
                    if (merge) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                commentAdapter.addData(commentResult.getData().getEntities());
                                loadMoreHelper.loadMoreComplete(true);
                            }
                        }, 100L);
                    } else {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                commentAdapter.setNewData(commentResult.getData().getEntities());
                                loadMoreHelper.refreshComplete();
                            }
                        }, 100L);
                    }
                } else {
                    // An empty page shows the empty view and completes load-more, whether this was
                    // a refresh or a merged load.
                    commentAdapter.setEmptyView(emptyView);
                    loadMoreHelper.loadMoreComplete(true);
                }

                stopRefreshing();
            }
        });
    }

    @Override
    public void onLoadMore() {
        //加载下一页，页数+1
        if (nextPage == 0) {
            loadMoreHelper.loadMoreEnd();
        } else {
            page += 1;
            loadComments(true);
        }
    }

    @Override
    public void onRefresh() {
        // nextPage is cleared too, so a value left from the old list cannot let onLoadMore fetch a
        // further page before the refresh answers.
        page = 1;
        nextPage = 0;
        loadComments(false);
    }

    @Override
    public void onSend(String s, String s1, String s2) {
    }

    @Override
    public void onSendWithSecondId(final String bbsCommentId, String receiverId, String text, String secondCommentId) {
        PostRequest request = OkGo.post("https://m.example/api/2.0/bbs/commentPost")
                .tag(this)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .params("content", text)
                .params("carBbsId", evaluateId);
        if (!"".equals(bbsCommentId)) {
            request.params("bbsCommentId", bbsCommentId);
        }
        if (!TextUtils.isEmpty(secondCommentId)) {
            if (!"".equals(receiverId)) {
                request.params("receiverId", receiverId);
            }
            request.params("secondCommentId", secondCommentId);
        } else if(!"".equals(receiverId)) {
            request.params("receiverId", UserSession.userId);
        }
        request.execute(new ActivityDialogCallback<BaseEntity<PostAddEntity>>(activity) {
            @Override
            public void onSuccess(BaseEntity<PostAddEntity> result, Call call, Response response) {
                // Status code "200" means success; a blank bbsCommentId (after trimming) means a
                // new top-level comment, anything else a reply to selectedComment.
                if ("200".equals(result.getStatus().getCode())) {
                    if (TextUtils.isEmpty(bbsCommentId.trim())) {
                        addNewComment(result);
                    } else {
                        addReplyToComment(result);
                    }
                } else {
                    showToast(result.getStatus().getMessage());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                e = ErrorUtils.handleException(e, activity);
                Log.e(className, e.getMessage());
                handleError(e);
            }
        });
    }

    /**
     * Finds selectedComment by id, skips it if a reply with the returned id is already listed,
     * otherwise appends the converted reply and bumps the string reply count, e.g. "4" becomes
     * "5", then redraws only that row.
     */
    private void addReplyToComment(BaseEntity<PostAddEntity> result) {
        for (int i = 0; i < commentAdapter.getData().size(); i++) {
            if (commentAdapter.getData().get(i).getId() == selectedComment.getId()) {
                boolean add = true;
                //是以前回复的
                for (int j = 0; j < commentAdapter.getData().get(i).getReply().size(); j++) {
                    if (commentAdapter.getData().get(i).getReply().get(j).getId() == result.getData().getId()) {
                        add = false;
                    }
                }
                if (add) {
                    commentAdapter.getData().get(i).getReply().add(result.getData().getReplyBean(new PostCommentEntity.ReplyBean()));
                    commentAdapter.getData().get(i).setReplyNum((Integer.parseInt(commentAdapter.getData().get(i).getReplyNum()) + 1) + "");
                    commentAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * A comment id already in the list means the response repeats an earlier post and nothing
     * changes; otherwise the comment goes to the top, the floor count rises by one and is shown,
     * and it is recorded.
     */
    private void addNewComment(BaseEntity<PostAddEntity> result) {
        boolean add = true;
        for (int i = 0; i < commentAdapter.getData().size(); i++) {  //是以前发的消息
            if (commentAdapter.getData().get(i).getId() == result.getData().getId()) {
                add = false;
            }
        }
        if (add) {
            showMessage((commentAdapter.getFloorCount() + 1) + "");
            commentAdapter.setFloorCount(commentAdapter.getFloorCount() + 1);
            PostCommentEntity comment = result.getData().setPostCommentEntity(new PostCommentEntity());
            commentAdapter.getData().add(0, comment);
            commentAdapter.notifyDataSetChanged();
            recordAddedComment(comment);
        }
    }

    /**
     * Drops an earlier entry with the same id before appending, so each id appears once and the
     * latest object is kept last.
     */
    private void recordAddedComment(PostCommentEntity comment) {
        for (int i = 0; i < addedComments.size(); i++) {
            if (addedComments.get(i).getId() == comment.getId()) {
                addedComments.remove(i);
            }
        }
        addedComments.add(comment);
    }

    @Override
    public void onLike(PostCommentEntity comment) {
        Intent intent = new Intent(activity, CommentDetails2Activity.class);
        intent.putExtra("id", evaluateId);       //评价id
        intent.putExtra("postCommentId", comment.getId());           //评价评论回复列表
        intent.putExtra("type", 3);
        intent.putExtra("releaseUserName", comment.getUser().getNickName());//评论用户昵称
        intent.putExtra("releaseUserId", comment.getUser().getUserId());    //评论用户id
        startActivity(intent);
    }

    @Override
    public void onReply(int position, PostCommentEntity.ReplyBean.SenderBean sender, PostCommentEntity comment) {
        if (TextUtils.isEmpty(UserSession.userId)) {
            showToast(activity.getResources().getString(R.string.need_login));
        } else {
            replyPosition = position;
            replySender = sender;
            selectedComment = comment;
            if (comment.getReply().get(position).getSender().getUserId() == Integer.parseInt(UserSession.userId)) {   //自己发的评论
                dialogManager.showSelectItem(activity, new DialogManage.SelectOnClickListener() {
                    @Override
                    public void callbackClick() {
                        // The id of the reply at replyPosition becomes the secondCommentId, so the
                        // new text is sent as an answer to that reply.
                        replyToComment(replySender, selectedComment, String.valueOf(selectedComment.getReply().get(replyPosition).getId()));
                    }

                    @Override
                    public void deleteClick() {
                        confirmDeleteReply(selectedComment.getReply().get(replyPosition), selectedComment);
                    }

                    @Override
                    public void reportClick() {

                    }

                    @Override
                    public void cancelClick() {
                    }
                });
            } else {
                replyToComment(replySender, selectedComment, String.valueOf(selectedComment.getReply().get(replyPosition).getId()));
            }
        }
    }

    /**
     * 回复评论
     */
    private void replyToComment(PostCommentEntity.ReplyBean.SenderBean sender, PostCommentEntity comment, String secondCommentId) {
        // Requires both user id and token. The dialog is recreated if missing; when it is already
        // added it is dismissed instead of shown, yet the arguments below are still built.
        if (!TextUtils.isEmpty(UserSession.userId) && !TextUtils.isEmpty(UserSession.token)) {
            replySender = sender;
            selectedComment = comment;
            if (commentDialog == null) {
                commentDialog = new InputDialogFragment(activity, this);
            }
            if (commentDialog.isAdded()) {
                commentDialog.dismiss();
            } else {
                commentDialog.show(activity.getFragmentManager(), "");
            }
            //回复
            if (sender != null) {          //回复评论的回复
                // A reply to a reply targets that sender and passes the reply id; a reply to the
                // comment targets its author with an empty second id.
                commentDialog.buildArgs(comment.getId(), sender.getUserId() + "", 0, sender.getNickName(), secondCommentId, 0, 150);
            } else {                        //回复评论
                commentDialog.buildArgs(comment.getId(), comment.getUser().getUserId() + "", 0, comment.getUser().getNickName(), "", 0, 150);
            }
        } else {
            logout();
            loginDialog.show();
        }
    }

    @Override
    public void onReport(PostCommentEntity comment) {
        selectedComment = comment;
        if (UserSession.userId.equals(comment.getUser().getUserId() + "")) {//自己发的评论或回复
            dialogManager.showSelectItem(activity, new DialogManage.SelectOnClickListener() {
                @Override
                public void callbackClick() {
                    replyToComment(null, selectedComment, "");
                }

                @Override
                public void deleteClick() {
                    confirmDeleteReply(null, selectedComment);
                }

                @Override
                public void reportClick() {

                }

                @Override
                public void cancelClick() {
                }
            });
        } else {
            replyToComment(null, selectedComment, "");
        }
    }

    @Override
    public void onDelete(PostCommentEntity comment) {
        selectedComment = comment;
        dialogManager.showSelectItem2(activity, new DialogManage.SelectClickListener() {
            @Override
            public void commentClick() {
                replyToComment(null, selectedComment, "");
            }

            @Override
            public void reportClick() {
                openReport(2, String.valueOf(selectedComment.getId()));
            }
        });
    }

    /**
     * The alert dialog is built once and its OK listener reads selectedReply and selectedComment
     * when clicked, so these fields must be stored before each show.
     */
    private void confirmDeleteReply(PostCommentEntity.ReplyBean reply, PostCommentEntity comment) {
        selectedReply = reply;
        selectedComment = comment;
        if (alertDialog == null) {
            alertDialog = alertBuilder.setMessage(R.string.isdelete)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            deleteReply(selectedReply, selectedComment);
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).create();
        }
        alertDialog.show();
    }

    /**
     * Sends the reply's id when a reply is given, else the comment's id, both as bbsCommentId; on
     * success a null reply removes the whole comment, otherwise only that reply.
     */
    private void deleteReply(PostCommentEntity.ReplyBean reply, PostCommentEntity comment) {
        selectedReply = reply;
        selectedComment = comment;
        PostRequest request = OkGo.post("https://m.example/api/2.0/bbs/delBbsComment")
                .tag(this)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token);
        if (selectedReply != null) {
            request.params("bbsCommentId", selectedReply.getId());
        } else {
            request.params("bbsCommentId", selectedComment.getId());
        }
        request.execute(new ActivityDialogCallback<BaseEntity<Void>>(activity) {
            @Override
            public void onSuccess(BaseEntity<Void> result, Call call, Response response) {
                if ("200".equals(result.getStatus().getCode())) {
                    if (selectedReply == null) {            //发表的评论，记录删除位置
                        removeCommentFromList();
                    } else {                                //回复的回复
                        removeReplyFromList();
                    }
                } else {
                    showToast(result.getStatus().getMessage());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                e = ErrorUtils.handleException(e, activity);
                Log.e(className, e.getMessage());
                handleError(e);
            }
        });
    }

    /**
     * Locates the comment, then the reply by id, removes it, records the parent comment as
     * changed, redraws that row and stops at the first match.
     */
    private void removeReplyFromList() {
        for (int i = 0; i < commentAdapter.getData().size(); i++) {
            if (commentAdapter.getData().get(i).getId() == selectedComment.getId()) {
                for (int j = 0; j < commentAdapter.getData().get(i).getReply().size(); j++) {
                    if (commentAdapter.getData().get(i).getReply().get(j).getId() == selectedReply.getId()) {
                        commentAdapter.getData().get(i).getReply().remove(j);
                        recordRemovedComment(i);        //移除了某个回复
                        commentAdapter.notifyItemChanged(i);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Removes the first comment matching selectedComment's id, then lowers the floor count by one
     * and shows it.
     */
    private void removeCommentFromList() {
        for (int i = 0; i < commentAdapter.getData().size(); i++) {
            if (commentAdapter.getData().get(i).getId() == selectedComment.getId()) {
                // Must run before the removal, because recordRemovedComment reads the comment at
                // this adapter position.
                recordRemovedComment(i);            //移除了某个评论
                commentAdapter.getData().remove(i);
                commentAdapter.notifyDataSetChanged();
                commentAdapter.setFloorCount(commentAdapter.getFloorCount() - 1);
                showMessage(commentAdapter.getFloorCount() + "");
                break;
            }
        }
    }

    /**
     * Positions outside the adapter list are ignored; an earlier entry with the same id is
     * replaced so each id appears once.
     */
    private void recordRemovedComment (int t) {
        if (t <= commentAdapter.getData().size() - 1 && t >= 0) {
            for (int i = 0; i < removedComments.size(); i++) {
                if (removedComments.get(i).getId() == commentAdapter.getData().get(t).getId()) {
                    removedComments.remove(i);
                }
            }
            removedComments.add(commentAdapter.getData().get(t));
        }
    }

    @Override
    public void onQuoteReply(final int position, PostCommentEntity.ReplyBean.SenderBean sender, PostCommentEntity comment) {
        replyPosition = position;
        replySender = sender;
        selectedComment = comment;
        dialogManager.showSelectItem2(activity, new DialogManage.SelectClickListener() {
            @Override
            public void commentClick() {
                replyToComment(replySender, selectedComment, String.valueOf(selectedComment.getReply().get(replyPosition).getId()));
            }

            @Override
            public void reportClick() {
                openReport(2, String.valueOf(selectedComment.getId()));
            }
        });
    }

    /**
     * 举报
     */
    private void openReport(int type, String entityId) {
        // Both type and the fixed secondtype "1" are passed as strings.
        Intent intent = new Intent(activity, ReportActivity.class);
        intent.putExtra("type", type + "");
        intent.putExtra("secondtype", "1");
        intent.putExtra("id", entityId);
        startActivity(intent);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void upDateData(PagingState data) {
        if (data != null) {
            if (recyclerView != null && commentAdapter != null && commentAdapter.getData() != null) {
                for (int i = 0; i < commentAdapter.getData().size(); i++) {
                    if (commentAdapter.getData().get(i).getId() == data.getPageSize()) {
                        String replyNum = commentAdapter.getData().get(i).getReplyNum();
                        commentAdapter.getData().get(i).setReplyNum((Integer.parseInt(replyNum) + data.getPage()) + "");
                        commentAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    /**
     * Puts both tracking lists into a new PostFreshEntity for the caller.
     */
    public PostFreshEntity getChangedComments() {
        PostFreshEntity changes = new PostFreshEntity();
        changes.setAddList(addedComments);
        changes.setDeleteList(removedComments);
        return changes;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v, final String commentId) {
        if (!TextUtils.isEmpty(UserSession.userId) && !TextUtils.isEmpty(UserSession.token)) {
            clickedView = v;
            this.commentId = commentId;
            PostRequest request = OkGo.post("https://m.example/api/2.0/bbs/addCommentLike")
                    .tag(this)
                    .readTimeOut(5000L)
                    .params("userId", UserSession.userId)
                    .params("token", UserSession.token)
                    .params("commentId", commentId)
                    .params("entityId", evaluateId)
                    .params("type", "1");
            request.execute(new ActivityJsonCallback<BaseEntity<ContentLikeEntity>>(activity) {

                @Override
                public void onSuccess(BaseEntity<ContentLikeEntity> result, Call call, Response response) {
                    if ("200".equals(result.getStatus().getCode())) {
                        showToast("\u70b9\u8d5e\u6210\u529f");
                        for (PostCommentEntity liked : commentAdapter.getData()) {
                            // Comment ids are numbers here and the stored id is a string, so the
                            // comparison is done on text.
                            if ((liked.getId() + "").equals(PostCommentFragment.this.commentId)) {
                                addedComments.add(liked);
                            }
                        }
                        commentAdapter.likeComment(PostCommentFragment.this.commentId, clickedView);
                    } else {
                        showToast(result.getStatus().getMessage());
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    e = ErrorUtils.handleException(e, activity);
                    commentAdapter.refreshComment(PostCommentFragment.this.commentId);
                    handleError(e);
                }
            });
        } else {
            logout();
            loginDialog.show();
        }
    }
}
