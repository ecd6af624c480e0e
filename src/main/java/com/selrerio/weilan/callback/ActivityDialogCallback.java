/*
 * Keeps a no-title SubscribeDialog over the Activity while an OkGo request runs, and parses the
 * body into T through BaseEntityConverter. The dialog is built once in the constructor, shown in
 * onBefore and dismissed in onAfter. Both steps are skipped while the Activity is finishing.
 */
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
public abstract class ActivityDialogCallback<T> extends com.lzy.okgo.callback.AbsCallback<T>{
    private Activity activity;
    private SubscribeDialog dialog;

    public ActivityDialogCallback(Activity activity) {
        this.activity = activity;
        dialog = new SubscribeDialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onBefore(com.lzy.okgo.request.BaseRequest request) {
        super.onBefore(request);
        if (dialog != null && !dialog.isShowing() && !activity.isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void onAfter(@Nullable T t, @Nullable Exception e) {
        super.onAfter(t, e);
        if (!activity.isFinishing() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public T convertSuccess(Response response) throws IOException {
        // T is read from the subclass's declared type argument. For example, new
        // ActivityDialogCallback<BaseEntity<X>>(this){} yields BaseEntity<X>. A subclass without a
        // type argument fails this cast.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        BaseEntityConverter<T> converter = new BaseEntityConverter<>(activity);
        converter.setResponseType(type);
        T data = converter.convertSuccess(response);
        response.close();
        return data;
    }
}
