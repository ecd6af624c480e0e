/*
 * Shows a charging session in progress and lets the user stop it. After reading the record id and
 * control type from the intent, the screen fetches the charging detail twice: once to keep the
 * connector id and once to fill the readings. While the charge state is 2 the detail is fetched
 * again every 10 seconds through pollHandler, and the first such reply starts a one-second timer
 * that counts the elapsed time locally. When the state turns 4 it opens the finished page.
 * Confirming the end dialog sends a stop request, then polls the connector status every 5 seconds
 * until it moves on or closes; onDestroy drops pending messages of both handlers.
 */
package com.selrerio.weilan.activity.charge;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selrerio.mylibrary.widget.AlternateProgress;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseStepActivity;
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

/**
 * description: 直接启动充电页面
 */

public class DuringChargeDirectActivity extends BaseStepActivity {
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    // 需要的动画
    @BindView(R.id.mWaterWaveProgress)
    AlternateProgress mWaterWaveProgress;
    @BindView(R.id.charge_time)
    TextView chargeTime;
    @BindView(R.id.electricity)
    TextView electricity;
    @BindView(R.id.electricity_fees)
    TextView electricityFees;
    @BindView(R.id.battery)
    TextView battery;
    @BindView(R.id.moreInfo)
    TextView moreInfo;
    /**
     * Record id from the intent, or -1 when the extra is absent; every request on this screen
     * sends it.
     */
    private int chargingRecordId;
    /**
     * Seconds shown by the timer; set once from the server's charging time, then raised by one on
     * each tick.
     */
    private int elapsedSeconds = 0;
    /**
     * Cleared after the first charging reply sets elapsedSeconds, so later polls do not reset the
     * local count.
     */
    private boolean firstLoad = true;
    /**
     * Passed to the stop request; defaults to 4 when the intent lacks it.
     */
    private int controlType;
    /**
     * Voltage, current, battery temperature, battery voltage and remaining time hold the latest
     * poll values for the info dialog; they stay null until a reply with charge state 2 arrives.
     */
    private String voltage;
    private String current;
    private String batteryTemperature;
    private String batteryVoltage;
    /**
     * Set by requestConnectorId only on a "200" reply; queryStationStatus sends it as the
     * connector to check.
     */
    private String connectorId;
    private String surplusTime;
    /**
     * Gates both the detail polling and the timer ticks; set false once the server reports charge
     * state 4.
     */
    private boolean isCharging = true;

    private AlertDialog.Builder dialogBuilder;
    private SubscribeDialog subscribeDialog;
    /**
     * Built once in initViews; the end-charging button builds it again if it is ever null.
     */
    private AlertDialog endDialog;

