/*
 * Shows the paged comments of one word-of-mouth entry and lets the user post comments and replies,
 * delete their own, like and report them. Pages come from the server through loadComments, are
 * merged into loadedComments without duplicate ids and are then handed to the adapter; onRefresh
 * and onLoadMore drive loading through the LoadMoreHelper. Posting, deleting and liking each call
 * the server, then patch loadedComments, the adapter and the addedComments and removedComments
 * lists that getChangedComments returns. Dialog callbacks read the selected comment, reply and
 * receiver fields, so each entry point stores them before it opens a dialog. EventBus is
 * registered in onCreateView and unregistered in onDestroyView.
 */
package com.selrerio.weilan.fragment.home.chooseCar;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.currency.CommentDetails2Activity;
import com.selrerio.weilan.adapter.ReputationCommentAdapter;
import com.selrerio.weilan.callback.ActivityDialogCallback;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.callback.ReputationCommentCallback;
import com.selrerio.weilan.circle.activity.ReportActivity;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.BasePageEntity;
import com.selrerio.weilan.entity.ContentLikeEntity;
import com.selrerio.weilan.entity.ReputationAddEntity;
import com.selrerio.weilan.entity.ReputationCommentEntity;
import com.selrerio.weilan.entity.SenderBean;
import com.selrerio.weilan.event.PagingState;
import com.selrerio.weilan.event.ReputationFreshEntity;
import com.selrerio.weilan.fragment.CommentBaseFragment;
import com.selrerio.weilan.fragment.InputDialogFragment;
import com.selrerio.weilan.loadmore.LoadMoreHelper;
import com.selrerio.weilan.loadmore.LoadMoreListener;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.widgets.DialogManage;
import com.selrerio.weilan.widgets.ItemCommentLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the adapter's comment callback, the input dialog's send listener and the like-button
 * callback, so user actions on the list arrive here.
 */
