/*
 * Binds each invitation entry into a list_invitation_item row, putting getBeUserName in the phone
 * view and getCreateAt in the time view.
 */
package com.selrerio.weilan.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selrerio.weilan.R;
import com.selrerio.weilan.entity.InviteEntity;

import java.util.List;

/**
 * @function：邀请朋友
 */

public class InviteAdapter extends CustomLoadMoreAdapter<InviteEntity.EntitiesBean> {

    public InviteAdapter(List<InviteEntity.EntitiesBean> items) {
        super(R.layout.list_invitation_item, items);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteEntity.EntitiesBean item) {
        helper.setText(R.id.phone, item.getBeUserName()).setText(R.id.time, item.getCreateAt());
    }
}
