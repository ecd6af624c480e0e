/*
 * Dialog that shows five charging readings passed in as ready-made strings, with a button that
 * closes it. onCreate inflates the layout and looks up the text views, so setChargeInfo only works
 * after the dialog has been created, for example by show(); if it is called earlier, the fields
 * are still null.
 */
package com.selrerio.weilan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.selrerio.weilan.R;

public class ChargeInfoDialog extends Dialog {

    private TextView voltageText; // 当前电压
    private TextView currentText; // 当前电流
    private TextView tempText; // 当前温度
    private TextView discountText; // 电池电压
    private TextView timeText; //估计结束时间

    public ChargeInfoDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id looked up below, since findViewById returns null for a
        // missing one.
        setContentView(R.layout.dialog_charge_info);
        findViewById(R.id.cancelInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        voltageText = (TextView) findViewById(R.id.v);
        currentText = (TextView) findViewById(R.id.i);
        tempText = (TextView) findViewById(R.id.t);
        discountText = (TextView) findViewById(R.id.dv);
        timeText = (TextView) findViewById(R.id.time);
    }

    /**
     * Each argument is shown exactly as given, with no formatting.
     */
    public void setChargeInfo(String u, String i, String t, String dv, String time) {
        voltageText.setText(u);
        currentText.setText(i);
        tempText.setText(t);
        discountText.setText(dv);
        timeText.setText(time);
    }
}
