/*
 * Binds CarModelFragment's list, side bar and dialog text view by id, each one required, and nulls
 * them on unbind. unbind releases the target, so calling it a second time throws
 * IllegalStateException.
 */
package com.selrerio.weilan.fragment.home.circle;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.selrerio.weilan.widgets.SideBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;

public class CarModelFragmentBinder<T extends CarModelFragment> implements Unbinder {
  protected T target;

  public CarModelFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has a different type.
    target.listView = finder.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
    target.sidrbar = finder.findRequiredViewAsType(source, R.id.sidrbar, "field 'sidrbar'", SideBar.class);
    target.dialog = finder.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.sidrbar = null;
    target.dialog = null;

    this.target = null;
  }
}
