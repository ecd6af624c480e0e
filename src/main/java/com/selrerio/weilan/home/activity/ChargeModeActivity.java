/*
 * Lets the user pick a charge mode: automatic (controlType 4) or timed (controlType 2, with a time
 * field). Clicking a check box or its row keeps both boxes, the time row and controlType in step.
 * The confirm menu item posts a ChargeSetting on EventBus and returns the same values in a result
 * intent before finishing.
 */
package com.selrerio.weilan.home.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseStepActivity;
import com.selrerio.weilan.event.ChargeSetting;

import org.greenrobot.eventbus.EventBus;

public class ChargeModeActivity extends BaseStepActivity implements View.OnClickListener {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.cb_chargemode_one)
    CheckBox cbChargemodeOne;
    @BindView(R.id.cb_chargemode_two)
    CheckBox cbChargemodeTwo;
    @BindView(R.id.et_time)
    EditText etTime;
    @BindView(R.id.layout_chargetime)
    LinearLayout layoutChargetime;
    @BindView(R.id.layout_chargemode_one)
    LinearLayout layout_chargemode_one;
    @BindView(R.id.layout_chargemode_two)
    LinearLayout layout_chargemode_two;

    /**
     * Starts at 4 and is overwritten from the intent in initView, then by every selection click.
     */
    private int controlType = 4;   //充电模式
    /**
     * Becomes "-1" for automatic mode or the entered time for timed mode; it stays "0" if neither
     * mode matches.
     */
    private String controlParam = "0";  //控制值
    private String modeTitle;  //充电模式
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Automatic mode is shown first, so a missing or unmatched controlType still leaves one
        // box checked.
        cbChargemodeOne.setChecked(true);
        layoutChargetime.setVisibility(View.GONE);
        initToolbar(mToolbar, "充电模式");
        cbChargemodeOne.setOnClickListener(this);
        cbChargemodeTwo.setOnClickListener(this);
        layout_chargemode_one.setOnClickListener(this);
        layout_chargemode_two.setOnClickListener(this);
        // Routes the incoming mode through onClick so the screen and controlType agree; values
        // other than 4 and 2 change nothing on screen.
        controlType = getIntent().getIntExtra("controlType", 4);
        switch (controlType) {
            case 4:
                    onClick(cbChargemodeOne);
                break;
            case 2:
                    onClick(cbChargemodeTwo);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_charge_mode;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.confirm, menu);
        return true;
    }

    /**
     * Any menu item reaches setResult(RESULT_OK) and finish. Only confirm fills the extras and
     * posts the event, and an empty time returns early with a toast so the screen stays open.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = new Intent();
        switch (item.getItemId()) {
            case R.id.action_confirm:
                if(controlType==4){
                    controlParam = "-1" ; //控制值
                    intent.putExtra("controlType", controlType);
                    intent.putExtra("controlParam", controlParam);
                    intent.putExtra("modeTitle", "自动充电");
                    modeTitle = "自动充电";
                }else if(controlType==2){
                    if(TextUtils.isEmpty(etTime.getText().toString().trim())){
                        showToast("充电时间不能为空");
                        return true;
                    }
                    // The trimmed text is sent as entered; nothing checks that it is a number.
                    controlParam = etTime.getText().toString().trim() ;  //控制值
                    intent.putExtra("controlType", controlType);
                    intent.putExtra("controlParam", controlParam);
                    modeTitle = "定时充电";
                    intent.putExtra("modeTitle", "定时充电");
                }
                // The event carries the same mode, value and title as the result intent.
                ChargeSetting chargeSetting = new ChargeSetting();
                chargeSetting.setItemId(controlParam);
                chargeSetting.setItemType(controlType);
                chargeSetting.setItemName(modeTitle);
                EventBus.getDefault().post(chargeSetting);
        }
        // Also reached for items other than confirm, in which case the intent carries no extras.
        setResult(RESULT_OK, intent);
        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each check box and its surrounding row do the same thing, setting both boxes so exactly one
     * is checked. Only timed mode shows the time row.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_chargemode_one:
                cbChargemodeOne.setChecked(true);
                cbChargemodeTwo.setChecked(false);
                layoutChargetime.setVisibility(View.GONE);
                controlType = 4; //控制类型
                break;
            case R.id.cb_chargemode_two:
                cbChargemodeOne.setChecked(false);
                cbChargemodeTwo.setChecked(true);
                layoutChargetime.setVisibility(View.VISIBLE);
                controlType = 2; //控制类型
                break;
            case R.id.layout_chargemode_one:
                cbChargemodeOne.setChecked(true);
                cbChargemodeTwo.setChecked(false);
                layoutChargetime.setVisibility(View.GONE);
                controlType = 4; //控制类型
                break;
            case R.id.layout_chargemode_two:
                cbChargemodeOne.setChecked(false);
                cbChargemodeTwo.setChecked(true);
                layoutChargetime.setVisibility(View.VISIBLE);
                controlType = 2; //控制类型
                break;
        }
    }
}
