// A stand-in for the zbar camera library (com.yanzhenjie.zbar:camera), a device camera and native
// decoder this build cannot have, written for this project from the app's callers (not the
// library's code).
package com.yanzhenjie.zbar.camera;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 相机预览. 没有相机: start() 之后 showCode(..) 把一个码当作扫到的结果交给 ScanCallback;
 * 交出一个结果后停止扫描, 直到再次 start().
 */
public class CameraPreview extends FrameLayout {
    private ScanCallback callback;
    private boolean scanning;

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setScanCallback(ScanCallback callback) {
        this.callback = callback;
    }

    /**
     * 打开预览并开始扫描.
     */
    public boolean start() {
        scanning = true;
        return true;
    }

    public void stop() {
        scanning = false;
    }

    /**
     * 闪光灯开关.
     */
    public static void setFlash(boolean on) {
    }

    /**
     * 让预览"看到"一个码: 正在扫描时, 在主线程把它交给 ScanCallback 并返回 true.
     */
    public boolean showCode(final String code) {
        if (!scanning || callback == null) {
            return false;
        }
        scanning = false;
        final ScanCallback target = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onScanResult(code);
            }
        });
        return true;
    }
}
