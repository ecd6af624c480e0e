package com.selrerio.weilan.utils;

import android.content.Context;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 把请求异常转换成给用户看的提示
 */
public class ErrorUtils {

    public static Exception handleException(Exception e, Context context) {
        if (e == null) {
            return new Exception("请求失败，请稍后重试");
        }
        if (e instanceof SocketTimeoutException) {
            return new Exception("网络连接超时，请稍后重试");
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new Exception("网络连接失败，请检查网络");
        }
        return e;
    }
}
