/*
 * Shows the comment list for one evaluation and lets the signed-in user post comments and replies,
 * delete their own, report, and like. Pages load from the server on pull-to-refresh and load-more.
 * Each network callback edits the adapter's in-memory list directly and keeps the running total in
 * the inherited tag string, which feeds showMessage and adapter.setTopFloor. Row callbacks from
 * the adapter set shared selection fields (selectedComment, selectedIndex, replyTarget), and the
 * reply dialog, the delete confirmation and the send callback read them later, so they must be set
 * before a dialog opens. Local changes are collected in addedComments and removedComments, which
 * getCommentData hands to the caller.
 */
package com.selrerio.weilan.fragment.home;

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
import com.selrerio.weilan.adapter.EvaluationCommentAdapter;
import com.selrerio.weilan.callback.ActivityDialogCallback;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.callback.EvaluationCommentCallback;
import com.selrerio.weilan.circle.activity.ReportActivity;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.BasePageEntity;
import com.selrerio.weilan.entity.CommentBean;
import com.selrerio.weilan.entity.ContentLikeEntity;
import com.selrerio.weilan.entity.EvaluationAddEntity;
import com.selrerio.weilan.entity.EvaluationCommentEntity;
import com.selrerio.weilan.entity.SenderBean;
import com.selrerio.weilan.event.EvaluationFreshEntity;
import com.selrerio.weilan.event.PagingState;
import com.selrerio.weilan.fragment.CommentBaseFragment;
import com.selrerio.weilan.fragment.InputDialogFragment;
import com.selrerio.weilan.loadmore.LoadMoreHelper;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.widgets.DialogManage;
import com.selrerio.weilan.widgets.ItemCommentLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description :详情页的评论
 */

public class EvaluationCommentFragment extends CommentBaseFragment implements EvaluationCommentCallback, InputDialogFragment.OnSendListener, ItemCommentLayout.LikeCallback {
    /**
     * page is the page number sent with the next request. nextPage is copied from the server's
     * page info, and onLoadMore treats 0 as no further page.
     */
    private int page = 1, nextPage = 0;
    protected EvaluationCommentAdapter adapter;
    private String sortType;
    private String evaluationId;
    /**
     * Last list response; the delayed runnables in loadComments read its entities when they run.
     */
    private BaseEntity<BasePageEntity<EvaluationCommentEntity>> commentPage;
    /**
     * Sender of the reply being answered; null when the user answers a top-level comment directly.
     */
    private SenderBean replyTarget;
    /**
     * Top-level comment the current action applies to. Click callbacks set it, and addReply,
     * removeReply and removeComment match against its id.
     */
    private EvaluationCommentEntity selectedComment;
    /**
     * Index into selectedComment's reply list, read by the menu listeners at click time.
     */
    private int selectedIndex;
    /**
     * Comments added, given a new reply, or liked on this screen, kept for getCommentData.
     */
    private List<EvaluationCommentEntity> addedComments = new ArrayList<>();
    /**
     * Comments deleted or with a deleted reply, kept for getCommentData.
     */
    private List<EvaluationCommentEntity> removedComments = new ArrayList<>();
    /**
     * Reply awaiting delete confirmation; null means the whole comment in pendingDeleteEntity is
     * being deleted.
     */
    private CommentBean pendingDeleteReply;
    private EvaluationCommentEntity pendingDeleteEntity;
    /**
     * The like button view and comment id are kept in fields so the like response can update the
     * right row.
     */
    private View likeView;
    private String likedCommentId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        // Registers for PagingState events; onDestroyView unregisters, so every view creation is
        // paired with one destroy.
        EventBus.getDefault().register(this);

        // The input dialog reports sends back through this fragment's onSendWithSecondId.
        commentDialog = new InputDialogFragment(activity, this);

        // The adapter starts empty, and this fragment is passed as both its comment callback and
        // its like callback.
        adapter = new EvaluationCommentAdapter(new ArrayList(),this,this);
        recyclerView.setAdapter(adapter);

        loadMoreHelper = new LoadMoreHelper(swipeToLoadLayout);
        loadMoreHelper.setLoadMoreListener(this);
        loadMoreHelper.setLoadMoreCallback(this);

