/*
 * Shows one community's header (logo, post and follower counts, follow state) above two tabbed
 * post lists, and keeps two follow checkboxes in step with the server. onCreate reads the
 * community id and name from the intent, gives both checkboxes one shared listener, builds the
 * tabs through the overridable initTabs, and then calls loadCommunity, whose reply fills the
 * header and sets the follow state through showFollow. A user toggle reaches changeFollow, which
 * posts the change and then either confirms it or puts both boxes back. While showFollow sets the
 * boxes it raises settingFollow, so those changes from code do not send new requests.
 * ReputationDetailActivity reuses all of this and overrides only initTabs and onClick.
 */
package com.selrerio.weilan.circle.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseActivity;
import com.selrerio.weilan.adapter.FragmentTabAdapter;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.circle.fragment.CommunityPostFragment;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.FollowListEntity;
import com.selrerio.weilan.event.FollowRefreshEvent;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.utils.ImageLoader;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 车型社区：头部（logo、发帖数、关注数、关注按钮）+ 最新/精华 两个帖子列表，右下角发帖
 */
public class CommunityDetailActivity extends BaseActivity {
    ImageView backdrop;
    ImageView imgLogo;
    ImageView ivBack;
    TextView tvPostNum;
    TextView tvFollowNum;
    TextView carModel;
    CheckBox follow;
    FrameLayout followLayout;
    TextView toolbarTitle;
    Toolbar toolbar;
    ViewPager mViewPager;
    TabLayout mTabLayout;
    /**
     * Follow box in the collapsed toolbar; it shares one listener with follow, and showFollow
     * always sets both boxes to the same state.
     */
    CheckBox toolbarFollow;
    AppBarLayout appbar;
    RelativeLayout relativeLayout;
    RelativeLayout layoutAlpha;
    /**
     * Visible only while the app bar is fully collapsed; the offset listener in onCreate switches
     * it.
     */
    FrameLayout toolbarFollowLayout;
    FloatingActionButton mFAB;

