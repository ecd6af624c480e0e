/*
 * Shows a charging session in progress and keeps it current by polling the server. initView reads
 * the record id and control mode from the intent, then fetches the session detail to fill the fee,
 * energy, voltage, current and battery views. statusHandler message 1 repeats that fetch every 10
 * seconds while chargingActive is true. The first state-2 detail seeds a local elapsed-seconds
 * counter, which timerHandler then advances and displays once a second. State 4 stops both loops
 * and opens ChargeDetailsActivity. Stopping goes through a confirm dialog, a stop request, then
 * station-status polling every 5 seconds through message 2 until the connector reports an end
 * state.
 */
package com.selrerio.weilan.home.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selrerio.mylibrary.widget.AlternateProgress;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseStepActivity;
import com.selrerio.weilan.activity.charge.ChargeDetailsActivity;
import com.selrerio.weilan.callback.ActivityDialogCallback;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.ChargingDetailEntity;
import com.selrerio.weilan.entity.StationStatusEntity;
import com.selrerio.weilan.utils.DateUtils;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.widgets.SubscribeDialog;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

import qiu.niorgai.StatusBarCompat;

public class ChargeDirectActivity extends BaseStepActivity implements View.OnClickListener {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.surplus_time)
    TextView surplusTime;
    @BindView(R.id.electricity_fees)
    TextView electricityFees;
    @BindView(R.id.electricity)
    TextView electricity;
    @BindView(R.id.charge_time)
    TextView chargeTime;
    @BindView(R.id.voltage)
    TextView voltage;
    @BindView(R.id.current)
    TextView current;
    @BindView(R.id.water_wave_progress)
    AlternateProgress mWaterWaveProgress;
    @BindView(R.id.btn_charge)
    LinearLayout btnCharge;
    @BindView(R.id.layout_charge_surplus)
    LinearLayout layoutSurplus;

    /**
     * Scratch values that refreshChargeTime overwrites on every tick before formatting the elapsed
     * time.
     */
    private int days, hours, minutes, seconds;

    private int chargingRecordId;  //充电记录Id
    private int controlType;   //充电模式
    private String connectorId;   //充电枪Id
    /**
     * Created lazily by showSubscribeDialog; stays up from the stop request until station-status
     * polling reaches an end state or fails.
     */
    private SubscribeDialog subscribeDialog;

    /**
     * Kept as a field so buildConfirmDialog can create confirmDialog again from it.
     */
    private AlertDialog.Builder dialogBuilder;
    private AlertDialog confirmDialog;
    /**
     * Charging time in seconds, seeded once from the server's chargingTime and then incremented
     * locally on each one-second tick.
     */
    private int elapsedSeconds = 0;
    /**
     * Lets only the first state-2 response seed the counter and start the tick chain; later polls
     * reseeding it would start extra chains and make the clock run faster than once a second.
     */
    private boolean needsTimeInit = true;
    /**
     * Cleared when the server reports state 4; both handlers check it, so messages already queued
     * do nothing after that.
     */
    private boolean chargingActive = true;
    /**
     * what 1 re-polls the charging detail, but only while charging is active; what 2 re-polls
     * station status after a stop request and does not check chargingActive.
     */
    private Handler statusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                if(chargingActive) {
                    requestChargingDetail();
                }
            }else if(msg.what==2){
                requestStationStatus();
            }
        }
    };

    /**
     * Drives the one-second clock; each refreshChargeTime call posts the next message, so the
     * chain ends once chargingActive is false.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if(chargingActive) {
                    refreshChargeTime();
                }
            }
        }
    };

    // 根据秒数更新时间
    private void refreshChargeTime() {
        // Splits elapsedSeconds into day, hour, minute and second parts; days appear only past 24
        // hours. For example, 3725 gives 1小时2分5秒, and 90061 gives 1天1小时1分1秒.
        if (elapsedSeconds < 60) {
            // 这是秒数
            minutes = 0;
            // minutes is set to 0 first, so this chained assignment zeroes days and hours as well.
            days = hours = minutes;
            seconds = elapsedSeconds;
            chargeTime.setText(hours + "小时" + minutes + "分" + seconds + "秒");
        } else if (elapsedSeconds < 3600) {
            // 这是分钟的
            seconds = elapsedSeconds % 60;
            days = hours = 0;
            minutes = elapsedSeconds / 60;
            chargeTime.setText(hours + "小时" + minutes + "分" + seconds + "秒");
        } else if (elapsedSeconds < 24 * 3600) {
            // 这是小时的
            seconds = elapsedSeconds % 3600 % 60;
            days = 0;
            minutes = elapsedSeconds % 3600 / 60;
            hours = elapsedSeconds / 3600;
            chargeTime.setText(hours + "小时" + minutes + "分" + seconds + "秒");
        } else {
            // 这是天数的
            seconds = elapsedSeconds % (24 * 3600) % 3600 % 60;
            minutes = elapsedSeconds % (24 * 3600) % 3600 / 60;
            hours = elapsedSeconds % (24 * 3600) / 3600;
            days = elapsedSeconds / (24 * 3600);
            chargeTime.setText(days + "天" + hours + "小时" + minutes + "分" + seconds + "秒");
        }
        // Incremented after display, so the next tick, one second later, shows one more second.
        elapsedSeconds++;
        timerHandler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        mToolbar.setBackgroundColor(Color.parseColor("#3C58A3"));
        initToolbar(mToolbar);
        tvTitle.setText("充电中");
        setupProgressAndDialog();
        if (getIntent() != null) {
            // Without extras, the record id defaults to -1 and the mode to 4.
            chargingRecordId = getIntent().getIntExtra("chargingRecordId", -1);
            controlType = getIntent().getIntExtra("controlType", 4);
        }
        // Both requests hit the same detail endpoint in parallel: the first only captures
        // connectorId, while the second fills the views and starts the 10-second poll chain.
        requestConnectorId();
        requestChargingDetail();
        btnCharge.setOnClickListener(this);
    }

    /**
     * Every response path except state 4 and a need-login error schedules the next call 10 seconds
     * later, so one poll chain keeps running until charging ends.
     */
    private void requestChargingDetail() {
        OkGo.post("https://m.evcharge.example/api/2.0/charging/getChargingDetail")
                .tag(this)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .params("chargingRecordId", chargingRecordId)
                .execute(new ActivityJsonCallback<BaseEntity<ChargingDetailEntity>>(context) {

            @Override
            public void onError(Call call, Response response, Exception e) {
                e = ErrorUtils.handleException(e, context);
                // 需要登录时不再轮询，以免每 10 秒再打开一个登录页
                if (!isNeedLogin(e)) {
                    statusHandler.sendEmptyMessageDelayed(1, 10*1000);
                }
                handleError(e);
            }

            @Override
            public void onSuccess(BaseEntity<ChargingDetailEntity> chargingDetailEntity, Call call, Response response) {
                if (chargingDetailEntity != null && chargingDetailEntity.getData() != null) {
                    if (chargingDetailEntity.getData().getChargeState() == 2) {
                        ChargingDetailEntity data = chargingDetailEntity.getData();
                        if (data != null) {
                            // An empty remaining time hides its whole row rather than showing a
                            // blank value.
                            if (TextUtils.isEmpty(data.getSurplusTime())) {
                                layoutSurplus.setVisibility(View.GONE);
                            } else {
                                layoutSurplus.setVisibility(View.VISIBLE);
                                surplusTime.setText(data.getSurplusTime() + "");
                            }
                            mWaterWaveProgress.setTextValue(data.getBattery());

                            // Each blank reading shows its zero-value string; otherwise the value
                            // is shown with its unit, and the money amounts are formatted first.
                            if (TextUtils.isEmpty(data.getServiceMoney())) {
                                electricityFees.setText(getString(R.string.zero_money));
                            } else {
                                electricityFees.setText(ErrorUtils.formatMoney(data.getServiceMoney()) + getString(R.string.unit_money));
                            }

                            if (TextUtils.isEmpty(data.getChargingMoney())) {
                                electricity.setText(getString(R.string.zero_money));
                            } else {
                                electricity.setText(ErrorUtils.formatMoney(data.getChargingMoney()) + getString(R.string.unit_money));
                            }
                            if (TextUtils.isEmpty(data.getVoltage())) {
                                voltage.setText(getString(R.string.zero_battery1));
                            } else {
                                voltage.setText(data.getVoltage() + getString(R.string.vertical_unit));
                            }
                            if (TextUtils.isEmpty(data.getElectricity())) {
                                current.setText(getString(R.string.zero_anpei));
                            } else {
                                current.setText(data.getElectricity() + getString(R.string.anpei_unit));
                            }
                            // The indexes are used as days, hours, minutes, seconds. For example,
                            // [0,1,2,5] gives 3600+120+5 = 3725 seconds, and [1,1,1,1] gives
                            // 86400+3600+60+1 = 90061.
                            long[] timeArr = DateUtils.parseDuration(data.getChargingTime());
                            statusHandler.sendEmptyMessageDelayed(1, 10*1000);
                            if (needsTimeInit) {
                                if(0L==timeArr[0]){
                                    elapsedSeconds = (int) (timeArr[1] * 3600L + timeArr[2] * 60L + timeArr[3]);
                                }else{
                                    elapsedSeconds = (int) (timeArr[0] * 86400L + timeArr[1] * 3600L + timeArr[2] * 60L + timeArr[3]);
                                }
                                // This call starts the one-second tick chain; needsTimeInit is
                                // then cleared so no second chain is ever started.
                                refreshChargeTime();
                                needsTimeInit = false;
                            }
                        }
                    } else if (chargingDetailEntity.getData().getChargeState() == 4) {
                        // Clearing the flag before leaving makes any queued poll or tick message a
                        // no-op; no new poll is scheduled on this path.
                        chargingActive = false;
                        openChargeDetails();
                    } else {
                        statusHandler.sendEmptyMessageDelayed(1, 10*1000);
                    }
                } else {
                    statusHandler.sendEmptyMessageDelayed(1, 10*1000);
                }
            }
        });
    }

    /**
     * Passes the record id on and finishes this screen, so Back does not return to a session that
     * has ended.
     */
    private void openChargeDetails() {
        Intent intent = new Intent(context, ChargeDetailsActivity.class);
        intent.putExtra("chargingRecordId", chargingRecordId);
        startActivity(intent);
        finish();
    }

    /**
     * Shows the progress dialog, then sends the stop request with the current mode and stopType 1.
     * Code "200" hands over to station-status polling, which dismisses the dialog later; any other
     * code dismisses it at once.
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
            public void onSuccess(BaseEntity entity, Call call, Response response) {
                if ("200".equals(entity.getStatus().getCode())) {
                    requestStationStatus();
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

    /**
     * Sends connectorId, which is only set once requestConnectorId's response with code "200" has
     * arrived. The read timeout is 5 seconds, and an error dismisses the dialog without
     * rescheduling, so polling ends.
     */
    private void requestStationStatus() {
        OkGo.post("https://m.evcharge.example/api/2.0/charging/getStationStatus")
                .tag(this)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .readTimeOut(5000L)
                .params("connectorId", connectorId)
                .execute(new ActivityJsonCallback<BaseEntity<StationStatusEntity>>(context) {
            @Override
            public void onSuccess(BaseEntity<StationStatusEntity> stationStatusEntityBaseEntity, Call call, Response response) {
                handleStationStatus(stationStatusEntityBaseEntity);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                e = ErrorUtils.handleException(e, context);
                dismissSubscribeDialog();
                handleError(e);
            }
        });
    }

    /**
     * Statuses 0 and 255 close this screen, and 1 opens the charge details. Statuses 2, 3, 5 and 6
     * keep the dialog up and poll again in 5 seconds through message 2. Any other status, a
     * non-"200" code or missing data just dismisses the dialog and stops polling.
     */
    private void handleStationStatus(BaseEntity<StationStatusEntity> stationStatusEntityBaseEntity) {
        if ("200".equals(stationStatusEntityBaseEntity.getStatus().getCode()) && stationStatusEntityBaseEntity.getData() != null) {
            int connectorStatus = stationStatusEntityBaseEntity.getData().getConnectorStatus();
            switch (connectorStatus) {
                case 0:
                    dismissSubscribeDialog();
                    finish();
                    break;
                case 1:
                    dismissSubscribeDialog();
                    Intent intent = new Intent(context, ChargeDetailsActivity.class);
                    intent.putExtra("chargingRecordId", chargingRecordId);
                    startActivity(intent);
                    finish();
                    break;
                case 2:
                    statusHandler.sendEmptyMessageDelayed(2,5*1000);
                    break;
                case 3:
                    statusHandler.sendEmptyMessageDelayed(2, 5000);
                    break;
                case 5:
                    statusHandler.sendEmptyMessageDelayed(2, 5000);
                    break;
                case 6:
                    statusHandler.sendEmptyMessageDelayed(2, 5000);
                    break;
                case 255:
                    dismissSubscribeDialog();
                    finish();
                    break;
                default:
                    dismissSubscribeDialog();
                    break;
            }
        } else {
            dismissSubscribeDialog();
        }
    }

    /**
     * Skips dismissal once the activity is finishing, and any exception from dismiss is printed
     * and swallowed.
     */
    private void dismissSubscribeDialog() {
        try {
            if (context != null && !context.isFinishing() && subscribeDialog != null && subscribeDialog.isShowing()) {
                subscribeDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses one dialog instance and never calls show on a dialog that is already showing.
     */
    private void showSubscribeDialog() {
        if (subscribeDialog == null) {
            subscribeDialog = new SubscribeDialog(context);
        }
        if (!subscribeDialog.isShowing()) {
            subscribeDialog.show();
        }
    }

    /**
     * Uses the same detail endpoint as the poll, but keeps only connectorId, and only when the
     * code is "200".
     */
    private void requestConnectorId() {
        OkGo.post("https://m.evcharge.example/api/2.0/charging/getChargingDetail")
                .tag(this)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .params("chargingRecordId", chargingRecordId)
                .execute(new ActivityDialogCallback<BaseEntity<ChargingDetailEntity>>(context) {

            @Override
            public void onSuccess(BaseEntity<ChargingDetailEntity> chargingDetailEntity, Call call, Response response) {
                if ("200".equals(chargingDetailEntity.getStatus().getCode())) {
                    connectorId = chargingDetailEntity.getData().getConnectorId();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                e = ErrorUtils.handleException(e, context);
                handleError(e);
            }
        });
    }


    /**
     * Also sets the status-bar colour each time it is called, alongside returning the layout.
     */
    @Override
    public int getLayoutId() {
        // 设置状态栏颜色
        StatusBarCompat.setStatusBarColor(this, this.getResources().getColor(R.color.status_color1));
        return R.layout.activity_charge_direct;
    }

    /**
     * Must run before any button click, because onClick's fallback calls buildConfirmDialog, which
     * needs dialogBuilder.
     */
    private void setupProgressAndDialog() {
        mWaterWaveProgress.init();
        mWaterWaveProgress.setContent("汽车已充电量(度)");

        dialogBuilder = new AlertDialog.Builder(context);
        buildConfirmDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_charge:
                // Rebuilds the dialog from the stored builder if it is missing, then shows the
                // same instance each time.
                if (confirmDialog == null) {
                    buildConfirmDialog();
                }
                confirmDialog.show();
                break;
        }

    }

    /**
     * The positive button dismisses the dialog and starts stopCharging; the negative button only
     * dismisses it. Both listeners read the confirmDialog field at click time.
     */
    private void buildConfirmDialog() {
        confirmDialog = dialogBuilder.setMessage("是否结束充电?")
                .setPositiveButton("立即结束", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirmDialog.dismiss();
                        stopCharging();
                    }
                })
                .setNegativeButton(R.string.no_thanks, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirmDialog.dismiss();
                    }
                })
                .create();

    }

    /**
     * Removes queued poll and tick messages so neither handler calls into this activity after it
     * is destroyed.
     */
    @Override
    protected void onDestroy() {
        if(statusHandler!=null){
            if(statusHandler.hasMessages(1)){
                statusHandler.removeMessages(1);
            }
            if(statusHandler.hasMessages(2)){
                statusHandler.removeMessages(2);
            }
        }
        if(timerHandler!=null&&timerHandler.hasMessages(1)){
            timerHandler.removeMessages(1);
        }
        super.onDestroy();
    }
}
