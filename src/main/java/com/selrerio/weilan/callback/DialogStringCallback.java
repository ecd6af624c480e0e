package com.selrerio.weilan.callback;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.Window;

import com.selrerio.weilan.widgets.SubscribeDialog;

/**
 * 字符对话框回调
 */
public abstract class DialogStringCallback extends com.lzy.okgo.c.c {
    private SubscribeDialog dialog;

    public DialogStringCallback(Activity activity) {
        dialog = new SubscribeDialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void a(com.lzy.okgo.i.b_2 request) {
        super.a(request);
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void a(@Nullable String s, @Nullable Exception e) {
        super.a(s, e);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
