/*
 * Parses a response body as JSON with Gson and uses the BaseEntity status code to choose between
 * returning T and throwing. Some codes also write the "isclinfo" flag through SpUtils, which is
 * shared with other readers of that preference. The callbacks set the target type with
 * setResponseType before calling convertSuccess.
 */
package com.selrerio.weilan.callback;

import android.app.Activity;

import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.utils.SpUtils;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * 结果转换器
 */
public class BaseEntityConverter<T> implements com.lzy.okgo.convert.Converter<T> {
    /**
     * Set by setResponseType before convertSuccess runs.
     */
    private Type responseType;
    private Activity activity;

    public BaseEntityConverter(Activity activity) {
        this.activity = activity;
    }

    public void setResponseType(Type responseType) {
        this.responseType = responseType;
    }

    @Override
    public T convertSuccess(Response response) throws IOException {
        // The body can be consumed only once, so it is kept as a string for the two Gson passes
        // below.
        String json = response.body().string();
        if (responseType == null) responseType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (responseType instanceof ParameterizedType) {
            Type rawType = ((ParameterizedType) responseType).getRawType();
            // BaseEntity<Void> 没有 data，按 BaseEntity 解析（Gson 无法创建 Void）
            Type dataType = ((ParameterizedType) responseType).getActualTypeArguments()[0] == Void.class ? BaseEntity.class : responseType;
            if (rawType == Void.class) {
                BaseEntity baseEntity = new com.google.gson.Gson().fromJson(json, BaseEntity.class);
                response.close();
                return (T) baseEntity;
            }else if(rawType == BaseEntity.class) {
                BaseEntity baseEntity = new com.google.gson.Gson().fromJson(json, BaseEntity.class);
                // This first pass reads only the envelope, so the code is known before the full
                // type is parsed.
                String code = baseEntity.getStatus().getCode();
                response.close();

                // Codes "200", "304" and "305" return the full parse of the JSON as T. Any code
                // not handled below falls through to the final exception.
                if("200".equals(code)){
                    T data = new com.google.gson.Gson().fromJson(json, dataType);
                    return data;
                }else if("302".equals(code)){
                    // "302" stores isclinfo as true and "300" stores it as false. Both then fail
                    // the request with the server's status message.
                    SpUtils.putBoolean("isclinfo",true);
                    throw new IllegalStateException(baseEntity.getStatus().getMessage());
                }else if("300".equals(code)){
                    SpUtils.putBoolean("isclinfo",false);
                    throw new IllegalStateException(baseEntity.getStatus().getMessage());
                }else if("304".equals(code)){
                    T data = new com.google.gson.Gson().fromJson(json, dataType);
                    return data;
                }else if("305".equals(code)){
                    T data = new com.google.gson.Gson().fromJson(json, dataType);
                    return data;
                }
            }else{
                // Any other raw type clears the flag and ends in the closing exception below.
                SpUtils.putBoolean("isclinfo",false);
                response.close();
            }
        } else {
            // A type with no type argument, such as a bare BaseEntity, is rejected here.
            throw new IllegalStateException("没有填写泛型参数");
        }
        throw new IllegalStateException("基类错误无法解析!");

    }
}
