/*
 * Binds the invitation screen into an InvitationActivity. The toolbar, code and info texts,
 * refresh layout and list are looked up by id, and the invite button gets a debouncing listener
 * that calls the target's shareInvite. unbind nulls those fields, detaches the listener and may be
 * called only once.
 */
package com.selrerio.weilan.activity.navigation;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;

public class InvitationActivity_ViewBinding<T extends InvitationActivity> implements Unbinder {
  protected T target;

  private View btnInviteView;

  public InvitationActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.inviteCode = finder.findRequiredViewAsType(source, R.id.invite_code, "field 'inviteCode'", TextView.class);
    target.inviteInfo = finder.findRequiredViewAsType(source, R.id.invite_info, "field 'inviteInfo'", TextView.class);
    target.swipeToLoadLayout = finder.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeRefreshLayout.class);
    // The list lives under the swipe_target id but is stored in the mRecyclerView field the
    // activity uses.
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
    // The invite button has no field; btnInviteView keeps it only so unbind can remove its
    // listener.
    view = finder.findRequiredView(source, R.id.btn_invite, "method 'shareInvite'");
    btnInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareInvite();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.inviteCode = null;
    target.inviteInfo = null;
    target.swipeToLoadLayout = null;
    target.mRecyclerView = null;

    btnInviteView.setOnClickListener(null);
    btnInviteView = null;

    this.target = null;
  }
}
