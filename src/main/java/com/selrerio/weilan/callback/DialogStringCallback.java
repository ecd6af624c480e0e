/*
 * Shows a no-title SubscribeDialog for the life of a request whose body OkGo's StringCallback
 * delivers as a String. Each callback instance creates its own dialog. It is shown in onBefore
 * unless already visible, and dismissed in onAfter whether the request succeeded or failed.
 */
package com.selrerio.weilan.callback;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.Window;

import com.selrerio.weilan.widgets.SubscribeDialog;

/**
 * 字符对话框回调
 */
public abstract class DialogStringCallback extends com.lzy.okgo.callback.StringCallback {
    private SubscribeDialog dialog;

    public DialogStringCallback(Activity activity) {
        dialog = new SubscribeDialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onBefore(com.lzy.okgo.request.BaseRequest request) {
        super.onBefore(request);
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onAfter(@Nullable String s, @Nullable Exception e) {
        super.onAfter(s, e);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
