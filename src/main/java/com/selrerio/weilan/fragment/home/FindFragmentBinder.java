package com.selrerio.weilan.fragment.home;

import android.view.View;

import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.selrerio.weilan.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class FindFragmentBinder<T extends FindFragment> implements Unbinder {

  protected T target;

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
      target.mViewPager = finder.a(source, R.id.mViewPager, "field 'mViewPager'", ConvenientBanner.class);

      //新桩
      newPileView = finder.a(source, R.id.new_pile, "method 'onClick'");
      newPileView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });

      //共享桩
      sharePileView = finder.a(source, R.id.share_pile, "method 'onClick'");
      sharePileView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClick(p0);
          }
      });

      //附近服务
      nearbyServiceView = finder.a(source, R.id.nearby_service, "method 'onClick'");
      nearbyServiceView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClick(p0);
          }
      });

      //附近4S
      nearby4sView = finder.a(source, R.id.nearby_4s, "method 'onClick'");
      nearby4sView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClick(p0);
          }
      });

      //路线
      layoutPathView = finder.a(source, R.id.layout_path, "method 'onClick'");
      layoutPathView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClick(p0);
          }
      });

      //搜索
      layoutSearchView = finder.a(source, R.id.layout_search, "method 'onClick'");
      layoutSearchView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClick(p0);
          }
      });

      //电话
      layoutPhoneView = finder.a(source, R.id.layout_phone, "method 'onClick'");
      layoutPhoneView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClick(p0);
          }
      });
  }
}
