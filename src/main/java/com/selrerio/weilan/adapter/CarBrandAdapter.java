/*
 * Shows car brands in an expandable list, with one group per SortEntity and one child per
 * CarEntity in that group's list. Group rows show the entity's name. Child rows reuse the car list
 * row layout with its letter header hidden, and load the brand logo over a default head picture.
 * Ids are plain positions and are declared unstable, so the list rebinds by position after
 * setData.
 */
package com.selrerio.weilan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrerio.weilan.R;
import com.selrerio.weilan.entity.CarEntity;
import com.selrerio.weilan.entity.SortEntity;
import com.selrerio.weilan.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 按首字母分组的汽车品牌
 */
public class CarBrandAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<SortEntity> data;

    public CarBrandAdapter(Context context, List<SortEntity> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Replaces the whole list and redraws. The adapter keeps the passed list itself, not a copy.
     */
    public void setData(ArrayList<SortEntity> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Positions must be in range. Both getChild and getChildView go through here.
     */
    public CarEntity getCar(int groupPosition, int childPosition) {
        return data.get(groupPosition).getData().get(childPosition);
    }

    @Override
    public int getGroupCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose list is null counts as empty rather than failing.
        return data.get(groupPosition).getData() == null ? 0 : data.get(groupPosition).getData().size();
    }

    @Override
    public SortEntity getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public CarEntity getChild(int groupPosition, int childPosition) {
        return getCar(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled group row is reused as it is, and only its text is reset.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_car_brand_group_layout, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.catalog)).setText(data.get(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_car_list_layout, parent, false);
        }
        CarEntity entity = getCar(groupPosition, childPosition);
        // The letter header in this shared layout is hidden because the group row already carries
        // the label.
        convertView.findViewById(R.id.catalog).setVisibility(View.GONE);
        ((TextView) convertView.findViewById(R.id.car_name)).setText(entity.getName());
        ImageLoader.loadImage(entity.getLogo(), R.drawable.pic_head_default, (ImageView) convertView.findViewById(R.id.car_logo));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
