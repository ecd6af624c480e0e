// A stand-in for the zbar camera library (com.yanzhenjie.zbar:camera), a device camera and native
// decoder this build cannot have, written for this project from the app's callers (not the
// library's code).
package com.yanzhenjie.zbar.camera;

/**
 * 扫码结果回调, 在主线程调用.
 */
public interface ScanCallback {
    void onScanResult(String result);
}
