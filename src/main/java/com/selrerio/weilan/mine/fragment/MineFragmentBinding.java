/*
 * Binds MineFragment's header views and menu rows to its fields and click handlers in the Butter
 * Knife style. The constructor looks up each required view through the Finder, stores fields on
 * the target, and keeps the clickable views so unbind can detach their listeners. Unbind must be
 * called only once, since a second call throws. All six menu rows call intentActivitys with the
 * clicked view, so that method has to tell them apart by the view it receives.
 */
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
    /**
     * Set to null by unbind, which is how a repeat call is detected.
     */
    protected T target;

    /**
     * The clicked views are held here only so unbind can clear their listeners; of them, only
     * rootView is also stored on the target.
     */
    private View rootClickView;

    private View myPostView;

    private View myWallView;

    private View myReleaseView;

    private View myCollectionView;

    private View myInvitationView;

    private View myMoreView;

    public MineFragmentBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted description if the view is missing or of
        // another type, so the layout must contain every id used here.
        target.mToolbar = finder.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
        target.userIcon = finder.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", CircleImageView.class);
        target.userName = finder.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
        target.userB = finder.findRequiredViewAsType(source, R.id.user_b, "field 'userB'", TextView.class);
        // rootView is fetched once as a plain view and then cast, because the same view serves as
        // the rootView field and as the click target for startLogin.
        View view = finder.findRequiredView(source, R.id.rootView, "field 'rootView' and method 'startLogin'");
        target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'", RelativeLayout.class);
        rootClickView = view;
        // The debouncing listener keeps rapid repeated taps from calling the handler again before
        // the first click is handled.
        rootClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startLogin();
            }
        });
        target.userCarImage = finder.findRequiredViewAsType(source, R.id.user_car, "field 'userCarImage'", CircleImageView.class);
        target.userEnterprise = finder.findRequiredViewAsType(source, R.id.user_enterprise, "field 'userEnterprise'", CircleImageView.class);

        // The local view variable is reused for each row, and each row is kept in its own field
        // for unbind.
        view = finder.findRequiredView(source, R.id.myPost, "method 'intentActivitys'");
        myPostView = view;
        myPostView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.intentActivitys(v);
            }
        });
        view = finder.findRequiredView(source, R.id.myWall, "method 'intentActivitys'");
        myWallView = view;
        myWallView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.intentActivitys(v);
            }
        });
        view = finder.findRequiredView(source, R.id.myRelease, "method 'intentActivitys'");
        myReleaseView = view;
        myReleaseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.intentActivitys(v);
            }
        });
        view = finder.findRequiredView(source, R.id.myCollection, "method 'intentActivitys'");
        myCollectionView = view;
        myCollectionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.intentActivitys(v);
            }
        });
        view = finder.findRequiredView(source, R.id.myInvation, "method 'intentActivitys'");
        myInvitationView = view;
        myInvitationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.intentActivitys(v);
            }
        });
        view = finder.findRequiredView(source, R.id.myMore, "method 'intentActivitys'");
        myMoreView = view;
        myMoreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.intentActivitys(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbar = null;
        target.userIcon = null;
        target.userName = null;
        target.userB = null;
        target.rootView = null;
        target.userCarImage = null;
        target.userEnterprise = null;

        // Listeners are removed before the references are dropped, so a click after unbind cannot
        // reach the fragment.
        rootClickView.setOnClickListener(null);
        rootClickView = null;
        myPostView.setOnClickListener(null);
        myPostView = null;
        myWallView.setOnClickListener(null);
        myWallView = null;
        myReleaseView.setOnClickListener(null);
        myReleaseView = null;
        myCollectionView.setOnClickListener(null);
        myCollectionView = null;
        myInvitationView.setOnClickListener(null);
        myInvitationView = null;
        myMoreView.setOnClickListener(null);
        myMoreView = null;

        this.target = null;
    }
}
