/*
 * Parses a response straight from the body's character stream for callers that hold only a
 * Context. It parses once into the full response type and returns that only when the status code
 * is "200". Any other code throws with the server message, and no preference is written.
 */
package com.selrerio.weilan.callback;

import android.content.Context;

import com.selrerio.weilan.entity.BaseEntity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * 结果转换器
 */
public class ContextBaseEntityConverter<T> implements com.lzy.okgo.convert.Converter<T> {
    private Type responseType;
    private Context context;

    public ContextBaseEntityConverter(Context context) {
        this.context = context;
    }

    public void setResponseType(Type responseType) {
        this.responseType = responseType;
    }

    @Override
    public T convertSuccess(Response response) {
        // Streaming means the body is read only once, so there is a single Gson pass.
        com.google.gson.stream.JsonReader jsonReader = new com.google.gson.stream.JsonReader(response.body().charStream());
        if (responseType == null) responseType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (responseType instanceof ParameterizedType) {
            Type rawType = ((ParameterizedType) responseType).getRawType();
            if (rawType == Void.class) {
                BaseEntity baseEntity = new com.google.gson.Gson().fromJson(jsonReader, BaseEntity.class);
                return (T) baseEntity;
            }else if(rawType == BaseEntity.class) {
                // Envelope and data are parsed together, so the status is checked on the typed
                // result.
                BaseEntity baseEntity = new com.google.gson.Gson().fromJson(jsonReader, responseType);
                if ("200".equals(baseEntity.getStatus().getCode())) {
                    return (T) baseEntity;
                }
                response.close();
                throw new IllegalStateException(baseEntity.getStatus().getMessage());
            }
        } else {
            throw new IllegalStateException("没有填写泛型参数");
        }
        // Reached when the raw type is neither Void nor BaseEntity.
        throw new IllegalStateException("基类错误无法解析!");
    }
}
