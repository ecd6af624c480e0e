/*
 * Attaches the views of a configuration screen's layout to the fields of a ConfigureFragment, and
 * later detaches them. The constructor looks up each view by resource id in the given source
 * through the Butter Knife Finder, casts it to the declared widget type, and stores it straight
 * into the target's package-visible field. unbind reverses this by setting each of those same
 * fields back to null and then forgetting the target. The calls must come in that order and only
 * once each: construct after the view hierarchy exists, then unbind; a second unbind throws
 * IllegalStateException.
 */
package com.selrerio.weilan.activity.navigation.chooseCar;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import butterknife.internal.Finder;

import com.selrerio.weilan.R;
import com.selrerio.weilan.view.SyncHorizontalScrollView;
import com.selrerio.weilan.widgets.ObservableScrollView;
import com.selrerio.weilan.widgets.ScrollConfigView;

/**
 * Generic over T so that a subclass of ConfigureFragment can be bound as well; only the fields
 * named below are written.
 */
public class ConfigureFragmentBinder<T extends ConfigureFragment> implements Unbinder {
    /**
     * Holds the bound fragment until unbind; null here is the marker that the bindings are already
     * cleared.
     */
    protected T target;

  /**
   * Source must already contain the inflated layout. Lookups run one after another, so if one of
   * them throws, the fields assigned before it stay set and the fields after it stay untouched.
   */
  public ConfigureFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup finds the id in source and checks it against the given class. If the
    // view is absent or of another type, the call fails with an exception whose message uses the
    // quoted field text.
    target.headerHorizontal = finder.findRequiredViewAsType(source, R.id.header_horizontal, "field 'headerHorizontal'", SyncHorizontalScrollView.class);
    target.linYearTitle = finder.findRequiredViewAsType(source, R.id.lin_year_title, "field 'linYearTitle'", LinearLayout.class);
    target.linHeaderContent = finder.findRequiredViewAsType(source, R.id.lin_header_content, "field 'linHeaderContent'", LinearLayout.class);
    // The numbered ScrollConfigView fields come in groups named one, two, three, five, six, seven
    // and eight. Adding a row to the layout needs a field on the fragment, a line here and a
    // matching null line in unbind.
    target.viewTypeone1 = finder.findRequiredViewAsType(source, R.id.view_typeone1, "field 'viewTypeone1'", ScrollConfigView.class);
    target.viewTypeone2 = finder.findRequiredViewAsType(source, R.id.view_typeone2, "field 'viewTypeone2'", ScrollConfigView.class);
    target.viewTypeone3 = finder.findRequiredViewAsType(source, R.id.view_typeone3, "field 'viewTypeone3'", ScrollConfigView.class);
    target.viewTypeone4 = finder.findRequiredViewAsType(source, R.id.view_typeone4, "field 'viewTypeone4'", ScrollConfigView.class);
    target.viewTypetwo1 = finder.findRequiredViewAsType(source, R.id.view_typetwo1, "field 'viewTypetwo1'", ScrollConfigView.class);
    target.viewTypetwo2 = finder.findRequiredViewAsType(source, R.id.view_typetwo2, "field 'viewTypetwo2'", ScrollConfigView.class);
    target.viewTypetwo3 = finder.findRequiredViewAsType(source, R.id.view_typetwo3, "field 'viewTypetwo3'", ScrollConfigView.class);
    target.viewTypetwo4 = finder.findRequiredViewAsType(source, R.id.view_typetwo4, "field 'viewTypetwo4'", ScrollConfigView.class);
    target.viewTypetwo5 = finder.findRequiredViewAsType(source, R.id.view_typetwo5, "field 'viewTypetwo5'", ScrollConfigView.class);
    target.viewTypethree1 = finder.findRequiredViewAsType(source, R.id.view_typethree1, "field 'viewTypethree1'", ScrollConfigView.class);
    target.viewTypethree2 = finder.findRequiredViewAsType(source, R.id.view_typethree2, "field 'viewTypethree2'", ScrollConfigView.class);
    target.viewTypethree3 = finder.findRequiredViewAsType(source, R.id.view_typethree3, "field 'viewTypethree3'", ScrollConfigView.class);
    target.viewTypethree4 = finder.findRequiredViewAsType(source, R.id.view_typethree4, "field 'viewTypethree4'", ScrollConfigView.class);
    // Both the empty-state frame and the data layout are bound here, whichever of them is visible
    // at the time.
    target.layoutEmpty = finder.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", FrameLayout.class);
    target.layoutData = finder.findRequiredViewAsType(source, R.id.layout_data, "field 'layoutData'", LinearLayout.class);
    target.scrollContent = finder.findRequiredViewAsType(source, R.id.scroll_content, "field 'scrollContent'", ObservableScrollView.class);
    target.viewTypefive1 = finder.findRequiredViewAsType(source, R.id.view_typefive1, "field 'viewTypefive1'", ScrollConfigView.class);
    target.viewTypefive2 = finder.findRequiredViewAsType(source, R.id.view_typefive2, "field 'viewTypefive2'", ScrollConfigView.class);
    target.viewTypefive3 = finder.findRequiredViewAsType(source, R.id.view_typefive3, "field 'viewTypefive3'", ScrollConfigView.class);
    // The field and the id are spelled viewTypsix1 and view_typsix1, unlike their siblings. The
    // fragment and the layout must use exactly these names or the lookup fails.
    target.viewTypsix1 = finder.findRequiredViewAsType(source, R.id.view_typsix1, "field 'viewTypsix1'", ScrollConfigView.class);
    target.viewTypesix2 = finder.findRequiredViewAsType(source, R.id.view_typesix2, "field 'viewTypesix2'", ScrollConfigView.class);
    target.viewTypesix3 = finder.findRequiredViewAsType(source, R.id.view_typesix3, "field 'viewTypesix3'", ScrollConfigView.class);
    target.viewTypeseven1 = finder.findRequiredViewAsType(source, R.id.view_typeseven1, "field 'viewTypeseven1'", ScrollConfigView.class);
    target.viewTypeseven2 = finder.findRequiredViewAsType(source, R.id.view_typeseven2, "field 'viewTypeseven2'", ScrollConfigView.class);
    target.viewTypeseven3 = finder.findRequiredViewAsType(source, R.id.view_typeseven3, "field 'viewTypeseven3'", ScrollConfigView.class);
    target.viewTypeseven4 = finder.findRequiredViewAsType(source, R.id.view_typeseven4, "field 'viewTypeseven4'", ScrollConfigView.class);
    target.viewTypeeight1 = finder.findRequiredViewAsType(source, R.id.view_typeeight1, "field 'viewTypeeight1'", ScrollConfigView.class);
    target.viewTypeeight2 = finder.findRequiredViewAsType(source, R.id.view_typeeight2, "field 'viewTypeeight2'", ScrollConfigView.class);
    target.viewTypeeight3 = finder.findRequiredViewAsType(source, R.id.view_typeeight3, "field 'viewTypeeight3'", ScrollConfigView.class);
    target.viewTypeeight4 = finder.findRequiredViewAsType(source, R.id.view_typeeight4, "field 'viewTypeeight4'", ScrollConfigView.class);
    // These four sit after the other groups, but each lookup is independent, so their place in the
    // sequence does not change what gets bound.
    target.viewTypetwo6 = finder.findRequiredViewAsType(source, R.id.view_typetwo6, "field 'viewTypetwo6'", ScrollConfigView.class);
    target.viewTypetwo7 = finder.findRequiredViewAsType(source, R.id.view_typetwo7, "field 'viewTypetwo7'", ScrollConfigView.class);
    target.viewTypetwo8 = finder.findRequiredViewAsType(source, R.id.view_typetwo8, "field 'viewTypetwo8'", ScrollConfigView.class);
    target.viewTypetwo9 = finder.findRequiredViewAsType(source, R.id.view_typetwo9, "field 'viewTypetwo9'", ScrollConfigView.class);
  }

    /**
     * Call once when the fragment's views go away, so the fragment stops holding references to a
     * view hierarchy that is no longer shown.
     */
    @Override
    public void unbind() {
        // Reads the field into a local so the null check and the clearing below act on one
        // reference.
        T target = this.target;
        // Makes a repeated unbind fail loudly instead of silently writing nulls into a fragment
        // that is no longer tracked.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.headerHorizontal = null;
        target.linYearTitle = null;
        target.linHeaderContent = null;
        target.viewTypeone1 = null;
        target.viewTypeone2 = null;
        target.viewTypeone3 = null;
        target.viewTypeone4 = null;
        target.viewTypetwo1 = null;
        target.viewTypetwo2 = null;
        target.viewTypetwo3 = null;
        target.viewTypetwo4 = null;
        target.viewTypetwo5 = null;
        target.viewTypethree1 = null;
        target.viewTypethree2 = null;
        target.viewTypethree3 = null;
        target.viewTypethree4 = null;
        target.layoutEmpty = null;
        target.layoutData = null;
        target.scrollContent = null;
        target.viewTypefive1 = null;
        target.viewTypefive2 = null;
        target.viewTypefive3 = null;
        target.viewTypsix1 = null;
        target.viewTypesix2 = null;
        target.viewTypesix3 = null;
        target.viewTypeseven1 = null;
        target.viewTypeseven2 = null;
        target.viewTypeseven3 = null;
        target.viewTypeseven4 = null;
        target.viewTypeeight1 = null;
        target.viewTypeeight2 = null;
        target.viewTypeeight3 = null;
        target.viewTypeeight4 = null;
        target.viewTypetwo6 = null;
        target.viewTypetwo7 = null;
        target.viewTypetwo8 = null;
        target.viewTypetwo9 = null;
        // Cleared last, so the guard above rejects any further call only after every field has
        // been released.
        this.target = null;
    }
}
