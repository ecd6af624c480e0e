/*
 * Attaches the eight view fields of CarInfoAdapter.ViewHolderTwo, whose mGrid ScrollGridView takes
 * the place of ViewHolderOne's back_image, and detaches them again. The constructor assigns each
 * field the result of finder.a for its id, label and class; unbind nulls all eight and then the
 * stored target.
 */
package com.selrerio.weilan.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.selrerio.weilan.R;
import com.selrerio.weilan.widgets.CircleImageView;
import com.selrerio.weilan.widgets.ScrollGridView;

public class CarInfoTwoViewHolderBinder<T extends CarInfoAdapter.ViewHolderTwo> implements Unbinder {
    protected T target;

    public CarInfoTwoViewHolderBinder(T target, butterknife.a.b_2 finder, Object source) {
        this.target = target;

        target.userIcon = finder.a(source, R.id.user_icon, "field 'userIcon'", CircleImageView.class);
        target.userName = finder.a(source, R.id.user_name, "field 'userName'", TextView.class);
        target.carModel = finder.a(source, R.id.car_model, "field 'carModel'", TextView.class);
        target.userLayout = finder.a(source, R.id.user_layout, "field 'userLayout'", LinearLayout.class);
        target.content = finder.a(source, R.id.content, "field 'content'", TextView.class);
        target.mGrid = finder.a(source, R.id.mGrid, "field 'mGrid'", ScrollGridView.class);
        target.comment = finder.a(source, R.id.comment, "field 'comment'", TextView.class);
        target.time = finder.a(source, R.id.time, "field 'time'", TextView.class);
    }

    @Override
    public void unbind() {
        // unbind must be called at most once; a second call reads the cleared target without a
        // null check and throws NullPointerException.
        T target = this.target;

        target.userIcon = null;
        target.userName = null;
        target.carModel = null;
        target.userLayout = null;
        target.content = null;
        target.mGrid = null;
        target.comment = null;
        target.time = null;

        this.target = null;
    }


}
