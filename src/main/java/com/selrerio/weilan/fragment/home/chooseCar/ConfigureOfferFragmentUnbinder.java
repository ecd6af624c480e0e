/*
 * Binds and releases the three RecyclerViews of ConfigureOfferFragment for Butterknife: the top
 * list, the left list and the content. The constructor assigns them from the layout, and unbind
 * clears them along with the target reference.
 */
package com.selrerio.weilan.fragment.home.chooseCar;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.selrerio.weilan.R;

public class ConfigureOfferFragmentUnbinder<T extends ConfigureOfferFragment> implements Unbinder {
  protected T target;

  public ConfigureOfferFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not a RecyclerView, so all three ids
    // must exist in the layout the fragment inflates.
    target.topList = finder.findRequiredViewAsType(source, R.id.config_offer_top, "field 'topList'", RecyclerView.class);
    target.leftList = finder.findRequiredViewAsType(source, R.id.config_offer_left, "field 'leftList'", RecyclerView.class);
    target.mContent = finder.findRequiredViewAsType(source, R.id.config_offer_content, "field 'mContent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, because target is set to null only after the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topList = null;
    target.leftList = null;
    target.mContent = null;
    this.target = null;
  }
}
