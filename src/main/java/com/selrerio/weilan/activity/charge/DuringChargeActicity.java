/*
 * Shows a charging session that is in progress. Two requests start together: one stores
 * connectorId, and the other starts a loop that polls the charging detail every 10 seconds. The
 * detail response updates the wave progress, energy and fee views, and keeps extra readings for
 * the info dialog. The first state-2 response sets the elapsed time, and a local one-second ticker
 * advances it from then on. Stopping asks for confirmation, sends a stop request, then polls the
 * station status every 5 seconds until a status closes this screen or opens the charge-over page.
 * Both handlers check keepPolling, and onDestroy removes their pending messages.
 */
package com.selrerio.weilan.activity.charge;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrerio.mylibrary.widget.WaterWaveProgress;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseActivity;
import com.selrerio.weilan.callback.ActivityDialogCallback;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.dialog.ChargeInfoDialog;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.ChargingDetailEntity;
import com.selrerio.weilan.entity.StationStatusEntity;
import com.selrerio.weilan.utils.DateUtils;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.widgets.SubscribeDialog;
import com.lzy.okgo.OkGo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Response;

public class DuringChargeActicity extends BaseActivity {

    /**
     * ButterKnife.bind in onCreate injects these views, so they are null before that call.
     */
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.mWaterWaveProgress)
    WaterWaveProgress mWaterWaveProgress;
    @BindView(R.id.charge_time)
    TextView chargeTime;
    @BindView(R.id.moreInfo)
    TextView moreInfo;
    @BindView(R.id.electricity)
    TextView electricity;
    @BindView(R.id.electricity_fees)
    TextView electricityFees;
    @BindView(R.id.voltage)
    TextView voltage;
    private SubscribeDialog subscribeDialog;
    /**
     * Read from the intent, or -1 when the extra is absent. It is sent with every detail and stop
     * request and passed on to the charge-over page.
     */
    private int chargingRecordId;
    /**
     * Defaults to 4 and is only sent with the stop request.
     */
    private int controlType;
    /**
     * Set later by the fetchConnectorId response and null until then. fetchStationStatus sends
     * whatever value it holds at that moment.
     */
    private String connectorId;
    private AlertDialog.Builder stopDialogBuilder;
    private AlertDialog stopDialog;

    /**
     * Elapsed seconds on the clock. It is set once from the server's chargingTime and then grows
     * by one on each local tick.
     */
    private int chargeSeconds = 0;
    /**
     * Stays true until the first state-2 response sets chargeSeconds. Later responses leave the
     * local counter alone, so the clock does not jump on each poll.
     */
    private boolean timeInitialized = true;
    /**
     * Cleared when the server reports state 4. Both handlers check it, so clearing it ends detail
     * polling and the time ticker together.
     */
    private boolean keepPolling = true;

    private ChargeInfoDialog infoDialog;
    /**
     * Preformatted readings for the info dialog. Each is "--" when the server value is empty or
     * "0", and null until a state-2 response arrives.
     */
    private String voltageText;
    private String electricityText;
    private String temperatureText;
    private String batteryVoltageText;
    private String surplusTime;

    // what == 1: 刷新充电详情; what == 2: 查询设备状态
    private Handler detailHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Only what 1 is gated by keepPolling. A what-2 status query still runs after the
                // flag is cleared.
                if (keepPolling) {
                    fetchChargingDetail();
                }
            } else if (msg.what == 2) {
                fetchStationStatus();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_during);
        ButterKnife.bind(this);

        initToolbar(mToolbar, "充电中");

        subscribeDialog = new SubscribeDialog(context);
        infoDialog = new ChargeInfoDialog(context, R.style.activity_dialog);

        if (getIntent() != null) {
            // Without an intent, both fields keep their Java defaults of 0 rather than -1 and 4.
            this.chargingRecordId = getIntent().getIntExtra("chargingRecordId", -1);
            this.controlType = getIntent().getIntExtra("controlType", 4);
        }

        // Both requests below go to the same endpoint without waiting for each other. This one
        // only keeps connectorId, and the later call starts the polling loop.
        fetchConnectorId();

        initViews();

        fetchChargingDetail();
    }

    private void showSubscribeDialog() {
        // Recreated lazily, and shown only when it is not already visible, so repeated stop
        // attempts do not stack dialogs.
        if (subscribeDialog == null)
            subscribeDialog = new SubscribeDialog(context);
        if (!subscribeDialog.isShowing()) {
            subscribeDialog.show();
        }
    }

    //获取connectorId
    private void fetchConnectorId() {
        OkGo.post("https://m.evcharge.example/api/2.0/charging/getChargingDetail")
                .tag(this)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .params("chargingRecordId", chargingRecordId)
                .execute(new ActivityDialogCallback<BaseEntity<ChargingDetailEntity>>(context) {
                    @Override
                    public void onSuccess(BaseEntity<ChargingDetailEntity> detailEntityBaseEntity,
                                          Call call, Response response) {
                        // connectorId is set only for code "200" with data present. Any other code
                        // leaves it unchanged without notice.
                        if ("200".equals(detailEntityBaseEntity.getStatus().getCode())) {
                            if (detailEntityBaseEntity.getData() == null) {
                                return;
                            }
                            connectorId = detailEntityBaseEntity.getData().getConnectorId();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        e = ErrorUtils.handleException(e, context);
                        handleError(e);
                    }
                });
    }

    //获取充电详情
    private void fetchChargingDetail() {
        OkGo.post("https://m.evcharge.example/api/2.0/charging/getChargingDetail")
                .tag(this)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .params("chargingRecordId", chargingRecordId)
                .execute(new ActivityJsonCallback<BaseEntity<ChargingDetailEntity>>(context) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        e = ErrorUtils.handleException(e, context);
                        handleError(e);
                        // 需要登录时不再轮询，以免每 10 秒再打开一个登录页
                        if (!isNeedLogin(e)) {
                            detailHandler.sendEmptyMessageDelayed(1, 10 * 1000);
                        }
                    }

                    @Override
                    public void onSuccess(BaseEntity<ChargingDetailEntity> detailEntityBaseEntity,
                                          Call call, Response response) {
                        // An empty body or missing data tries again 10 seconds later without
                        // touching the views.
                        if (detailEntityBaseEntity == null || detailEntityBaseEntity.getData() == null) {
                            detailHandler.sendEmptyMessageDelayed(1, 10 * 1000);
                            return;
                        }

                        // State 2 refreshes the views and keeps polling. State 4 ends the session.
                        // Any other state polls again without changing the views.
                        if (detailEntityBaseEntity.getData().getChargeState() == 2) {
                            ChargingDetailEntity entity = detailEntityBaseEntity.getData();
                            if (entity != null) {
                                int progress = 0;
                                try {
                                    // A value that is not an integer, such as "45.5" or null,
                                    // throws here and leaves progress at 0.
                                    progress = Integer.valueOf(entity.getPowerPercent());
                                } catch (Exception e) {
                                }
                                mWaterWaveProgress.setValue(progress);
                                // Empty values show "0". The view bound as voltage receives the
                                // service fee.
                                if (TextUtils.isEmpty(entity.getBattery())) {
                                    electricity.setText("0");
                                } else {
                                    electricity.setText(entity.getBattery());
                                }
                                if (TextUtils.isEmpty(entity.getChargingMoney())) {
                                    electricityFees.setText("0");
                                } else {
                                    electricityFees.setText(ErrorUtils.formatMoney(entity.getChargingMoney()));
                                }
                                if (TextUtils.isEmpty(entity.getServiceMoney())) {
                                    voltage.setText("0");
                                } else {
                                    voltage.setText(ErrorUtils.formatMoney(entity.getServiceMoney()));
                                }
                                // Only an empty string or the exact text "0" becomes "--". For
                                // example, "380" becomes "380" followed by the vertical_unit
                                // string, and "0.0" is shown with its unit.
                                if (TextUtils.isEmpty(entity.getVoltage()) || "0".equals(entity.getVoltage())) {
                                    voltageText = "--";
                                } else {
                                    voltageText = entity.getVoltage() + getString(R.string.vertical_unit);
                                }
                                if (TextUtils.isEmpty(entity.getElectricity()) || "0".equals(entity.getElectricity())) {
                                    electricityText = "--";
                                } else {
                                    electricityText = entity.getElectricity() + getString(R.string.anpei_unit);
                                }
                                if (TextUtils.isEmpty(entity.getBatteryTemperature()) || "0".equals(entity.getBatteryTemperature())) {
                                    temperatureText = "--";
                                } else {
                                    temperatureText = entity.getBatteryTemperature() + " ˚C";
                                }
                                if (TextUtils.isEmpty(entity.getBatteryVoltage()) || "0".equals(entity.getBatteryVoltage())) {
                                    batteryVoltageText = "--";
                                } else {
                                    batteryVoltageText = entity.getBatteryVoltage() + " V";
                                }
                                surplusTime = entity.getSurplusTime();
                                // The multipliers below treat d as days, hours, minutes and
                                // seconds.
                                long[] d = DateUtils.parseDuration(entity.getChargingTime());
                                detailHandler.sendEmptyMessageDelayed(1, 10 * 1000);
                                if (timeInitialized) {
                                    if (0 == d[0]) {
                                        chargeSeconds = (int) (d[1] * 3600 + d[2] * 60 + d[3]);
                                    } else {
                                        // For example, d = {1, 2, 0, 5} gives 86400 + 7200 + 5 =
                                        // 93605 seconds.
                                        chargeSeconds = (int) (d[0] * 86400 + d[1] * 3600 + d[2] * 60 + d[3]);
                                    }
                                    // Started only once, because timeInitialized is cleared next.
                                    // This keeps a single chain of tick messages on timeHandler.
                                    updateChargeTime();
                                    timeInitialized = false;
                                }
                            }
                        } else if (detailEntityBaseEntity.getData().getChargeState() == 4) {
                            // Cleared before leaving, so any what-1 message still queued on either
                            // handler does nothing.
                            keepPolling = false;
                            openChargeOverPage();
                        } else {
                            detailHandler.sendEmptyMessageDelayed(1, 10 * 1000);
                        }
                    }
                });
    }

    /**
     * finish() removes this screen, so Back does not return to a session that has ended.
     */
    private void openChargeOverPage() {
        Intent intent = new Intent(context, DuringChargeOverActivity.class);
        intent.putExtra("chargingRecordId", chargingRecordId);
        startActivity(intent);
        finish();
    }

    /**
     * 查询设备状态
     */
    private void fetchStationStatus() {
        OkGo.post("https://m.evcharge.example/api/2.0/charging/getStationStatus")
                .tag(this)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .readTimeOut(5000L)
                .params("connectorId", connectorId)
                .execute(new ActivityJsonCallback<BaseEntity<StationStatusEntity>>(context) {
                    @Override
                    public void onSuccess(BaseEntity<StationStatusEntity> stationStatusEntityBaseEntity,
                                          Call call, Response response) {
                        handleStationStatus(stationStatusEntityBaseEntity);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Nothing is rescheduled on error, so the status loop ends here after the
                        // dialog is dismissed.
                        e = ErrorUtils.handleException(e, context);
                        dismissSubscribeDialog();
                        handleError(e);
                    }
                });
    }

    /**
     * 处理设备状态
     */
    private void handleStationStatus(BaseEntity<StationStatusEntity> baseEntity) {
        // Returns without rescheduling or dismissing the dialog when the code is not "200" or the
        // data is missing.
        if (!"200".equals(baseEntity.getStatus().getCode()))
            return;
        StationStatusEntity entity = baseEntity.getData();
        if (entity == null) {
            return;
        }
        // 0 and 255 close the screen, and 1 opens the charge-over page. 2, 3, 5 and 6 query again
        // after 5 seconds. Any other value, such as 4, schedules nothing and leaves the dialog
        // showing.
        switch (baseEntity.getData().getConnectorStatus()) {
            case 0:
                dismissSubscribeDialog();
                finish();
                break;
            case 1:
                dismissSubscribeDialog();
                Intent intent = new Intent(context, DuringChargeOverActivity.class);
                intent.putExtra("chargingRecordId", chargingRecordId);
                startActivity(intent);
                finish();
                break;
            case 2:
                detailHandler.sendEmptyMessageDelayed(2, 5000);
                break;
            case 3:
                detailHandler.sendEmptyMessageDelayed(2, 5000);
                break;
            case 5:
                detailHandler.sendEmptyMessageDelayed(2, 5000);
                break;
            case 6:
                detailHandler.sendEmptyMessageDelayed(2, 5000);
                break;
            case 255:
                dismissSubscribeDialog();
                finish();
                break;
        }
    }

    /**
     * The blocking dialog stays up until a response fails or handleStationStatus reaches a status
     * that dismisses it. stopType is always 1.
     */
    private void stopCharging() {
        showSubscribeDialog();
        OkGo.post("https://m.evcharge.example/api/2.0/charging/stopCharging")
                .tag(this)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .params("chargingRecordId", chargingRecordId)
                .params("controlType", controlType)
                .params("stopType", 1)
                .execute(new ActivityJsonCallback<BaseEntity<Void>>(context) {
                    @Override
                    public void onSuccess(BaseEntity baseEntity, Call call, Response response) {
                        if ("200".equals(baseEntity.getStatus().getCode())) {
                            // Starts the 5-second status loop, which decides when this screen
                            // closes.
                            fetchStationStatus();
                        } else {
                            dismissSubscribeDialog();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        e = ErrorUtils.handleException(e, context);
                        dismissSubscribeDialog();
                        handleError(e);
                    }
                });
    }

    private void initViews() {
        // Must run after ButterKnife.bind, because it uses the injected wave view.
        mWaterWaveProgress.init();
        mWaterWaveProgress.setContent(getString(R.string.current_carallbattery));
        stopDialogBuilder = new AlertDialog.Builder(context);
        buildStopDialog();
    }

    /**
     * Reuses the single builder. The listeners read the stopDialog field, which create() has
     * assigned before any button can be clicked.
     */
    private void buildStopDialog() {
        stopDialog = stopDialogBuilder
                .setMessage("是否结束充电?")
                .setPositiveButton("立即结束", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismisses first, then sends the stop request, which shows the blocking
                        // dialog.
                        stopDialog.dismiss();
                        stopCharging();
                    }
                })
                .setNegativeButton(R.string.no_thanks, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        stopDialog.dismiss();
                    }
                })
                .create();
    }

    private void dismissSubscribeDialog() {
        try {
            // Skips dismissal once the activity is finishing, and logs any exception instead of
            // throwing. context is used as an Activity here.
            if (context != null && !context.isFinishing() &&
                    subscribeDialog != null && subscribeDialog != null && subscribeDialog.isShowing()) {
                subscribeDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes both kinds of pending messages, so no queued poll runs a request or touches the
        // views after destroy.
        if (detailHandler != null) {
            if (detailHandler.hasMessages(1)) {
                detailHandler.removeMessages(1);
            }
            if (detailHandler.hasMessages(2)) {
                detailHandler.removeMessages(2);
            }
        }

        // Ends the one-second tick chain.
        if (timeHandler != null && timeHandler.hasMessages(1)) {
            timeHandler.removeMessages(1);
        }
        super.onDestroy();
    }

    @OnClick(R.id.overCharge)
    public void onClick() {
        // Rebuilds the dialog if it was never created, before showing it.
        if (stopDialog == null) {
            buildStopDialog();
        }
        stopDialog.show();
    }

    /**
     * Each tick calls updateChargeTime, which posts the next tick. The chain keeps going until
     * keepPolling is false or onDestroy removes the message.
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (keepPolling) {
                    updateChargeTime();
                }
            }
        }
    };

    private void updateChargeTime() {
        // Formatting in GMT+0 makes the millisecond value read as a plain duration. For example,
        // 3723 seconds shows "01:02:03", and HH starts again from 00 after 24 hours.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss"); //初始化Formatter的转换格式。 
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        Date date = new Date();
        date.setTime(chargeSeconds * 1000);
        String time = formatter.format(date);
        chargeTime.setText(time);
        // Incremented after it is shown, so the next tick one second later shows one more second.
        chargeSeconds++;
        timeHandler.sendEmptyMessageDelayed(1, 1000);
    }

    @OnClick(R.id.moreInfo)
    public void seeMoreInfo() {
        // Shows the readings from the latest state-2 response, and they are set after show().
        // Before such a response, all of them are null.
        if (!infoDialog.isShowing()) {
            infoDialog.show();
            infoDialog.setChargeInfo(voltageText, electricityText, temperatureText,
                    batteryVoltageText, surplusTime);
        }
    }
}
