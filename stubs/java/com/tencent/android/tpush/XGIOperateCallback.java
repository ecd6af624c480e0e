// A stand-in for Tencent XG push, an outside push service this build cannot have, written for this
// project from the app's callers (not the library's code).
package com.tencent.android.tpush;

/**
 * 注册等操作的回调, 在主线程调用. 注册成功时 data 是设备 token.
 */
public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
