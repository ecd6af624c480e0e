/*
 * Shows a list of addresses, with each row giving an entry's title above its text. The list comes
 * in through setAddresses and must be set before the list view asks for a count, because addresses
 * starts out null.
 */
package com.selrerio.weilan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrerio.weilan.R;
import com.selrerio.weilan.entity.AddressEntity;

import java.util.List;

public class AddressAdapter2 extends BaseAdapter{
    private LayoutInflater inflater;
    private List<AddressEntity> addresses;

    public AddressAdapter2(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The first call keeps a reference to the caller's list. Later calls clear that same list and
     * copy the new entries into it, so the list handed in first is changed in place. Every call
     * notifies the view so it redraws.
     */
    public void setAddresses(List<AddressEntity> addresses){
        if(this.addresses == null){
            this.addresses = addresses;
        }else{
            this.addresses.clear();
            this.addresses.addAll(addresses);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressViewHolder holder;
        // A row is inflated only when no recycled view is offered. Its two TextViews are looked up
        // once and cached in the tag, so recycled rows skip the findViewById calls.
        if (convertView == null) {
            holder = new AddressViewHolder();
            convertView = this.inflater.inflate(R.layout.address_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_title);
            holder.textView = (TextView) convertView.findViewById(R.id.item_text);
            convertView.setTag(holder);
        } else {
            holder = (AddressViewHolder) convertView.getTag();
        }

        holder.titleView.setText(this.addresses.get(position).getTitle());
        holder.textView.setText(this.addresses.get(position).getText());
        return convertView;
    }

    private class AddressViewHolder {
        public TextView titleView;
        public TextView textView;
    }
}
