/*
 * Shows the signed-in user's coupons in a paged RecyclerView with pull-to-refresh and load-more,
 * and lets the user redeem a code through ConponDialogFragment. LoadMoreHelper wraps the
 * SwipeRefreshLayout and calls back into onRefresh and onLoadMore, which set pageIndex and
 * nextPageIndex and then call loadCoupons. loadCoupons posts the session's userId and token with
 * the current page, and copies the page info from the response back into those two fields. The
 * refresh flag decides whether results are appended or replace the list. A successful redemption
 * reloads the list, and the dialog is dismissed when the keyboard hides or the activity pauses.
 */
package com.selrerio.weilan.mine.activity;

import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseActivity;
import com.selrerio.weilan.activity.WebViewActivity;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.callback.KeyboardVisibilityListener;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.dialog.ConponDialogFragment;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.BasePageEntity;
import com.selrerio.weilan.entity.CouponEntity;
import com.selrerio.weilan.loadmore.LoadMoreHelper;
import com.selrerio.weilan.loadmore.LoadMoreListener;
import com.selrerio.weilan.mine.adapter.CouponAdapter;
import com.selrerio.weilan.utils.ErrorUtils;

import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class MyCouponActivity extends BaseActivity implements View.OnClickListener, ConponDialogFragment.OnConfirmListener, LoadMoreListener, LoadMoreHelper.LoadMoreCallback {

    @BindView(R.id.swipe_to_load_layout)
    SwipeRefreshLayout swipeToLoadLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.btn_conpon)
    TextView btnConpon;

    private CouponAdapter couponAdapter;
    private View emptyView;
    private LoadMoreHelper loadMoreHelper;
    /**
     * Latest response from loadCoupons. The delayed runnables read this field when they run, not
     * when they are posted.
     */
    private BaseEntity<BasePageEntity<CouponEntity>> couponResponse;
    /**
     * Page sent with the next request. It starts at 1, onRefresh resets it to 1, onLoadMore
     * increments it, and a response with page info overwrites it with the server's current page.
     */
    private int pageIndex = 1;
    /**
     * Next page reported by the server, with 0 meaning there are no more pages. It is also 0
     * before any response carrying page info arrives, so a load-more at that point reports no more
     * data.
     */
    private int nextPageIndex = 0;

    private FragmentManager fragmentManager;

    private ConponDialogFragment couponDialog;
    private View footView;

    final String helpUrl = "http://m.app.example/help_h5/help-coupon.html";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        initToolbar(mToolbar, "优惠券");
        swipeToLoadLayout.setColorSchemeColors(Color.BLACK);
        fragmentManager = getFragmentManager();
        footView = LayoutInflater.from(context).inflate(R.layout.item_load_footview, null);
        // 设置RecyclerView 类型
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Inflated against the RecyclerView's parent only for layout params, because attachToRoot
        // is false. It is attached to the adapter only when a load ends with no rows.
        emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view,
                (ViewGroup) mRecyclerView.getParent(), false);
        TextView tv_msg = (TextView) emptyView.findViewById(R.id.tv_empty);
        ImageView img_msg = (ImageView) emptyView.findViewById(R.id.img_empty);
        tv_msg.setText("您当前没有优惠卷哦～");
        img_msg.setImageResource(R.drawable.pic_coupon_null);

        // The adapter starts without data, which is why onError checks getData() for null as well
        // as for size 0.
        couponAdapter = new CouponAdapter(null);
        mRecyclerView.setAdapter(couponAdapter);

        loadMoreHelper = new LoadMoreHelper(swipeToLoadLayout);
        loadMoreHelper.setLoadMoreListener((LoadMoreListener) this);
        loadMoreHelper.setLoadMoreCallback((LoadMoreHelper.LoadMoreCallback) this);
        btnConpon.setOnClickListener(this);
        // Hiding the keyboard closes the redeem dialog, but only while it is added to the fragment
        // manager.
        KeyboardVisibilityListener.attach(context, new KeyboardVisibilityListener.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {

            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                if (couponDialog != null && couponDialog.isAdded()) {
                    couponDialog.dismiss();
                }
            }
        });
        // View.post waits until the layout is attached before autoRefresh starts the first load,
        // so the spinner can show.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                loadMoreHelper.autoRefresh();
            }
        });
    }

    /**
     * The refresh flag appends results when true, which onLoadMore uses. When false the list is
     * replaced, which onRefresh and a successful redemption use.
     */
    private void loadCoupons(final boolean refresh) {
        OkGo.post("https://m.app.example/api/2.0/user/getUserCoupon")
                .tag(this)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .params("page", pageIndex)
                .execute(new ActivityJsonCallback<BaseEntity<BasePageEntity<CouponEntity>>>(context) {

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Log.e("TAGTAG", e.getMessage());
                        e = ErrorUtils.handleException(e, MyCouponActivity.this.context);
                        MyCouponActivity.this.handleError(e);
                        // When the list is empty, a failed load shows the empty view. Otherwise
                        // the pending load finishes and the rows already shown stay.
                        if (couponAdapter.getData() == null || couponAdapter.getData().size() == 0) {
                            couponAdapter.setEmptyView(emptyView);
                            loadMoreHelper.loadMoreEnd();
                        } else if (refresh) {
                            pageIndex--;
                            loadMoreHelper.loadMoreComplete(true);
                        } else {
                            loadMoreHelper.refreshComplete();
                        }
                    }

                    @Override
                    public void onSuccess(BaseEntity<BasePageEntity<CouponEntity>> entityBaseEntity, Call call, Response response) {
                        couponResponse = entityBaseEntity;
                        // Without page info, pageIndex and nextPageIndex keep their earlier
                        // values. For example, a currentPage of "2" is parsed to 2, and a nextPage
                        // of 0 makes the next load-more report no more data.
                        if (couponResponse.getData().getPageInfo() != null) {
                            pageIndex = Integer.parseInt(couponResponse.getData().getPageInfo().getCurrentPage());
                            nextPageIndex = couponResponse.getData().getPageInfo().getNextPage();
                        }
                        // Only a "200" status changes the list. Any other code leaves the list as
                        // it is and only finishes the pending load.
                        if ("200".equals(couponResponse.getStatus().getCode())) {

                            // A missing or empty entity list sets the empty view, whether this was
                            // the first page or a later one.
                            if (couponResponse.getData().getEntities() == null || couponResponse.getData().getEntities().size() <= 0) {
                                couponAdapter.setEmptyView(emptyView);
                                loadMoreHelper.loadMoreEnd();
                            } else {
                                if (refresh) {
                                    // Both branches apply their result after 100 ms through the
                                    // main-thread handler.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Appends the new page below the existing rows and
                                            // tells the helper a load-more finished.
                                            couponAdapter.addData(couponResponse.getData().getEntities());
                                            loadMoreHelper.loadMoreComplete(true);

                                        }
                                    }, 100);
                                } else {
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Replaces all rows with this page and stops the
                                            // refresh spinner.
                                            couponAdapter.setNewData(couponResponse.getData().getEntities());
                                            loadMoreHelper.refreshComplete();

                                        }
                                    }, 100);
                                }
                            }
                        } else if (refresh) {
                            loadMoreHelper.loadMoreComplete(true);
                        } else {
                            loadMoreHelper.refreshComplete();
                        }

                    }
                });

    }

    /**
     * Created while the activity is constructed, so it is bound to the main thread and the posted
     * runnables touch views there.
     */
    private Handler handler = new Handler();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.coupon, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Opens helpUrl in WebViewActivity, passing the URL and the page title as the extras
            // "url" and "title".
            case R.id.action_invitation:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", helpUrl);
                intent.putExtra("title", "优惠券使用说明");
                startActivity(intent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes a visible redeem dialog before the activity leaves the foreground.
        if (couponDialog != null && couponDialog.isVisible()) {
            couponDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_conpon:
                // The dialog is created once and reused, and its confirm listener is set only at
                // creation.
                if (couponDialog == null) {
                    couponDialog = new ConponDialogFragment();
                    couponDialog.setListener(this);
                }
                // The button toggles the dialog: it dismisses the dialog when already added and
                // shows it otherwise.
                if (couponDialog.isAdded()) {
                    couponDialog.dismiss();
                } else {
                    couponDialog.show(fragmentManager, "");
                }
                break;
        }
    }

    @Override
    public void onConfirm(String code) {
        exchangeCoupon(code);
    }

    /**
     * Posts the redeem code with the session credentials. On success it reloads with refresh
     * false, which requests the current pageIndex and replaces the list.
     */
    private void exchangeCoupon(String code) {
        OkGo.post("https://m.app.example/api/2.0/user/exchangeCoupon")
                .tag(this)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .params("redeemCode", code)
                .execute(new ActivityJsonCallback<BaseEntity<BasePageEntity<CouponEntity>>>(context) {

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Log.e("TAGTAG", e.getMessage());
                        e = ErrorUtils.handleException(e, MyCouponActivity.this.context);
                        MyCouponActivity.this.handleError(e);
                    }

                    @Override
                    public void onSuccess(BaseEntity<BasePageEntity<CouponEntity>> entityBaseEntity, Call call, Response response) {
                        showToast("兑换成功");
                        loadCoupons(false);
                    }
                });
    }

    @Override
    public void onLoadMore() {
        if (nextPageIndex == 0) {
            loadMoreHelper.loadMoreEnd();
        } else {
            pageIndex++;
            loadCoupons(true);
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        nextPageIndex = 0;
        loadCoupons(false);
    }
}
