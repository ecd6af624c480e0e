// A stand-in for the AMap SDK, written for this project from the app's callers
// (not the SDK's code).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/**
 * 一次镜头变化, 由 {@link CameraUpdateFactory} 创建, 由 AMap.moveCamera / animateCamera 执行.
 */
public final class CameraUpdate {

    interface Step {
        CameraPosition apply(CameraPosition from);
    }

    private final Step step;

    CameraUpdate(Step step) {
        this.step = step;
    }

    CameraPosition applyTo(CameraPosition from) {
        return step.apply(from);
    }
}
