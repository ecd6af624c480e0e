/*
 * Shows the topics one user has published, with pull-to-refresh and load-more handled by
 * LoadMoreHelper. onAttach reads the user id from the arguments, onPrepare builds the adapter and
 * the helper, and lazyLoad starts an automatic refresh only while the list is empty. onRefresh and
 * onLoadMore share requestData. The inherited pageNum and itemCount carry paging between replies,
 * and itemCount holds the next page number the server reported. A RefreshTopicEvent reloads the
 * list.
 */
package com.selrerio.weilan.circle.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lzy.okgo.OkGo;
import com.selrerio.weilan.activity.navigation.circle.TopicDetailsActivity;
import com.selrerio.weilan.adapter.TopicAdapter2;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.circle.activity.UserDetail2Activity;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.CofListEntity;
import com.selrerio.weilan.entity.TopicEntity;
import com.selrerio.weilan.event.RefreshTopicEvent;
import com.selrerio.weilan.loadmore.LoadMoreHelper;
import com.selrerio.weilan.loadmore.LoadMoreListener;
import com.selrerio.weilan.utils.ErrorUtils;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 用户主页的"话题"列表：该用户发表的话题
 */
public class UserTopicsFragment extends BaseCommunityFragment implements LoadMoreListener, LoadMoreHelper.LoadMoreCallback, TopicAdapter2.TopicClickListener {
    private String userId;
    private TopicAdapter2 adapter;
    private LoadMoreHelper loadMoreHelper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle arguments = getArguments();
        // Arguments must be set before the fragment attaches. The key is the lowercase "userid".
        userId = arguments.getString("userid");
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        // onPrepare must run before lazyLoad and onRefreshTopic can use the helper; both check for
        // null first.
        adapter = new TopicAdapter2(activity, new ArrayList<CofListEntity>());
        adapter.setOnTopicClickListener(this);
        mRecyclerView.setAdapter(adapter);
        loadMoreHelper = new LoadMoreHelper(swipeRefreshLayout);
        loadMoreHelper.setLoadMoreListener(this);
        loadMoreHelper.setLoadMoreCallback(this);
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        if (adapter != null && adapter.getData().size() == 0) {
            // autoRefresh is posted to the refresh layout's message queue instead of running
            // immediately.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    loadMoreHelper.autoRefresh();
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // itemCount is reset along with the page, so a load-more that arrives before the reply
        // does nothing.
        pageNum = 1;
        itemCount = 0;
        requestData(false);
    }

    @Override
    public void onLoadMore() {
        // itemCount 0 means there is no next page, either right after a refresh reset or after a
        // reply whose next page was 0.
        if (itemCount == 0) {
            loadMoreHelper.loadMoreEnd();
        } else {
            pageNum++;
            requestData(true);
        }
    }

    private void requestData(final boolean isLoadMore) {
        // type 2 asks the server for the user's published topics.
        OkGo.post("https://m.service.example/api/2.0/user/getUserPublished")
                .tag(this)
                .params("page", pageNum)
                .params("userId", userId)
                .params("type", 2)
                .execute(new ActivityJsonCallback<BaseEntity<TopicEntity>>(activity) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Undoes the increment from onLoadMore; for example, a failed request for
                        // page 3 leaves pageNum at 2, so the next attempt asks for page 3 again.
                        if (isLoadMore) {
                            pageNum--;
                        }
                        showToast(ErrorUtils.handleException(e, activity).getMessage());
                        // An empty list shows the empty view and stops load-more; otherwise only
                        // the refresh indicator is finished.
                        if (adapter.getData().size() == 0) {
                            adapter.setEmptyView(emptyView);
                            loadMoreHelper.loadMoreEnd();
                        } else {
                            loadMoreHelper.refreshComplete();
                        }
                    }

                    @Override
                    public void onSuccess(BaseEntity<TopicEntity> entity, Call call, Response response) {
                        TopicEntity data = entity.getData();
                        // An empty page ends load-more. The empty view appears only if nothing has
                        // been shown yet.
                        if (data == null || data.getEntities() == null || data.getEntities().size() == 0) {
                            if (adapter.getData().size() == 0) {
                                adapter.setEmptyView(emptyView);
                            }
                            loadMoreHelper.loadMoreEnd();
                            return;
                        }
                        if (data.getPageInfo() != null) {
                            // Both paging values come from the reply. currentPage is parsed as an
                            // integer. Without page info, both keep their values, including a
                            // pageNum already increased by onLoadMore.
                            pageNum = Integer.valueOf(data.getPageInfo().getCurrentPage());
                            itemCount = data.getPageInfo().getNextPage();
                        }
                        if (isLoadMore) {
                            adapter.addData(data.getEntities());
                            // Passes true only when the reply reported a next page, so the helper
                            // can offer another load.
                            loadMoreHelper.loadMoreComplete(itemCount != 0);
                        } else {
                            adapter.setNewData(data.getEntities());
                            loadMoreHelper.refreshComplete();
                        }
                    }
                });
    }

    @Subscribe
    public void onRefreshTopic(RefreshTopicEvent event) {
        // The helper is null until onPrepare has run, so an event that arrives earlier is ignored.
        if (loadMoreHelper != null) {
            loadMoreHelper.autoRefresh();
        }
    }

    @Override
    public void onUserIconClick(CofListEntity topic) {
        Intent intent = new Intent(activity, UserDetail2Activity.class);
        intent.putExtra("userId", "" + topic.getUser().getUserId());
        startActivity(intent);
    }

    @Override
    public void onItemClick(CofListEntity topic) {
        Intent intent = new Intent(activity, TopicDetailsActivity.class);
        intent.putExtra("msgId", topic.getMsgId());
        startActivity(intent);
    }

    /**
     * More and like taps do nothing on this list.
     */
    @Override
    public void onMoreClick(CofListEntity topic, View view) {
    }

    @Override
    public void onLikeClick(CofListEntity topic) {
    }
}
