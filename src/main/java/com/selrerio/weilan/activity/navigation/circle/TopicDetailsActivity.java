/*
 * Shows one post, identified by the msgId intent extra. A header view holds the author, pictures,
 * text with a topic TAG, and like and comment counts, and a paged list of comments follows it.
 * onCreate starts the detail request and the first comments request together: loadDetail stores
 * its result in topicDetails and bindDetail fills the header, while loadComments turns each server
 * entity into a CommentsBean and either replaces or appends the adapter's items. The page and
 * nextPage fields carry paging state from one onLoadMore call to the next. Liking, commenting,
 * replying and deleting all need a logged-in UserSession, and on success they patch the shown
 * counts or list locally instead of reloading.
 */
package com.selrerio.weilan.activity.navigation.circle;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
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
import com.selrerio.weilan.adapter.CommentAdapter2;
import com.selrerio.weilan.adapter.PhotoGridAdapter;
import com.selrerio.weilan.callback.ActivityDialogCallback;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.callback.CommentsCallback;
import com.selrerio.weilan.callback.KeyboardVisibilityListener;
import com.selrerio.weilan.circle.activity.ReportActivity;
import com.selrerio.weilan.circle.activity.UserDetail2Activity;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.CommentsBean;
import com.selrerio.weilan.entity.ContentLikeEntity;
import com.selrerio.weilan.entity.TopicCommentEntity;
import com.selrerio.weilan.entity.TopicDetailsEntity;
import com.selrerio.weilan.fragment.InputDialogFragment;
import com.selrerio.weilan.topic.Topic;
import com.selrerio.weilan.utils.DateUtils;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.utils.ImageLoader;
import com.selrerio.weilan.utils.TopicSpanUtils;
import com.selrerio.weilan.widgets.CircleImageView;
import com.selrerio.weilan.widgets.DialogManage;
import com.selrerio.weilan.widgets.FooterView;
import com.selrerio.weilan.widgets.ScrollGridView;

import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPagerActivity;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Serves as its own load-more listener, comment-item callback and send listener for the input
 * dialog, so every user action on this screen comes back into this class.
 */
public class TopicDetailsActivity extends BaseActivity implements OnLoadMoreListener, BaseActivity.ActivityCallback, CommentsCallback, InputDialogFragment.OnSendListener {

    @BindView(R.id.comment_list)
    RecyclerView commentList;
    @BindView(R.id.swipe_load_more_footer)
    FooterView swipeLoadMoreFooter;
    @BindView(R.id.input_layout)
    LinearLayout inputLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Holds headView as its header; its items are the CommentsBean objects built in loadComments
     * or returned by onSend.
     */
    private CommentAdapter2 commentAdapter;
    private InputDialogFragment commentDialog;
    private View footView;
    private View headView;
    private DialogManage dialogManage;
    /**
     * Comment most recently picked from an item menu; the dialog callbacks read this field when
     * they fire, so a newer selection replaces it before they run.
     */
    private CommentsBean selectedComment;
    private boolean isReply;
    private AlertDialog.Builder dialogBuilder;
    private FragmentManager fragmentManager;
    /**
     * Copied from the last comments response's page info; a value of 0 makes onLoadMore stop
     * requesting and show the end footer instead.
     */
    private int nextPage;
    /**
     * Built lazily on the first delete and then reused; its positive button reads selectedComment
     * when clicked, not when the dialog is built.
     */
    private AlertDialog confirmDialog;
    /**
     * Starts at 1 for the first request and only onLoadMore increments it, just before asking for
     * the next page.
     */
    private int page = 1;


