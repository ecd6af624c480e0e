/*
 * Lists account records under sticky headers, one header for each run of records that share a
 * project id, titled with that project's name. Each row shows a type label and an amount whose
 * sign and colour follow the record's type code, plus a short time. A footer with the order number
 * and full time can be opened per row, and the choice is stored on the record's open flag, so it
 * survives recycling and scrolling. LangyaAdapter1 reuses both holder classes and layouts defined
 * here.
 */
package com.selrerio.weilan.adapter;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrerio.weilan.R;
import com.selrerio.weilan.entity.AccountRecordEntity;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class LangyaAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    /**
     * The caller's list; the click handler writes each record's open flag back into it.
     */
    private List<AccountRecordEntity> records;

    public LangyaAdapter(List<AccountRecordEntity> records) {
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder2 holder;
        if (convertView != null) {
            holder = (ViewHolder2) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_account_item, parent, false);
            holder = new ViewHolder2(convertView);
            convertView.setTag(holder);
        }
        AccountRecordEntity recordEntity = records.get(position);
        // Type codes are compared as strings, "1" to "5"; equals on the literal also means a null
        // type falls through to the last branch.
        if ("1".equals(recordEntity.getType())) {
            holder.type.setText(R.string.account_add);
            // Credit rows: an amount of "0" shows bare and any other gets a leading "+", so "12"
            // shows as "+12".
            if ("0".equals(recordEntity.getMoney())) {
                holder.money.setText(recordEntity.getMoney());
            } else {
                holder.money.setText("+" + recordEntity.getMoney());
            }
            holder.money.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.text_color6));
        } else if ("2".equals(recordEntity.getType())) {
            holder.type.setText(R.string.charging_sub);
            // Debit rows: "0" is shown as "-0"; any other amount is shown exactly as stored, with
            // no sign added here.
            if ("0".equals(recordEntity.getMoney())) {
                holder.money.setText("-0");
            } else {
                holder.money.setText(recordEntity.getMoney());
            }
            holder.money.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.text_color_red));
        } else if ("3".equals(recordEntity.getType())) {
            holder.type.setText("退款成功");
            holder.money.setText(recordEntity.getMoney());
            holder.money.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.text_color_red));
        } else if ("4".equals(recordEntity.getType())) {
            holder.type.setText("退款中");
            holder.money.setText(recordEntity.getMoney());
            holder.money.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.text_color_red));
        } else if ("5".equals(recordEntity.getType())) {
            holder.type.setText("退款失败");
            holder.money.setText(recordEntity.getMoney());
            holder.money.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.text_color2));
        } else {
            // An unknown type blanks the label and sets the neutral colour; the amount text is not
            // set in this branch.
            holder.type.setText("");
            holder.money.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.text_color2));
        }

        // Drops the first five characters, so a time shaped like YYYY-MM-DD hh:mm shows from MM-DD
        // on; a string shorter than five characters throws StringIndexOutOfBoundsException.
        holder.time.setText(recordEntity.getTime().substring(5));

        holder.sequenceNumber.setText(recordEntity.getOrderSn());
        holder.detailsTime.setText(recordEntity.getTime());
        // Restores the footer from the record's flag, since a recycled row may still show the
        // footer state of another record.
        if (recordEntity.isOpen()) {
            holder.footLayout.setVisibility(View.VISIBLE);
        } else {
            holder.footLayout.setVisibility(View.GONE);
        }
        // toggle the details footer and remember its state on the record
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Decides from the footer's current visibility rather than the flag; both stay in
                // step because the flag is set whenever the footer changes and on every bind.
                if (holder.footLayout.getVisibility() == View.VISIBLE) {
                    records.get(position).setOpen(false);
                    holder.footLayout.setVisibility(View.GONE);
                } else {
                    records.get(position).setOpen(true);
                    holder.footLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        return convertView;
    }

    /**
     * Built like a row: the header view keeps its ViewHolder1 in the tag, and its text is the
     * project title of the record at this position.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        ViewHolder1 headerHolder;
        if (convertView != null) {
            headerHolder = (ViewHolder1) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_account_date_item, parent, false);
            headerHolder = new ViewHolder1(convertView);
            convertView.setTag(headerHolder);
        }

        headerHolder.date.setText(records.get(position).getProject_title());
        return convertView;
    }

    /**
     * StickyListHeaders puts adjacent rows with the same id under one header, so records must be
     * grouped by project id for each project to get a single header.
     */
    @Override
    public long getHeaderId(int position) {
        return records.get(position).getProject_id();
    }

    /**
     * Row holder, filled by ButterKnife in the constructor; LangyaAdapter1 also builds rows with
     * it.
     */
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

        ViewHolder2(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Header holder for the date-style header layout, also used by LangyaAdapter1.
     */
    static class ViewHolder1 {
        @BindView
        TextView date;

        ViewHolder1(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
