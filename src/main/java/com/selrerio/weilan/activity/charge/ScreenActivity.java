/*
 * Collects car shopping filters: a typed car name, a price range in units of ten thousand, and a
 * category picked from a list. Range changes update the labels live. sureScreen() posts a
 * CarScreenEvent with the chosen filters and closes the screen, and reset() restores the defaults.
 * A right-hand value at MAX_PRICE means no upper limit: it is shown with the unlimited label and
 * sent as 0.
 */
package com.selrerio.weilan.activity.charge;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseStepActivity;
import com.selrerio.weilan.event.CarScreenEvent;
import com.selrerio.weilan.view.RangeSeekBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 导购筛选：车型、价格区间、类别
 */
public class ScreenActivity extends BaseStepActivity implements RangeSeekBar.OnRangeChangedListener {
    @BindView(R.id.imageView2)
    ImageView imageView2;
    @BindView(R.id.select_car)
    TextView selectCar;
    @BindView(R.id.seekBar)
    RangeSeekBar seekBar;
    @BindView(R.id.startPriceCar)
    TextView startPriceCar;
    @BindView(R.id.endPriceCar)
    TextView endPriceCar;
    @BindView(R.id.car_type)
    TextView carType;
    @BindView(R.id.car_price)
    TextView carPrice;
    @BindView(R.id.cancel)
    TextView cancel;

    /*价格（万元）*/
    private static final int MAX_PRICE = 100;
    /**
     * Loaded in initView(). reset() and the category dialog both index into it, so both depend on
     * initView() having run.
     */
    private String[] carTypes;
    /**
     * An empty string means no category filter, which is also what picking entry 0 gives.
     */
    private String selectedType = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_screen_layout;
    }

    @Override
    protected void initView() {
        carTypes = getResources().getStringArray(R.array.car_types);
        seekBar.setOnRangeChangedListener(this);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        carType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(ScreenActivity.this)
                        .setItems(carTypes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Entry 0 shows its label but clears the filter. For example,
                                // which 0 sends "" while which 2 sends carTypes[2].
                                selectedType = which == 0 ? "" : carTypes[which];
                                carType.setText(carTypes[which]);
                            }
                        }).show();
            }
        });
    }

    @Override
    protected void initData() {
        // The slider spans 0 to MAX_PRICE, so its right end means no price limit.
        seekBar.setRules(0, MAX_PRICE);
    }

    @Override
    public void onRangeChanged(RangeSeekBar view, int leftValue, int rightValue) {
        startPriceCar.setText(leftValue + "万");
        // For example, values 20 and 100 show "20万" and the unlimited label; 20 and 60 show "20万"
        // and "60万".
        endPriceCar.setText(rightValue >= MAX_PRICE ? "不限" : rightValue + "万");
        carPrice.setText(leftValue + "-" + (rightValue >= MAX_PRICE ? "不限" : rightValue + "万"));
    }

    /**
     * 输入车型名称
     */
    @OnClick(R.id.select_car)
    public void selectorCar() {
        final EditText editText = new EditText(this);
        editText.setHint(R.string.screen_car_hint);
        editText.setText(selectCar.getText());
        new AlertDialog.Builder(this)
                .setTitle(R.string.screen_select_car)
                .setView(editText)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectCar.setText(editText.getText().toString().trim());
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @OnClick(R.id.sure)
    public void sureScreen() {
        // 0 stands for no upper limit in the event: a right value of 100 sends 0, while 60 sends
        // 60.
        int maxPrice = seekBar.getRightValue() >= MAX_PRICE ? 0 : seekBar.getRightValue();
        String carName = selectCar.getText().toString();
        EventBus.getDefault().post(new CarScreenEvent(TextUtils.isEmpty(carName) ? "" : carName,
                seekBar.getLeftValue(), maxPrice, selectedType));
        finish();
    }

    @OnClick(R.id.reset)
    public void reset() {
        selectCar.setText("");
        selectedType = "";
        // Restores the label for entry 0 to match the cleared selectedType.
        carType.setText(carTypes[0]);
        seekBar.setValue(0, MAX_PRICE);
    }
}
