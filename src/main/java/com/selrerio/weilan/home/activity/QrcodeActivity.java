/*
 * Charging scan screen: the camera preview reports each decoded code through scanCallback, which
 * beeps and vibrates, checks the prefix, takes the text after the last "=" as a device id and
 * opens TerminalDetailsActivity with it. onResume prepares the beep player according to the ringer mode,
 * and onPause stops the preview. The activity registers with EventBus in initView and unregisters
 * in onDestroy, so a StepOrderEvent posted in between sends the user to MyOrderActivity and closes
 * this screen. The other controls open manual number entry, toggle the lamp, or open a help page.
 */
package com.selrerio.weilan.home.activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseStepActivity;
import com.selrerio.weilan.activity.charge.InputNubActivity;
import com.selrerio.weilan.activity.charge.TerminalDetailsActivity;
import com.selrerio.weilan.activity.user.RankIntroduceActivity;
import com.selrerio.weilan.event.StepOrderEvent;
import com.selrerio.weilan.mine.activity.MyOrderActivity;
import com.yanzhenjie.zbar.camera.CameraPreview;
import com.yanzhenjie.zbar.camera.ScanCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.IOException;

/**
 *  扫描充电页面
 */
public class QrcodeActivity extends BaseStepActivity {

    @BindView(R.id.manual_input)
    TextView manualInput;

    @BindView(R.id.open_lamp)
    TextView openLamp;

    @BindView(R.id.capture_preview)
    CameraPreview capturePreview;

    @BindView(R.id.tv_shuoming)
    TextView tvShuoming;

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;

    /**
     * Starts false and is flipped by onClick together with the button label, so it picks the
     * argument for the next lamp call.
     */
    private boolean lampOn = false;
    /**
     * Built once by initBeep and reused for every scan; stays null if the beep resource fails to
     * load, which playBeepAndVibrate checks.
     */
    private MediaPlayer beepPlayer;
    /**
     * Recomputed on every resume, so it is true only while the ringer is in normal mode.
     */
    private boolean beepEnabled;
    private boolean vibrateEnabled;


    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy; without it stepOrder would never receive
        // events.
        EventBus.getDefault().register(this);
        initToolbar(mToolbar,"扫码充电");
        capturePreview.setScanCallback(scanCallback);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qrcode;
    }

    @OnClick({R.id.manual_input, R.id.open_lamp})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.manual_input:
                intent = new Intent(context, InputNubActivity.class);
                startActivity(intent);
                break;
            case R.id.open_lamp:
                // Each press alternates the argument and the label, so after a press the label
                // names the opposite action.
                if (!lampOn) {
                    CameraPreview.setFlash(true);
                    openLamp.setText("关闭闪光灯");
                    lampOn = true;
                } else {
                    CameraPreview.setFlash(false);
                    openLamp.setText("打开闪光灯");
                    lampOn = false;
                }
                break;
        }
    }


    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(String result) {
            // Feedback comes before validation, so rejected codes beep and vibrate too.
            playBeepAndVibrate();
            // Codes without the expected prefix get a toast and no navigation.
            if (!result.startsWith("https://m.charging.example/") && !result.startsWith("https://m.charging.example/")) {
                capturePreview.start();
                showToast("格式不正确");
            } else {
                if (!TextUtils.isEmpty(result)) {
                    String des = result;
                    // Example: a result ending in "?id=123" splits into parts whose last is "123",
                    // which becomes the deviceId extra; a result with no "=" gives one part and
                    // fails.
                    String[] des1 = des.split("=");
                    if (des1 != null && des1.length >= 2) {
                        // the device id is the last "=" separated part
                        String id = des1[des1.length - 1];
                        Log.e(TAG,"解析成功==="+id);
                        Intent intent = new Intent(context, TerminalDetailsActivity.class);
                        intent.putExtra("deviceId", id);
                        startActivity(intent);
                    } else {
                        capturePreview.start();
                        showToast("解析失败");
                    }
                } else {
                    capturePreview.start();
                    showToast("解析失败");
                }
            }

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        capturePreview.start();
        beepEnabled = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Silent and vibrate modes both turn the beep off.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            beepEnabled = false;
        }
        initBeep();
        vibrateEnabled = true;
    }

    /**
     * Runs on every resume but builds the player only while it is null, so a failed load is
     * retried on the next resume.
     */
    private void initBeep() {

        if (beepEnabled && beepPlayer == null) {
            // Sends the hardware volume keys to the music stream that the beep plays on.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(completionListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                beepPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                beepPlayer.setVolume(0.1f, 0.1f);
                beepPlayer.prepare();
            } catch (IOException e) {
                // A null player makes playBeepAndVibrate skip the sound instead of failing.
                beepPlayer = null;
            }
        }
    }

    @Override
    public void onPause() {
        // Runs before the superclass pause handling.
        stopPreview();
        super.onPause();
    }

    private void stopPreview() {
        capturePreview.stop();
    }

    private final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinds after each play so the next start plays the whole beep again.
            mediaPlayer.seekTo(0);
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.help, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_help:
                Intent intent = new Intent(context, RankIntroduceActivity.class);
                intent.putExtra("url","https://m.charging.example/help_h5/help-charge.html");
                intent.putExtra("title","充电流程");
                startActivity(intent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void stepOrder(StepOrderEvent event){
        // Any non-null event opens the order list and finishes this screen, so Back does not
        // return to the scanner.
        if (event!=null){
            Intent in=new Intent(this,MyOrderActivity.class);
            startActivity(in);

            finish();

        }

    }

    private void playBeepAndVibrate() {
        if (beepEnabled && beepPlayer != null) {
            beepPlayer.start();
        }
        if (vibrateEnabled) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // A 200 ms buzz per scan; vibrateEnabled is set true on each resume.
            vibrator.vibrate(200);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (beepPlayer != null) {
            beepPlayer.release();
            beepPlayer = null;
        }
    }
}
