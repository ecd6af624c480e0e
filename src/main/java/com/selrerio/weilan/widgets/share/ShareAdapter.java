/*
 * Supplies an AdapterView with one cell per title. Each cell is a centred TextView showing the
 * title, with the image at the same position drawn above it. titles and images are parallel
 * arrays; the count comes from titles, so images must be at least as long.
 */
package com.selrerio.weilan.widgets.share;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 分享面板的格子：图标在上，名称在下
 */
public class ShareAdapter extends BaseAdapter {
    private Context context;
    private String[] titles;
    private int[] images;

    public ShareAdapter(Context context, String[] titles, int[] images) {
        this.context = context;
        this.titles = titles;
        this.images = images;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is cast to TextView. Text, gravity and icon are all set again on reuse,
        // so a recycled cell keeps nothing from its previous position.
        TextView textView = convertView == null ? new TextView(context) : (TextView) convertView;
        textView.setGravity(Gravity.CENTER);
        textView.setText(titles[position]);
        // Sets the top compound drawable from a resource id; 0 for the other sides means no
        // drawable there.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, images[position], 0, 0);
        return textView;
    }
}
