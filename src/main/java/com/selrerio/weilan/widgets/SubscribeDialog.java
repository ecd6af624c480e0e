/*
 * A dialog that takes the Custom_Progress theme in its constructor and sets the dialog_subscribe
 * layout as its content when the dialog is first created.
 */
package com.selrerio.weilan.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.selrerio.weilan.R;

/**
 * 请求时显示的 "加载中" 对话框
 */
public class SubscribeDialog extends Dialog {

    public SubscribeDialog(Context context) {
        super(context, R.style.Custom_Progress);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_subscribe);
    }
}
