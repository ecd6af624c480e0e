// A stand-in for the AMap SDK, written for this project from the app's callers
// (not the SDK's code).
package com.amap.api.services.core;

/**
 * 搜索服务的错误. 回调里的结果码 CODE_AMAP_SUCCESS (1000) 表示成功.
 */
public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** 替身用的失败码: 查询参数不全, 或没有可用的地点数据. */
    public static final int CODE_AMAP_INVALID_PARAMS = 1800;

    public AMapException(String message, int errorCode) {
        super(message);
    }
}
