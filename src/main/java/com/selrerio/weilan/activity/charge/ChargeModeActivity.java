/*
 * Lets the user pick one of four charging modes and hands the choice back to the calling activity
 * as a result Intent. A radio-group listener is the only place that rewrites the description
 * texts, shows or hides the parameter row, and sets chargeMode and controlType for the chosen
 * mode. onCreate selects the automatic option after installing that listener, so the fields start
 * in the automatic state. The confirm menu item either returns at once for automatic mode or goes
 * through submitCharge. submitCharge checks the typed parameter, then puts mode, controlType,
 * controlParam and modeTitle into the result and finishes.
 */
package com.selrerio.weilan.activity.charge;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseActivity;
import com.selrerio.weilan.utils.SpUtils;

public class ChargeModeActivity extends BaseActivity {
    @BindView(R.id.mMode)
    TextView mMode;
    @BindView(R.id.mModeInfo)
    TextView mModeInfo;
    @BindView(R.id.modeInfo2)
    TextView modeInfo2;
    @BindView(R.id.modeInfo3)
    TextView modeInfo3;
    @BindView(R.id.tvControlParam)
    EditText tvControlParam;
    @BindView(R.id.mRadioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.tvModel)
    TextView tvModel;
    @BindView(R.id.layoutSet)
    LinearLayout layoutSet;
    @BindView(R.id.tvUnit)
    TextView tvUnit;

