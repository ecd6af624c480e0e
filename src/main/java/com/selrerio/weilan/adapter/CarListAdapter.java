/*
 * Lists cars sorted by their sort letters and shows a letter header on the first row of each
 * letter group. getView asks getSectionForPosition for the row's first letter, then asks
 * getPositionForSection where that letter first appears. The header shows only when the two
 * positions match. Rows use a holder stored in the view's tag.
 */
package com.selrerio.weilan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.selrerio.weilan.R;
import com.selrerio.weilan.entity.CarEntity;
import com.selrerio.weilan.utils.ImageLoader;

import java.util.List;

/**
 * 按首字母排好序的车型（车友会）列表，每组第一条显示字母
 */
public class CarListAdapter extends BaseAdapter implements SectionIndexer {
    private List<CarEntity> data;

    public CarListAdapter(List<CarEntity> data) {
        this.data = data;
    }

    public List<CarEntity> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public CarEntity getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_list_layout, parent, false);
            holder = new ViewHolder();
            holder.catalog = (TextView) convertView.findViewById(R.id.catalog);
            holder.carLogo = (ImageView) convertView.findViewById(R.id.car_logo);
            holder.carName = (TextView) convertView.findViewById(R.id.car_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CarEntity entity = data.get(position);
        //每组的第一条显示首字母
        if (position == getPositionForSection(getSectionForPosition(position))) {
            holder.catalog.setVisibility(View.VISIBLE);
            holder.catalog.setText(entity.getSortLetters());
        } else {
            holder.catalog.setVisibility(View.GONE);
        }
        holder.carName.setText(entity.getName());
        ImageLoader.loadImage(entity.getLogo(), R.drawable.pic_head_default, holder.carLogo);
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * 首字母第一次出现的位置，没有时为 -1
     */
    @Override
    public int getPositionForSection(int section) {
        // This is a linear scan on each call, so each bound row costs a pass over the list.
        for (int i = 0; i < getCount(); i++) {
            String sortLetters = data.get(i).getSortLetters();
            if (sortLetters != null && sortLetters.length() > 0 && sortLetters.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        String sortLetters = data.get(position).getSortLetters();
        // The section number is the letter's char code, e.g. 'A' gives 65.
        return sortLetters == null || sortLetters.length() == 0 ? -1 : sortLetters.charAt(0);
    }

    /**
     * Caches the row's three views so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView catalog;
        ImageView carLogo;
        TextView carName;
    }
}
