// A stand-in for the AMap SDK, written for this project from the app's callers
// (not the SDK's code).
package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 用 TextureView 绘制的地图视图; 替身里与 {@link MapView} 相同.
 */
public class TextureMapView extends MapView {

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
