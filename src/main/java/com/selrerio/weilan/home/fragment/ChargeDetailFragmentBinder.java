/*
 * Wires a charge detail fragment to its layout. The constructor fills sixteen view fields on the
 * target from the given source and gives the chargeLL view a debounced click listener that calls
 * the target's intentChargeRecord. The binder keeps the target and that clicked view so that
 * unbind can later detach the listener and null every field it set. The constructor must run
 * before unbind, and unbind may run only once, because a second call throws.
 */
package com.selrerio.weilan.home.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.selrerio.weilan.R;

/** Binds the views and the charge record click handler of a {@link ChargeDetailFragment}. */
public class ChargeDetailFragmentBinder<T extends ChargeDetailFragment> implements Unbinder {
    /**
     * The bound fragment. It is set to null by unbind, and that null is how a repeated unbind is
     * detected.
     */
    protected T target;

    /**
     * Kept only so that unbind can remove the listener from the same view it was attached to.
     */
    private View chargeLLView;

    public ChargeDetailFragmentBinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.image = finder.a(source, R.id.image, "field 'image'", ImageView.class);
        target.tvImages = finder.a(source, R.id.tv_images, "field 'tvImages'", TextView.class);
        target.layoutImage = finder.a(source, R.id.layout_image, "field 'layoutImage'", RelativeLayout.class);
        target.tvAddress = finder.a(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvDistance = finder.a(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
        target.tvElectrovalency = finder.a(source, R.id.tv_electrovalency, "field 'tvElectrovalency'", TextView.class);
        target.tvServiceprice = finder.a(source, R.id.tv_serviceprice, "field 'tvServiceprice'", TextView.class);
        target.tvStopprice = finder.a(source, R.id.tv_stopprice, "field 'tvStopprice'", TextView.class);
        target.tvKc = finder.a(source, R.id.tv_kc, "field 'tvKc'", TextView.class);
        target.tvMc = finder.a(source, R.id.tv_mc, "field 'tvMc'", TextView.class);
        target.tvCarrieroperat = finder.a(source, R.id.tv_carrieroperat, "field 'tvCarrieroperat'", TextView.class);
        target.tvPay = finder.a(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
        target.tvServiceTime = finder.a(source, R.id.tv_service_time, "field 'tvServiceTime'", TextView.class);
        target.btnPhonecomment = finder.a(source, R.id.btn_phonecomment, "field 'btnPhonecomment'", Button.class);
        target.tvContent = finder.a(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.revordNum = finder.a(source, R.id.tv_record, "field 'revordNum'", TextView.class);
        // The description names a method rather than a field, because this view is held only by
        // the binder and is not stored on the fragment.
        view = finder.a(source, R.id.chargeLL, "method 'intentChargeRecord'");
        chargeLLView = view;
        // In ButterKnife, DebouncingOnClickListener ignores further clicks until its re-enable has
        // been posted to the main thread, so a quick double tap reaches intentChargeRecord once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Uses the final constructor parameter rather than this.target, which unbind sets
                // to null.
                target.intentChargeRecord();
            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already null and fails here instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The listener is cleared before the reference is dropped, so the view no longer holds the
        // anonymous listener, which refers to the fragment.
        chargeLLView.setOnClickListener(null);
        chargeLLView = null;

        target.image = null;
        target.tvImages = null;
        target.layoutImage = null;
        target.tvAddress = null;
        target.tvDistance = null;
        target.tvElectrovalency = null;
        target.tvServiceprice = null;
        target.tvStopprice = null;
        target.tvKc = null;
        target.tvMc = null;
        target.tvCarrieroperat = null;
        target.tvPay = null;
        target.tvServiceTime = null;
        target.btnPhonecomment = null;
        target.tvContent = null;
        target.revordNum = null;

        // The target is cleared last, and this marks the binder as spent.
        this.target = null;
    }
}
