package com.selrerio.weilan.activity.navigation.chooseCar;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import butterknife.internal.Finder;

import com.selrerio.weilan.R;
import com.selrerio.weilan.view.SyncHorizontalScrollView;
import com.selrerio.weilan.widgets.ObservableScrollView;
import com.selrerio.weilan.widgets.ScrollConfigView;

public class ConfigureFragmentBinder<T extends ConfigureFragment> implements Unbinder {
    protected T target;

  public ConfigureFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.headerHorizontal = finder.a(source, R.id.header_horizontal, "field 'headerHorizontal'", SyncHorizontalScrollView.class);
    target.linYearTitle = finder.a(source, R.id.lin_year_title, "field 'linYearTitle'", LinearLayout.class);
    target.linHeaderContent = finder.a(source, R.id.lin_header_content, "field 'linHeaderContent'", LinearLayout.class);
    target.viewTypeone1 = finder.a(source, R.id.view_typeone1, "field 'viewTypeone1'", ScrollConfigView.class);
    target.viewTypeone2 = finder.a(source, R.id.view_typeone2, "field 'viewTypeone2'", ScrollConfigView.class);
    target.viewTypeone3 = finder.a(source, R.id.view_typeone3, "field 'viewTypeone3'", ScrollConfigView.class);
    target.viewTypeone4 = finder.a(source, R.id.view_typeone4, "field 'viewTypeone4'", ScrollConfigView.class);
    target.viewTypetwo1 = finder.a(source, R.id.view_typetwo1, "field 'viewTypetwo1'", ScrollConfigView.class);
    target.viewTypetwo2 = finder.a(source, R.id.view_typetwo2, "field 'viewTypetwo2'", ScrollConfigView.class);
    target.viewTypetwo3 = finder.a(source, R.id.view_typetwo3, "field 'viewTypetwo3'", ScrollConfigView.class);
    target.viewTypetwo4 = finder.a(source, R.id.view_typetwo4, "field 'viewTypetwo4'", ScrollConfigView.class);
    target.viewTypetwo5 = finder.a(source, R.id.view_typetwo5, "field 'viewTypetwo5'", ScrollConfigView.class);
    target.viewTypethree1 = finder.a(source, R.id.view_typethree1, "field 'viewTypethree1'", ScrollConfigView.class);
    target.viewTypethree2 = finder.a(source, R.id.view_typethree2, "field 'viewTypethree2'", ScrollConfigView.class);
    target.viewTypethree3 = finder.a(source, R.id.view_typethree3, "field 'viewTypethree3'", ScrollConfigView.class);
    target.viewTypethree4 = finder.a(source, R.id.view_typethree4, "field 'viewTypethree4'", ScrollConfigView.class);
    target.layoutEmpty = finder.a(source, R.id.layout_empty, "field 'layoutEmpty'", FrameLayout.class);
    target.layoutData = finder.a(source, R.id.layout_data, "field 'layoutData'", LinearLayout.class);
    target.scrollContent = finder.a(source, R.id.scroll_content, "field 'scrollContent'", ObservableScrollView.class);
    target.viewTypefive1 = finder.a(source, R.id.view_typefive1, "field 'viewTypefive1'", ScrollConfigView.class);
    target.viewTypefive2 = finder.a(source, R.id.view_typefive2, "field 'viewTypefive2'", ScrollConfigView.class);
    target.viewTypefive3 = finder.a(source, R.id.view_typefive3, "field 'viewTypefive3'", ScrollConfigView.class);
    target.viewTypsix1 = finder.a(source, R.id.view_typsix1, "field 'viewTypsix1'", ScrollConfigView.class);
    target.viewTypesix2 = finder.a(source, R.id.view_typesix2, "field 'viewTypesix2'", ScrollConfigView.class);
    target.viewTypesix3 = finder.a(source, R.id.view_typesix3, "field 'viewTypesix3'", ScrollConfigView.class);
    target.viewTypeseven1 = finder.a(source, R.id.view_typeseven1, "field 'viewTypeseven1'", ScrollConfigView.class);
    target.viewTypeseven2 = finder.a(source, R.id.view_typeseven2, "field 'viewTypeseven2'", ScrollConfigView.class);
    target.viewTypeseven3 = finder.a(source, R.id.view_typeseven3, "field 'viewTypeseven3'", ScrollConfigView.class);
    target.viewTypeseven4 = finder.a(source, R.id.view_typeseven4, "field 'viewTypeseven4'", ScrollConfigView.class);
    target.viewTypeeight1 = finder.a(source, R.id.view_typeeight1, "field 'viewTypeeight1'", ScrollConfigView.class);
    target.viewTypeeight2 = finder.a(source, R.id.view_typeeight2, "field 'viewTypeeight2'", ScrollConfigView.class);
    target.viewTypeeight3 = finder.a(source, R.id.view_typeeight3, "field 'viewTypeeight3'", ScrollConfigView.class);
    target.viewTypeeight4 = finder.a(source, R.id.view_typeeight4, "field 'viewTypeeight4'", ScrollConfigView.class);
    target.viewTypetwo6 = finder.a(source, R.id.view_typetwo6, "field 'viewTypetwo6'", ScrollConfigView.class);
    target.viewTypetwo7 = finder.a(source, R.id.view_typetwo7, "field 'viewTypetwo7'", ScrollConfigView.class);
    target.viewTypetwo8 = finder.a(source, R.id.view_typetwo8, "field 'viewTypetwo8'", ScrollConfigView.class);
    target.viewTypetwo9 = finder.a(source, R.id.view_typetwo9, "field 'viewTypetwo9'", ScrollConfigView.class);
  }


}
