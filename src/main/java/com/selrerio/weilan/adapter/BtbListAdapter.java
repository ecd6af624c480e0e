/*
 * Feeds a PinnedSectionListView with BTBListEntity rows that carry a signed lcc amount, a remark
 * and a createAt value, grouped under year-and-month headers. getItemViewType decides per row
 * whether an entity is a header (type 0) or a record (type 1). isItemViewTypePinned pins type 0 so
 * headers stick at the top while scrolling. getView inflates or reuses the layout for that type
 * through a holder kept in the view tag, then fills it from the entity.
 */
package com.selrerio.weilan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrerio.weilan.R;
import com.selrerio.weilan.entity.BTBListEntity;
import com.selrerio.weilan.utils.DateUtils;
import com.selrerio.weilan.utils.ErrorUtils;

import de.halfbit.pinnedsection.PinnedSectionListView;

import java.util.Date;
import java.util.List;

public class BtbListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    private Context context;
    /**
     * Rows in display order, kept as the same list object the caller passed in; getCount and
     * getEntity read it directly.
     */
    private List<BTBListEntity> items;

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    public BtbListAdapter(Context context, List<BTBListEntity> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getViewTypeCount() {
        // Two layouts, date header and record, so ListView keeps a separate recycle pool for each
        // and getView only receives a convertView of the row's own type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always a header. Any other row is a record (type 1) when getMostData is
        // empty, otherwise a header; e.g. position 3 with empty mostData gives type 1.
        if (position != 0 && TextUtils.isEmpty(getEntity(position).getMostData())) {
            return 1;
        }
        return 0;
    }

    @Override
    public boolean isItemViewTypePinned(int i) {
        // Only header rows (type 0) are pinned.
        return i == 0;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    public BTBListEntity getEntity(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Exactly one of the two holders ends up non-null, matching itemViewType; the null checks
        // below rely on that.
        DateHeaderHolder holder = null;
        BtbItemHolder itemHolder = null;
        int itemViewType = getItemViewType(position);
        BTBListEntity entity = getEntity(position);
        // New rows inflate the layout for their type and store their holder in the view tag;
        // recycled rows read it back, and the cast holds because recycling is per view type.
        if (convertView == null) {
            if (itemViewType == 0) {
                holder = new DateHeaderHolder();
                convertView = View.inflate(context, R.layout.list_btb_date_item, null);
                holder.dateText = (TextView) convertView.findViewById(R.id.date);
                convertView.setTag(holder);
            } else {
                itemHolder = new BtbItemHolder();
                convertView = View.inflate(context, R.layout.list_btb_item, null);
                itemHolder.typeText = (TextView) convertView.findViewById(R.id.type);
                itemHolder.countText = (TextView) convertView.findViewById(R.id.count);
                itemHolder.timeText = (TextView) convertView.findViewById(R.id.time);
                convertView.setTag(itemHolder);
            }
        } else {
            if (itemViewType == 0) {
                holder = (DateHeaderHolder) convertView.getTag();
            } else {
                itemHolder = (BtbItemHolder) convertView.getTag();
            }
        }

        // createAt is turned into text for DateUtils.formatDate; the header takes the first four
        // characters of the result as the year, so that result must be at least four characters
        // long.
        String createAt = "" + entity.getCreateAt();
        String allDate = DateUtils.formatDate(createAt);
        if (itemViewType == 0 && holder != null) {
            String year = allDate.substring(0, 4);
            // Header text is the year, 年, the entity's month, then 月.
            holder.dateText.setText(year + "年" + entity.getMonth() + "月");

        } else if (itemHolder != null) {
            // Zero and positive amounts get a + sign and main_color2, and negative ones keep their
            // own minus sign in text_color_red: 5 → +5, 0 → +0, -3 → -3.
            if (entity.getLcc() >= 0) {
                itemHolder.countText.setText("+" + entity.getLcc());
                itemHolder.countText.setTextColor(parent.getResources().getColor(R.color.main_color2));
            } else {
                itemHolder.countText.setText("" + entity.getLcc());
                itemHolder.countText.setTextColor(parent.getResources().getColor(R.color.text_color_red));
            }

            itemHolder.typeText.setText(entity.getRemark());
            // Appending 000 multiplies createAt by 1000 before it reaches Date's millisecond
            // constructor, e.g. 1500 → 1500000; a value that isn't a plain integer makes parseLong
            // throw NumberFormatException.
            itemHolder.timeText.setText(ErrorUtils.formatDateTime(new Date(Long.parseLong(entity.getCreateAt() + "000"))));
        }

        return convertView;
    }

    /**
     * Holder for the header layout's date text, kept in the view tag.
     */
    class DateHeaderHolder {
        TextView dateText;

    }

    /**
     * Holder for a record row's remark, amount and time texts, kept in the view tag.
     */
    class BtbItemHolder {
        TextView typeText;
        TextView countText, timeText;
    }


}
