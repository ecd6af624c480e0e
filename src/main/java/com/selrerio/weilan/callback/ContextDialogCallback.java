/*
 * The Context-based version of the dialog callback. A no-title SubscribeDialog that ignores
 * outside touches is shown in onBefore and hidden in onAfter. Meanwhile convertSuccess passes the
 * subclass's type argument to ContextBaseEntityConverter. No finishing check is made before the
 * dialog is shown or dismissed.
 */
package com.selrerio.weilan.callback;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.Window;

import com.selrerio.weilan.widgets.SubscribeDialog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * 对话框绑定Context的回调
 */
public abstract class ContextDialogCallback<T> extends com.lzy.okgo.callback.AbsCallback<T>{
    private Context context;
    private SubscribeDialog dialog;

    public ContextDialogCallback(Context context) {
        this.context = context;
        dialog = new SubscribeDialog(context);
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
    public void onAfter(@Nullable T t, @Nullable Exception e) {
        super.onAfter(t, e);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public T convertSuccess(Response response) {
        // Needs a concrete type argument on the subclass, e.g. an anonymous new
        // ContextDialogCallback<BaseEntity<X>>(context){}.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        ContextBaseEntityConverter<T> converter = new ContextBaseEntityConverter<>(context);
        converter.setResponseType(type);
        T data = converter.convertSuccess(response);
        // Reached only on a "200" code. Failing codes throw from the converter, which closes the
        // response itself.
        response.close();
        return data;
    }
}
