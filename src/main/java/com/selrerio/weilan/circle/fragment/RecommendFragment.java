/*
 * Recommended feed built on state held in RecommendBaseFragment. lazyLoad sets up the
 * RecyclerView, a RecommendAdapter over a fresh list with an inflated banner header, and the row
 * click handlers, then shows the spinner and calls onRefresh. onRefresh resets the inherited
 * paging counters and requests the top recommendations and the first page of posts. loadPage, when
 * called, stops the spinner. The header takes adapter position 0, so item lookups use position -
 * 1, and rows of type 6 act as a load-more row.
 */
package com.selrerio.weilan.circle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.currency.PostDetailActivity;
import com.selrerio.weilan.activity.navigation.chooseCar.ReputationDetailsActivity;
import com.selrerio.weilan.activity.navigation.circle.TopicActivity;
import com.selrerio.weilan.adapter.RecommendAdapter;
import com.selrerio.weilan.circle.activity.UserDetail2Activity;
import com.selrerio.weilan.entity.RecommendEntity;
import com.selrerio.weilan.widgets.recyclerView.DividerItemDecoration;

import java.util.ArrayList;

public class RecommendFragment extends RecommendBaseFragment implements SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.swipeToLoadLayout)
    SwipeRefreshLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend;
    }



    @Override
    public void lazyLoad() {
        DividerItemDecoration itemDecoration = new DividerItemDecoration(activity, 1);
        itemDecoration.setColor(ContextCompat.getColor(activity, R.color.transparent));
        itemDecoration.setItemSize(1);
        mRecyclerView.addItemDecoration(itemDecoration);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);


        // The header is inflated with no parent; the banner, banner layout and title are looked up
        // inside it and stored in inherited fields.
        View headerUp = LayoutInflater.from(activity).inflate(R.layout.head_banner, null);
        banner = (ConvenientBanner) headerUp.findViewById(R.id.banner);

        bannerLayout = (RelativeLayout) headerUp.findViewById(R.id.linearLayout);
        titleView = (TextView) headerUp.findViewById(R.id.title);
        dataList = new ArrayList<>();

        adapter = new RecommendAdapter(dataList);
        // The header fills adapter position 0, so every later row is one position after its item
        // in the data.
        adapter.addHeaderView(headerUp);
        mRecyclerView.setAdapter(adapter);


        adapter.setOnRecommendClickListener(new RecommendAdapter.OnRecommendClickListener() {
            // 头像
            @Override
            public void onUserClick(RecommendEntity recommendEntity, int position) {

                int itemViewType = adapter.getItemViewType( position);
                // Types 1, 2, 3 and 7 open the user's detail screen with userId as a String; taps
                // on any other type do nothing.
                if (itemViewType==1 || itemViewType==2 || itemViewType==3){

                    Intent intent = new Intent(activity, UserDetail2Activity.class);
                    intent.putExtra("userId", recommendEntity.getUser().getUserId() + "");
                    startActivity(intent);

                }else if(itemViewType==7){
                    Intent intent = new Intent(activity, UserDetail2Activity.class);
                    intent.putExtra("userId", recommendEntity.getUser().getUserId() + "");
                    startActivity(intent);
                }
            }

            @Override
            public void onItemClick2(RecommendEntity recommendEntity, int position) {
                int itemViewType = adapter.getItemViewType( position);


                Log.e("RecommendEntity",position+"");

                if (itemViewType==1 || itemViewType==2 || itemViewType==3){

                    Intent intent = new Intent(activity, PostDetailActivity.class);
                    // Subtracting one skips the header; for example, a tap at adapter position 3
                    // reads getItem(2).
                    intent.putExtra("carBbsId", adapter.getItem(position - 1).getCarBbsId() + "");
                    intent.putExtra("title", adapter.getItem(position - 1).getTitle());
                    intent.putExtra("carName", adapter.getItem(position - 1).getCarBrandName());
                    // The pic extra is added only when the list has at least one picture, and then
                    // it carries the first.
                    if (adapter.getItem(position - 1).getPicList() != null && adapter.getItem(position - 1).getPicList().size() != 0) {
                        intent.putExtra("pic", adapter.getItem(position - 1).getPicList().get(0));
                    }


                    startActivity(intent);

                }else if(itemViewType==5){
                    Intent intent = new Intent(activity, TopicActivity.class);
                    intent.putExtra("topicId", adapter.getItem(position-1).getTopicId() + "");
                    activity.startActivity(intent);


                }else if(itemViewType==7){
                    Intent intent = new Intent(activity, ReputationDetailsActivity.class);
                    intent.putExtra("id", adapter.getItem(position-1).getId());
                    startActivity(intent);

                }else if(itemViewType==6){

                    // When getMoreaaaId() is 2, the tap loads the next pageNum through
                    // loadWordOfMouth after removing the adapter's last item. Otherwise it loads
                    // the next subPage through loadRecommendPosts after removing the item at
                    // lastIndex.
                    if (adapter.getItem(position-1).getMoreaaaId()==2){
                       // While loadMoreCount is 0, as onRefresh leaves it, the tap is ignored;
                       // moreCount guards the other branch in the same way.
                       if (loadMoreCount>0){
                           Log.e("RecommendEntity", adapter.getData().size()+"dfgdffgdffg");
                           adapter.remove(adapter.getData().size()-1);
                           pageNum++;
                           loadWordOfMouth(pageNum);
                       }
                    }else{
                        Log.e("type",subPage+"");
                        if (moreCount>0){
                            subPage++;
                            adapter.remove(lastIndex);
                            loadRecommendPosts(subPage);
                        }
                    }

                }
            }
        });

        // setRefreshing(true) does not call the OnRefreshListener, so onRefresh is called directly
        // to start the first load with the spinner showing.
        swipeToLoadLayout.setRefreshing(true);
        onRefresh();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The views are bound here so that swipeToLoadLayout exists when the refresh listener is
        // attached on the next line.
        ButterKnife.bind(this,view);
        swipeToLoadLayout.setOnRefreshListener(this);
        return view;
    }







    @Override
    public void onPause() {
        super.onPause();
        // The null check is needed because banner is assigned only in lazyLoad, which may not have
        // run before the first pause.
        if (banner != null && banner.a()) {
            banner.b();
        }
    }


    @Override
    public void onRefresh() {

        // Every paging counter returns to its first page before the requests, so the load-more
        // taps start over from page 1 and subPage 1.
        pageNum=1;
        loadMoreCount=0;
        subPage=1;
        moreCount=0;
        lastIndex=0;
        loadTopRecommends();
        loadRecommendPosts(1);
        adapter.clearItems();
    }


    private void stopRefreshing(){
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }

    }


    /**
     * The alwaysShow flag is not read; this override only hides the pull-to-refresh spinner.
     */
    @Override
    public void loadPage(boolean alwaysShow) {
        stopRefreshing();

    }


}
