// A stand-in for the AMap SDK, written for this project from the app's callers
// (not the SDK's code).
package com.amap.api.maps;

import android.location.Location;

/**
 * 定位源. 地图在 setMyLocationEnabled(true) 时调用 activate, 在关闭或销毁时调用 deactivate.
 */
public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
