// A stand-in for the AMap SDK, written for this project from the app's callers
// (not the SDK's code).
package com.amap.api.maps.model;

import android.view.View;

/**
 * 标记图标. 替身不生成位图.
 */
public final class BitmapDescriptor {

    BitmapDescriptor(int resourceId, View view) {
    }
}
