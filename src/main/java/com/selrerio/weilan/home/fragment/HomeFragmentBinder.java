/*
 * Connects a home fragment to its map screen. The constructor assigns the map view, the city label
 * and three clickable views to fields on the target, and gives eight views debounced click
 * listeners. The imgFindZ view calls the fragment's parameterless onClick, the city row calls
 * intentCity, and the other six pass the clicked view to onClick(View). Each view with a listener
 * is also kept in a private field, so that unbind can detach its listener before nulling the
 * target's five view fields. Unbind may run only once.
 */
package com.selrerio.weilan.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.amap.api.maps.TextureMapView;
import com.selrerio.weilan.R;

/** Binds the map, search bar and click handlers of a {@link HomeFragment}. */
public class HomeFragmentBinder<T extends HomeFragment> implements Unbinder {
    protected T target;

    /**
     * There is one field for each view given a listener, including location, two_bar_codes,
     * search, iv_question and ib_stationlist, which are not stored on the fragment. Without these
     * fields, unbind could not reach those views.
     */
    private View imgFindZView;
    private View llSearchCityView;
    private View ivFilterView;
    private View locationView;
    private View twoBarCodesView;
    private View searchView;
    private View ivQuestionView;
    private View ibStationlistView;

    public HomeFragmentBinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.mapView = finder.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", TextureMapView.class);
        // The lookup is split into findRequiredView and castView because the plain View is needed
        // for the listener and the private field, while the cast result fills the typed fragment
        // field. The description names both the field and the method for error messages.
        view = finder.findRequiredView(source, R.id.img_findZ, "field 'imgFindZ' and method 'onClick'");
        target.imgFindZ = finder.castView(view, R.id.img_findZ, "field 'imgFindZ'", ImageView.class);
        imgFindZView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // This view uses the parameterless handler
                target.onClick();
            }
        });
        target.citySelector = finder.findRequiredViewAsType(source, R.id.citySelector, "field 'citySelector'", TextView.class);
        view = finder.findRequiredView(source, R.id.ll_search_city, "field 'll_search_city' and method 'intentCity'");
        target.ll_search_city = finder.castView(view, R.id.ll_search_city, "field 'll_search_city'", LinearLayout.class);
        llSearchCityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.intentCity();
            }
        });
        // The filter icon shares onClick(View) with the five views bound below, so the handler
        // receives the clicked view as its argument.
        view = finder.findRequiredView(source, R.id.iv_filter, "field 'iv_filter' and method 'onClick'");
        target.iv_filter = finder.castView(view, R.id.iv_filter, "field 'iv_filter'", ImageView.class);
        ivFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // From here on, views are bound only for their click, and the fragment gets no field for
        // them.
        view = finder.findRequiredView(source, R.id.location, "method 'onClick'");
        locationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.two_bar_codes, "method 'onClick'");
        twoBarCodesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.search, "method 'onClick'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_question, "method 'onClick'");
        ivQuestionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.ib_stationlist, "method 'onClick'");
        ibStationlistView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Each listener is removed before its reference is dropped, so the views stop holding
        // anonymous listeners that refer to the fragment.
        imgFindZView.setOnClickListener(null);
        imgFindZView = null;
        llSearchCityView.setOnClickListener(null);
        llSearchCityView = null;
        ivFilterView.setOnClickListener(null);
        ivFilterView = null;
        locationView.setOnClickListener(null);
        locationView = null;
        twoBarCodesView.setOnClickListener(null);
        twoBarCodesView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        ivQuestionView.setOnClickListener(null);
        ivQuestionView = null;
        ibStationlistView.setOnClickListener(null);
        ibStationlistView = null;

        // Only the five fields assigned in the constructor are cleared, because views bound purely
        // for clicks have no fragment field to reset.
        target.mapView = null;
        target.imgFindZ = null;
        target.citySelector = null;
        target.ll_search_city = null;
        target.iv_filter = null;

        // A null target makes any later unbind throw at the check at the top of this method.
        this.target = null;
    }
}