    /**
     * What 1 fetches the charging detail again, but only while isCharging holds; what 2 queries
     * the connector status after a stop request. The request callbacks post both with delays, so
     * each reply schedules the next poll.
     */
    private Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (isCharging) requestChargingDetail();
            } else if (msg.what == 2) {
                queryStationStatus();
            }
        }
    };

    /**
     * Drives the elapsed-time display: each tick comes from updateChargeTime posting what 1 one
     * second later, and the chain stops doing work once isCharging turns false.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1 && isCharging) {
                updateChargeTime();
            }
        }
    };

    @Override
    protected void initData() {

    }

    /**
     * Reads the intent before firing the two detail requests, because both send chargingRecordId;
     * the info dialog exists before any poll can fill it.
     */
    @Override
    protected void initView() {
        initToolbar(mToolbar, "充电中");

        detailDialog = new ChargeInfoDialog(context, R.style.activity_dialog);

        initViews();

        if (getIntent() != null) {
            chargingRecordId = getIntent().getIntExtra("chargingRecordId", -1);
            controlType = getIntent().getIntExtra("controlType", 4);
        }

        //获取连接器id
        requestConnectorId();
        requestChargingDetail();
    }

    private void initViews() {
        mWaterWaveProgress.init();
        mWaterWaveProgress.setContent(getString(R.string.current_carallbattery));

        dialogBuilder = new AlertDialog.Builder(context);
        createEndDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_charge_during_dir;
    }

    /**
     * Fetches the live charging detail. State 2 updates the readings and schedules the next poll
     * in 10 seconds; state 4 stops polling and moves to the finished page; any other state, or a
     * reply without data, simply polls again in 10 seconds.
     */
    private void requestChargingDetail() {
        OkGo.<BaseEntity<ChargingDetailEntity>>post("https://m.evcharge.example/api/2.0/charging/getChargingDetail")
                .tag(this)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .params("chargingRecordId", chargingRecordId)
                .execute(new ActivityJsonCallback<BaseEntity<ChargingDetailEntity>>(context) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Exception error = ErrorUtils.handleException(e, context);
                        handleError(error);
                        // 需要登录时不再轮询，以免每 10 秒再打开一个登录页
                        if (!isNeedLogin(error)) {
                            pollHandler.sendEmptyMessageDelayed(1, 10 * 1000);
                        }
                    }

                    @Override
                    public void onSuccess(BaseEntity<ChargingDetailEntity> result, Call call, Response response) {
                        if (result != null && result.getData() != null) {
                            if (result.getData().getChargeState() == 2) {
                                ChargingDetailEntity data = result.getData();
                                // Empty amounts show "0", and money values go through
                                // ErrorUtils.formatMoney. The four dialog readings get their unit
                                // appended, or become "--" when empty or exactly "0", so "380"
                                // becomes "380" plus the vertical_unit string.
                                if (data != null) {
                                    //充电电量
                                    if (TextUtils.isEmpty(data.getBattery())) {
                                        battery.setText("0");
                                    } else {
                                        battery.setText(data.getBattery());
                                    }
                                    //服务费
                                    if (TextUtils.isEmpty(data.getServiceMoney())) {
                                        electricityFees.setText("0");
                                    } else {
                                        electricityFees.setText(ErrorUtils.formatMoney(data.getServiceMoney()));
                                    }
                                    //电费
                                    if (TextUtils.isEmpty(data.getChargingMoney())) {
                                        electricity.setText("0");
                                    } else {
                                        electricity.setText(ErrorUtils.formatMoney(data.getChargingMoney()));
                                    }
                                    //电压
                                    if (!TextUtils.isEmpty(data.getVoltage()) && !"0".equals(data.getVoltage()))
                                        voltage = data.getVoltage() + getString(R.string.vertical_unit);
                                    else voltage = "--";
                                    //电流
                                    if (!TextUtils.isEmpty(data.getElectricity()) && !"0".equals(data.getElectricity()))
                                        current = data.getElectricity() + getString(R.string.anpei_unit);
                                    else current = "--";
                                    //电池温度
                                    if (!TextUtils.isEmpty(data.getBatteryTemperature()) && !"0".equals(data.getBatteryTemperature()))
                                        batteryTemperature = data.getBatteryTemperature() + " \u02daC";
                                    else batteryTemperature = "--";
                                    //电池电压
                                    if (!TextUtils.isEmpty(data.getBatteryVoltage()) && !"0".equals(data.getBatteryVoltage()))
                                        batteryVoltage = data.getBatteryVoltage() + " V";
                                    else batteryVoltage = "--";
                                    //剩余时间
                                    surplusTime = data.getSurplusTime();

                                    // The code treats the four entries as days, hours, minutes and
                                    // seconds, weighting them 86400, 3600, 60 and 1.
                                    long[] chargingTime = DateUtils.parseDuration(data.getChargingTime());
                                    // The next poll is scheduled on every charging reply, before
                                    // the one-time timer setup.
                                    pollHandler.sendEmptyMessageDelayed(1, 10 * 1000);
                                    if (firstLoad) {
                                        // Both branches give the same total, since a zero day term
                                        // adds nothing; for example {0, 1, 2, 3} gives 3600 + 120
                                        // + 3 = 3723 seconds, shown as 01:02:03.
                                        if (0 == chargingTime[0]) {
                                            elapsedSeconds = (int) (chargingTime[1] * 3600 + chargingTime[2] * 60 + chargingTime[3]);
                                        } else {
                                            elapsedSeconds = (int) (chargingTime[0] * 86400 + chargingTime[1] * 3600 + chargingTime[2] * 60 + chargingTime[3]);
                                        }
                                        // Starts the one-second tick chain; firstLoad keeps later
                                        // polls from starting a second chain.
                                        updateChargeTime();
                                        firstLoad = false;
                                    }
                                }
                            } else if (result.getData().getChargeState() == 4) {
                                //充电成功
                                isCharging = false;
                                // isCharging was cleared just before this, so any queued poll or
                                // tick message does nothing when it fires.
                                navigateToOver();
                            } else {
                                pollHandler.sendEmptyMessageDelayed(1, 10 * 1000);
                            }
                        } else {
                            pollHandler.sendEmptyMessageDelayed(1, 10 * 1000);
                        }
                    }
                });
    }

    /**
     * Renders elapsedSeconds as HH:mm:ss by formatting it as milliseconds since the epoch, so 3723
     * becomes 01:02:03. It then adds one second and posts the next tick.
     */
    private void updateChargeTime() {
        // 只显示时、分、秒
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        // Without the GMT zone, the device's offset would be added to the hours.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));

        Date date = new Date();
        date.setTime(elapsedSeconds * 1000);
        String str = simpleDateFormat.format(date);
        chargeTime.setText(str);
        elapsedSeconds++;
        timerHandler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * Passes the record id on so the finished page can load the final detail, and finishes this
     * screen so it leaves the back stack.
     */
    private void navigateToOver() {
        Intent intent = new Intent(context, DuringChargeOverActivity.class);
        intent.putExtra("chargingRecordId", chargingRecordId);
        startActivity(intent);
        finish();
    }

    /**
     * 停止充电
     */
    private void stopCharging() {
        // After a "200" reply the loading dialog stays up until the status polling dismisses it or
        // the screen finishes; any other code or an error dismisses it at once.
        showLoading();
        OkGo.<BaseEntity<Void>>post("https://m.evcharge.example/api/2.0/charging/stopCharging")
                .tag(this)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .params("chargingRecordId", chargingRecordId)
                .params("controlType", controlType)
                .params("stopType", 1)
                .execute(new ActivityJsonCallback<BaseEntity<Void>>(context) {
                    @Override
                    public void onSuccess(BaseEntity result, Call call, Response response) {
                        // On "200" the connector status polling starts; any other code just drops
                        // the loading dialog.
                        if ("200".equals(result.getStatus().getCode())) {
                            //开始轮询结束充电
                            queryStationStatus();
                        } else {
                            dismissLoading();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Exception error = ErrorUtils.handleException(e, context);
                        dismissLoading();
                        handleError(error);
                    }
                });
    }

    /**
     * 查询枪状态
     */
    private void queryStationStatus() {
        // Asks for the status of the stored connector with a 5-second read timeout. A failure
        // dismisses loading and ends the status polling, since nothing schedules another query.
        OkGo.<BaseEntity<StationStatusEntity>>post("https://m.evcharge.example/api/2.0/charging/getStationStatus")
                .tag(this)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .readTimeOut(5000L)
                .params("connectorId", connectorId)
                .execute(new ActivityJsonCallback<BaseEntity<StationStatusEntity>>(context) {

                    @Override
                    public void onSuccess(BaseEntity<StationStatusEntity> result, Call call, Response response) {
                        handleStationStatus(result);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Exception error = ErrorUtils.handleException(e, context);
                        dismissLoading();
                        handleError(error);
                    }
                });
    }

    /**
     * Statuses 2, 3, 5 and 6 ask again in 5 seconds via pollHandler what 2 and keep the loading
     * dialog up. Status 1 opens the finished page, and 0 and 255 close this screen. Any other
     * status, a non-"200" code or missing data only dismisses loading.
     */
    private void handleStationStatus(BaseEntity<StationStatusEntity> result) {
        if ("200".equals(result.getStatus().getCode()) && result.getData() != null) {
            switch (result.getData().getConnectorStatus()) {
                case 2:
                case 3:
                case 5:
                    // 5秒后再次查询
                    pollHandler.sendEmptyMessageDelayed(2, 5000);
                    break;
                case 1:
                    dismissLoading();
                    Intent intent = new Intent(context, DuringChargeOverActivity.class);
                    intent.putExtra("chargingRecordId", chargingRecordId);
                    startActivity(intent);
                    finish();
                    break;
                case 6:
                    pollHandler.sendEmptyMessageDelayed(2, 5000);
                    break;
                case 0:
                case 255:
                    finish();
                    break;
                default:
                    dismissLoading();
                    break;
            }
        } else {
            dismissLoading();
        }
    }

    /**
     * Dismisses only while the activity is alive and the dialog is showing; any exception from the
     * dismissal is caught and printed rather than thrown.
     */
    private void dismissLoading() {
        try {
            if (context != null && !context.isFinishing()) {
                if (subscribeDialog != null && subscribeDialog.isShowing())
                    subscribeDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the dialog lazily and reuses it, never calling show on it while it is already
     * showing.
     */
    private void showLoading() {
        if (subscribeDialog == null) {
            subscribeDialog = new SubscribeDialog(context);
        }
        if (!subscribeDialog.isShowing()) subscribeDialog.show();
    }

    /**
     * Uses the same endpoint as requestChargingDetail, but keeps only the connector id, and only
     * on a "200" code. The status polling after a stop sends whatever this stored.
     */
    private void requestConnectorId() {
        OkGo.<BaseEntity<ChargingDetailEntity>>post("https://m.evcharge.example/api/2.0/charging/getChargingDetail").tag(this)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .params("chargingRecordId", chargingRecordId)
                .execute(new ActivityDialogCallback<BaseEntity<ChargingDetailEntity>>(context) {
                          @Override
                          public void onSuccess(BaseEntity<ChargingDetailEntity> result, Call call, Response response) {
                              if ("200".equals(result.getStatus().getCode())) {
                                  connectorId = result.getData().getConnectorId();
                              }
                          }

                          @Override
                          public void onError(Call call, Response response, Exception e) {
                              Exception error = ErrorUtils.handleException(e, context);
                              handleError(error);
                          }

                      }
                );
    }

    /**
     * Confirming dismisses the dialog and sends the stop request; the other button only dismisses.
     * The listeners read endDialog when clicked, and by then it has been assigned.
     */
    private void createEndDialog() {
        endDialog = dialogBuilder.setMessage("是否结束充电?")
                .setPositiveButton("立即结束", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        endDialog.dismiss();
                        stopCharging();
                    }
                }).setNegativeButton(R.string.no_thanks, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        endDialog.dismiss();
                    }
                })
                .create();
    }

    /**
     * Removes queued messages of both handlers so no poll, status query or tick runs against the
     * destroyed screen.
     */
    @Override
    protected void onDestroy() {
        if (pollHandler != null) {
            if (pollHandler.hasMessages(1)) {
                pollHandler.removeMessages(1);
            }
            if (pollHandler.hasMessages(2)) {
                pollHandler.removeMessages(2);
            }
        }
        if (timerHandler != null) {
            if (timerHandler.hasMessages(1)) {
                timerHandler.removeMessages(1);
            }
        }
        super.onDestroy();
    }

    /**
     * Created in initView; shows the readings stored by the last charging reply.
     */
    private ChargeInfoDialog detailDialog;

    /**
     * The values are set after each show, so reopening the dialog shows the latest poll.
     */
    @OnClick(R.id.moreInfo)
    public void seeMoreInfo() {
        if (!detailDialog.isShowing()) {
            detailDialog.show();
            detailDialog.setChargeInfo(voltage, current, batteryTemperature, batteryVoltage, surplusTime);
        }
    }

    /**
     * This button only asks for confirmation; stopping happens from the dialog.
     */
    @OnClick(R.id.overCharge)
    public void onClick() {
        if (endDialog == null) createEndDialog();
        endDialog.show();
    }

}