public class WordMouthCommentFragment extends CommentBaseFragment
		implements ReputationCommentCallback, InputDialogFragment.OnSendListener, ItemCommentLayout.LikeCallback {
	/**
	 * Id of the entry whose comments are shown; read from the evaluateId argument and sent with
	 * the requests.
	 */
	private String wordMouthId;

	/**
	 * Page to request; starts at 1, is reset to 1 on refresh and is overwritten by the server's
	 * page info after each successful load.
	 */
	private int currentPage = 1;
	/**
	 * Server's next page number; 0 makes onLoadMore end paging instead of requesting.
	 */
	private int nextPage = 0;
	/**
	 * Total comment count from the server, moved by one on each local add or delete and used as
	 * the adapter's top floor number.
	 */
	private int totalCount;
	/**
	 * Comments in display order; toggleReply and upDateData use its indices as adapter positions,
	 * so it has to stay aligned with the adapter data.
	 */
	private LinkedList<ReputationCommentEntity> loadedComments = new LinkedList<>();
	/**
	 * Last page response; the delayed adapter updates read this field when they run, not the
	 * response they were scheduled for.
	 */
	private BaseEntity<BasePageEntity<ReputationCommentEntity>> pageEntity;
	/**
	 * Comments added locally or whose replies or likes changed; getChangedComments hands this list
	 * out.
	 */
	private List<ReputationCommentEntity> addedComments = new ArrayList<>();
	/**
	 * Comments deleted locally, or whose replies were deleted.
	 */
	private List<ReputationCommentEntity> removedComments = new ArrayList<>();

	private ReputationCommentAdapter adapter;

	/**
	 * Sort order taken from the sortType argument and passed to each page request.
	 */
	private String sortType;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Registered here and unregistered in onDestroyView, so upDateData receives PagingState
		// events while the view exists.
		EventBus.getDefault().register(this);

		commentDialog = new InputDialogFragment(activity, this);
		// The adapter starts empty; the first refresh fills it.
		adapter = new ReputationCommentAdapter(new ArrayList<ReputationCommentEntity>(), WordMouthCommentFragment.this, this);
		recyclerView.setAdapter(adapter);

		loadMoreHelper = new LoadMoreHelper(swipeToLoadLayout);
		loadMoreHelper.setLoadMoreListener((LoadMoreListener) this);
		loadMoreHelper.setLoadMoreCallback((LoadMoreHelper.LoadMoreCallback) this);

		// The arguments must be set, or getArguments returns null and this line throws.
		wordMouthId = getArguments().getString("evaluateId");
		// commentsNum sets the floor number shown before the first page arrives; it must be empty
		// or an integer, since parseInt throws on anything else.
		tag = getArguments().getString("commentsNum");
		sortType = getArguments().getString("sortType");

		Log.e("evaluateId", wordMouthId);
		if(TextUtils.isEmpty(tag)){
			adapter.setTopFloor(0);
		}else{
			Log.e("TAGTAG", tag);
			adapter.setTopFloor(Integer.parseInt(tag));
		}

		// Posted to the layout so the refresh starts after onCreateView returns rather than while
		// the view is being built.
		swipeToLoadLayout.post(new Runnable() {
			@Override
			public void run() {
				loadMoreHelper.autoRefresh();
			}
		});

		return view;
	}

	/**
	 * Requests page currentPage; isLoadMore decides whether results are appended or replace the
	 * list, and which completion the helper receives. The request is tagged with this fragment.
	 */
	private void loadComments(final boolean isLoadMore) {
		OkGo.post("https://m.service.example/api/2.0/chooseCar/getWordMouthComments")
				.tag(WordMouthCommentFragment.this)
				.readTimeOut(5000L)
				.params("id", wordMouthId)
				.params("userId", UserSession.userId)
				.params("token", UserSession.token)
				.params("page", currentPage)
				.params("sortType", sortType)
				.execute(new ActivityJsonCallback<BaseEntity<BasePageEntity<ReputationCommentEntity>>>(this.activity){

					@Override
					public void onError(Call call, Response response, Exception e) {
						Exception error = ErrorUtils.handleException(e, activity);
						Log.e(className, error.getMessage());
						showToast(error.getMessage());
						// A failed load-more undoes the increment made in onLoadMore, so the same
						// page is requested next time; a failed refresh leaves currentPage at 1.
						if (isLoadMore){
							currentPage = currentPage - 1;
							loadMoreHelper.loadMoreComplete(true);
						}else{
							loadMoreHelper.refreshComplete();
						}
					}

					@Override
					public void onSuccess(BaseEntity<BasePageEntity<ReputationCommentEntity>> serverEntry, Call call, Response response) {
						pageEntity = serverEntry;
						if (pageEntity.getData().getPageInfo() != null){
							// The server's page info overwrites the local counters; for example
							// currentPage 2 with nextPage 3 lets onLoadMore ask for page 3, while
							// nextPage 0 stops paging.
							currentPage = Integer.valueOf(pageEntity.getData().getPageInfo().getCurrentPage());
							nextPage = Integer.valueOf(pageEntity.getData().getPageInfo().getNextPage());
							totalCount = pageEntity.getData().getPageInfo().getAllNum();

							adapter.setTopFloor(totalCount);

							showMessage(totalCount+"");
						}

						// A refresh clears the merged list so that only the new first page stays
						// in it; load-more keeps earlier pages and appends.
						if (!isLoadMore){
							loadedComments.clear();
						}
						if (pageEntity.getData().getEntities() != null){
							mergeComments(pageEntity);
						}

						if (pageEntity.getData().getEntities() != null && pageEntity.getData().getEntities().size() > 0){
							if (isLoadMore){
								// The adapter is updated 100 ms later on the handler, while
								// loadedComments has already been updated at this point.
								handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										adapter.addData(pageEntity.getData().getEntities());
										loadMoreHelper.loadMoreComplete(true);
									}
								}, 100);
							}else{
								handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										adapter.setNewData(pageEntity.getData().getEntities());
										loadMoreHelper.refreshComplete();
									}
								}, 100);
							}
						}else{
							// An empty or missing page shows the empty view and ends paging,
							// whether this was a refresh or a load-more.
							adapter.setEmptyView(emptyView);
							loadMoreHelper.loadMoreEnd();
						}
					}
				});
	}

	// Appends the page's comments whose id is not loaded yet
	private void mergeComments(BaseEntity<BasePageEntity<ReputationCommentEntity>> serverEntries){
		for (int i = 0;i < serverEntries.getData().getEntities().size(); i++){
			ReputationCommentEntity serverEntry = serverEntries.getData().getEntities().get(i);
			// contains stays true only when no loaded comment has this id, so true means append.
			boolean contains = true;
			for (int j = 0;j < loadedComments.size(); j++){
				ReputationCommentEntity loadedComment = loadedComments.get(j);
				if (loadedComment.getId() == serverEntry.getId()){
					contains = false;
				}
			}
			if (contains){
				loadedComments.add(serverEntries.getData().getEntities().get(i));
			}
		}
	}


	@Override
	public void onLoadMore() {
		if (nextPage == 0){
			loadMoreHelper.loadMoreEnd();
		}else{
			// Advanced before the request; the error path in loadComments steps it back if the
			// load fails.
			currentPage = currentPage + 1;
			loadComments(true);
		}
	}

	@Override
	public void onRefresh() {
		// Resetting nextPage to 0 also blocks load-more until the new response sets it.
		currentPage = 1;
		nextPage = 0;
		loadComments(false);
	}

	/**
	 * Selection state shared with dialog callbacks, which run later and read these fields rather
	 * than their own arguments.
	 */
	private ReputationCommentEntity selectedComment;
	private SenderBean replyReceiver;
	private ReputationCommentEntity.ReplyBean selectedReply;
	private int replyPosition;

	/**
	 * Does nothing; posting is done in onSendWithSecondId.
	 */
	@Override
	public void onSend(String commentId, String receiverId, String content) {

	}

	/**
	 * Posts a new comment or a reply: a non-blank secondId marks a reply to a reply, a non-empty
	 * receiverId without secondId a reply to the comment, and neither a new top-level comment.
	 */
	@Override
	public void onSendWithSecondId(final String id, final String receiverId, final String content, final String secondId) {

		// Without a user id and token, the session is logged out and the login dialog is shown
		// instead of posting; the other server actions here follow the same rule.
		if(!TextUtils.isEmpty(UserSession.userId) && !TextUtils.isEmpty(UserSession.token)){
			com.lzy.okgo.request.PostRequest post = OkGo
					.post("https://m.service.example/api/2.0/chooseCar/commentWordMouth")
					.tag(this)
					.params("userId", UserSession.userId)
					.params("token", UserSession.token)
					.params("wordMouthId", wordMouthId)
					.params("id", id)
					.params("content", content);

			// A reply to a reply sends the receiver and secondCommentId; a plain reply sends
			// receiverId set to the session user id; a new comment sends neither.
			if (secondId != null && !TextUtils.isEmpty(secondId.trim())) {
				post.params("receiverId", receiverId).params("secondCommentId", secondId);
			} else {
				if(!TextUtils.isEmpty(receiverId)){
					post.params("receiverId", UserSession.userId);
				}
			}

			post.execute(
					new ActivityDialogCallback<BaseEntity<ReputationAddEntity>>(activity) {

						@Override
						public void onSuccess(BaseEntity<ReputationAddEntity> serverEntry, Call call, Response response) {
							showToast(getString(R.string.comment_success));

							if (serverEntry.getData() != null){

								Log.e("TAGTAG", serverEntry.toString());

								if(secondId != null && !TextUtils.isEmpty(secondId.trim())){
									// A reply to a reply is only added locally when onReply has
									// set replyReceiver.
									if(replyReceiver == null) return;
									for (int i = 0;i < loadedComments.size(); i++) {
										if (loadedComments.get(i).getId() == selectedComment.getId()) {
											ReputationCommentEntity.ReplyBean replyBean = new ReputationCommentEntity.ReplyBean();

											replyBean.setSender(serverEntry.getData().getSender());
											replyBean.setReceiver(serverEntry.getData().getReceiver());
											replyBean.setContent(serverEntry.getData().getContent());
											replyBean.setId(serverEntry.getData().getId());

											// Returning skips the reload below, so the reply
											// appears without refetching the page.
											toggleReply(replyBean, i, true);
											return;
										}
									}
								}else{
									if(!TextUtils.isEmpty(receiverId)){
										// A plain reply is added only when replyReceiver is null,
										// which is the case for replies opened from onReport,
										// onDelete or onQuoteReply.
										if(replyReceiver != null) return;

										for(int i = 0; i < loadedComments.size(); i++){
											if(loadedComments.get(i).getId() == selectedComment.getId()){
												ReputationCommentEntity.ReplyBean replyBean = new ReputationCommentEntity.ReplyBean();

												replyBean.setSender(serverEntry.getData().getSender());
												replyBean.setReceiver(serverEntry.getData().getReceiver());
												replyBean.setContent(serverEntry.getData().getContent());
												replyBean.setId(serverEntry.getData().getId());

												toggleReply(replyBean, i, true);
												return;
											}
										}
									}else{
										// Built from the server response so the comment carries
										// the server id that de-duplication relies on.
										ReputationCommentEntity newComment = new ReputationCommentEntity();

										newComment.setContent(serverEntry.getData().getContent());
										newComment.setId(serverEntry.getData().getId());
										newComment.setCreateTime(serverEntry.getData().getCreateTime());
										newComment.setReply(serverEntry.getData().getReply());
										newComment.setReplyNum(serverEntry.getData().getReplyNum());
										newComment.setSender(serverEntry.getData().getSender());

										toggleComment(newComment, true);
									}
								}

								// Reached for a new top-level comment, or when the selected
								// comment was not found in loadedComments; refetches page 1 and
								// replaces the list.
								currentPage = 1;
								loadComments(false);
								showToast(getString(R.string.comment_success));

							}
						}

						@Override
						public void onError(Call call, Response response, Exception e) {
							Exception error = ErrorUtils.handleException(e, activity);
							Log.e(className, error.getMessage());
							handleError(error);
						}
					});
		}else{
			logout();
			loginDialog.show();
		}

	}

	/**
	 * Opens the comment detail screen with the comment id, the entry id as a string and the
	 * sender's name and user id.
	 */
	@Override
	public void onLike(ReputationCommentEntity comment) {
		Intent intent = new Intent(activity, CommentDetails2Activity.class);
		intent.putExtra("reputationCommentId", comment.getId());
		intent.putExtra("type", 2);
		intent.putExtra("releaseUserName", comment.getSender().getNickName());
		intent.putExtra("msgId", "" + wordMouthId);
		intent.putExtra("releaseUserId", comment.getSender().getUserId());
		startActivity(intent);
	}

	/**
	 * position indexes the comment's reply list. The reply's own sender gets a menu to delete,
	 * report or answer it; everyone else goes straight to the reply dialog.
	 */
	@Override
	public void onReply(final int position, final SenderBean receiver, final ReputationCommentEntity comment) {
		replyPosition = position;
		replyReceiver = receiver;
		selectedComment = comment;

		// With no user id, showReplyDialog shows the login dialog; this check also keeps parseInt
		// below from receiving an empty string.
		if (TextUtils.isEmpty(UserSession.userId)) {
			showReplyDialog(String.valueOf(comment.getReply().get(position).getId()), receiver, comment);
		} else {
			// parseInt throws if the session user id is not an integer.
			if(comment.getReply().get(position).getSender().getUserId() == Integer.parseInt(UserSession.userId)){
				dialogManager.showSelectItem(activity, new DialogManage.SelectOnClickListener() {
					@Override
					public void deleteClick() {
						confirmDeleteReply(selectedComment.getReply().get(replyPosition), selectedComment);
					}

					@Override
					public void reportClick() {
						openReport(2, "" + selectedComment.getReply().get(replyPosition).getId());
					}

					@Override
					public void callbackClick() {
						showReplyDialog(String.valueOf(selectedComment.getReply().get(replyPosition).getId()), replyReceiver, selectedComment);
					}

					@Override
					public void cancelClick() {

					}
				});
			}else{
				showReplyDialog(String.valueOf(comment.getReply().get(position).getId()), receiver, comment);
			}
		}
	}
	
	/**
	 * The dialog is built once and reused; its OK button reads selectedReply and selectedComment
	 * when clicked, which is why they are stored on each call.
	 */
	private void confirmDeleteReply(ReputationCommentEntity.ReplyBean reply, ReputationCommentEntity comment){
		selectedReply = reply;
		selectedComment = comment;

		if (alertDialog == null){
			alertDialog = alertBuilder.setMessage(R.string.isdelete).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					deleteReply(selectedReply, selectedComment);
				}
			}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).create();
		}

		alertDialog.show();
	}

	// Deletes the reply, or the whole comment when reply is null
	private void deleteReply(ReputationCommentEntity.ReplyBean reply, ReputationCommentEntity comment){
		if(!TextUtils.isEmpty(UserSession.userId) && !TextUtils.isEmpty(UserSession.token)){
			selectedReply = reply;
			selectedComment = comment;

			com.lzy.okgo.request.PostRequest post = OkGo
					.post("https://m.service.example/api/2.0/chooseCar/delWomComment")
					.tag(this)
					.params("userId", UserSession.userId)
					.params("token", UserSession.token);

			// The same endpoint takes either a reply id or a comment id.
			if(reply != null){
				post.params("id", reply.getId());
				Log.e("id", "" + reply.getId());
			}else{
				post.params("id", comment.getId());
				Log.e("id", "" + comment.getId());
			}

			post.execute(new ActivityDialogCallback<BaseEntity<Void>>(activity) {

				@Override
				public void onSuccess(BaseEntity<Void> serverEntry, Call call, Response response) {
					// Only status code 200 counts as deleted; any other code shows the server
					// message and leaves the list as it is.
					String code = serverEntry.getStatus().getCode();
					if ("200".equals(code)) {
						// For a reply, the toast is shown inside the loop before returning; if the
						// comment is no longer loaded, nothing changes locally but the toast below
						// still shows.
						if(selectedReply != null){
							for(int i = 0; i < loadedComments.size(); i++){
								if(loadedComments.get(i).getId() == selectedComment.getId()){
									toggleReply(selectedReply, i, false);
									showToast(getString(R.string.delete_success));
									return;
								}
							}
						}else{
							toggleComment(selectedComment, false);
						}

						showToast(getString(R.string.delete_success));

					} else {
						showToast(serverEntry.getStatus().getMessage());
					}
				}

				@Override
				public void onError(Call call, Response response, Exception e) {
					Exception error = ErrorUtils.handleException(e, activity);
					Log.e(className, error.getMessage());
					handleError(error);
				}
			});
		}else{
			logout();
			loginDialog.show();
		}
	}

	private void showReplyDialog(String id, SenderBean receiver, ReputationCommentEntity comment) {
		if(!TextUtils.isEmpty(UserSession.userId) && !TextUtils.isEmpty(UserSession.token)){
			replyReceiver = receiver;
			selectedComment = comment;

			if (commentDialog == null){
				commentDialog = new InputDialogFragment(activity, this);
			}

			// A second call while the dialog is attached dismisses it instead of showing it again;
			// buildArgs runs either way.
			if (commentDialog.isAdded()){
				commentDialog.dismiss();
			}else{
				commentDialog.show(activity.getFragmentManager(), "");
			}

			// Without a receiver, the reply is addressed to the comment's sender.
			if(receiver != null){
				commentDialog.buildArgs(comment.getId(), receiver.getUserId() + "", 0,
						receiver.getNickName(), id, 0, 150);
			}else{
				commentDialog.buildArgs(comment.getId(), comment.getSender().getUserId() + "", 0,
						comment.getSender().getNickName(), id, 0, 150);
			}
		}else{
			logout();
			loginDialog.show();
		}
	}

	/**
	 * Adds a comment at the top or removes one by id, keeping the adapter data, loadedComments and
	 * totalCount in step; for example, with totalCount 10, adding an unseen id makes it 11 and
	 * sets the top floor to 11.
	 */
	private void toggleComment(ReputationCommentEntity newComment, boolean isAdd){
		selectedComment = newComment;

		if (isAdd){
			boolean contains = true;
			for (int i = 0;i < loadedComments.size();i++){
				if (loadedComments.get(i).getId() == newComment.getId()){
					contains = false;
				}
			}
			if (contains){
				totalCount += 1;
				showMessage("" + totalCount);
				adapter.setTopFloor(totalCount);
				// An empty adapter takes its first comment through addComment rather than addData
				// at index 0.
				if(adapter.getData().size() == 0){
					adapter.addComment(newComment);
				}else{
					adapter.addData(0, newComment);
				}
				loadedComments.addFirst(newComment);
				// With the flag true, refreshEntry records the comment in addedComments only once
				// per id.
				refreshEntry(addedComments, newComment, 0, true);
			}
		}else{
			boolean contains = false;
			int index = 0;
			// The last match wins, and index is then also used on adapter.getData(), so removal
			// relies on the adapter order matching loadedComments.
			for (int i = 0;i < loadedComments.size();i++){
				if (loadedComments.get(i).getId() == newComment.getId()){
					index = i;
					contains = true;
				}
			}
			if (contains){
				totalCount -= 1;
				showMessage("" + totalCount);
				adapter.setTopFloor(totalCount);
				adapter.getData().remove(index);
				loadedComments.remove(loadedComments.get(index));
				refreshEntry(removedComments, newComment, 0, true);
			}
		}
		adapter.notifyDataSetChanged();

	}

	// When the flag is set the entry is only appended if its id is missing;
	// otherwise entries with the same id are replaced by it
	public void refreshEntry(List<ReputationCommentEntity> list, ReputationCommentEntity newComment, int commentPosition, boolean isRemove){
		if (isRemove){
			boolean contains = true;
			for (int i = 0;i < list.size();i++){
				if (list.get(i).getId() == newComment.getId()){
					contains = false;
				}
			}
			if (contains){
				list.add(newComment);
			}
		}else{
			// Replacing keeps a single, latest copy per id; for example, a comment whose reply
			// count changed twice appears once.
			for (int i = 0;i < list.size();i++){
				if (list.get(i).getId() == newComment.getId()){
					list.remove(i);
				}
			}
			list.add(newComment);
		}
	}

	/**
	 * commentPosition indexes loadedComments and is also the adapter position notified at the end.
	 * Adding or removing a reply changes replyNum by one, for example 3 to 4, and records the
	 * whole comment in addedComments or removedComments, replacing an older copy.
	 */
	private void toggleReply(ReputationCommentEntity.ReplyBean replyBean, int commentPosition, boolean isAdd){
		LinkedList<ReputationCommentEntity.ReplyBean> replyBeen = loadedComments.get(commentPosition).getReply();

		if (isAdd) {
			boolean contains = true;
			for (int i = 0;i < replyBeen.size();i++){
				if (replyBeen.get(i).getId() == replyBean.getId()){
					contains = false;
				}
			}
			if (contains){
				int totalCount = loadedComments.get(commentPosition).getReplyNum() + 1;
				loadedComments.get(commentPosition).setReplyNum(totalCount);
				loadedComments.get(commentPosition).getReply().add(replyBean);

				refreshEntry(addedComments, loadedComments.get(commentPosition), commentPosition, false);
			}

		} else {
			boolean contains = false;
			int index = 0;
			for (int i = 0;i < replyBeen.size();i++){
				if (replyBeen.get(i).getId() == replyBean.getId()){
					index = i;
					contains = true;
				}
			}
			if (contains){
				int totalCount = loadedComments.get(commentPosition).getReplyNum() - 1;
				loadedComments.get(commentPosition).setReplyNum(totalCount);
				loadedComments.get(commentPosition).getReply().remove(replyBeen.get(index));

				refreshEntry(removedComments, loadedComments.get(commentPosition), commentPosition, false);
			}
		}
		adapter.notifyItemChanged(commentPosition);
	}

	/**
	 * The comment's sender gets a menu to delete, report or reply; others go straight to a reply
	 * addressed to the comment's sender.
	 */
	@Override
	public void onReport(ReputationCommentEntity comment) {
		selectedComment = comment;

		if(UserSession.userId.equals(comment.getSender().getUserId() + "")){
			dialogManager.showSelectItem(activity, new DialogManage.SelectOnClickListener() {
				@Override
				public void deleteClick() {
					// A null reply makes deleteReply remove the whole comment.
					confirmDeleteReply(null, selectedComment);
				}

				@Override
				public void reportClick() {
					openReport(2, "" + selectedComment.getId());
				}

				@Override
				public void callbackClick() {
					showReplyDialog("", null, selectedComment);
				}

				@Override
				public void cancelClick() {

				}
			});
		}else{
			showReplyDialog("", null, selectedComment);
		}
	}


	/**
	 * Shows a report-or-reply menu for the whole comment; no deletion is made from here.
	 */
	@Override
	public void onDelete(ReputationCommentEntity comment) {
		selectedComment = comment;

		dialogManager.showSelectItem2(activity, new DialogManage.SelectClickListener() {
			@Override
			public void reportClick() {
				openReport(2, "" + selectedComment.getId());
			}

			@Override
			public void commentClick() {
				showReplyDialog("", null, selectedComment);
			}
		});
	}

	/**
	 * type is sent as a string alongside a fixed secondtype and the target id.
	 */
	private void openReport(int type, String id){
		Intent intent = new Intent(activity, ReportActivity.class);
		intent.putExtra("type", type + "");
		intent.putExtra("secondtype", "2");
		intent.putExtra("id", id);

		startActivity(intent);
	}

	/**
	 * Shows the same report-or-reply menu as onDelete, acting on the whole comment.
	 */
	@Override
	public void onQuoteReply(final int position, SenderBean receiver, ReputationCommentEntity comment) {
		selectedComment = comment;

		dialogManager.showSelectItem2(activity, new DialogManage.SelectClickListener() {
			@Override
			public void reportClick() {
				openReport(2, "" + selectedComment.getId());
			}

			@Override
			public void commentClick() {
				showReplyDialog("", null, selectedComment);
			}
		});
	}

	/**
	 * Applies reply-count changes made elsewhere: the event's pageSize carries the comment id and
	 * page carries the delta; for example, page 2 on a comment with 5 replies makes it 7.
	 */
	@Subscribe
	public void upDateData(PagingState pagingState){
		if (pagingState==null){
			return;
		}
		// The adapter is created after EventBus registration in onCreateView, so it can still be
		// null here.
		if (adapter == null||recyclerView==null) {
			return;
		}
		if (loadedComments==null){
			return;
		}
		for (int i = 0;i < loadedComments.size();i++){
			if (loadedComments.get(i).getId()==pagingState.getPageSize()){
				int replyNum = loadedComments.get(i).getReplyNum();
				loadedComments.get(i).setReplyNum(replyNum+pagingState.getPage());
				adapter.notifyItemChanged(i);
			}
		}

	}


	/**
	 * Bundles the added-or-changed and removed comment lists for the caller.
	 */
	public ReputationFreshEntity getChangedComments(){
		ReputationFreshEntity entity = new ReputationFreshEntity();
		entity.setAddedComments(addedComments);
		entity.setRemovedComments(removedComments);
		return entity;
	}

	/**
	 * Set before the like request and read in its callbacks; a second tap before the first
	 * response overwrites them.
	 */
	private View clickedView;
	private String clickedLikeId;

	/**
	 * Likes a comment. On status 200, each adapter item with that id is appended to addedComments
	 * and the adapter marks the like on the clicked view; on error, the adapter refreshes that
	 * item.
	 */
	@Override
	public void onClick(View view, String id) {
		if(!TextUtils.isEmpty(UserSession.userId) && !TextUtils.isEmpty(UserSession.token)){
			clickedView = view;
			clickedLikeId = id;

			OkGo.post("https://m.service.example/api/2.0/bbs/addCommentLike")
					.tag(WordMouthCommentFragment.this)
					.readTimeOut(5000L)
					.params("userId", UserSession.userId)
					.params("token", UserSession.token)
					.params("commentId", id)
					.params("entityId", wordMouthId)
					.params("type", "2")
					.execute(new ActivityJsonCallback<BaseEntity<ContentLikeEntity>>(activity) {

						@Override
						public void onSuccess(BaseEntity<ContentLikeEntity> serverEntry, Call call, Response response) {
							String code = serverEntry.getStatus().getCode();
							if ("200".equals(code)) {
								showToast("点赞成功");

								for (int i = 0; i < adapter.getData().size(); i++) {
									// Ids are compared as strings because the callback receives
									// the id as a String.
									if (clickedLikeId.equals("" + adapter.getData().get(i).getId())) {
										addedComments.add(adapter.getData().get(i));
									}
								}
								adapter.likeComment(clickedLikeId, clickedView);

							} else {
								showToast(serverEntry.getStatus().getMessage());
							}
						}

						@Override
						public void onError(Call call, Response response, Exception e) {
							Exception error = ErrorUtils.handleException(e, activity);
							adapter.refreshItem(clickedLikeId);
							handleError(error);
						}
					});
		}else{
			logout();
			loginDialog.show();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Matches the register call in onCreateView; without it, the bus would keep a reference to
		// this fragment after its view is gone.
		EventBus.getDefault().unregister(this);
	}
}
