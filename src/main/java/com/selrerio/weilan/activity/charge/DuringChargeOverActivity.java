/*
 * Shows the summary of a finished charging session. The record id comes from the intent, and
 * loadData fetches the session's detail. That detail fills the station, pile, start time and
 * amount due, and supplies the values that the share, comment and detail buttons pass on. The back
 * key is ignored, so the user leaves through the menu item or the home button, and both open the
 * main screen and finish this one.
 */
package com.selrerio.weilan.activity.charge;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseShareActivity;
import com.selrerio.weilan.activity.MainActivity;
import com.selrerio.weilan.callback.ActivityDialogCallback;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.ChargingDetailEntity;
import com.selrerio.weilan.utils.ErrorUtils;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

/**
 * description:直接启动充电完成页面
 */

public class DuringChargeOverActivity extends BaseShareActivity {
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.chargeName)
    TextView chargeName;
    @BindView(R.id.electricityFees)
    TextView electricityFees;
    /**
     * From the intent, or 0 when absent; sent with the detail request and passed to the details
     * page.
     */
    private int chargingRecordId;
    /**
     * Stored from any reply that carries data, even a non-"200" one, and handed to the comment
     * page.
     */
    private String chargingStationId;

    /**
     * Amount operands are kept as strings and default to "0" so the total can be parsed.
     */
    private String chargingMoney = "0";
    private String serviceMoney = "0";
    private String couponMoney = "0";

    /**
     * Share payload; null until a "200" detail reply fills it.
     */
    private String batteryText;
    private String electricityFeesText;
    private String shareImg;
    private String shareUrl;

    @Override
    protected void loadData() {
        requestChargeDetail();
    }

    /**
     * Fills the summary from the charging detail. It works out the amount due as charging plus
     * service minus coupon minus discount, and never shows it below zero.
     */
    private void requestChargeDetail() {
        OkGo.<BaseEntity<ChargingDetailEntity>>post("https://m.evcharge.example/api/2.0/charging/getChargingDetail")
                .tag(this)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .params("chargingRecordId", chargingRecordId)
                .execute(new ActivityDialogCallback<BaseEntity<ChargingDetailEntity>>(context) {
                    @Override
                    public void onSuccess(BaseEntity<ChargingDetailEntity> baseEntity, Call call, Response response) {
                        if (baseEntity != null && baseEntity.getData() != null) {
                            ChargingDetailEntity data = baseEntity.getData();
                            chargingStationId = data.getChargingStationId();
                            if ("200".equals(baseEntity.getStatus().getCode())) {
                                // An empty battery value falls back to the zero_battery string;
                                // otherwise it is formatted like money.
                                if (TextUtils.isEmpty(data.getBattery())) {
                                    batteryText = getString(R.string.zero_battery);
                                } else batteryText = ErrorUtils.formatMoney(data.getBattery());
                                shareImg = data.getShareImg();
                                shareUrl = data.getShareUrl();

                                name.setText(data.getChargingStationName());
                                chargeName.setText(data.getChargingPileName());
                                serviceMoney = data.getServiceMoney();

                                time.setText(data.getStartTime());
                                //优惠金额
                                String discount = ErrorUtils.formatMoney(data.getDiscountMoney());

                                if (TextUtils.isEmpty(data.getChargingMoney())) {
                                    chargingMoney = "0";
                                } else {
                                    chargingMoney = ErrorUtils.formatMoney(data.getChargingMoney());
                                }
                                if (TextUtils.isEmpty(data.getCouponMoney())) {
                                    couponMoney = "0";
                                } else {
                                    couponMoney = data.getCouponMoney();
                                }
                                // Each operand is forced to "0" when empty so parseDouble gets a
                                // number; serviceMoney receives only this guard.
                                if (TextUtils.isEmpty(chargingMoney)) {
                                    chargingMoney = "0";
                                }
                                if (TextUtils.isEmpty(serviceMoney)) {
                                    serviceMoney = "0";
                                }
                                if (TextUtils.isEmpty(couponMoney)) {
                                    couponMoney = "0";
                                }
                                // For example 12.50 + 3.00 − 2 − 1.00 = 12.5, shown as 12.50元; a
                                // coupon of 20 would give −5.5, shown as 0.00元.
                                double result = Double.parseDouble(chargingMoney) + Double.parseDouble(serviceMoney) - Double.parseDouble(couponMoney) - Double.parseDouble(discount);

                                // The same text goes to the screen and to the share payload.
                                if (result > 0) {
                                    electricityFees.setText(String.format("%.2f", result) + "元");
                                    electricityFeesText = String.format("%.2f", result) + "元";
                                } else {
                                    electricityFees.setText("0.00元");
                                    electricityFeesText = "0.00元";
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Exception error = ErrorUtils.handleException(e, context);
                        handleError(error);
                    }
                });
    }

    /**
     * Hides the up arrow, so the menu item and the home button stay the only ways out.
     */
    @Override
    protected void initView() {
        initToolbar(mToolbar, "充电完成");
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        if (getIntent() != null) {
            chargingRecordId = getIntent().getIntExtra("chargingRecordId", 0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_charge_over;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.confirm, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * With no super call, the key does nothing.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    /**
     * Any menu item, whichever is picked, opens the main screen and closes this one.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        startActivity(new Intent(this, MainActivity.class));
        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the stored texts, image and link with type 4; before the detail reply they are null.
     */
    @OnClick(R.id.share)
    public void share() {
        share(batteryText, electricityFeesText, shareImg, shareUrl, 4);
    }

    @OnClick(R.id.detail)
    public void seeDetail() {
        Intent intent = new Intent(context, ChargeDetailsActivity.class);
        intent.putExtra("chargingRecordId", chargingRecordId);
        startActivity(intent);
    }

    /**
     * Same exit as the menu item: main screen first, then this one finishes.
     */
    @OnClick(R.id.backHome)
    public void goHome() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @OnClick(R.id.comment)
    public void goComment() {
        Intent commentIntent = new Intent(this, CommentStationActivity.class);
        commentIntent.putExtra("chargingStationId", chargingStationId);
        startActivity(commentIntent);
    }

}
