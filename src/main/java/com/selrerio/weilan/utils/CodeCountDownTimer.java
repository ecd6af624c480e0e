/*
 * Runs a countdown on a button. Each tick disables the button and shows the whole seconds left.
 * Finishing or reset cancels the timer, re-enables the button and restores the label captured at
 * construction.
 */
package com.selrerio.weilan.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取验证码按钮的倒计时：倒计时期间按钮不可点
 */
public class CodeCountDownTimer extends CountDownTimer {
    private Button button;
    private CharSequence text;

    public CodeCountDownTimer(long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.text = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Integer division truncates; e.g. 59800 ms left shows 59.
        button.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        reset();
    }

    /**
     * 停止倒计时，按钮恢复可点
     */
    public void reset() {
        // Cancelling first lets reset stop a countdown midway without a later tick disabling the
        // button again.
        cancel();
        button.setEnabled(true);
        button.setText(text);
    }
}
