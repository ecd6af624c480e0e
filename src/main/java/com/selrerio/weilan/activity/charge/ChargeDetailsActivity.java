/*
 * Shows the final summary of one charging record and lets the user share it, open the station or
 * report an order problem. initData reads the record id from the intent, and loadData fetches the
 * detail. A 200 reply with data goes to showDetails, which fills the views, derives the paid
 * amount and keeps the entity. The share menu, the station click and feedBack all read that stored
 * entity.
 */
package com.selrerio.weilan.activity.charge;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseActivity;
import com.selrerio.weilan.activity.BaseShareActivity;
import com.selrerio.weilan.callback.ActivityDialogCallback;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.ChargingDetailEntity;
import com.selrerio.weilan.mine.activity.OrderExceptionActivity;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.utils.DateUtils;
import com.selrerio.weilan.utils.ErrorUtils;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class ChargeDetailsActivity extends BaseShareActivity implements BaseActivity.ActivityCallback {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.charge_details_sockname)
    TextView name;
    @BindView(R.id.charge_details_address)
    TextView address;
    @BindView(R.id.charge_details_electricity)
    TextView electricity;
    @BindView(R.id.charge_details_price)
    TextView price;
    @BindView(R.id.iv_cozon_money)
    TextView couponprice;
    @BindView(R.id.charge_details_server_price)
    TextView serverPrice;
    @BindView(R.id.charge_details_parking_price)
    TextView parkingFees;
    @BindView(R.id.charge_details_starttime)
    TextView startTime;
    @BindView(R.id.charge_details_endtime)
    TextView endTime;
    @BindView(R.id.charge_details_electricity_price)
    TextView electricityFees;
    @BindView(R.id.tv_service_money)
    TextView tvService;
    @BindView(R.id.apply_money)
    TextView appyPrice;
    @BindView(R.id.hour)
    TextView hour;
    @BindView(R.id.minute)
    TextView minute;
    @BindView(R.id.second)
    TextView second;
    /**
     * Defaults to 0 when the intent has no extra.
     */
    private int chargingRecordId;
    /**
     * Null until a successful detail reply. While it is null, the share action and feedBack do
     * nothing, and the station click sends no address.
     */
    private ChargingDetailEntity chargingDetail;
    private String chargingStationId;
    /**
     * Amounts kept as strings for the paid-amount arithmetic in showDetails; they start at "0" and
     * are reset to "0" when blank before parsing.
     */
    private String chargePrice = "0";
    private String servicePrice = "0";
    private String couponMoney = "0";

    @Override
    protected void loadData() {
        requestChargeDetails();
    }

    @Override
    protected void initData() {
        initToolbar(mToolbar, "订单详情");
        setActivityCallback(this);
        if (getIntent() != null) {
            chargingRecordId = getIntent().getIntExtra("chargingRecordId", 0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_charge_details_layout;
    }

    private void requestChargeDetails() {
        OkGo.post("https://m.service.example/api/2.0/charging/getChargingDetail")
                .tag(this)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .params("chargingRecordId", chargingRecordId)
                .execute(new ActivityDialogCallback<BaseEntity<ChargingDetailEntity>>(context) {

                    @Override
                    public void onSuccess(BaseEntity<ChargingDetailEntity> baseEntity, Call call, Response response) {
                        // A null body, null data or any non-200 code leaves the screen unfilled
                        // without an error message.
                        if (baseEntity != null&&baseEntity.getData()!=null&&"200".equals(baseEntity.getStatus().getCode())){
                            showDetails(baseEntity);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Exception e1 = ErrorUtils.handleException(e, context);
                        handleError(e1);
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_white, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_share_white:
                // Shares the displayed energy and total texts, so the shared content matches what
                // showDetails rendered. Before the details load, the item only falls through to
                // the superclass.
                if (chargingDetail != null) {
                    share(electricity.getText().toString(), electricityFees.getText().toString(),
                            chargingDetail.getShareImg(),chargingDetail.getShareUrl(),4);
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showDetails(BaseEntity<ChargingDetailEntity> baseEntity) {
        chargingDetail = baseEntity.getData();
        chargingStationId = chargingDetail.getChargingStationId();
        name.setText(chargingDetail.getChargingStationName() + " / " + chargingDetail.getChargingPileName());
        address.setText(chargingDetail.getAddress());
        if (TextUtils.isEmpty(chargingDetail.getBattery())) {
            electricity.setText(getString(R.string.zero_battery));
        } else {
            electricity.setText(ErrorUtils.formatMoney(chargingDetail.getBattery()));
        }
        if (TextUtils.isEmpty(chargingDetail.getChargingMoney())) {
            price.setText(getString(R.string.zero_money));
            chargePrice = 0 + "";
        } else {
            price.setText(ErrorUtils.formatMoney(chargingDetail.getChargingMoney()) + getString(R.string.unit_money));
            chargePrice = ErrorUtils.formatMoney(chargingDetail.getChargingMoney());
        }
        // The coupon is shown formatted, but couponMoney keeps the raw server string, and that raw
        // string is what the subtraction below parses.
        if (TextUtils.isEmpty(chargingDetail.getCouponMoney())) {
            couponprice.setText(getString(R.string.zero_money));
            couponMoney = 0 + "";
        } else {
            couponprice.setText("- " + ErrorUtils.formatMoney(chargingDetail.getCouponMoney()) + getString(R.string.unit_money));
            couponMoney = chargingDetail.getCouponMoney();
        }
        // Formatted once and reused both for the deduction line and for the arithmetic below.
        String discountMoney = ErrorUtils.formatMoney(chargingDetail.getDiscountMoney());
        tvService.setText("- " + discountMoney + getString(R.string.unit_money));
        serverPrice.setText(ErrorUtils.formatMoney(chargingDetail.getServiceMoney()) + getString(R.string.unit_money));
        servicePrice = chargingDetail.getServiceMoney();
        // Either free marker from the server shows the free-parking text; any other value is shown
        // as an amount with the money unit.
        if (getString(R.string.free_stopcar).equals(chargingDetail.getParkingFee()) ||
                getString(R.string.free).equals(chargingDetail.getParkingFee())) {
            parkingFees.setText(getString(R.string.free_stopcar));
        } else {
            parkingFees.setText(chargingDetail.getParkingFee() + getString(R.string.unit_money));
        }
        startTime.setText(chargingDetail.getStartTime());
        endTime.setText(chargingDetail.getEndTime());
        // Only the hour, minute and second parts are shown; element 0, which the live screen
        // treats as days, is not displayed here.
        long[] chargingTime = DateUtils.parseDuration(chargingDetail.getChargingTime());
        hour.setText(chargingTime[1] + "");
        minute.setText(chargingTime[2] + "");
        second.setText(chargingTime[3] + "");
        if (TextUtils.isEmpty(chargePrice)) {
            chargePrice = "0";
        }
        if (TextUtils.isEmpty(servicePrice)) {
            servicePrice = "0";
        }
        if (TextUtils.isEmpty(couponMoney)) {
            couponMoney = "0";
        }
        //已付金额==充电费用+服务费用-优惠券-折扣
        double total = Double.parseDouble(chargePrice) + Double.parseDouble(servicePrice);
        double realCharge = total - Double.parseDouble(couponMoney) - Double.parseDouble(discountMoney);
        if (realCharge > 0) {
            appyPrice.setText(String.format("%.2f", realCharge) + "元");
        } else {
            appyPrice.setText("0.00元");
        }

        // The total view is also tied to realCharge being positive, so a fully discounted order
        // shows 0.00 as its total too.
        if (realCharge > 0) {
            electricityFees.setText(String.format("%.2f", total));
        } else {
            electricityFees.setText("0.00");
        }

    }

    @OnClick(value = {R.id.charging_station_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.charging_station_layout:
                // chargingStationId is still null if the detail has not loaded, and is passed as
                // it is.
                Intent intent = new Intent(context, ChargingStationDetailsActivity.class);
                intent.putExtra("chargingStationId", chargingStationId);
                if (null != chargingDetail) {
                    intent.putExtra("address", chargingDetail.getAddress());
                }
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onStateChanged(boolean isShow) {

    }

    /**
     * Opens the exception report only when the details have loaded and both the order id and the
     * order number are non-empty; otherwise the call does nothing.
     */
    public void feedBack(View view) {
        if (chargingDetail != null &&
                !TextUtils.isEmpty(chargingDetail.getOrderId()) &&
                !TextUtils.isEmpty(chargingDetail.getOrderSn())) {
            Intent intent = new Intent(this, OrderExceptionActivity.class);
            intent.putExtra("orderSn", chargingDetail.getOrderSn());
            intent.putExtra("orderId", chargingDetail.getOrderId());
            startActivity(intent);
        }
    }
}
