// A stand-in for the AMap SDK, written for this project from the app's callers
// (not the SDK's code).
package com.amap.api.maps.model;

import android.view.View;

/**
 * 标记图标. 替身不生成位图, 只记下来源: 资源 id 或视图.
 */
public final class BitmapDescriptor {
    private final int resourceId;
    private final View view;

    BitmapDescriptor(int resourceId, View view) {
        this.resourceId = resourceId;
        this.view = view;
    }

    /** 来自 fromResource 时的资源 id, 否则 0. */
    public int getResourceId() {
        return resourceId;
    }

    /** 来自 fromView 时的视图, 否则 null. */
    public View getView() {
        return view;
    }
}