    /**
     * Both values come from intent extras and are null if an extra is absent. They are protected
     * so buildArgs and ReputationDetailActivity can pass them on.
     */
    protected String carBrandId;
    protected String carBrandName;
    /**
     * Filled by initTabs before it is set on the pager; onClick looks up the current page's
     * fragment in it.
     */
    protected FragmentTabAdapter tabAdapter;
    /*正在显示服务器返回的关注状态，不触发关注请求*/
    private boolean settingFollow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_detail_layout);
        ButterKnife.bind(this);
        carBrandId = getIntent().getStringExtra("carBrandId");
        carBrandName = getIntent().getStringExtra("carBrandName");
        // The title passed to initToolbar is empty because the name is shown through toolbarTitle
        // and carModel instead.
        initToolbar(toolbar, "");
        toolbarTitle.setText(carBrandName);
        carModel.setText(carBrandName);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // One listener serves both boxes, so toggling either box goes through the same
        // changeFollow path.
        CompoundButton.OnCheckedChangeListener followListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // settingFollow is true only inside showFollow, so checkbox changes made from code
                // never start a request.
                if (!settingFollow) {
                    changeFollow(isChecked);
                }
            }
        };
        follow.setOnCheckedChangeListener(followListener);
        toolbarFollow.setOnCheckedChangeListener(followListener);
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Collapsed means the offset has used up the whole scroll range. With a range of
                // 300, an offset of -300 gives 300 >= 300 and shows the toolbar follow button; an
                // offset of -120 hides it.
                boolean collapsed = Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange();
                toolbarFollowLayout.setVisibility(collapsed ? View.VISIBLE : View.GONE);
            }
        });
        // initTabs must run before setAdapter, because tabAdapter stays null until initTabs
        // assigns it.
        initTabs();
        mViewPager.setAdapter(tabAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Runs after the listeners are attached; the reply sets the boxes through showFollow,
        // whose guard keeps that from starting a follow request.
        loadCommunity();
    }

    protected void initTabs() {
        tabAdapter = new FragmentTabAdapter(getSupportFragmentManager());
        tabAdapter.addFragmentWithBundle(new CommunityPostFragment(), buildArgs("最新", "0"));
        tabAdapter.addFragmentWithBundle(new CommunityPostFragment(), buildArgs("最热", "1"));
    }

    protected Bundle buildArgs(String title, String sortType) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("sortType", sortType);
        bundle.putString("carBrandId", carBrandId);
        bundle.putString("carBrandName", carBrandName);
        bundle.putString("carId", carBrandId);
        bundle.putString("carName", carBrandName);
        return bundle;
    }

    /**
     * 社区信息：logo、发帖数、关注数、是否已关注
     */
    private void loadCommunity() {
        // Tagged with the activity so OkGo can cancel the request by that tag. The community is
        // identified by carBrandId.
        OkGo.post("https://m.carcircle.example/api/2.0/bbs/getCommunityInfo")
                .tag(this)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .params("communityId", carBrandId)
                .execute(new ActivityJsonCallback<BaseEntity<FollowListEntity>>(context) {
                    @Override
                    public void onSuccess(BaseEntity<FollowListEntity> entity, Call call, Response response) {
                        FollowListEntity community = entity.getData();
                        // A reply without data leaves the header as the layout defines it, and the
                        // follow boxes unchanged.
                        if (community == null) {
                            return;
                        }
                        ImageLoader.loadImage(community.getLogo(), R.drawable.com_default_pic, imgLogo);
                        // The backdrop uses the same logo image, with a gray placeholder instead
                        // of the default picture.
                        ImageLoader.loadImage(community.getLogo(), R.color.gray, backdrop);
                        tvPostNum.setText("发帖数：" + community.getPostNum());
                        tvFollowNum.setText("关注：" + community.getFollowNum());
                        // Only an isFollow value of 1 counts as followed; any other value shows
                        // the unfollowed state.
                        showFollow(community.getIsFollow() == 1);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        handleError(ErrorUtils.handleException(e, context));
                    }
                });
    }

    /**
     * Without the flag, each setChecked below would fire the shared listener and send a follow
     * request for a state that only came from the server.
     */
    private void showFollow(boolean followed) {
        settingFollow = true;
        follow.setChecked(followed);
        toolbarFollow.setChecked(followed);
        // The labels are set here rather than in the listener, so every path that changes the
        // state also updates the text.
        follow.setText(followed ? "已关注" : "关注");
        toolbarFollow.setText(followed ? "已关注" : "关注");
        settingFollow = false;
    }

    /**
     * 关注 / 取消关注，成功后通知社区页刷新"我的关注"
     */
    private void changeFollow(final boolean followed) {
        // An empty userId is treated as logged out. The box the user just toggled is flipped back;
        // for example, checking it gives followed = true, and showFollow(false) clears both boxes
        // before the login dialog opens.
        if ("".equals(UserSession.userId)) {
            showFollow(!followed);
            initLoginDialog();
            loginDialog.show();
            return;
        }
        // type is "1" to follow and "0" to unfollow, taken from the new checkbox state.
        OkGo.post("https://m.carcircle.example/api/2.0/bbs/followCommunity")
                .tag(this)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .params("communityId", carBrandId)
                .params("type", followed ? "1" : "0")
                .execute(new ActivityJsonCallback<BaseEntity<FollowListEntity>>(context) {
                    @Override
                    public void onSuccess(BaseEntity<FollowListEntity> entity, Call call, Response response) {
                        // Confirms the state and sets both labels; until now only the tapped box
                        // had changed.
                        showFollow(followed);
                        if (entity.getData() != null) {
                            // The follower count changes only if the reply carries data; otherwise
                            // the old count stays on screen.
                            tvFollowNum.setText("关注：" + entity.getData().getFollowNum());
                        }
                        // Posts an event so other screens that subscribe to it can reload the
                        // user's followed communities.
                        EventBus.getDefault().post(new FollowRefreshEvent());
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Puts both boxes back to the state they had before the failed toggle.
                        showFollow(!followed);
                        handleError(ErrorUtils.handleException(e, context));
                    }
                });
    }

    /**
     * 右下角按钮：交给当前页的帖子列表处理（发帖）
     */
    public void onClick() {
        // Only a CommunityPostFragment on the current page receives the floating button tap; any
        // other fragment type ignores it.
        if (tabAdapter.getItem(mViewPager.getCurrentItem()) instanceof CommunityPostFragment) {
            ((CommunityPostFragment) tabAdapter.getItem(mViewPager.getCurrentItem())).onClick(mFAB);
        }
    }
}
