package com.selrerio.weilan.callback;

import android.content.Context;

import com.selrerio.weilan.entity.BaseEntity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * 结果转换器
 */
public class ContextBaseEntityConverter<T> implements com.lzy.okgo.d.a_2<T> {
    private Type responseType;
    private Context context;

    public ContextBaseEntityConverter(Context context) {
        this.context = context;
    }

    public void setResponseType(Type responseType) {
        this.responseType = responseType;
    }

    @Override
    public T a(Response response) {
        com.a.a.d.a_2 jsonReader = new com.a.a.d.a_2(response.body().charStream());
        if (responseType == null) responseType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (responseType instanceof ParameterizedType) {
            Type rawType = ((ParameterizedType) responseType).getRawType();
            if (rawType == Void.class) {
                BaseEntity baseEntity = new com.a.a.e().a(jsonReader, BaseEntity.class);
                return (T) baseEntity;
            }else if(rawType == BaseEntity.class) {
                BaseEntity baseEntity = new com.a.a.e().a(jsonReader, responseType);
                if ("200".equals(baseEntity.getStatus().getCode())) {
                    return (T) baseEntity;
                }
                throw new IllegalStateException(baseEntity.getStatus().getMessage());
            }
        } else {
            throw new IllegalStateException("没有填写泛型参数");
        }
        throw new IllegalStateException("基类错误无法解析!");
    }
}
