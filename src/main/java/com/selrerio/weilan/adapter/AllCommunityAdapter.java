/*
 * Shows a list of CarEntity communities in a ListView, one row each with a round logo, the name
 * and a post-count line. getView reuses each row's ViewHolder through the view tag, so only the
 * first inflation pays for view lookup. setCommunities refills the list object given to the
 * constructor instead of swapping it for a new one, then asks the list to redraw.
 */
package com.selrerio.weilan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrerio.weilan.R;
import com.selrerio.weilan.entity.CarEntity;
import com.selrerio.weilan.utils.ImageLoader;
import com.selrerio.weilan.widgets.CircleImageView;

import java.util.List;

public class AllCommunityAdapter extends BaseAdapter {
    /**
     * Shared with the caller: setCommunities clears and refills this same object, so whoever
     * passed it in sees the new contents.
     */
    private List<CarEntity> communities;
    private Context context;

    @Override
    public Object getItem(int position) {
        return getCommunity(position);
    }

    public AllCommunityAdapter(List<CarEntity> communities, Context context) {
        this.communities = communities;
        this.context = context;
    }

    @Override
    public int getCount() {
        return communities.size();
    }

    /**
     * Backs getItem; a position outside 0 to size minus one throws IndexOutOfBoundsException from
     * the list.
     */
    public CarEntity getCommunity(int position) {
        return communities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Copies the entries rather than keeping the argument, so later changes to the argument list
     * do not reach the adapter until this is called again.
     */
    public void setCommunities(List<CarEntity> communities) {
        this.communities.clear();
        this.communities.addAll(communities);
        notifyDataSetChanged();
    }

    public List<CarEntity> getCommunities() {
        return communities;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder as its tag; a new row is inflated
        // unattached to parent (false) and tagged once here.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        CarEntity community = communities.get(position);
        // Picks the placeholder: an entry with no logo and id -1 gets the default head drawable,
        // and any other entry gets the gray1 colour. For example logo "" with id 7 still takes the
        // gray placeholder, because both tests must hold.
        if (TextUtils.isEmpty(community.getLogo()) && community.getId() == -1) {
            ImageLoader.loadImage(community.getLogo(), R.drawable.profile_default_head, viewHolder.imgCommunity);
        } else {
            ImageLoader.loadImage(community.getLogo(), R.color.gray1, viewHolder.imgCommunity);
        }
        viewHolder.tvCommunityName.setText(community.getName());
        // The fixed label is joined with getPostNum by string concatenation, so a count of 12
        // shows as the label followed by 12.
        viewHolder.tvCommunityNum.setText("发帖数：" + community.getPostNum());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.img_community)
        CircleImageView imgCommunity;
        @BindView(R.id.tv_community_name)
        TextView tvCommunityName;
        @BindView(R.id.tv_community_num)
        TextView tvCommunityNum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
