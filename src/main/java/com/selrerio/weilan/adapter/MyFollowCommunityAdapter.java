/*
 * Shows followed communities in a list, drawing each FollowListEntity's logo, post count and name
 * into an item_community row. The adapter keeps and edits the same list passed to its constructor,
 * so replaceAll also changes the caller's list. Rows are bound through
 * AllCommunityAdapter.ViewHolder, not the nested ViewHolder declared here.
 */
package com.selrerio.weilan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;

import com.selrerio.weilan.R;
import com.selrerio.weilan.entity.FollowListEntity;
import com.selrerio.weilan.widgets.CircleImageView;

import java.util.List;

public class MyFollowCommunityAdapter extends BaseAdapter {
    private List<FollowListEntity> entities;
    private Context context;

    public MyFollowCommunityAdapter(List<FollowListEntity> entities, Context context) {
        this.entities = entities;
        this.context = context;
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public FollowListEntity getItem(int i) {
        return entities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Empties the held list, copies in the new entries and redraws. Passing the adapter's own list
     * would leave it empty, since clear runs before addAll.
     */
    public void replaceAll(List<FollowListEntity> postEntities) {
        entities.clear();
        entities.addAll(postEntities);
        notifyDataSetChanged();
    }


    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        AllCommunityAdapter.ViewHolder holder;
        if (convertView == null) {
            // Inflating with the parent and false applies the parent's layout params without
            // attaching the row to it.
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_community, viewGroup, false);
            holder = new AllCommunityAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AllCommunityAdapter.ViewHolder) convertView.getTag();
        }
        FollowListEntity entity = entities.get(i);
        com.selrerio.weilan.utils.ImageLoader.loadImage(entity.getLogo(), R.color.gray1, holder.imgCommunity);
        holder.tvCommunityNum.setText("发帖数：" + entity.getPostNum());
        holder.tvCommunityName.setText(entity.getName());


        return convertView;
    }


    /**
     * Views annotated for ButterKnife binding; getView does not use this holder.
     */
    static class ViewHolder {
        @BindView(R.id.img_community)
        CircleImageView imgCommunity;
        @BindView(R.id.tv_community_num)
        TextView tvCommunityNum;
        @BindView(R.id.tv_community_name)
        TextView tvCommunityName;
    }
}
