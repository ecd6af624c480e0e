/*
 * Binds the find screen's views to a FindFragment: it puts the banner in target.mViewPager and
 * gives seven views a debounced click listener that forwards to target.onClick(View). The view
 * fields are kept only so that unbind can detach those listeners. unbind clears the banner field,
 * the listeners and the view references, then nulls target, so a second call throws
 * IllegalStateException.
 */
package com.selrerio.weilan.fragment.home;

import android.view.View;

import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.selrerio.weilan.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class FindFragmentBinder<T extends FindFragment> implements Unbinder {

  protected T target;

  /**
   * Held so unbind can remove each listener; the fields are null after unbind.
   */
  private View newPileView;
  private View sharePileView;
  private View nearbyServiceView;
  private View nearby4sView;
  private View layoutPathView;
  private View layoutSearchView;
  private View layoutPhoneView;

  public FindFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

      //view_pager 轮播
      target.mViewPager = finder.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ConvenientBanner.class);

      //新桩
      newPileView = finder.findRequiredView(source, R.id.new_pile, "method 'onClick'");
      // Butter Knife's debouncing listener ignores a click that comes before the previous one has
      // been reset, so a quick double tap reaches onClick once.
      newPileView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });

      //共享桩
      sharePileView = finder.findRequiredView(source, R.id.share_pile, "method 'onClick'");
      sharePileView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClick(p0);
          }
      });

      //附近服务
      nearbyServiceView = finder.findRequiredView(source, R.id.nearby_service, "method 'onClick'");
      nearbyServiceView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClick(p0);
          }
      });

      //附近4S
      nearby4sView = finder.findRequiredView(source, R.id.nearby_4s, "method 'onClick'");
      nearby4sView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClick(p0);
          }
      });

      //路线
      layoutPathView = finder.findRequiredView(source, R.id.layout_path, "method 'onClick'");
      layoutPathView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClick(p0);
          }
      });

      //搜索
      layoutSearchView = finder.findRequiredView(source, R.id.layout_search, "method 'onClick'");
      layoutSearchView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClick(p0);
          }
      });

      //电话
      layoutPhoneView = finder.findRequiredView(source, R.id.layout_phone, "method 'onClick'");
      layoutPhoneView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClick(p0);
          }
      });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so this check rejects a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the target's field and the listeners drops references that would otherwise keep the
    // fragment and its views reachable.
    target.mViewPager = null;

    newPileView.setOnClickListener(null);
    newPileView = null;
    sharePileView.setOnClickListener(null);
    sharePileView = null;
    nearbyServiceView.setOnClickListener(null);
    nearbyServiceView = null;
    nearby4sView.setOnClickListener(null);
    nearby4sView = null;
    layoutPathView.setOnClickListener(null);
    layoutPathView = null;
    layoutSearchView.setOnClickListener(null);
    layoutSearchView = null;
    layoutPhoneView.setOnClickListener(null);
    layoutPhoneView = null;

    this.target = null;
  }
}