    /**
     * Mode code sent back as the "mode" extra: -1 for automatic, 1 for timing, 2 for ration and 3
     * for price, as set by the radio listener. It is 0 only until the listener first runs.
     */
    private int chargeMode;
    /**
     * Parameter returned as "controlParam". It stays "0" for automatic mode; otherwise it is
     * copied from tvControlParam just before returning.
     */
    private String controlParam = "0";
    /**
     * Type code sent as "controlType" and used to branch on confirm: 4 is automatic with no
     * parameter, 2 is minutes, 3 is energy and 1 is money. Only money is compared against the
     * stored balance.
     */
    private int controlType = 4;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_mode_layout);
        ButterKnife.bind(this);
        initToolbar(mToolbar, "充电模式");
        initModeListener();
        // Checking the automatic option after the listener is installed fires onCheckedChanged, so
        // the texts and mode fields are filled by the same code as a manual pick.
        mRadioGroup.check(R.id.auto);
    }

    private void initModeListener() {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every branch clears the typed value, so a number entered under one unit is never
                // carried into a mode with a different unit.
                switch (checkedId) {
                    case R.id.auto: {
                        mMode.setText("自动充电");
                        mModeInfo.setText(getResources().getString(R.string.rb1_info1));
                        modeInfo2.setVisibility(View.GONE);
                        modeInfo3.setText(getResources().getString(R.string.rb1_info2));
                        chargeMode = -1;
                        controlParam = "0";
                        layoutSet.setVisibility(View.GONE);
                        tvControlParam.setText("");
                        controlType = 4;
                        tvUnit.setText("");
                        break;
                    }
                    case R.id.timing: {
                        mMode.setText("定时充电");
                        modeInfo2.setVisibility(View.VISIBLE);
                        layoutSet.setVisibility(View.VISIBLE);
                        mModeInfo.setText(getResources().getString(R.string.rb2_info1));
                        modeInfo2.setText(getResources().getString(R.string.rb2_info2));
                        modeInfo3.setText(getResources().getString(R.string.rb1_info2));
                        chargeMode = 1;
                        tvModel.setText("设置充电时间");
                        tvControlParam.setHint("请设置时间");
                        tvControlParam.setText("");
                        controlType = 2;
                        tvUnit.setText("分钟");
                        break;
                    }
                    case R.id.ration: {
                        mMode.setText("定量充电");
                        modeInfo2.setVisibility(View.VISIBLE);
                        layoutSet.setVisibility(View.VISIBLE);
                        mModeInfo.setText(getResources().getString(R.string.rb3_info1));
                        modeInfo2.setText(getResources().getString(R.string.rb3_info2));
                        modeInfo3.setText(getResources().getString(R.string.rb1_info2));
                        chargeMode = 2;
                        tvModel.setText("设置充电量");
                        tvControlParam.setHint("请设置电量");
                        tvControlParam.setText("");
                        controlType = 3;
                        tvUnit.setText("度");
                        break;
                    }
                    case R.id.price: {
                        mMode.setText("定价充电");
                        modeInfo2.setVisibility(View.VISIBLE);
                        layoutSet.setVisibility(View.VISIBLE);

                        mModeInfo.setText(getResources().getString(R.string.rb4_info1));
                        modeInfo2.setText(getResources().getString(R.string.rb4_info2));

                        modeInfo3.setText(getResources().getString(R.string.rb1_info2));
                        chargeMode = 3;
                        tvModel.setText("设置充电金额");
                        tvControlParam.setText("");
                        // The hint shows the balance stored under the "money" key, or "0" when it
                        // is absent. submitCharge compares the amount against this same value.
                        tvControlParam.setHint("可用金额为"+SpUtils.getString("money", "0"));
                        controlType = 1;
                        tvUnit.setText("元");
                        break;
                    }
                    default:

                        break;
                }
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.confirm, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_confirm:
                // Every mode except automatic needs a typed parameter and goes through
                // submitCharge. Automatic returns at once with parameter "0".
                if (controlType != 4) {
                    submitCharge();
                } else {//自动充电，没有参数
                    controlParam = "0";
                    Intent intent = new Intent();
                    intent.putExtra("mode", chargeMode);
                    intent.putExtra("controlType", controlType);
                    intent.putExtra("controlParam", controlParam);
                    intent.putExtra("modeTitle", mMode.getText().toString().trim());
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private double parseParam(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void submitCharge() {
        // The text must be non-empty and parse as a number above zero. For example, "30" or "12.5"
        // passes, while "0" or a blank falls to the else branch, which picks its message by controlType.
        if (!TextUtils.isEmpty(tvControlParam.getText().toString().trim()) && parseParam(tvControlParam.getText().toString().trim()) > 0) {

            // The amount is parsed as a double and compared with the stored balance. Entering 50
            // against a balance of "20" shows a message and returns without setting a result.
            if (controlType == 1) { //判断充电金额是否大于可用金额
                try{
                    if(!"".equals(tvControlParam.getText().toString())){
                        if(Double.parseDouble(tvControlParam.getText().toString().trim())>Double.parseDouble(SpUtils.getString("money", "0"))){
                            org.wordpress.android.util.ToastUtils.showToast(ChargeModeActivity.this, "输入的金额大于当前可用的金额");
                            return;
                        }
                    }
                }catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // The trimmed text becomes the parameter, so the caller receives the number as a
            // string, along with the mode, type and the title shown in mMode.
            controlParam = tvControlParam.getText().toString().trim();
            Intent intent = new Intent();
            intent.putExtra("mode", chargeMode);
            intent.putExtra("controlType", controlType);
            intent.putExtra("controlParam", controlParam);
            intent.putExtra("modeTitle", mMode.getText().toString().trim());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // There is no case for 4, because automatic mode never reaches submitCharge.
            switch (controlType) {
                case 1:
                    org.wordpress.android.util.ToastUtils.showToast(ChargeModeActivity.this, "充电金额不能为空或者零");

                    break;
                case 2:
                    org.wordpress.android.util.ToastUtils.showToast(this, "充电时间不能为空或者零");
                    break;
                case 3:
                    org.wordpress.android.util.ToastUtils.showToast(this, "充电量不能为空或者零");
                    break;
            }
        }

    }

    /**
     * Leaving by back uses the default handling without calling setResult, so the caller gets a
     * cancelled result.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
