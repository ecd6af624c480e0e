/*
 * Shows a live charging session and lets the user stop it. On creation, one detail request stores
 * the connector id. A second detail request starts a ten-second loop through pollHandler message
 * 1, which refreshes the progress and fee views while the state is 2 and moves to
 * ChargeDetailsActivity when it is 4. The first state-2 reply seeds elapsedSeconds, and from then
 * on timerHandler ticks the on-screen duration once a second. Stopping goes from the close button
 * to the confirm dialog, then stopCharging, then pollHandler message 2 polling the connector
 * status every five seconds.
 */
package com.selrerio.weilan.activity.charge;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrerio.mylibrary.widget.WaterWaveProgress;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseActivity;
import com.selrerio.weilan.callback.ActivityDialogCallback;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.ChargingDetailEntity;
import com.selrerio.weilan.entity.StationStatusEntity;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.utils.DateUtils;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.widgets.SubscribeDialog;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;
import qiu.niorgai.StatusBarCompat;

public class ChargeActivity extends BaseActivity {
    @BindView(R.id.charge_surplus_time)
    TextView surplusTime;
    @BindView(R.id.charge_electricity)
    TextView electricity;
    @BindView(R.id.charge_electricity_fees)
    TextView electricityFees;
    @BindView(R.id.voltage)
    TextView voltage;
    @BindView(R.id.current)
    TextView current;
    @BindView(R.id.wave)
    WaterWaveProgress mWaterWaveProgress;
    @BindView(R.id.charge_time)
    TextView chargeTime;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_surplus)
    LinearLayout layoutSurplus;
    /**
     * Running charge duration in seconds. It is seeded once from the server's charging time and
     * then incremented by updateChargeTime on every one-second tick, so later polls never
     * overwrite it.
     */
    private int elapsedSeconds = 0;
    /**
     * Broken-down parts of elapsedSeconds, recomputed on every tick; they are written and read
     * only inside updateChargeTime.
     */
    private int seconds;
    private int minutes;
    private int hours;
    private int days;
    /**
     * Guards the one-time seeding of elapsedSeconds and the start of the timer loop. It is cleared
     * after the first state-2 reply, so later polls neither reset the counter nor start a second
     * chain of timer messages.
     */
    private boolean firstUpdate = true;

    /**
     * Read from the intent in onCreate, defaulting to -1 when absent. It is sent with every detail
     * request and with the stop request, and forwarded to ChargeDetailsActivity.
     */
    private int chargingRecordId;
    /**
     * Passed unchanged to stopCharging; defaults to 4 when the intent lacks it.
     */
    private int controlType;
    /**
     * Both handlers check this before acting, so setting it false in the state-4 branch turns any
     * already queued detail poll or timer tick into a no-op.
     */
    private boolean chargingActive = true;
    private AlertDialog.Builder dialogBuilder;
    private AlertDialog stopDialog;
    /**
     * Shown while the stop request and the following status polling run. It is dismissed on a
     * network error, on a non-200 reply, or when the connector reports a final or unknown status.
     */
    private SubscribeDialog subscribeDialog;
    @BindView(R.id.close)
    RelativeLayout close;

    // 1: 刷新充电详情 2: 查询充电桩状态
    private Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // What 1 re-polls the detail only while charging is active. What 2 continues the
            // post-stop status polling unconditionally, because stopping does not clear
            // chargingActive.
            if (msg.what == 1) {
                if (chargingActive) {
                    pollChargingDetail();
                }
            } else if (msg.what == 2) {
                pollStationStatus();
            }
        }
    };

    // 每秒更新充电时长
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (chargingActive) {
                    updateChargeTime();
                }
            }
        }
    };


    /**
     * Set only by the success branch of requestChargingDetail. Until that reply arrives the field
     * is null, and pollStationStatus requests it again before querying the status.
     */
    private String connectorId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color
                .status_color1));
        setContentView(R.layout.activity_charge_layout);
        ButterKnife.bind(this);
        mToolbar.setBackgroundColor(Color.parseColor("#3C58A3"));
        subscribeDialog = new SubscribeDialog(context);
        initToolbar(mToolbar);
        tvTitle.setText("充电中");
        // Missing extras fall back to the defaults, so a bare intent yields record -1 and control
        // type 4.
        if (getIntent() != null) {
            chargingRecordId = getIntent().getIntExtra("chargingRecordId", -1);
            controlType = getIntent().getIntExtra("controlType", 4);
        }
        // Both request calls hit the same detail endpoint: the first only captures connectorId for
        // later status polling, and the second renders the screen and starts the ten-second loop.
        // initViews runs before either reply can be delivered on the main thread, so the wave view
        // is initialised before any callback sets its value.
        requestChargingDetail();
        initViews();
        pollChargingDetail();
    }

    /**
     * Dismisses only if the activity is still alive and the dialog is showing. Any exception from
     * the dismissal is caught and printed, so the callers' error paths continue.
     */
    private void dismissSubscribeDialog() {
        try {
            if (null != context && !context.isFinishing()) {
                if (null != subscribeDialog && null != subscribeDialog) {
                    if (subscribeDialog.isShowing()) {
                        subscribeDialog.dismiss();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recreates the dialog if needed and avoids showing it twice when stop is pressed again while
     * an earlier stop is still pending.
     */
    private void showSubscribeDialog() {
        if (null == subscribeDialog) {
            subscribeDialog = new SubscribeDialog(context);
        }
        if (!subscribeDialog.isShowing()) {
            subscribeDialog.show();
        }
    }

    /**
     * Fetch used only to learn the connector id. The reply's display fields are ignored
     * here, and a non-200 code leaves connectorId unchanged.
     */
    private void requestChargingDetail() {
        OkGo.post("https://m.service.example/api/2.0/charging/getChargingDetail")
                .tag(this)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .params("chargingRecordId", chargingRecordId)
                .execute(new ActivityDialogCallback<BaseEntity<ChargingDetailEntity>>(context) {

                    @Override
                    public void onSuccess(BaseEntity<ChargingDetailEntity> baseEntity, Call call, Response response) {
                        if ("200".equals(baseEntity.getStatus().getCode())) {
                            connectorId = baseEntity.getData().getConnectorId();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Exception e1 = ErrorUtils.handleException(e, context);
                        handleError(e1);
                    }
                });
    }

    /**
     * Fetches the current detail and drives the refresh loop. A state-2 reply updates the views
     * and queues the next poll ten seconds later. State 4 ends charging and opens the order
     * summary. A null body or null data, any other state, or an error other than a needed login
     * also queues a retry.
     */
    private void pollChargingDetail() {
        OkGo.post("https://m.service.example/api/2.0/charging/getChargingDetail")
                .tag(this)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .params("chargingRecordId", chargingRecordId)
                .execute(new ActivityJsonCallback<BaseEntity<ChargingDetailEntity>>(context) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Exception e1 = ErrorUtils.handleException(e, context);
                        handleError(e1);
                        // 需要登录时不再轮询，以免每 10 秒再打开一个登录页
                        if (!isNeedLogin(e1)) {
                            pollHandler.sendEmptyMessageDelayed(1, 10000);
                        }
                    }

                    @Override
                    public void onSuccess(BaseEntity<ChargingDetailEntity> baseEntity, Call call, Response response) {
                        if (baseEntity != null && baseEntity.getData() != null) {
                            if (baseEntity.getData().getChargeState() == 2) {
                                ChargingDetailEntity chargingInfo = baseEntity.getData();
                                if (chargingInfo != null) {
                                    // Blank remaining time hides the whole remaining-time row
                                    // instead of showing an empty value.
                                    if (TextUtils.isEmpty(chargingInfo.getSurplusTime())) {
                                        layoutSurplus.setVisibility(View.GONE);
                                    } else {
                                        layoutSurplus.setVisibility(View.VISIBLE);
                                        surplusTime.setText(chargingInfo.getSurplusTime() + "");
                                    }
                                    // The percentage must parse as a whole number: "85" gives 85,
                                    // while "85.5", null or any non-integer text throws and is
                                    // shown as 0.
                                    int power = 0;
                                    try {
                                        power = Integer.valueOf(chargingInfo.getPowerPercent());
                                    } catch (Exception e) {
                                        power = 0;
                                    }
                                    mWaterWaveProgress.setValue(power);

                                    // Empty values fall back to zero placeholder strings;
                                    // otherwise the raw or formatted value gets its unit suffix
                                    // appended.
                                    if (TextUtils.isEmpty(chargingInfo.getBattery())) {
                                        electricity.setText(getString(R.string.zero_battery));
                                    } else {
                                        electricity.setText(chargingInfo.getBattery() + getString(R.string.unit_battery));
                                    }
                                    if (TextUtils.isEmpty(chargingInfo.getChargingMoney())) {
                                        electricityFees.setText(getString(R.string.zero_money));
                                    } else {
                                        electricityFees.setText(ErrorUtils.formatMoney(chargingInfo.getChargingMoney()) + getString(R.string.unit_money));
                                    }
                                    // The view held in the field named voltage displays the
                                    // service money.
                                    if (TextUtils.isEmpty(chargingInfo.getServiceMoney())) {
                                        voltage.setText(getString(R.string.zero_money));
                                    } else {
                                        voltage.setText(ErrorUtils.formatMoney(chargingInfo.getServiceMoney()) + getString(R.string.unit_money));
                                    }
                                    // Builds "voltage/current" with a zero placeholder for
                                    // whichever side is empty. For voltage "220" and electricity
                                    // "16", it shows 220 plus the voltage unit, a slash, then 16
                                    // plus the current unit.
                                    if (TextUtils.isEmpty(chargingInfo.getElectricity())) {
                                        if (TextUtils.isEmpty(chargingInfo.getVoltage())) {
                                            current.setText(getString(R.string.zero_battery1) + "/" + getString(R.string.zero_anpei));
                                        } else {
                                            current.setText(chargingInfo.getVoltage() + getString(R.string.vertical_unit) + "/" + getString(R.string.zero_anpei));
                                        }
                                    } else {
                                        if (TextUtils.isEmpty(chargingInfo.getVoltage())) {
                                            current.setText(getString(R.string.zero_battery1) + "/" + chargingInfo.getElectricity() + getString(R.string.anpei_unit));
                                        } else {
                                            current.setText(chargingInfo.getVoltage() + getString(R.string.vertical_unit) + "/" + chargingInfo.getElectricity() + getString(R.string.anpei_unit));
                                        }
                                    }
                                    // The returned array is read here as days, hours, minutes and
                                    // seconds, matching the 86400, 3600 and 60 multipliers below.
                                    long[] chargingTime = DateUtils.parseDuration(chargingInfo.getChargingTime());
                                    // Queued before the first-update block, so the ten-second loop
                                    // continues on every state-2 reply, not only the first.
                                    pollHandler.sendEmptyMessageDelayed(1, 10000);
                                    if (firstUpdate) {
                                        // Both branches give the same total when the day part is
                                        // 0. For example, [0, 1, 2, 5] gives 1*3600 + 2*60 + 5 =
                                        // 3725 seconds, and updateChargeTime then shows it and
                                        // starts the one-second timer chain.
                                        if (0 == chargingTime[0]) {
                                            elapsedSeconds = (int) (chargingTime[1] * 3600 + chargingTime[2] * 60 + chargingTime[3]);
                                        } else {
                                            elapsedSeconds = (int) (chargingTime[0] * 86400 + chargingTime[1] * 3600 + chargingTime[2] * 60 + chargingTime[3]);
                                        }
                                        updateChargeTime();
                                        firstUpdate = false;
                                    }
                                }
                            } else if (baseEntity.getData().getChargeState() == 4 && chargingActive) {
                                // Clearing the flag first makes any queued poll or timer message
                                // do nothing before this activity finishes.
                                chargingActive = false;
                                openChargeDetails();
                            } else if (baseEntity.getData().getChargeState() != 4) {
                                pollHandler.sendEmptyMessageDelayed(1, 10000);
                            }
                        } else {
                            pollHandler.sendEmptyMessageDelayed(1, 10000);
                        }


                    }
                });
    }

    /**
     * Replaces this screen with the order summary for the same record; finish removes the live
     * screen from the back stack.
     */
    private void openChargeDetails() {
        Intent intent = new Intent(context, ChargeDetailsActivity.class);
        intent.putExtra("chargingRecordId", chargingRecordId);
        startActivity(intent);
        finish();
    }

    /**
     * 查询充电桩状态
     */
    private void pollStationStatus() {
        // Checks the connector after a successful stop request, and handleStationStatus decides
        // whether to ask again. A network error dismisses the progress dialog and schedules no
        // further check.
        if (null == connectorId) {
            requestChargingDetail();
            pollHandler.sendEmptyMessageDelayed(2, 5000L);
            return;
        }
        OkGo.post("https://m.service.example/api/2.0/charging/getStationStatus")
                .tag(this)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .readTimeOut(5000L)
                .params("connectorId", connectorId)
                .execute(new ActivityJsonCallback<BaseEntity<StationStatusEntity>>(context) {

                    @Override
                    public void onSuccess(BaseEntity<StationStatusEntity> baseEntity, Call call, Response response) {
                        handleStationStatus(baseEntity);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Exception e1 = ErrorUtils.handleException(e, context);
                        dismissSubscribeDialog();
                        handleError(e1);
                    }
                });
    }

    /**
     * Acts only on a 200 reply with data. Status 1 dismisses the dialog and opens the order
     * summary; 0 and 255 dismiss it and close this screen; 2, 3, 5 and 6 ask again after five
     * seconds through pollHandler message 2. Any other status, or a non-200 reply, dismisses the
     * dialog and schedules nothing.
     */
    private void handleStationStatus(BaseEntity<StationStatusEntity> baseEntity) {
        if ("200".equals(baseEntity.getStatus().getCode()) && baseEntity.getData() != null) {
            switch (baseEntity.getData().getConnectorStatus()) {
                case 0:
                    dismissSubscribeDialog();
                    finish();
                    break;
                case 1:
                    dismissSubscribeDialog();
                    if (!chargingActive) {
                        break;
                    }
                    chargingActive = false;
                    Intent intent = new Intent(context, ChargeDetailsActivity.class);
                    intent.putExtra("chargingRecordId", chargingRecordId);
                    startActivity(intent);
                    finish();
                    break;
                case 2:
                    pollHandler.sendEmptyMessageDelayed(2, 5000L);
                    break;
                case 3:
                    pollHandler.sendEmptyMessageDelayed(2, 5000L);
                    break;
                case 5:
                    pollHandler.sendEmptyMessageDelayed(2, 5000L);
                    break;
                case 6:
                    pollHandler.sendEmptyMessageDelayed(2, 5000L);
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
     * 停止充电
     */
    private void stopCharging() {
        // The progress dialog appears before the request and stays up through the status polling
        // on a 200 reply. Any other outcome dismisses it.
        showSubscribeDialog();
        OkGo.post("https://m.service.example/api/2.0/charging/stopCharging")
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
                            pollStationStatus();
                        } else {
                            dismissSubscribeDialog();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Exception e1 = ErrorUtils.handleException(e, context);
                        dismissSubscribeDialog();
                        handleError(e1);
                    }
                });
    }

    /**
     * Prepares the wave view and builds the stop confirmation once. It relies on views already
     * bound in onCreate.
     */
    private void initViews() {
        mWaterWaveProgress.init();
        mWaterWaveProgress.setContent(getString(R.string.current_carallbattery));
        dialogBuilder = new AlertDialog.Builder(context);
        createStopDialog();
    }

    /**
     * The positive button dismisses the dialog and starts the stop request; the negative one only
     * dismisses. The listeners read the stopDialog field, which is assigned before any button can
     * be pressed.
     */
    private void createStopDialog() {
        stopDialog = dialogBuilder.setMessage("是否结束充电?")
                .setPositiveButton("立即结束", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        stopDialog.dismiss();
                        stopCharging();
                    }
                }).setNegativeButton(R.string.no_thanks, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        stopDialog.dismiss();
                    }
                }).create();
    }

    @Override
    protected void onDestroy() {
        // Removes queued poll and timer messages, so no request or view update is triggered after
        // the activity is gone; both message codes are cleared on pollHandler.
        if (null != pollHandler) {
            if (pollHandler.hasMessages(1)) {
                pollHandler.removeMessages(1);
            }
            if (pollHandler.hasMessages(2)) {
                pollHandler.removeMessages(2);
            }
        }
        if (null != timerHandler) {
            if (timerHandler.hasMessages(1)) {
                timerHandler.removeMessages(1);
            }
        }
        super.onDestroy();
    }

    @OnClick(R.id.close)
    public void onClick() {
        // Rebuilding here reuses dialogBuilder, so it depends on initViews having run.
        if (null == stopDialog) {
            createStopDialog();
        }
        stopDialog.show();
    }

    /**
     * Splits elapsedSeconds into hours, minutes and seconds, adding a day part only from 86400
     * seconds up. It then increments the counter and reschedules itself one second later, which
     * forms the timer loop. For example, 3725 shows 1小时2分5秒 and 90061 shows 1天1小时1分1秒.
     */
    private void updateChargeTime() {
        if (elapsedSeconds < 60) {
            seconds = elapsedSeconds;
            minutes = 0;
            hours = 0;
            days = 0;
            chargeTime.setText(hours + "小时" + minutes + "分" + seconds + "秒");
        } else if (elapsedSeconds < 60 * 60) {
            minutes = elapsedSeconds / 60;
            seconds = elapsedSeconds % 60;
            hours = 0;
            days = 0;
            chargeTime.setText(hours + "小时" + minutes + "分" + seconds + "秒");
        } else if (elapsedSeconds < 60 * 60 * 24) {
            hours = elapsedSeconds / (60 * 60);
            minutes = (elapsedSeconds % (60 * 60)) / 60;
            seconds = (elapsedSeconds % (60 * 60)) % 60;
            days = 0;
            chargeTime.setText(hours + "小时" + minutes + "分" + seconds + "秒");
        } else {
            days = elapsedSeconds / (60 * 60 * 24);
            hours = (elapsedSeconds % (60 * 60 * 24)) / (60 * 60);
            minutes = (elapsedSeconds % (60 * 60 * 24)) % (60 * 60) / 60;
            seconds = (elapsedSeconds % (60 * 60 * 24)) % (60 * 60) % 60;
            chargeTime.setText(days + "天" + hours + "小时" + minutes + "分" + seconds + "秒");
        }
        // Incremented after display, so the next tick shows exactly one second more.
        elapsedSeconds++;
        timerHandler.sendEmptyMessageDelayed(1, 1000);
    }
}
