/*
 * Shows a list of keyword strings, one text row each, built from the item_selectsingle layout and
 * holder type shared with SingleAdapter. The keywords list starts empty; getItem, getKeyword and
 * getView read it by position. A recycled row keeps its holder in the view tag, so views are
 * looked up only once per row.
 */
package com.selrerio.weilan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selrerio.weilan.R;

import java.util.ArrayList;
import java.util.List;

public class HotSearchAdapter extends BaseAdapter {
    /**
     * Starts as an empty list, so a new adapter reports a count of zero.
     */
    private List<String> keywords = new ArrayList<>();

    @Override
    public Object getItem(int position) {
        return getKeyword(position);
    }

    @Override
    public int getCount() {
        return keywords.size();
    }

    /**
     * A position outside the list throws IndexOutOfBoundsException.
     */
    public String getKeyword(int position) {
        return keywords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Uses SingleAdapter's holder because the row is inflated from the same layout that
        // SingleAdapter uses.
        SingleAdapter.ViewHolder holder;
        if (convertView != null) {
            holder = (SingleAdapter.ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selectsingle, parent, false);
            holder = new SingleAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // Only the name text is set; layoutSingle is left as the layout defines it.
        holder.tvName.setText(keywords.get(position));
        return convertView;
    }

    static class ViewHolder {
        @BindView
        TextView tvName;
        @BindView
        LinearLayout layoutSingle;
    }
}
