/*
 * Binds the address search screen's toolbar, result list and address input with ButterKnife and
 * sends search button clicks to target.onClick. unbind nulls the three fields, removes the
 * button's listener and then clears target, after which a second unbind throws.
 */
package com.selrerio.weilan.activity.navigation.find;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import com.selrerio.weilan.R;

public class SearchAddressActivityBinder<T extends SearchAddressActivity> implements Unbinder {
  protected T target;

  /**
   * The search button is not a field on target, so its view is kept here for removing the
   * listener.
   */
  private View btnSearchView;

  public SearchAddressActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mToolbar = finder.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.listView = finder.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.etAddress = finder.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    View btnSearch = finder.findRequiredView(source, R.id.btn_search, "method 'onClick'");
    btnSearchView = btnSearch;
    // Debounced so that rapid repeated taps do not cause several onClick calls.
    btnSearch.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.listView = null;
    target.etAddress = null;

    btnSearchView.setOnClickListener(null);
    btnSearchView = null;

    this.target = null;
  }
}