        // The arguments must hold evaluateId, commentsNum and sortType; tag must parse as an
        // integer because addNewComment and removeComment call Integer.parseInt on it.
        evaluationId = getArguments().getString("evaluateId");
        tag = getArguments().getString("commentsNum");
        sortType=getArguments().getString("sortType");
        Log.e("evaluateId",evaluationId);
        // The first refresh is posted so that it runs after onCreateView returns; autoRefresh
        // leads to onRefresh, which loads page 1.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                loadMoreHelper.autoRefresh();
            }
        });

        return view;
    }
    // 获取评论的方法
    private void loadComments(final boolean loadMore) {
        // Sends the current page value, so callers adjust page before calling; the read timeout is
        // 5000 ms.
        com.lzy.okgo.request.PostRequest request = OkGo.post("https://m.carapp.example/api/2.0/chooseCar/getEvaluationDetail").tag(this).readTimeOut(5000L).params("userId", UserSession.userId).params("token", UserSession.token).params("page", page).params("evaluationId", evaluationId).params("sortType", sortType);
        request.execute(new ActivityJsonCallback<BaseEntity<BasePageEntity<EvaluationCommentEntity>>>(activity) {

            @Override
            public void onError(Call call, Response response, Exception e) {
                Exception ee = ErrorUtils.handleException(e, activity);
                Log.e(className, ee.getMessage());
                showToast(ee.getMessage());
                // onLoadMore raised page before this request, so a failed load-more rolls it back.
                // For example, page 3 fails, page returns to 2, and the next attempt asks for 3
                // again.
                if (loadMore) {
                    page = page - 1;
                    loadMoreHelper.loadMoreComplete(true);
                } else {
                    loadMoreHelper.refreshComplete();
                }
                stopRefreshing();
            }

            @Override
            public void onSuccess(BaseEntity<BasePageEntity<EvaluationCommentEntity>> entityBaseEntity, Call call, Response response) {
                commentPage = entityBaseEntity;
                if (commentPage.getData().getPageInfo() != null) {
                    // The server's currentPage and nextPage overwrite the local counters;
                    // Integer.valueOf throws if either string is not numeric.
                    page = Integer.valueOf(commentPage.getData().getPageInfo().getCurrentPage());
                    nextPage = Integer.valueOf(commentPage.getData().getPageInfo().getNextPage());
                    // The server's total replaces tag and sets the top floor number used by the
                    // adapter.
                    tag = commentPage.getData().getPageInfo().getAllNum() + "";
                    adapter.setTopFloor(Integer.parseInt(tag));
                    showMessage(commentPage.getData().getPageInfo().getAllNum()+"");
                }

                // A non-empty page is appended on load-more or replaces the list on refresh. Both
                // happen after a 100 ms delay, and the helper is completed only then.
                if (commentPage.getData().getEntities() != null && commentPage.getData().getEntities().size() > 0) {
                    if (loadMore) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                adapter.addNewComments(commentPage.getData().getEntities());
                                loadMoreHelper.loadMoreComplete(true);
                            }
                        }, 100L);
                    } else {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                adapter.setNewData(commentPage.getData().getEntities());
                                loadMoreHelper.refreshComplete();
                            }
                        }, 100L);
                    }
                } else {
                    // An empty page shows the empty view and ends loading, for both refresh and
                    // load-more.
                    adapter.setEmptyView(emptyView);
                    loadMoreHelper.loadMoreEnd();
                }
                stopRefreshing();
            }
        });
    }

    // 弹出评论输入框
    private void showReplyDialog(String hint, final SenderBean senderBean, final EvaluationCommentEntity entity) {
        // Needs both userId and token; otherwise the session is cleared and the login dialog
        // shown.
        if (!TextUtils.isEmpty(UserSession.userId) && !TextUtils.isEmpty(UserSession.token)) {
            if (commentDialog != null) {
                // Stores the targets before the dialog opens so that addReply later knows which
                // comment received the reply.
                replyTarget = senderBean;
                selectedComment = entity;
                // An already-added dialog is dismissed instead of shown, yet buildArgs below still
                // runs.
                if (commentDialog.isAdded()) {
                    commentDialog.dismiss();
                } else {
                    commentDialog.show(activity.getFragmentManager(), "");
                }
                // The receiver is the quoted reply's sender when one is given, otherwise the
                // comment's author; the hint is a reply id string or empty.
                if (senderBean!=null) {
                    commentDialog.buildArgs(entity.getEvaluationCommeintId(), senderBean.getUserId() + "", 0, senderBean.getNickName(), hint, 0, 150);
                }else {
                    commentDialog.buildArgs(entity.getEvaluationCommeintId(), entity.getSender().getUserId() + "", 0, entity.getSender().getNickName(), hint, 0, 150);
                }
            }
        } else {
            logout();
            loginDialog.show();
        }
    }

    /**
     * No-op; posting happens in onSendWithSecondId.
     */
    @Override
    public void onSend(String messageId, String replyTo, String content) {

    }

    @Override
    public void onSendWithSecondId(String messageId, final String replyTo, final String content, final String secondId) {
        if (!TextUtils.isEmpty(UserSession.userId) && !TextUtils.isEmpty(UserSession.token)) {
            com.lzy.okgo.request.PostRequest postRequest = OkGo.post("https://m.carapp.example/api/2.0/chooseCar/commentEvaluation").tag(this).params("userId", UserSession.userId).params("token", UserSession.token)
                    .params("evaluationId", evaluationId).params("content", content);
            // An empty messageId leaves out evaluationCommentId.
            if (!"".equals(messageId)) {
                postRequest.params("evaluationCommentId", messageId);
            }
            // Three cases. With no secondId and no replyTo, it posts a new top-level comment. With
            // no secondId but a replyTo, receiverId is the current user. With a secondId,
            // receiverId is replyTo and secondCommentId is sent.
            if (TextUtils.isEmpty(secondId)) {
                if (!TextUtils.isEmpty(replyTo)) {
                    postRequest.params("receiverId", UserSession.userId);
                }
            } else {
                postRequest.params("receiverId", replyTo).params("secondCommentId", secondId);
            }
            postRequest.execute(new ActivityDialogCallback<BaseEntity<EvaluationAddEntity>>(activity) {

                @Override
                public void onSuccess(BaseEntity<EvaluationAddEntity> entity, Call call, Response response) {
                    // The branches mirror the request: only the case without secondId and without
                    // replyTo inserts a top-level comment; the others go to addReply.
                    if (TextUtils.isEmpty(secondId)) {
                        if (!TextUtils.isEmpty(replyTo)) {
                            addReply(entity);
                        } else {
                            addNewComment(entity);
                        }
                    } else {
                        addReply(entity);
                    }
                    showToast(getString(R.string.comment_success));
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    Exception ee = ErrorUtils.handleException(e, activity);
                    Log.e(className, ee.getMessage());
                    handleError(ee);
                }
            });
        } else {
            logout();
            loginDialog.show();
        }
    }

    // 记录评论的变动：insertState 为 true 时仅添加不重复的，否则替换已有的
    public void updateCommentList(List<EvaluationCommentEntity> list, EvaluationCommentEntity entity, boolean insertState) {
        // In insert mode the entity is appended only if no entry has the same id. For example,
        // with ids [5, 8], adding 8 leaves the list unchanged and adding 9 gives [5, 8, 9].
        if (insertState) {
            boolean isSave = true;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getEvaluationCommeintId() == entity.getEvaluationCommeintId()) {
                    isSave = false;
                }
            }
            if (isSave)
                list.add(entity);
        } else {
            // In replace mode matching entries are removed and the entity is appended, so its
            // newest state sits at the end. For example, [5, 8, 9] with 8 gives [5, 9, 8].
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getEvaluationCommeintId() == entity.getEvaluationCommeintId()) {
                    list.remove(i);
                }
            }
            list.add(entity);
        }
    }

    // 插入新发布的评论
    private void addNewComment(BaseEntity<EvaluationAddEntity> entity) {
        // Builds the new comment from the response data.
        EvaluationCommentEntity entity1 = entity.getData().setEvEntity(new EvaluationCommentEntity());
        // The count grows by one, for example "12" to "13", and becomes the top floor; the comment
        // is inserted at position 0, so the newest appears first.
        tag = (Integer.parseInt(tag) + 1) + "";
        showMessage(tag);
        adapter.setTopFloor(Integer.parseInt(tag));
        adapter.addData(0, entity1);

        updateCommentList(addedComments, entity1, true);
    }

    // 对回复列表的内容进行添加
    private void addReply(BaseEntity<EvaluationAddEntity> entity) {
        // Relies on selectedComment having been set by showReplyDialog; without it nothing is
        // added.
        if (selectedComment != null) {
            List<EvaluationCommentEntity> list = adapter.getData();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getEvaluationCommeintId() == selectedComment.getEvaluationCommeintId()) {
                    // Builds the reply from the response. Only the first top-level comment whose
                    // id matches is changed.
                    CommentBean entity1 = entity.getData().setSecondComment(new CommentBean());
                    // A missing reply list is created, an empty one is appended to, and a
                    // non-empty one is appended to only if no reply has the same id. In each case
                    // replyNum is parsed and raised, for example "4" to "5".
                    if (list.get(i).getComments() == null) {
                        LinkedList<CommentBean> data = new LinkedList<>();
                        data.add(entity1);
                        list.get(i).setComments(data);
                        list.get(i).setReplyNum((Integer.parseInt(list.get(i).getReplyNum()) + 1) + "");
                        adapter.notifyItemChanged(i);

                        // The updated comment is recorded in replace mode, so addedComments holds
                        // its latest reply list.
                        updateCommentList(addedComments, list.get(i), false);
                        return;
                    } else if (list.get(i).getComments().size() == 0) {
                        list.get(i).getComments().add(entity1);
                        list.get(i).setReplyNum((Integer.parseInt(list.get(i).getReplyNum()) + 1) + "");
                        adapter.notifyItemChanged(i);

                        updateCommentList(addedComments, list.get(i), false);
                        return;
                    } else {
                        boolean b = true;
                        for (int j = 0; j < list.get(i).getComments().size(); j++) {
                            if (list.get(i).getComments().get(j).getId() == entity1.getId()) {
                                b = false;
                            }
                        }
                        if (b) {
                            list.get(i).getComments().add(entity1);
                            list.get(i).setReplyNum((Integer.parseInt(list.get(i).getReplyNum()) + 1) + "");
                            adapter.notifyItemChanged(i);

                            updateCommentList(addedComments, list.get(i), false);
                            return;
                        }
                    }
                }
            }
        }
    }

    // 上拉加载
    @Override
    public void onLoadMore() {
        // A nextPage of 0 means the server reported no further page; otherwise page is raised
        // before the request, and loadComments rolls it back if the request fails.
        if (nextPage == 0) {
            loadMoreHelper.loadMoreEnd();
        } else {
            page = page + 1;
            loadComments(true);
        }
    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        // A refresh resets both counters so the next response starts from page 1.
        page = 1;
        nextPage = 0;
        loadComments(false);
    }

    // 打开评论详情
    @Override
    public void onLike(EvaluationCommentEntity entity) {
        // Opens the comment detail screen with type 1, this comment's id, the evaluation id, and
        // the sender's name and id.
        Intent intent = new Intent(activity, CommentDetails2Activity.class);
        intent.putExtra("type", 1);
        intent.putExtra("releaseUserName", entity.getSender().getNickName());
        intent.putExtra("evaluationCommeintId", entity.getEvaluationCommeintId());
        intent.putExtra("msgId", evaluationId);
        intent.putExtra("releaseUserId", entity.getSender().getUserId());
        startActivity(intent);
    }

    // 点击列表item中的回复
    @Override
    public void onReply(int position, SenderBean senderBean, EvaluationCommentEntity entity) {
        // With no userId, showReplyDialog falls through to the login prompt.
        if (TextUtils.isEmpty(UserSession.userId)) {
            showReplyDialog(String.valueOf(entity.getComments().get(position).getId()), senderBean, entity);
        } else {
            selectedIndex = position;
            replyTarget = senderBean;
            selectedComment = entity;
            // Only the reply's own author gets the menu with delete, reply and report;
            // Integer.parseInt throws if userId is not numeric.
            if (entity.getComments().get(position).getSender().getUserId() == Integer.parseInt(UserSession.userId)) {
                dialogManager.showSelectItem(activity, new DialogManage.SelectOnClickListener() {

                    @Override
                    public void deleteClick() {
                        // The listener reads the selection fields at click time, so it acts on
                        // whatever selection is current when the button is pressed.
                        confirmDeleteReply(selectedComment.getComments().get(selectedIndex), selectedComment);
                    }

                    @Override
                    public void cancelClick() {
                    }

                    @Override
                    public void callbackClick() {
                        showReplyDialog(String.valueOf(selectedComment.getComments().get(selectedIndex).getId()), replyTarget, selectedComment);
                    }

                    @Override
                    public void reportClick() {
                        reportContent(2, String.valueOf(selectedComment.getComments().get(selectedIndex).getId()));
                    }
                });
            } else {
                showReplyDialog(String.valueOf(selectedComment.getComments().get(selectedIndex).getId()), replyTarget, selectedComment);
            }
        }
    }

    /**
     * The alert dialog is built once and reused, so its positive button reads the pending fields
     * at click time rather than the arguments of the first call.
     */
    private void confirmDeleteReply(CommentBean reply, EvaluationCommentEntity entity) {
        pendingDeleteReply = reply;
        pendingDeleteEntity = entity;
        if (alertDialog == null) {
            alertDialog = alertBuilder.setMessage(R.string.isdelete)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            deleteReply(pendingDeleteReply, pendingDeleteEntity);
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .create();
        }
        alertDialog.show();
    }

    // 回复的删除方法
    private void deleteReply(CommentBean reply, EvaluationCommentEntity entity) {
        if (!TextUtils.isEmpty(UserSession.userId) && !TextUtils.isEmpty(UserSession.token)) {
            pendingDeleteReply = reply;
            selectedComment = entity;
            com.lzy.okgo.request.PostRequest postRequest = OkGo.post("https://m.carapp.example/api/2.0/chooseCar/delEvaComment").tag(this).params("userId", UserSession.userId).params("token", UserSession.token);
            if (pendingDeleteReply != null) {
                // The id sent is the reply's evaluationCommentId, or the comment's own id when the
                // whole comment is deleted.
                postRequest.params("evaluationCommentId", pendingDeleteReply.getEvaluationCommeintId());
            } else {
                postRequest.params("evaluationCommentId", selectedComment.getEvaluationCommeintId());
            }
            postRequest.execute(new ActivityDialogCallback<BaseEntity<Void>>(activity) {
                @Override
                public void onError(Call call, Response response, Exception e) {
                    Exception ee = ErrorUtils.handleException(e, activity);
                    Log.e(className, ee.getMessage());
                    handleError(ee);
                }

                @Override
                public void onSuccess(BaseEntity<Void> entity, Call call, Response response) {
                    // The list changes locally only when the status code is "200"; any other code
                    // shows the server's message and leaves the list as it is.
                    if ("200".equals(entity.getStatus().getCode())) {
                        List<EvaluationCommentEntity> list = adapter.getData();
                        if (pendingDeleteReply == null) {
                            removeComment(list);
                        } else {
                            removeReply(list);
                        }
                        showToast(getString(R.string.delete_success));
                    } else {
                        showToast(entity.getStatus().getMessage());
                    }

                }
            });
        } else {
            logout();
            loginDialog.show();
        }
    }

    // 实现回复的删除的方法
    private void removeReply(List<EvaluationCommentEntity> list) {
        // Finds selectedComment, then the reply whose id matches pendingDeleteReply, and removes
        // it. replyNum drops by one, for example "3" to "2", the comment is recorded in replace
        // mode, and the method stops at the first match.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getEvaluationCommeintId() == selectedComment.getEvaluationCommeintId()) {
                LinkedList<CommentBean> comments = list.get(i).getComments();
                for (int j = 0; j < comments.size(); j++) {
                    if (comments.get(j).getId() == pendingDeleteReply.getId()) {
                        adapter.getData().get(i).getComments().remove(j);
                        list.get(i).setReplyNum((Integer.parseInt(list.get(i).getReplyNum()) - 1) + "");

                        updateCommentList(removedComments, adapter.getItem(i), false);

                        adapter.notifyItemChanged(i);
                        return;
                    }
                }
            }
        }
    }

    // 实现评论的删除的方法
    private void removeComment(List<EvaluationCommentEntity> list) {
        // Removes the selected comment, lowers the total in tag, for example "13" to "12", and
        // records the comment in insert mode before it leaves the adapter.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getEvaluationCommeintId() == selectedComment.getEvaluationCommeintId()) {
                tag = (Integer.parseInt(tag) - 1) + "";
                showMessage(tag);
                adapter.setTopFloor(Integer.parseInt(tag));
                updateCommentList(removedComments, adapter.getItem(i), true);
                adapter.getData().remove(i);
                // A full refresh is used because positions after the removed row shift.
                adapter.notifyDataSetChanged();
            }
        }
    }

    // 点击评论：自己的评论弹出操作选项，否则直接回复
    @Override
    public void onReport(EvaluationCommentEntity entity) {
        // UserSession.userId must be non-null here, since equals is called on it. The author gets
        // a menu to delete, reply or report; anyone else goes straight to the reply dialog.
        selectedComment = entity;
        if (UserSession.userId.equals(entity.getSender().getUserId() + "")) {
            dialogManager.showSelectItem(activity, new DialogManage.SelectOnClickListener() {

                @Override
                public void deleteClick() {
                    // A null reply marks this as a whole-comment deletion throughout
                    // confirmDeleteReply and deleteReply.
                    confirmDeleteReply(null, selectedComment);
                }

                @Override
                public void cancelClick() {
                }

                @Override
                public void callbackClick() {
                    showReplyDialog("", null, selectedComment);
                }

                @Override
                public void reportClick() {
                    reportContent(2, String.valueOf(selectedComment.getEvaluationCommeintId()));
                }
            });
        } else {
            showReplyDialog("", null, selectedComment);
        }
    }

    // 回复列表内容的回复和举报选项
    @Override
    public void onQuoteReply(int position, SenderBean senderBean, EvaluationCommentEntity entity) {
        // Shows a reply-or-report menu for the reply at position, again through fields read at
        // click time.
        selectedIndex = position;
        replyTarget = senderBean;
        selectedComment = entity;
        dialogManager.showSelectItem2(activity, new DialogManage.SelectClickListener() {

            @Override
            public void commentClick() {
                showReplyDialog(String.valueOf(selectedComment.getComments().get(selectedIndex).getId()), replyTarget, selectedComment);
            }

            @Override
            public void reportClick() {
                reportContent(2, String.valueOf(selectedComment.getComments().get(selectedIndex).getId()));
            }
        });
    }

    // 评论举报和回复举报的跳转
    private void reportContent(int type, String ID) {
        // Every caller here passes type 2; type and secondtype are sent as strings.
        Intent intent = new Intent(activity, ReportActivity.class);
        intent.putExtra("type", type + "");
        intent.putExtra("secondtype", 4 + "");
        intent.putExtra("id", ID);
        startActivity(intent);
    }

    // 评论的回复和举报选项
    @Override
    public void onDelete(EvaluationCommentEntity entity) {
        // Shows a reply-or-report menu for a top-level comment; it has no delete option.
        selectedComment = entity;
        dialogManager.showSelectItem2(activity, new DialogManage.SelectClickListener() {

            @Override
            public void commentClick() {
                showReplyDialog("", null, selectedComment);
            }

            @Override
            public void reportClick() {
                reportContent(2, String.valueOf(selectedComment.getEvaluationCommeintId()));
            }
        });
    }

    // 同步评论的回复数
    @Subscribe
    public void upDateData(PagingState pagingState) {
        // Guards against events that arrive before the adapter and list exist.
        if (pagingState != null && adapter != null && recyclerView != null && adapter.getData() != null) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                // The event's getPageSize() is matched against the comment id, and getPage() is
                // added to replyNum; for example "5" plus 2 becomes "7".
                if (adapter.getData().get(i).getEvaluationCommeintId() == pagingState.getPageSize()) {
                    String number = adapter.getData().get(i).getReplyNum();
                    adapter.getData().get(i).setReplyNum((Integer.parseInt(number) + pagingState.getPage()) + "");
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Packages both change lists so the caller can sync the parent screen.
     */
    public EvaluationFreshEntity getCommentData() {
        EvaluationFreshEntity entity = new EvaluationFreshEntity();
        entity.setAddList(addedComments);
        entity.setDeleteList(removedComments);
        return entity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView; EventBus rejects a second registration of
        // the same subscriber.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Likes the comment with id; needs userId and token, otherwise the login prompt is shown.
     */
    @Override
    public void onClick(View v, String id) {
        if (!TextUtils.isEmpty(UserSession.userId) && !TextUtils.isEmpty(UserSession.token)) {
            likeView = v;
            likedCommentId = id;
            OkGo.post("https://m.carapp.example/api/2.0/bbs/addCommentLike").tag(this).readTimeOut(5000L).params("userId", UserSession.userId).params("token", UserSession.token).params("commentId", id)
                    .params("entityId", evaluationId).params("type", "4").execute(new ActivityJsonCallback<BaseEntity<ContentLikeEntity>>(activity) {

                @Override
                public void onSuccess(BaseEntity<ContentLikeEntity> entity, Call call, Response response) {
                    if ("200".equals(entity.getStatus().getCode())) {
                        showToast("点赞成功");
                        // Each loaded comment whose id string equals likedCommentId is appended to
                        // addedComments directly, without the id check used by updateCommentList.
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            if (likedCommentId.equals(adapter.getData().get(i).getEvaluationCommeintId() + "")) {
                                addedComments.add(adapter.getData().get(i));
                            }
                        }
                        adapter.markLiked(likedCommentId, likeView);
                    } else {
                        showToast(entity.getStatus().getMessage());
                    }

                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    Exception ee = ErrorUtils.handleException(e, activity);
                    // On failure the adapter is asked to refresh that comment's row.
                    adapter.refreshComment(likedCommentId);
                    handleError(ee);
                }
            });
        } else {
            logout();
            loginDialog.show();
        }
    }
}
