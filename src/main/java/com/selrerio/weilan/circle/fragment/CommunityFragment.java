/*
 * Shows two grids: all communities and, for a logged-in user, the communities they follow.
 * lazyLoad starts both requests. Each request uses OkGo with FIRST_CACHE_THEN_REQUEST, so cached
 * data can render before the network reply, and a first-load flag lets only the first cache hit
 * through to onSuccess. Tapping a grid item opens a reputation or community detail screen,
 * depending on the item's type. The followed list is refreshed by a FollowRefreshEvent, by
 * onResume and by becoming visible, while a PostEventEntity reloads all communities. The adapters
 * are created in onPrepare, so no request may complete before it runs.
 */
package com.selrerio.weilan.circle.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.selrerio.weilan.R;
import com.selrerio.weilan.adapter.AllCommunityAdapter;
import com.selrerio.weilan.adapter.MyFollowCommunityAdapter;
import com.selrerio.weilan.callback.ActivityDialogCallback;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.circle.activity.CommunityDetailActivity;
import com.selrerio.weilan.circle.activity.ReputationDetailActivity;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.CarEntity;
import com.selrerio.weilan.entity.FollowListEntity;
import com.selrerio.weilan.entity.PostEventEntity;
import com.selrerio.weilan.event.FollowRefreshEvent;
import com.selrerio.weilan.fragment.BaseFragment;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.utils.SpUtils;
import com.selrerio.weilan.widgets.NoScrollGridView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CommunityFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {


    @BindView(R.id.layout_allcommunity)
    LinearLayout layoutAllcommunity;
    @BindView(R.id.gv_allcommunity)
    NoScrollGridView gvAllcommunity;
    @BindView(R.id.layout_myfollow)
    LinearLayout layoutMyfollow;
    @BindView(R.id.gv_myfollow)
    NoScrollGridView gvMyfollow;
    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;
    private AllCommunityAdapter allCommunityAdapter;
    private MyFollowCommunityAdapter myFollowAdapter;
    /**
     * Set to false by the first cache hit for the community list, so later cache hits are ignored.
     */
    private boolean isFirstLoad = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community;
    }

    @Override
    public void lazyLoad() {
        // Both calls are asynchronous, so their replies can arrive in either order.
        refreshMyFollow();
        loadCommunity();
    }

    private void loadCommunity() {

        // The request is tagged with this fragment for OkGo's tag-based handling, and it uses one
        // fixed cache key for every user, since the community list is not tied to a login.
        OkGo.get("https://m.service.example/api/2.0/bbs/getCommunity").tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).cacheKey("BBSCarBrand")
                .execute(new ActivityDialogCallback<BaseEntity<List<CarEntity>>>(activity) {
                    @Override
                    public void onSuccess(BaseEntity<List<CarEntity>> entity, Call call, Response response) {
                        // Only status code "200" with a non-empty list updates the adapter. An
                        // empty or missing list, or any other code, shows the empty layout and
                        // leaves the adapter's current items in place.
                        if ("200".equals(entity.getStatus().getCode())) {
                            if (entity.getData() != null && entity.getData().size() != 0) {
                                layoutEmpty.setVisibility(View.GONE);
                                allCommunityAdapter.setCommunities(entity.getData());
                            } else {
                                layoutEmpty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            layoutEmpty.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The empty layout is shown only when the adapter has no items, so a list
                        // drawn from cache stays visible after a network failure.
                        if (allCommunityAdapter.getCommunities()==null || allCommunityAdapter.getCommunities().size()==0){
                            layoutEmpty.setVisibility(View.VISIBLE);
                        }


                        // String.valueOf turns a null message into the text "null", so logging
                        // cannot fail on it.
                        Log.e("TAGTAG",String.valueOf(e.getMessage()));

                    }

                    @Override
                    public void onCacheSuccess(BaseEntity<List<CarEntity>> entity, Call call) {
                        // Passing a null Response is fine because onSuccess never reads it; the
                        // network reply that follows still calls onSuccess on its own.
                        if (isFirstLoad) {
                            isFirstLoad = false;
                            onSuccess(entity, call, null);
                        }
                    }
                });

    }

    /**
     * Same first-cache-hit rule as isFirstLoad, kept separately for the followed list.
     */
    private boolean isFollowFirstLoad = true;
    private void refreshMyFollow() {
        // Both userId and token must be non-empty (TextUtils.isEmpty treats null as empty);
        // otherwise no request is made and the section is hidden.
        if (!TextUtils.isEmpty(UserSession.userId) && !TextUtils.isEmpty(UserSession.token)) {
            requestMyFollow();
        } else {
            layoutMyfollow.setVisibility(View.GONE);
        }

    }

    private void requestMyFollow() {

        // The cache key is the userId saved in SpUtils (default empty) followed by "followFr", so
        // each stored user gets a separate cache entry for the followed list.
        OkGo.post("https://m.service.example/api/2.0/bbs/getCommunityFollow").tag(this)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .cacheKey(SpUtils.getString("userId", "") + "followFr").cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new ActivityJsonCallback<BaseEntity<List<FollowListEntity>>>(activity) {
            @Override
            public void onError(Call call, Response response, Exception e) {
                // On error the section's visibility is left unchanged, so cached follow data stays
                // on screen; only the message of the exception returned by ErrorUtils is logged.
                Exception e1 = ErrorUtils.handleException(e, activity);
                Log.e(className, String.valueOf(e1.getMessage()));
            }

            @Override
            public void onCacheSuccess(BaseEntity<List<FollowListEntity>> entity, Call call) {
                if (isFollowFirstLoad) {
                    isFollowFirstLoad = false;
                    onSuccess(entity, call, null);
                }
            }

            @Override
            public void onSuccess(BaseEntity<List<FollowListEntity>> entity, Call call, Response response) {

                // A non-empty list shows the section and replaces its contents through replaceAll;
                // an empty list or a non-200 code hides it.
                if ("200".equals(entity.getStatus().getCode())) {
                    if (entity.getData() != null && entity.getData().size() != 0) {
                        Log.e("follow", entity.getData().size() + "");

                        layoutMyfollow.setVisibility(View.VISIBLE);
                        myFollowAdapter.replaceAll(entity.getData());


                    } else {
                        layoutMyfollow.setVisibility(View.GONE);
                    }
                } else {
                    layoutMyfollow.setVisibility(View.GONE);
                }
            }
        });


    }


    @Override
    public void onPrepare() {
        super.onPrepare();
        // Undone in onDestroyView; this class declares @Subscribe methods, so EventBus accepts the
        // registration.
        EventBus.getDefault().register(this);
        // The adapters start with empty lists here because both request callbacks dereference
        // them; lazyLoad must therefore not run before onPrepare.
        allCommunityAdapter = new AllCommunityAdapter(new ArrayList<CarEntity>(), activity);
        myFollowAdapter = new MyFollowCommunityAdapter(new ArrayList<FollowListEntity>(), activity);
        gvAllcommunity.setAdapter(allCommunityAdapter);
        gvMyfollow.setAdapter(myFollowAdapter);

        gvAllcommunity.setOnItemClickListener(this);
        gvMyfollow.setOnItemClickListener(this);

        gvAllcommunity.setFocusable(false);
        gvMyfollow.setFocusable(false);
    }



    @OnClick
    @Override
    public void onClick(View v) {
        // Only the btn_load id is handled, and it reruns lazyLoad to repeat both requests.
        switch (v.getId()) {
            case R.id.btn_load:
                lazyLoad();
                break;
        }

    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // Stays null for types other than 0 or 1, so such taps start nothing; for example, type 1
        // opens ReputationDetailActivity and type 0 opens CommunityDetailActivity.
        Intent intent = null;
        switch (adapterView.getId()) {
            case R.id.gv_allcommunity:
                CarEntity allCar = (CarEntity) adapterView.getItemAtPosition(i);
                if (allCar.getType() == 1) {
                    intent = new Intent(activity, ReputationDetailActivity.class);
                } else if (allCar.getType() == 0) {
                    intent = new Intent(activity, CommunityDetailActivity.class);
                }
                if (intent != null) {
                    intent.putExtra("carBrandName", allCar.getName());
                    // The id is turned into a String by concatenation, so the receiver must read
                    // "carBrandId" as a String extra.
                    intent.putExtra("carBrandId", allCar.getId() + "");
                }
                break;
            case R.id.gv_myfollow:
                FollowListEntity myCar = (FollowListEntity) adapterView.getItemAtPosition(i);
                if (myCar.getType() == 1) {
                    intent = new Intent(activity, ReputationDetailActivity.class);
                } else if (myCar.getType() == 0) {
                    intent = new Intent(activity, CommunityDetailActivity.class);
                }
                if (intent != null) {
                    intent.putExtra("carBrandName", myCar.getName());
                    intent.putExtra("carBrandId", myCar.getId() + "");
                }
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }

    }

    @Subscribe
    public void FollowEvent(FollowRefreshEvent msg) {
        // Every call inside this class passes a new event, so the null check only matters for
        // events posted elsewhere.
        if (msg != null) {

            refreshMyFollow();

        }
    }

    @Subscribe
    public void setRefresh(PostEventEntity msg) {
        if (msg != null) {
            // After the first cache hit, isFirstLoad is false, so this reload changes the grid
            // only through the network reply.
            loadCommunity();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can be called before the view and adapters exist, so these checks
        // skip the refresh until onPrepare and view binding have run.
        if (isVisibleToUser && myFollowAdapter != null && gvMyfollow != null && layoutMyfollow != null) {

                FollowEvent(new FollowRefreshEvent());

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The same guard as in setUserVisibleHint; every resume re-checks the login and reloads
        // the followed list.
        if (myFollowAdapter != null && gvMyfollow != null && layoutMyfollow != null) {
            FollowEvent(new FollowRefreshEvent());

        }
    }
}
