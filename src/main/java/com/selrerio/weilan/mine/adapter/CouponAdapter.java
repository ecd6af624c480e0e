/*
 * Binds each coupon to one list row: the amount with a yuan sign, name, usage condition, expiry
 * date, a state label, and an amount colour that marks coupons that can still be used.
 */
package com.selrerio.weilan.mine.adapter;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selrerio.weilan.R;
import com.selrerio.weilan.adapter.CustomLoadMoreAdapter;
import com.selrerio.weilan.entity.CouponEntity;

import java.util.List;

/**
 * 优惠券列表
 */
public class CouponAdapter extends CustomLoadMoreAdapter<CouponEntity> {

    public CouponAdapter(List<CouponEntity> data) {
        super(R.layout.item_coupon_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponEntity item) {
        helper.setText(R.id.money, "￥" + item.getMoney())
                .setText(R.id.name, item.getName())
                .setText(R.id.condition, item.getUseCondition())
                .setText(R.id.time, "有效期至 " + item.getEndTime());
        // 1 可用，2 已使用，3 已过期
        switch (item.getState()) {
            case 2:
                helper.setText(R.id.state, "已使用");
                break;
            case 3:
                helper.setText(R.id.state, "已过期");
                break;
            // Any state other than 2 or 3, including unknown codes, shows the usable label.
            default:
                helper.setText(R.id.state, "可使用");
                break;
        }
        // Only state 1 gets the accent colour; a state of 4, for example, is labelled usable above
        // but keeps text_color6.
        helper.setTextColor(R.id.money, ContextCompat.getColor(mContext,
                item.getState() == 1 ? R.color.colorAccent : R.color.text_color6));
    }
}
