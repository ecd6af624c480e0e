/*
 * Shows another user's profile: a header with avatar, car picture, nickname and level loaded from
 * a server call, above a three-tab pager of that user's posts, topics and reputation. getLayoutId
 * reads the userId extra, initView builds the tabs and listens for app bar offsets, and initData
 * sends the profile request. As the bar collapses, onOffsetChanged fades the header, tab strip and
 * overlay bar and records whether the bar is fully collapsed. updateTabStyle then switches the tab
 * colors between a white scheme and a transparent one.
 */
package com.selrerio.weilan.circle.activity;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseActivity;
import com.selrerio.weilan.activity.BaseStepActivity;
import com.selrerio.weilan.adapter.FragmentTabAdapter;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.circle.fragment.UserPostsFragment;
import com.selrerio.weilan.circle.fragment.UserReputationFragment;
import com.selrerio.weilan.circle.fragment.UserTopicsFragment;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.OtherUserEntity;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.utils.ImageLoader;
import com.selrerio.weilan.widgets.CircleImageView;

import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 用户详情（带有Fragment）
 */

public class UserDetailActivity extends BaseStepActivity implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener, BaseActivity.ActivityCallback {

    @BindView(R.id.backdrop)
    ImageView backdrop;
    @BindView(R.id.iv_user)
    CircleImageView ivUser;
    @BindView(R.id.iv_carpic)
    CircleImageView ivCarpic;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_rank)
    TextView tvRank;
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.relative_Layout)
    RelativeLayout relativeLayout;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.layout_alpha)
    RelativeLayout layoutAlpha;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    private FragmentTabAdapter pagerAdapter;
    /**
     * Last color resource applied to the tab strip. It starts at 0, which matches neither scheme,
     * so the first updateTabStyle call always applies one.
     */
    private int tabColorRes;//Tab Background color res.
    /**
     * 0 while the app bar is expanded or mid-scroll, 1 once it is fully collapsed.
     */
    private int offsetState;  //AppBarState
    /**
     * Pixel distance used to scale the fades; for example, a 400 px header with a 100 px tab strip
     * gives 300.
     */
    private int collapseRange; //头部与Tab的高度差
    private String userId;//用户ID

    @Override
    protected void initData() {
        loadUserInfo();
        setActivityCallback(this);
    }

    private void loadUserInfo() {
        // Tagging the request with the activity lets it be cancelled by tag; the read timeout is 5
        // seconds.
        OkGo.post("https://m.service.example/api/2.0/user/getOtherUserInfo")
                .tag(this)
                .readTimeOut(5000L)
                .params("userId", userId)
                .execute(new ActivityJsonCallback<BaseEntity<OtherUserEntity>>(context) {
            @Override
            public void onSuccess(BaseEntity<OtherUserEntity> entity, Call call, Response response) {
                // Only status code 200 updates the header; any other code leaves the views
                // unchanged and shows no message.
                if ("200".equals(entity.getStatus().getCode())) {
                    // The same avatar URL fills the backdrop, with a gray placeholder, and the
                    // round avatar, with the default head picture.
                    ImageLoader.loadImage(entity.getData().getUser().getHeadPic(), R.color.gray, backdrop);
                    ImageLoader.loadImage(entity.getData().getUser().getHeadPic(), R.drawable.pic_head_default, ivUser);
                    // An empty car picture URL hides the car badge; the image load below still
                    // runs in either case.
                    if(TextUtils.isEmpty(entity.getData().getUser().getCarPic())) {
                        ivCarpic.setVisibility(View.GONE);
                    }else{
                        ivCarpic.setVisibility(View.VISIBLE);
                    }
                    ImageLoader.loadImage(entity.getData().getUser().getCarPic(), R.color.line, ivCarpic);
                    // Concatenating with an empty string makes the level a CharSequence whatever
                    // its type; an int passed straight to setText would be read as a resource id.
                    tvRank.setText(entity.getData().getUser().getLv() + "");
                    tvUsername.setText(entity.getData().getUser().getNickName());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                handleError(ErrorUtils.handleException(e, context));
            }
        });
    }

    @Override
    protected void initView() {
        toolbarTitle.setText("用户主页");

        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager());
        Bundle  bundle1 = new Bundle();
        bundle1.putString("title", "帖子");
        bundle1.putString("userid",userId);
        pagerAdapter.addFragmentWithBundle(new UserPostsFragment(),bundle1);
        Bundle  bundle2 = new Bundle();
        bundle2.putString("title", "话题");
        bundle2.putString("userid",userId);
        pagerAdapter.addFragmentWithBundle(new UserTopicsFragment(),bundle2);
        Bundle  bundle3 = new Bundle();
        bundle3.putString("title", "口碑");
        bundle3.putString("userid",userId);
        pagerAdapter.addFragmentWithBundle(new UserReputationFragment(),bundle3);
        // Setting the offscreen limit to the page count, here 3, keeps all three fragments alive
        // while the user switches tabs.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        // Uses the heights declared in the layout, so both views need fixed pixel heights;
        // MATCH_PARENT and WRAP_CONTENT are negative constants and would give a meaningless range.
        collapseRange = relativeLayout.getLayoutParams().height - mTabLayout.getLayoutParams().height;
        appbar.addOnOffsetChangedListener(this);

        ivBack.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        // userId is read here, so initView and loadUserInfo see null if they run before this
        // method.
        userId = getIntent().getStringExtra("userId");
        qiu.niorgai.StatusBarCompat.translucentStatusBar(this);
        return R.layout.activity_userdetail;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // An offset of 0 means the app bar is fully expanded: tabs and header are opaque and the
        // overlay bar is hidden.
        if (offset == 0) {
            offsetState = 0;
            mTabLayout.setAlpha(1);
            layoutAlpha.setAlpha(0);
            relativeLayout.setAlpha(1);

        } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {

            // Reaching the total scroll range means fully collapsed: the overlay bar replaces the
            // header, and state 1 selects the transparent tab scheme.
            offsetState = 1;
            mTabLayout.setAlpha(1);
            layoutAlpha.setAlpha(1);
            relativeLayout.setAlpha(0);

        } else {

            offsetState = 0;
            // Between the two ends, the alphas follow the pager's top edge. With collapseRange 300
            // and top 150, the tabs get |150-200|/300 ≈ 0.17, the overlay 1-150/300 = 0.5 and the
            // header 150/300 = 0.5. The integer step (300*2)/3 gives 200, so the tabs are
            // invisible at top 200 and reappear on either side.
            mTabLayout.setAlpha((float) Math.abs(mViewPager.getTop() - ((collapseRange * 2) / 3)) / collapseRange);
            layoutAlpha.setAlpha(1 - ((float) Math.abs(mViewPager.getTop() - collapseRange)) / collapseRange);
            relativeLayout.setAlpha((float) Math.abs(mViewPager.getTop() - collapseRange) / collapseRange);
        }


        // Runs on every offset change; the cached tabColorRes keeps it from reapplying colors
        // unless the state has flipped.
        updateTabStyle();
    }

    private void updateTabStyle() {
        if (offsetState == 0) {
            if (tabColorRes != R.color.white) {
                tabColorRes = R.color.white;
                mTabLayout.setBackgroundColor(getResources().getColor(R.color.white));
                mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.main_color));
                // setTabTextColors takes the unselected color first, then the selected one.
                mTabLayout.setTabTextColors(getResources().getColor(R.color.alpha_70_textcolor1), getResources().getColor(R.color.text_color1));

            }
        } else if (offsetState == 1) {
            if (tabColorRes != R.color.transparent) {
                tabColorRes = R.color.transparent;
                mTabLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.white));
                mTabLayout.setTabTextColors(getResources().getColor(R.color.alpha_70_white), getResources().getColor(R.color.white));
            }
        }
    }

    @Override
    public void onStateChanged(boolean value) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_back:
                // initView registers only the back icon with this listener, so other ids fall
                // through unhandled.
                onBackPressed();
                break;
        }
    }
}
