/*
 * Shows a list of text options in which the select flag on each SelectSingleEntity holds the
 * choice, so the selection lives in the data rather than the views. getView draws chosen rows with
 * select_single_bg1 and main_color text, and others with the plain background and text_color1.
 * selectPosition leaves only one row chosen, toggleSelect flips one row without touching the rest,
 * and getSelectedContents reads back the chosen texts in list order.
 */
package com.selrerio.weilan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrerio.weilan.R;
import com.selrerio.weilan.entity.SelectSingleEntity;

import java.util.ArrayList;
import java.util.List;

public class SingleAdapter extends BaseAdapter {
    private List<SelectSingleEntity> entities;
    /**
     * Index of the last selected row that getView drew, -1 until one is drawn. Drawing an
     * unselected row does not reset it.
     */
    private int selectedPosition = -1;

    public SingleAdapter(List<SelectSingleEntity> entities) {
        this.entities = entities;
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public SelectSingleEntity getItem(int i) {
        return entities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_selectsingle, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SelectSingleEntity entity = entities.get(i);
        // Both branches set background and text color, because a recycled row keeps the style of
        // the row it showed before.
        if (entity.isSelect()) {
            holder.layoutSingle.setBackgroundResource(R.drawable.select_single_bg1);
            holder.tvName.setTextColor(viewGroup.getResources().getColor(R.color.main_color));
            selectedPosition = i;
        } else {
            holder.layoutSingle.setBackgroundResource(R.drawable.select_single_bg);
            holder.tvName.setTextColor(viewGroup.getResources().getColor(R.color.text_color1));
        }
        holder.tvName.setText(entity.getContent());
        return convertView;
    }

    /**
     * 选中哪个
     */
    public void selectPosition(int position) {
        // Leaves only the row at position selected; a position outside the list, such as -1,
        // clears every row.
        for (int i = 0; i < entities.size(); i++) {
            if (position == i) {
                entities.get(i).setSelect(true);
            } else {
                entities.get(i).setSelect(false);
            }
        }
        notifyDataSetChanged();
    }

    // 只添加内容不重复的项
    public void addUnique(List<SelectSingleEntity> newDatas) {
        // A null list is ignored and nothing is redrawn. Content is compared with equals on the
        // held entries, so each held entry needs non-null content. A repeat within newDatas is
        // dropped too, because its first copy has already been added.
        if (newDatas != null) {
            for (int i = 0; i < newDatas.size(); i++) {
                boolean isAddItem = true;
                for (int j = 0; j < entities.size(); j++) {
                    if (entities.get(j).getContent().equals(newDatas.get(i).getContent())) {
                        isAddItem = false;
                    }
                }
                if (isAddItem) {
                    entities.add(newDatas.get(i));
                }
            }
            notifyDataSetChanged();
        }
    }

    static class ViewHolder {
        @BindView(R.ViewIds.tv_name)
        TextView tvName;
        @BindView(R.ViewIds.layout_single)
        LinearLayout layoutSingle;

        ViewHolder(View view) {
            // Fills tvName and layoutSingle from the row view through ButterKnife's generated
            // binder for this holder.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Flips only the row at position and leaves the others as they are, so several rows can be
     * chosen. An out-of-range position changes nothing but still redraws.
     */
    public void toggleSelect(int position) {
        for (int i = 0; i < entities.size(); i++) {
            if (position == i) {
                if (entities.get(i).isSelect()) {
                    entities.get(i).setSelect(false);
                } else {
                    entities.get(i).setSelect(true);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Collects the content of every selected row in list order, returning an empty list when none
     * is selected.
     */
    public List<String> getSelectedContents() {
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < entities.size(); i++) {
            if (entities.get(i).isSelect()) {
                strings.add(entities.get(i).getContent());
            }
        }
        return strings;
    }
}
