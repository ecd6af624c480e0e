package com.selrerio.weilan.mine.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.selrerio.weilan.R;
import com.selrerio.weilan.widgets.CircleImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class MineFragmentBinding<T extends MineFragment> implements Unbinder {
    protected T target;

    private View rootClickView;

    private View myPostView;

    private View myWallView;

    private View myReleaseView;

    private View myCollectionView;

    private View myInvitationView;

    private View myMoreView;

    public MineFragmentBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.mToolbar = finder.a(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
        target.userIcon = finder.a(source, R.id.user_icon, "field 'userIcon'", CircleImageView.class);
        target.userName = finder.a(source, R.id.user_name, "field 'userName'", TextView.class);
        target.userB = finder.a(source, R.id.user_b, "field 'userB'", TextView.class);
        View view = finder.a(source, R.id.rootView, "field 'rootView' and method 'startLogin'");
        target.rootView = finder.a(view, R.id.rootView, "field 'rootView'", RelativeLayout.class);
        rootClickView = view;
        rootClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startLogin();
            }
        });
        target.userCarImage = finder.a(source, R.id.user_car, "field 'userCarImage'", CircleImageView.class);
        target.userEnterprise = finder.a(source, R.id.user_enterprise, "field 'userEnterprise'", CircleImageView.class);

        view = finder.a(source, R.id.myPost, "method 'intentActivitys'");
        myPostView = view;
        myPostView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.intentActivitys(v);
            }
        });
        view = finder.a(source, R.id.myWall, "method 'intentActivitys'");
        myWallView = view;
        myWallView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.intentActivitys(v);
            }
        });
        view = finder.a(source, R.id.myRelease, "method 'intentActivitys'");
        myReleaseView = view;
        myReleaseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.intentActivitys(v);
            }
        });
        view = finder.a(source, R.id.myCollection, "method 'intentActivitys'");
        myCollectionView = view;
        myCollectionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.intentActivitys(v);
            }
        });
        view = finder.a(source, R.id.myInvation, "method 'intentActivitys'");
        myInvitationView = view;
        myInvitationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.intentActivitys(v);
            }
        });
        view = finder.a(source, R.id.myMore, "method 'intentActivitys'");
        myMoreView = view;
        myMoreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.intentActivitys(v);
            }
        });
    }
}