    /**
     * Stays null until the detail request succeeds; the click handlers that check it do nothing
     * before then.
     */
    private TopicDetailsEntity topicDetails;
    private int messageId;
    private ViewHolder viewHolder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_details_layout);
        ButterKnife.bind(this);
        // -1 is the default when the extra is absent, so the activity closes before any view setup
        // or network call.
        messageId = getIntent().getIntExtra("msgId", -1);
        if (-1 == messageId) {
            showToast("参数错误");
            finish();
            return;
        }
        initToolbar(mToolbar, "详情");
        setActivityCallback(this);
        fragmentManager = getFragmentManager();
        dialogBuilder = new AlertDialog.Builder(context);
        swipeToLoadLayout.setLoadMoreFooterView(swipeLoadMoreFooter);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Inflated with no parent and attached only once onLoadMore finds there are no more pages.
        footView = LayoutInflater.from(context).inflate(R.layout.item_load_footview, null);
        headView = LayoutInflater.from(context).inflate(R.layout.item_topic_headview, null);
        // Binds the header's child views; this must happen before bindListeners, which sets
        // listeners on those views.
        viewHolder = new ViewHolder(headView);
        dialogManage = DialogManage.getInstance();
        commentDialog = new InputDialogFragment(context, this);
        commentList.setLayoutManager(new LinearLayoutManager(context));
        commentAdapter = new CommentAdapter2(new ArrayList<>(), context);
        // The header is added before setAdapter, so it sits above every comment from the first
        // layout pass.
        commentAdapter.addHeaderView(headView);
        commentList.setAdapter(commentAdapter);
        commentAdapter.setListener(this);
        bindListeners();

        // The two requests run at the same time; the comments callback never reads topicDetails,
        // so it does not matter which one finishes first.
        loadDetail();
        loadComments(page, false);
        viewHolder.layoutUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topicDetails != null) {
                    Intent intent = new Intent(context, UserDetail2Activity.class);
                    // The numeric user id is passed as a string extra, e.g. 42 becomes "42".
                    intent.putExtra("userId", topicDetails.getUser().getUserId() + "");
                    startActivity(intent);
                }
            }
        });
    }


    private void bindListeners() {
        KeyboardVisibilityListener.attach(context, new KeyboardVisibilityListener.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {
            }

            @Override
            public void onKeyboardHidden(int height) {
                // Hiding the keyboard also closes the input dialog, but only while the dialog is
                // attached.
                if (commentDialog != null && commentDialog.isAdded()) {
                    commentDialog.dismiss();
                }
            }
        });
        viewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the pager at index 0 with the full picture list; this view is shown only
                // when the post has exactly one picture (see bindDetail).
                Intent intent = new Intent(context, PhotoPagerActivity.class);
                intent.putExtra("current_item", 0);
                intent.putExtra("photos", (ArrayList<String>) topicDetails.getPicList());
                intent.putExtra("show_delete", false);
                startActivityForResult(intent, 1);
            }
        });
        viewHolder.tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topicDetails != null) {
                    likeTopic();
                }
            }
        });
    }

    /**
     * Without a user id and token, shows the login dialog instead of sending; otherwise it sends
     * messageId as both articleId and entityId, with type 3.
     */
    private void likeTopic() {
        if (TextUtils.isEmpty(UserSession.userId) || TextUtils.isEmpty(UserSession.token)) {
            initLoginDialog();
            loginDialog.show();
        } else {
            OkGo.post("https://m.service.example/api/2.0/bbs/addContentLike")
                    .tag(this)
                    .readTimeOut(5000l)
                    .params("userId", UserSession.userId)
                    .params("token", UserSession.token)
                    .params("articleId", messageId)
                    .params("type", 3)
                    .params("entityId", messageId)
                    .execute(new ActivityJsonCallback<BaseEntity<ContentLikeEntity>>(context) {
                        @Override
                        public void onSuccess(BaseEntity<ContentLikeEntity> entity, Call call, Response response) {
                            // Only status "200" changes the UI; any other code is ignored without
                            // a message.
                            if ("200".equals(entity.getStatus().getCode())) {
                                showToast("点赞成功");
                                // Only the label changes: a likeNum of "12" is shown as "13",
                                // while topicDetails keeps "12".
                                int i = Integer.parseInt(topicDetails.getLikeNum());
                                viewHolder.tvLike.setText("" + (i + 1));
                                Drawable drawable = context.getResources().getDrawable(R.mipmap.btn_little_zan_blue);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                viewHolder.tvLike.setCompoundDrawables(drawable, null, null, null);
                                viewHolder.tvLike.setTextColor(context.getResources().getColor(R.color.main_color3));
                                // Matches the isLike == 1 state in bindDetail: blue icon and no
                                // further clicks, so the post cannot be liked twice from this
                                // screen.
                                viewHolder.tvLike.setClickable(false);
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            Exception cause = ErrorUtils.handleException(e, context);
                            handleError(cause);

                        }
                    });
        }
    }


    /**
     * isLoadMore decides whether the returned page replaces the list (first load) or is appended
     * to it (later pages).
     */
    private void loadComments(final int page, final boolean isLoadMore) {
        ((com.lzy.okgo.request.PostRequest) OkGo.post("https://m.service.example/api/2.0/cof/getMsgComments").tag(this).readTimeOut(5000l)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .params("msgId", messageId)
                .params("page", page))
                .execute(new ActivityJsonCallback<BaseEntity<TopicCommentEntity>>(context) {

                    @Override
                    public void onSuccess(BaseEntity<TopicCommentEntity> result, Call call, Response response) {
                        // nextPage is saved before the entities are read, so the next onLoadMore
                        // sees this page's value.
                        nextPage = result.getData().getPageInfo().getNextPage();
                        List<CommentsBean> comments = new ArrayList<>();
                        // Only the content, ids, creation time and names are copied into each
                        // CommentsBean; its other fields keep their defaults.
                        for (TopicCommentEntity.EntitiesEntity entity : result.getData().getEntities()) {
                            CommentsBean cb = new CommentsBean();
                            cb.setContent(entity.getContent());
                            cb.setCommentId(entity.getCommentId());
                            cb.setCreateTime(entity.getCreateTime());
                            cb.setNickName(entity.getNickName());
                            cb.setReceiverId(entity.getReceiverId());
                            cb.setReceiverName(entity.getReceiverName());
                            cb.setUserId(entity.getUserId());
                            comments.add(cb);
                        }
                        if (!isLoadMore) {
                            commentAdapter.setNewData(comments);
                        } else {
                            // Later pages go through addUniqueItems, while the first load uses
                            // replaceItems and clears whatever was there.
                            commentAdapter.addData(comments);
                        }
                        // Both success and error stop the loading indicators, so the load-more
                        // footer does not stay spinning after a request.
                        stopRefreshing();

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        if (isLoadMore) {
                            TopicDetailsActivity.this.page = page - 1;
                        }
                        stopRefreshing();
                    }


                });
    }


    /**
     * Uses a dialog-showing callback, unlike loadComments. On error it only shows a toast, so
     * topicDetails stays null and the header stays empty.
     */
    private void loadDetail() {
        Log.e("TAGTAG",messageId+"");
        OkGo.post("https://m.service.example/api/2.0/cof/getMsgDetail").tag(this).readTimeOut(5000l)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .params("msgId", messageId)
                .execute(new ActivityDialogCallback<BaseEntity<TopicDetailsEntity>>(context) {

                    @Override
                    public void onSuccess(BaseEntity<TopicDetailsEntity> result, Call call, Response response) {
                        topicDetails = result.getData();
                        Log.e("TAGTAG",topicDetails.toString());
                        // bindDetail runs only here, after topicDetails has been set.
                        bindDetail();
                    }


                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Exception cause = ErrorUtils.handleException(e, context);
                        Log.e(TAG, cause.getMessage());
                        showToast(cause.getMessage());

                    }
                });
    }


    private void bindDetail() {
        // Exactly one picture uses the single ImageView. Zero or several use the grid, e.g. 3
        // pictures fill a 3-cell grid, and 0 leave the grid visible with no adapter.
        if (topicDetails.getPicList().size() == 1) {
            viewHolder.mGrid.setVisibility(View.GONE);
            viewHolder.image.setVisibility(View.VISIBLE);
            ImageLoader.loadImage((String) topicDetails.getPicList().get(0), R.drawable.com_default_pic, viewHolder.image);
        } else {
            viewHolder.mGrid.setVisibility(View.VISIBLE);
            viewHolder.image.setVisibility(View.GONE);
            if (topicDetails.getPicList() != null && topicDetails.getPicList().size() > 0) {
                viewHolder.mGrid.setAdapter(new PhotoGridAdapter(getApplicationContext(), topicDetails.getPicList()));
            }
        }
        // isLike 0 gives a gray, clickable like label and 1 a blue, non-clickable one; any other
        // value leaves the drawable null, so no icon is shown and clickability is unchanged.
        Drawable drawable = null;
        if (topicDetails.getIsLike() == 0) {
            drawable = context.getResources().getDrawable(R.mipmap.btn_little_zan_gray);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.tvLike.setTextColor(context.getResources().getColor(R.color.text_color2));
            viewHolder.tvLike.setClickable(true);
        } else if (topicDetails.getIsLike() == 1) {
            drawable = context.getResources().getDrawable(R.mipmap.btn_little_zan_blue);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.tvLike.setTextColor(context.getResources().getColor(R.color.main_color3));
            viewHolder.tvLike.setClickable(false);
        }
        viewHolder.tvLike.setCompoundDrawables(drawable, null, null, null);
        viewHolder.tvLike.setText(topicDetails.getLikeNum());
        viewHolder.userName.setText(topicDetails.getUser().getNickName());
        ImageLoader.loadImage(topicDetails.getUser().getHeadPic(), R.drawable.pic_head_default, viewHolder.userIcon);
        try {
            // The text is built as "#title#content", e.g. title "Cars" and content "hi" give
            // "#Cars#hi". TopicSpanUtils attaches the Topic, and clicking the span opens
            // TopicActivity for that topic id and closes this screen.
            SpannableString spanText = TopicSpanUtils.getTopicSpan(ContextCompat.getColor(context, R.color.text_color6), "#" + topicDetails.getTopicTitle() + "#" + topicDetails.getContent(), true, new TopicSpanUtils.OnTopicClickListener<Topic>() {
                @Override
                public void onTopicClick(Topic data) {
                    Intent intent = new Intent(context, TopicActivity.class);
                    intent.putExtra("topicId", data.getId());
                    startActivity(intent);
                    finish();
                }
            }, new Topic(topicDetails.getTopicId(), topicDetails.getTopicTitle()));
            viewHolder.content.setText(spanText);
            // LinkMovementMethod is needed so touches on the TextView reach the clickable span.
            viewHolder.content.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            // If building the span throws, the stack trace is printed, the content view keeps its
            // old text, and the lines below still run.
            e.printStackTrace();
        }
        viewHolder.comment.setText("" + topicDetails.getCommentNum());
        viewHolder.time.setText(DateUtils.formatTime(topicDetails.getCreateTime()));
        showToast("加载完成");
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Hides the input dialog when the screen leaves the foreground, so it is not left showing
        // over a paused activity.
        if (commentDialog != null && commentDialog.isVisible()) {
            commentDialog.dismiss();
        }
    }

    @OnClick(R.id.input_layout)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.input_layout:
                if (TextUtils.isEmpty(UserSession.userId) || TextUtils.isEmpty(UserSession.token)) {
                    initLoginDialog();
                    loginDialog.show();
                } else if (topicDetails != null) {
                    if (commentDialog == null) {
                        commentDialog = new InputDialogFragment(context, this);
                    }
                    // Tapping the input bar toggles the dialog: it closes the dialog if it is
                    // attached and shows it otherwise.
                    if (commentDialog.isAdded()) {
                        commentDialog.dismiss();
                    } else {
                        commentDialog.show(getFragmentManager(), "");
                    }
                    // buildArgs runs after either branch and reads topicDetails, so the post
                    // details must have loaded; the receiver fields are empty because this targets
                    // the post itself.
                    commentDialog.buildArgs(topicDetails.getMsgId(), "", 1, "", "", 0, 150);
                }
                break;
        }
    }

    @Override
    public void onSend(String commentId, String receiverUserId, String content) {
        // Every send carries the user, token, text and msgId; only a reply also adds the receiver
        // and the comment being answered.
        com.lzy.okgo.request.PostRequest request = (com.lzy.okgo.request.PostRequest) OkGo.post("https://m.service.example/api/2.0/cof/commentSaySay").tag(this).params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .params("comment", content)
                .params("msgId", messageId);
        if (!TextUtils.isEmpty(receiverUserId)) {
            request.params("receiverUserId", receiverUserId)
                    .params("commentId", commentId);
        }
        request.execute(new ActivityDialogCallback<BaseEntity<CommentsBean>>(context) {

            @Override
            public void onSuccess(BaseEntity<CommentsBean> result, Call call, Response response) {
                if ("200".equals(result.getStatus().getCode())) {
                    // The new comment is inserted at the current item count, after all loaded
                    // comments.
                    commentAdapter.insertItem(commentAdapter.getData().size(), result.getData());
                    showToast(getString(R.string.comment_success));
                    int commentNum = topicDetails.getCommentNum();
                    // The count is raised locally instead of refetched, e.g. 4 becomes 5.
                    topicDetails.setCommentNum(commentNum + 1);
                    viewHolder.comment.setText(topicDetails.getCommentNum() + "");
                } else {
                    // For a non-200 status the server's own message is shown and the list is left
                    // unchanged.
                    showToast(result.getStatus().getMessage());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                Exception cause = ErrorUtils.handleException(e, context);
                Log.e(TAG, cause.getMessage());
                handleError(cause);


            }
        });
    }

    @Override
    public void onSendWithSecondId(String commentId, String receiverUserId, String content, String secondCommentId) {

    }

    /**
     * Whatever the method name says, this opens a reply/report menu for the tapped comment and
     * stores the flag and comment in fields for the menu callbacks.
     */
    @Override
    public void onLikeChanged(boolean isReply, CommentsBean comment) {
        this.isReply = isReply;
        this.selectedComment = comment;
        dialogManage.showSelectItem2(context, new DialogManage.SelectClickListener() {

            @Override
            public void commentClick() {
                // Reads the field through TopicDetailsActivity.this, not the method parameter, so
                // the value stored just above is the one used.
                replyToComment(TopicDetailsActivity.this.isReply, selectedComment);
            }

            @Override
            public void reportClick() {
                reportComment(selectedComment);
            }


        });
    }

    /**
     * A null comment reports the post itself (type "1" with the post's msgId); otherwise it
     * reports the comment (type "2" with its commentId). secondtype is "3" in both cases.
     */
    private void reportComment(CommentsBean comment) {
        Intent intent = new Intent(this, ReportActivity.class);
        intent.putExtra("secondtype", "3");
        if (comment == null) {
            //文章
            intent.putExtra("type","1");
            intent.putExtra("id", messageId+"");

        } else {
            //评论
            intent.putExtra("type","2");
            intent.putExtra("id", comment.getCommentId() + "");

        }
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.select, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.comment:
                // The menu's comment item reuses the input bar's click path, including the login
                // check.
                onClick(inputLayout);
                break;
            case R.id.report:
                // Passing null makes reportComment report the post rather than a comment.
                reportComment(null);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onCollectChanged(boolean isReply, CommentsBean comment) {
        this.isReply = isReply;
        this.selectedComment = comment;
        // Compares the session id with the comment author's id as a string, e.g. 42 gives "42".
        // Authors get a menu with reply and delete; anyone else goes straight to reply.
        if (UserSession.userId.equals(selectedComment.getUserId() + "")) {
            dialogManage.showSelectItem(context, new DialogManage.SelectOnClickListener() {

                @Override
                public void cancelClick() {

                }

                @Override
                public void callbackClick() {
                    replyToComment(TopicDetailsActivity.this.isReply, selectedComment);
                }

                @Override
                public void reportClick() {


                }

                @Override
                public void deleteClick() {
                    // Deleting always goes through a confirmation dialog first.
                    confirmDelete(selectedComment);
                }


            });
        } else {
            replyToComment(isReply, selectedComment);
        }
    }

    private void confirmDelete(CommentsBean comment) {
        // The comment is stored in the field because the reused dialog's positive button reads it
        // at click time.
        selectedComment = comment;
        if (confirmDialog == null) {
            confirmDialog = dialogBuilder.setMessage(R.string.isdelete).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    deleteComment(selectedComment);
                }
            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create();
        }
        confirmDialog.show();
    }

    /**
     * On status 200 it scans the adapter's items for the first one with the same commentId,
     * removes it and refreshes the whole list; if none matches, nothing changes and no toast is
     * shown.
     */
    private void deleteComment(CommentsBean comment) {
        selectedComment = comment;
        OkGo.post("https://m.service.example/api/2.0/cof/delComment").tag(this)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .params("commentId", selectedComment.getCommentId())
                .execute(new ActivityJsonCallback<BaseEntity<Void>>(context) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Exception cause = ErrorUtils.handleException(e, context);
                        Log.e(TAG, cause.getMessage());
                        handleError(cause);
                    }

                    @Override
                    public void onSuccess(BaseEntity<Void> result, Call call, Response response) {
                        if ("200".equals(result.getStatus().getCode())) {
                            for (int i = 0; i < commentAdapter.getData().size(); i++) {
                                // Matches against the method parameter captured here, not
                                // selectedComment, which may have changed by the time the response
                                // arrives.
                                if (((CommentsBean) commentAdapter.getData().get(i)).getCommentId() == comment.getCommentId()) {
                                    commentAdapter.getData().remove(i);
                                    commentAdapter.notifyDataSetChanged();
                                    showToast(getString(R.string.delete_success));
                                    break;
                                }
                            }
                        } else {
                            showToast(result.getStatus().getMessage());
                        }
                    }
                });

    }

    /**
     * Same login check and show/dismiss toggle as the input bar, but buildArgs gets the comment's
     * id, its author id as a string and its nickname, so the send goes out as a reply.
     */
    private void replyToComment(boolean isReply, CommentsBean comment) {
        selectedComment = comment;
        if (TextUtils.isEmpty(UserSession.userId) || TextUtils.isEmpty(UserSession.token)) {
            initLoginDialog();
            loginDialog.show();
        } else {
            if (commentDialog == null) {
                commentDialog = new InputDialogFragment(context, this);
            }
            if (commentDialog.isAdded()) {
                commentDialog.dismiss();
            } else {
                commentDialog.show(getFragmentManager(), "");
            }
            if (isReply) {
                commentDialog.buildArgs(comment.getCommentId(), comment.getUserId() + "", 0, comment.getNickName(), "", 0, 150);
            } else {
                commentDialog.buildArgs(comment.getCommentId(), comment.getUserId() + "", 0, comment.getNickName(), "", 0, 150);
            }
        }
    }

    @Override
    public void onStateChanged(boolean isExpandable) {

    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open input dialog; only a second press leaves the screen.
        if (commentDialog != null && commentDialog.isVisible()) {
            commentDialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void onLoadMore() {
        // The local page counter is incremented rather than set to nextPage, e.g. page 1 with
        // nextPage 2 requests page 2.
        if (nextPage != 0) {
            page++;
            loadComments(page, true);
        } else {
            // Ends the load-more state at once, because no request will be made to end it.
            commentAdapter.loadMoreComplete();
            // no more pages: show the end-of-list footer once
            if (commentAdapter.getFooterLayoutCount() == 0) {
                commentAdapter.addFooterView(footView);
                commentAdapter.notifyDataSetChanged();
            }
            // Resets the indicators here too, since no comments callback will run to do it.
            stopRefreshing();
        }
    }

    /**
     * Called after every comment-load outcome and from the last-page branch of onLoadMore, so the
     * loading indicators are reset however a load ends.
     */
    private void stopRefreshing() {
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Only passes through to the superclass; page, nextPage and the loaded comments are not
        // saved.
        super.onSaveInstanceState(outState, outPersistentState);
    }


    /**
     * Holds the header layout's views, which the constructor binds onto these fields.
     */
    static class ViewHolder {
        @BindView(R.id.line)
        View line;
        @BindView(R.id.layout_user)
        RelativeLayout layoutUser;
        @BindView(R.id.user_icon)
        CircleImageView userIcon;
        @BindView(R.id.user_name)
        TextView userName;
        @BindView(R.id.tv_like)
        TextView tvLike;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.mGrid)
        ScrollGridView mGrid;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.comment)
        TextView comment;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
