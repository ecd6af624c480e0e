/*
 * Lists points entries under sticky headers, grouping adjacent entries that share a project id
 * under one header with the project title. It borrows LangyaAdapter's row and header layouts and
 * holder classes, so row views are looked up once and kept in the view tag. Each row shows the
 * points with a plus sign, a remark and the date, and getRankEntities exposes the live list to
 * callers.
 */
package com.selrerio.weilan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selrerio.weilan.R;
import com.selrerio.weilan.entity.RankEntity;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class LangyaAdapter1 extends BaseAdapter implements StickyListHeadersAdapter {
    /**
     * Held by reference; getRankEntities returns this same list, so changes made through it show
     * after the list is redrawn.
     */
    private List<RankEntity.EntitiesEntity> rankEntities;

    public LangyaAdapter1(List<RankEntity.EntitiesEntity> rankEntities) {
        this.rankEntities = rankEntities;
    }

    @Override
    public int getCount() {
        return rankEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return rankEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Uses LangyaAdapter's holder because the row comes from the same list_account_item
        // layout.
        final LangyaAdapter.ViewHolder2 holder;
        if (convertView != null) {
            holder = (LangyaAdapter.ViewHolder2) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_account_item, parent, false);
            holder = new LangyaAdapter.ViewHolder2(convertView);
            convertView.setTag(holder);
        }

        RankEntity.EntitiesEntity entity = rankEntities.get(position);
        // Always prefixed with "+": an integral of 30 shows as "+30", and a negative value would
        // show as "+-30".
        holder.money.setText("+" + entity.getIntegral());
        holder.type.setText(entity.getRemark());
        // Splitting on "-" must yield at least three parts: "YYYY-MM-DD" gives "MM" and "DD" and
        // shows "MM-DD"; any trailing clock time stays on the day part, and fewer than three parts
        // throws ArrayIndexOutOfBoundsException.
        String[] time = entity.getTime().split("-");
        holder.time.setText(time[1] + "-" + time[2]);
        // Only money, type, time and detailsTime are set; sequenceNumber and footLayout keep what
        // the layout or the previous binding left.
        holder.detailsTime.setText(entity.getTime());
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        LangyaAdapter.ViewHolder1 headerHolder;
        if (convertView != null) {
            headerHolder = (LangyaAdapter.ViewHolder1) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_account_date_item, parent, false);
            headerHolder = new LangyaAdapter.ViewHolder1(convertView);
            convertView.setTag(headerHolder);
        }
        // The header shows the project title of the entry at this position; entries under one
        // header should share it.
        headerHolder.date.setText(rankEntities.get(position).getProject_title());
        return convertView;
    }

    public List<RankEntity.EntitiesEntity> getRankEntities() {
        return rankEntities;
    }

    /**
     * StickyListHeaders puts adjacent entries with equal ids under one header, so entries must
     * arrive grouped by project id.
     */
    @Override
    public long getHeaderId(int position) {
        return rankEntities.get(position).getProject_id();
    }

    static class ViewHolder2 {
        @BindView
        RelativeLayout contentLayout;
        @BindView
        TextView type;
        @BindView
        TextView money;
        @BindView
        TextView time;
        @BindView
        TextView sequenceNumber;
        @BindView
        TextView detailsTime;
        @BindView
        LinearLayout footLayout;
    }

    static class ViewHolder1 {
        @BindView
        TextView date;
    }
}
