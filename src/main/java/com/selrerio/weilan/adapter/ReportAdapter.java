/*
 * Lists report reasons as rows with a checkbox, with at most one checked: the row whose position
 * equals the selected position.
 */
package com.selrerio.weilan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selrerio.weilan.R;

import java.util.List;

/**
 * 举报原因（单选）
 */
public class ReportAdapter extends BaseAdapter {
    private List<String> reasons;
    /**
     * -1 means nothing is chosen. Any other value outside the list also checks no row.
     */
    private int selectedPosition = -1;

    public ReportAdapter(List<String> reasons) {
        this.reasons = reasons;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Redraws all rows so the old choice unchecks and the new one checks.
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        // The reasons list must not be null.
        return reasons.size();
    }

    @Override
    public String getItem(int position) {
        return reasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvTitle.setText(reasons.get(position));
        // Set on every bind, checked or not, because recycled rows keep their last state.
        holder.cbSelect.setChecked(position == selectedPosition);
        return convertView;
    }

    static class ViewHolder {
        TextView tvTitle;
        CheckBox cbSelect;

        ViewHolder(View view) {
            // ButterKnife fills tvTitle and cbSelect from the row view.
            ButterKnife.bind(this, view);
        }
    }
}
