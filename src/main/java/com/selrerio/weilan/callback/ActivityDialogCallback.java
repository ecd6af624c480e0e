package com.selrerio.weilan.callback;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.Window;

import com.selrerio.weilan.widgets.SubscribeDialog;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * 对话框绑定Activity的回调
 */
public abstract class ActivityDialogCallback<T> extends com.lzy.okgo.c.a_2<T>{
    private Activity activity;
    private SubscribeDialog dialog;

    public ActivityDialogCallback(Activity activity) {
        this.activity = activity;
        dialog = new SubscribeDialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void a(com.lzy.okgo.i.b_2 request) {
        super.a(request);
        if (dialog != null && !dialog.isShowing() && !activity.isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void a(@Nullable T t, @Nullable Exception e) {
        super.a(t, e);
        if (!activity.isFinishing() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public T a(Response response) throws IOException {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        BaseEntityConverter<T> converter = new BaseEntityConverter<>(activity);
        converter.setResponseType(type);
        T data = converter.a(response);
        response.close();
        return data;
    }
}
