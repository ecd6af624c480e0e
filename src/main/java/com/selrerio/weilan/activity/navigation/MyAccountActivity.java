/*
 * Shows the wallet: balance, coupon count and lcc value, all read from local storage and the
 * stored user rather than fetched. Taps on the rows lead to the coupon list or the lcc screen.
 */
package com.selrerio.weilan.activity.navigation;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseActivity;
import com.selrerio.weilan.entity.User;
import com.selrerio.weilan.mine.activity.MyCouponActivity;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.utils.SpUtils;
import com.selrerio.weilan.utils.UserUtils;

/**
 * 我的钱包：余额、优惠券、碧
 */
public class MyAccountActivity extends BaseActivity {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.coupon_num)
    TextView couponNum;
    @BindView(R.id.lcc)
    TextView lcc;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        ButterKnife.bind(this);
        initToolbar(mToolbar, "我的钱包");
    }

    @Override
    protected void onResume() {
        // Refilled on every resume, so values changed on a screen opened from here show up on
        // return.
        super.onResume();
        // The stored balance string, empty if absent, is passed through formatMoney before
        // display.
        money.setText(ErrorUtils.formatMoney(SpUtils.getString("money", "")));
        lcc.setText(SpUtils.getString("lcc", "0"));
        User user = UserUtils.getUser(context);
        // With no stored user the coupon count is left blank; otherwise a count of 2 shows as 2张.
        couponNum.setText(user != null ? user.getCouponNum() + "张" : "");
    }

    @OnClick({R.id.layout_coupon, R.id.layout_btb})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_coupon:
                startActivity(new Intent(context, MyCouponActivity.class));
                break;
            case R.id.layout_btb:
                startActivity(new Intent(context, BTBActivity.class));
                break;
        }
    }
}
