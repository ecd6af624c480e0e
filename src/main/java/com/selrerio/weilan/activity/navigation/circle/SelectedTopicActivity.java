/*
 * Shows all hot topics in a three-column grid, each opening TopicActivity when tapped. The adapter
 * starts empty and is filled once by a single request made in onCreate with the user's id and
 * token. A reply with data replaces the grid contents; a reply without it leaves the grid empty,
 * and failures go to the base activity's error handler. There is no reload or paging after that
 * first request.
 */
package com.selrerio.weilan.activity.navigation.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.OkGo;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseActivity;
import com.selrerio.weilan.adapter.HotTopicAdapter2;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.HotTopicEntity;
import com.selrerio.weilan.entity.TopicBean;
import com.selrerio.weilan.utils.ErrorUtils;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 全部热门话题，点击进入话题页
 */
public class SelectedTopicActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    /**
     * Read by the click listener as well as the network callback, so it is a field and both see
     * the same list.
     */
    private HotTopicAdapter2 adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_topic_layout);
        initToolbar((Toolbar) findViewById(R.id.toolbar), "热门话题");
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        // Three columns per row; for example seven topics fill two full rows and one more tile.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Starts with an empty list so the grid can be attached before any data arrives.
        adapter = new HotTopicAdapter2(this, new ArrayList<TopicBean>());
        mRecyclerView.setAdapter(adapter);
        // Clicks go through an item-touch listener on the RecyclerView, and the adapter position
        // picks the topic.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                Intent intent = new Intent(context, TopicActivity.class);
                // The topic id is turned into a String by concatenation before it is sent as
                // "topicId".
                intent.putExtra("topicId", adapter.getItem(position).getId() + "");
                startActivity(intent);
            }
        });
        // Tagged with this activity, which is the key OkGo uses to cancel requests by tag.
        OkGo.post("https://m.carcircle.example/api/2.0/cof/getHotTopic")
                .tag(this)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .execute(new ActivityJsonCallback<BaseEntity<HotTopicEntity>>(context) {
                    @Override
                    public void onSuccess(BaseEntity<HotTopicEntity> entity, Call call, Response response) {
                        // Data and its topic list must both be present; otherwise the grid keeps
                        // its current, initially empty, contents.
                        if (entity.getData() != null && entity.getData().getHotTopics() != null) {
                            adapter.setNewData(entity.getData().getHotTopics());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The raw exception is first converted by ErrorUtils, and the result goes
                        // to the shared handleError.
                        handleError(ErrorUtils.handleException(e, context));
                    }
                });
    }
}
