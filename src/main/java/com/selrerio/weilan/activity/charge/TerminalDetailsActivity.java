/*
 * Shows the details of one charging connector, named by the "deviceId" intent extra, and lets the
 * user start charging on it. onCreate asks for any ongoing order and loads the device. Each
 * successful device load fills the views and schedules another load five seconds later through the
 * handler, so the page keeps refreshing while it is open. Starting needs device state "2", a login
 * session and a positive stored balance. startCharging then shows a waiting dialog and hands off
 * to loadStationStatus, which polls through the same handler until the connector reports status 3
 * (ChargeActivity takes over) or a fault status closes the page.
 */
package com.selrerio.weilan.activity.charge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseActivity;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.ChargingEntity;
import com.selrerio.weilan.entity.DeviceEntity;
import com.selrerio.weilan.entity.OngoingOrder;
import com.selrerio.weilan.entity.StationStatusEntity;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.utils.SpUtils;
import com.selrerio.weilan.widgets.SubscribeDialog;

import okhttp3.Call;
import okhttp3.Response;

import org.wordpress.android.util.ToastUtils;

/**
 * 终端详情页面
 */
public class TerminalDetailsActivity extends BaseActivity implements BaseActivity.ActivityCallback {
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.toCharge)
    Button toCharge;
    @BindView(R.id.parkingFee)
    TextView parkingFee;
    @BindView(R.id.serviceTime)
    TextView serviceTime;
    @BindView(R.id.type1)
    TextView type1;
    @BindView(R.id.number)
    TextView number;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.type2)
    TextView type2;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.serverPrice)
    TextView serverPrice;
    @BindView(R.id.connType)
    CheckBox connType;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.modeTitle)
    TextView modeTitle;
    private SubscribeDialog subscribeDialog;
    private int mode;
    private DeviceEntity device;
    /**
     * Set only by bindDeviceInfo, and true exactly when the device state is "2"; onClick refuses
     * to start charging while it is false.
     */
    private boolean isCharging = false;
    private String deviceId;
    /**
     * controlType and controlParam keep 4 and "-1" until ChargeModeActivity returns a choice; both
     * are sent by startCharging, and controlType is also passed on to ChargeActivity.
     */
    private int controlType = 4;
    private String controlParam = "-1";

    /**
     * Message 1 reloads the device and message 2 reloads the connector status; both are skipped
     * once the activity is finishing, which is what ends either polling loop after the page
     * closes.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (!context.isFinishing())
                        loadDevice();
                    break;
                case 2:
                    if (!context.isFinishing())
                        loadStationStatus();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terminal_details_layout);
        ButterKnife.bind(this);

        initToolbar(mToolbar, "终端详情");
        // Built up front so that hideSubscribeDialog can call isShowing without a null check.
        subscribeDialog = new SubscribeDialog(context);
        if (getIntent() != null) {
            // deviceId is sent as connectorId in every request and is also shown as the terminal
            // number, so it stays null if the extra is missing.
            deviceId = getIntent().getStringExtra("deviceId");
        }
        setActivityCallback(this);
        loadOngoingOrder();
        // Only the device callback starts the five-second refresh loop; the ongoing-order request
        // does not schedule anything.
        loadDevice();
    }

    private void loadOngoingOrder() {
        // Sends the UserSession userId and token; a non-200 status code hands the server message
        // to k.a, and a failure is only logged after CommonUtils.handleException.
        PostRequest post = OkGo.post("https://m.charging-platform.example/api/1.0/charging/getOngoingOrder").tag(this).params("userId", UserSession.userId).params("token", UserSession.token);
        post.execute(new ActivityJsonCallback<BaseEntity<OngoingOrder>>(context) {
            public void onSuccess(BaseEntity<OngoingOrder> data, okhttp3.Call call, Response response) {
                if ("200".equals(data.getStatus().getCode())) {
                    if (data.getData() != null && data.getData().getOngoing() == 1) {
                    }
                } else {
                    ToastUtils.showToast(context, data.getStatus().getMessage());
                }
            }

            @Override
            public void onError(okhttp3.Call call, Response response, Exception e) {
                e = ErrorUtils.handleException(e, context);
                Log.e(TAG, e.getMessage());
            }
        });
    }

    /**
     * Fills every view from data, then schedules message 1 in 5000 ms, so each successful bind
     * leads to the next loadDevice call.
     */
    private void bindDeviceInfo(DeviceEntity data) {
        name.setText(data.getChargingPileName());
        if ("1".equals(data.getPowerType())) {
            type1.setText(getString(R.string.fastCharging) + data.getChargingParam());
        } else {
            type1.setText(getString(R.string.slowCharging) + data.getChargingParam());
        }
        number.setText(deviceId);
        address.setText(data.getAddress());
        type2.setText(data.getCp());
        price.setText(data.getElectricityFee());
        serverPrice.setText(data.getServiceFee());
        // A parking fee equal to either the free or the freeStop string always shows freeStop; any
        // other value gets the currency unit appended, e.g. "5" becomes "5" followed by rmb_unit.
        if (getString(R.string.free).equals(data.getParkingFee()) || getString(R.string.freeStop).equals(data.getParkingFee())) {
            parkingFee.setText(getString(R.string.freeStop));
        } else {
            parkingFee.setText(data.getParkingFee() + getString(R.string.rmb_unit));
        }
        serviceTime.setText(data.getServiceTime());
        Log.e("TAGTAG", data.toString());
        // State "2" is the only state that turns the button blue and enables starting; every other
        // state falls to the gray branch below.
        if ("2".equals(data.getState())) {
            isCharging = true;
            connType.setChecked(true);
            connType.setText(data.getStateStr());
            toCharge.setBackgroundResource(R.drawable.shape_back_blue);
            toCharge.setText(R.string.ra_charging);
        } else {
            isCharging = false;
            connType.setChecked(false);
            connType.setText(data.getStateStr());
            toCharge.setBackgroundResource(R.drawable.shape_btn_back_light_gray);
            // Other states keep the gray button and change only its label; a state not listed here
            // leaves the button's previous label in place.
            switch (data.getState()) {
                case "0":
                    toCharge.setText(getString(R.string.unuser));
                    break;
                case "1":
                    toCharge.setText(getString(R.string.please_add));
                    break;
                case "3":
                    //正在充电
                    toCharge.setText(getString(R.string.charging1));
                    break;
                case "4":
                    toCharge.setText(getString(R.string.not_use));
                    break;
                case "5":
                    //正在启动
                    toCharge.setText("启动中");
                    break;
                case "6":
                    //正在停止
                    toCharge.setText("停止中");
                    break;
                case "255":
                    //故障
                    toCharge.setText(getString(R.string.terminal_error));
                    break;
            }
        }
        handler.sendEmptyMessageDelayed(1, 5000);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.refresh, menu);
        return true;
    }


    /**
     * On a 200 reply, stores and binds the device. A non-200 reply or a network failure closes the
     * page. A null body or null data returns without binding, so no further refresh is scheduled.
     */
    private void loadDevice() {
        PostRequest post = OkGo.post("https://m.charging-platform.example/api/1.0/charging/getChargingPileByDeviceId").tag(this).params("connectorId", deviceId);
        post.execute(new ActivityJsonCallback<BaseEntity<DeviceEntity>>(context) {
            public void onSuccess(BaseEntity<DeviceEntity> data, Call call, Response response) {
                if (data == null) return;
                if ("200".equals(data.getStatus().getCode())) {
                    if (data.getData() == null) return;
                    device = data.getData();
                    bindDeviceInfo(device);
                } else {
                    ToastUtils.showToast(context, data.getStatus().getMessage());
                    finish();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                e = ErrorUtils.handleException(e, context);
                Log.e(TAG, e.getMessage());
                showToast(e.getMessage());
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the refresh item inflated above, triggers an immediate device
        // reload through message 1.
        handler.sendEmptyMessage(1);
        return true;
    }

    @OnClick({R.id.select_mode, R.id.toCharge})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_mode://选择充电模式
                // Request code 546 is matched in onActivityResult to read back the chosen charging
                // mode.
                startActivityForResult(new Intent(context, ChargeModeActivity.class), 546);
                break;
            case R.id.toCharge://去启动充电
                // Checks run in order: connector state first, then login (which opens the login
                // dialog), then balance, so a logged-out user at a non-"2" connector only sees the
                // connection message.
                if (!isCharging) {
                    showToast("暂未连接");
                    return;
                }
                if (TextUtils.isEmpty(UserSession.userId) || TextUtils.isEmpty(UserSession.token)) {
                    initLoginDialog();
                    loginDialog.show();
                    return;
                }
                // The balance comes from the SpUtils key "money" with default "0", so a missing
                // value counts as zero and blocks starting; only a value above zero, such as
                // "12.5", reaches startCharging.
                if (Float.parseFloat(SpUtils.getString("money", "0")) <= 0) {
                    ToastUtils.showToast(this, getString(R.string.money_notify));
                } else {
                    startCharging();
                }
                break;
        }
    }

    /**
     * The dialog is shown before the request and stays up through the status polling. A 200 reply
     * moves on to loadStationStatus; any other reply or a failure hides the dialog.
     */
    private void startCharging() {
        showSubscribeDialog();
        PostRequest post = OkGo.post("https://m.charging-platform.example/api/1.0/charging/startCharging")
                .tag(this)
                .readTimeOut(5000L)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .params("connectorId", deviceId)
                .params("controlType", controlType)
                .params("controlParam", controlParam);
        post.execute(new ActivityJsonCallback<BaseEntity<ChargingEntity>>(context) {
            public void onSuccess(BaseEntity<ChargingEntity> data, Call call, Response response) {
                if ("200".equals(data.getStatus().getCode())) {
                    loadStationStatus();
                } else {
                    ToastUtils.showToast(context, data.getStatus().getMessage());
                    hideSubscribeDialog();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                e = ErrorUtils.handleException(e, context);
                Log.e(TAG, e.getMessage());
                showToast(e.getMessage());
                hideSubscribeDialog();
            }
        });
    }

    private void hideSubscribeDialog() {
        if (subscribeDialog.isShowing()) {
            subscribeDialog.dismiss();
        }
    }

    private void showSubscribeDialog() {
        // Rebuilds the dialog if it is null, and skips show when it is already visible, so
        // repeated calls do not stack it.
        if (subscribeDialog == null) subscribeDialog = new SubscribeDialog(context);
        if (!subscribeDialog.isShowing()) {
            subscribeDialog.show();
        }
    }

    /**
     * 查询充电桩状态,若已经是充电状态，则跳转充电页
     */
    private void loadStationStatus() {
        // A failure hides the dialog without scheduling message 2, so polling stops there.
        PostRequest post = OkGo.post("https://m.charging-platform.example/api/1.0/charging/getStationStatus").tag(this)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .readTimeOut(5000L)
                .params("connectorId", deviceId);
        post.execute(new ActivityJsonCallback<BaseEntity<StationStatusEntity>>(context) {
            public void onSuccess(BaseEntity<StationStatusEntity> data, Call call, Response response) {
                handleStationStatus(data);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                e = ErrorUtils.handleException(e, context);
                Log.e(TAG, e.getMessage());
                showToast(e.getMessage());
                hideSubscribeDialog();
            }
        });
    }

    /**
     * 根据状态处理
     */
    private void handleStationStatus(BaseEntity<StationStatusEntity> data) {
        Log.e("TAGTAG", data.toString());
        // A non-200 reply or missing data returns without scheduling message 2; polling ends and
        // the dialog is left as it is.
        if (!"200".equals(data.getStatus().getCode())) {
            return;
        }
        if (data.getData() == null) {
            return;
        }

        StationStatusEntity entity = data.getData();
        // Statuses 1, 2, 4 and 5 poll again in 5000 ms. Status 3 with a charging record hands over
        // to ChargeActivity. Statuses 0 and 255 report a fault and close the page. Any other value
        // ends polling.
        switch (entity.getConnectorStatus()) {
            case 0:
                //故障
                showToast(getString(R.string.terminal_error));
                this.finish();
                break;
            case 1:
                handler.sendEmptyMessageDelayed(2, 5000);
                break;
            case 2:
                handler.sendEmptyMessageDelayed(2, 5000);
                break;
            case 3:
                // Without a chargingRecord, status 3 neither opens ChargeActivity nor polls again.
                if (entity.getChargingRecord() != null) {
                    hideSubscribeDialog();
                    Intent intent = new Intent(context, ChargeActivity.class);
                    intent.putExtra("chargingRecordId", entity.getChargingRecord().getChargingRecordId());
                    intent.putExtra("connectorId", deviceId);
                    intent.putExtra("controlType", controlType);
                    startActivity(intent);
                    finish();
                }
                break;
            case 4:
                handler.sendEmptyMessageDelayed(2, 5000);
                break;
            case 5:
                handler.sendEmptyMessageDelayed(2, 5000);
                break;
            case 255:
                //故障
                showToast(getString(R.string.terminal_error));
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 546:
                    if (data != null) {
                        // mode falls back to -1 and controlType to 4 when the extra is absent;
                        // controlParam becomes null when its extra is absent.
                        mode = data.getIntExtra("mode", -1);
                        controlType = data.getIntExtra("controlType", 4);
                        controlParam = data.getStringExtra("controlParam");
                        // For example, controlType 1 with controlParam "20" shows the mode title
                        // followed by " 20元", 2 with "30" shows " 30分钟" and 3 with "10" shows
                        // " 10度". Type 4 shows the title alone.
                        switch (controlType) {
                            case 1:
                                modeTitle.setText(data.getStringExtra("modeTitle") + " " + controlParam + "元");
                                break;
                            case 2:
                                modeTitle.setText(data.getStringExtra("modeTitle") + " " + controlParam + "分钟");
                                break;
                            case 3:
                                modeTitle.setText(data.getStringExtra("modeTitle") + " " + controlParam + "度");
                                break;
                            case 4:
                                modeTitle.setText(data.getStringExtra("modeTitle"));
                                break;
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Registered in onCreate through setStateListener, but a change in online state has no effect
     * on this page.
     */
    @Override
    public void onStateChanged(boolean isOnline) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
