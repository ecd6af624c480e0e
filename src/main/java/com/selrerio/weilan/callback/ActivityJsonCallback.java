/*
 * Converts responses the same way as the dialog callback, with no dialog: the subclass's type
 * argument goes to BaseEntityConverter, whose result or exception becomes the request's outcome.
 */
package com.selrerio.weilan.callback;

import android.app.Activity;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Activity绑定的Callback
 */
public abstract class ActivityJsonCallback<T> extends com.lzy.okgo.callback.AbsCallback<T> {
    private Activity activity;

    public ActivityJsonCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public T convertSuccess(Response response) throws IOException {
        // Needs a concrete type argument on the subclass, as in an anonymous new
        // ActivityJsonCallback<BaseEntity<X>>(activity){}.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        BaseEntityConverter<T> converter = new BaseEntityConverter<>(activity);
        converter.setResponseType(type);
        T data = converter.convertSuccess(response);
        response.close();
        return data;
    }

    @Override
    public void onAfter(T t, Exception e) {
        super.onAfter(t, e);
    }
}
