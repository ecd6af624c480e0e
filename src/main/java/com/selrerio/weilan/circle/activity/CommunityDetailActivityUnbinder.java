/*
 * Looks up the community detail screen's views by id in a source object and stores them in the
 * target activity's fields. It also wires the floating button to the activity's onClick with
 * debounced clicks, and later clears those fields. The constructor does every lookup in one pass,
 * so a missing id or a wrong view type fails during binding rather than when a field is first
 * used. unbind works once only: it nulls the stored target, and a second call throws.
 */
package com.selrerio.weilan.circle.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;

/**
 * The type parameter lets the same binder serve CommunityDetailActivity or a subclass. It writes
 * the activity's view fields directly, so those fields need at least package access.
 */
public class CommunityDetailActivityUnbinder<T extends  CommunityDetailActivity> implements Unbinder {
    /**
     * Holds the activity from construction until unbind, and is null afterwards; unbind uses that
     * null to tell it has already run.
     */
    protected  T target;
    private   View fabView;

    public CommunityDetailActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // Each findRequiredViewAsType call throws if the id is absent from the source or the view
        // is not of the given class; the quoted text only names the field in that error message.
        target.backdrop = finder.findRequiredViewAsType(source, R.id.backdrop, "field 'backdrop'", ImageView.class);
        target.imgLogo = finder.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
        target.ivBack = finder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvPostNum = finder.findRequiredViewAsType(source, R.id.tv_post_num, "field 'tvPostNum'", TextView.class);
        target.tvFollowNum = finder.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'tvFollowNum'", TextView.class);
        target.carModel = finder.findRequiredViewAsType(source, R.id.car_model, "field 'carModel'", TextView.class);
        target.follow = finder.findRequiredViewAsType(source, R.id.follow, "field 'follow'", CheckBox.class);
        target.followLayout = finder.findRequiredViewAsType(source, R.id.follow_layout, "field 'followLayout'", FrameLayout.class);
        target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mViewPager = finder.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = finder.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
        target.toolbarFollow = finder.findRequiredViewAsType(source, R.id.toolbar_follow, "field 'toolbarFollow'", CheckBox.class);
        target.appbar = finder.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.relativeLayout = finder.findRequiredViewAsType(source, R.id.relative_Layout, "field 'relativeLayout'", RelativeLayout.class);
        target.layoutAlpha = finder.findRequiredViewAsType(source, R.id.layout_alpha, "field 'layoutAlpha'", RelativeLayout.class);
        target.toolbarFollowLayout = finder.findRequiredViewAsType(source, R.id.toolbar_follow_layout, "field 'toolbarFollowLayout'", FrameLayout.class);
        // The button is fetched untyped first and kept in a field, because the same view both
        // fills mFAB and receives the click listener below.
        fabView = finder.findRequiredView(source, R.id.mFAB, "field 'mFAB' and method 'onClick'");
        target.mFAB = finder.castView(this.fabView, R.id.mFAB, "field 'mFAB'", FloatingActionButton.class);
        // The debouncing listener ignores a click that follows another before the UI thread has
        // run again, so a quick double tap reaches onClick only once.
        this.fabView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Reading the field into a local before the check means a second unbind sees null and
        // fails fast instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.backdrop = null;
        target.imgLogo = null;
        target.ivBack = null;
        target.tvPostNum = null;
        target.tvFollowNum = null;
        target.carModel = null;
        target.follow = null;
        target.followLayout = null;
        target.toolbarTitle = null;
        target.toolbar = null;
        target.mViewPager = null;
        target.mTabLayout = null;
        target.toolbarFollow = null;
        target.appbar = null;
        target.relativeLayout = null;
        target.layoutAlpha = null;
        target.toolbarFollowLayout = null;
        target.mFAB = null;

        this.target = null;
    }
}
