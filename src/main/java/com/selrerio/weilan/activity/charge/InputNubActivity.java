/*
 * Lets the user type a charging pile number and opens TerminalDetailsActivity for it. onClick
 * reads the number from the PayPwdEditText, rejects an empty entry with a toast, and otherwise
 * passes it as the "deviceId" extra and closes this screen.
 */
package com.selrerio.weilan.activity.charge;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseActivity;
import com.selrerio.weilan.view.PayPwdEditText;

import butterknife.ButterKnife;

/**
 * 手动输入充电桩编号
 */
public class InputNubActivity extends BaseActivity {
    Toolbar mToolbar;
    PayPwdEditText etNumber;
    TextView tvOk;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_nub);
        ButterKnife.bind(this);
        initToolbar(mToolbar, "输入终端编号");
    }

    /**
     * An empty entry stops here with a toast and keeps the screen open; any non-empty text is
     * passed on unchecked.
     */
    public void onClick() {
        String number = etNumber.getPwdText();
        if (TextUtils.isEmpty(number)) {
            showToast("请输入充电桩编号");
            return;
        }
        Intent intent = new Intent(context, TerminalDetailsActivity.class);
        intent.putExtra("deviceId", number);
        startActivity(intent);
        // Closing this screen means Back from the terminal details skips the number entry.
        finish();
    }
}
