/*
 * Shows service tools as cells with a title and a drawable icon, and reports a tapped cell to the
 * listener together with its entity.
 */
package com.selrerio.weilan.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selrerio.weilan.R;
import com.selrerio.weilan.entity.ServiceListEntity;

import java.util.List;

/**
 * 服务页的工具格子
 */
public class ServiceListAdapter extends BaseQuickAdapter<ServiceListEntity, BaseViewHolder> {
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onServiceItemClick(ServiceListEntity entity);
    }

    public ServiceListAdapter(List<ServiceListEntity> data) {
        super(R.layout.item_service_layout, data);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ServiceListEntity item) {
        helper.setText(R.id.service_title, item.getTitle());
        ((ImageView) helper.getView(R.id.service_icon)).setImageResource(item.getResorceId());
        // The whole cell is clickable. With no listener set, taps do nothing.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so the listener may be set after the rows bind.
                if (onItemClickListener != null) {
                    onItemClickListener.onServiceItemClick(item);
                }
            }
        });
    }
}
