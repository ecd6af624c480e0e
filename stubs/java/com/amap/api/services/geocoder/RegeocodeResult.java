// A stand-in for the AMap SDK, written for this project from the app's callers
// (not the SDK's code).
package com.amap.api.services.geocoder;

/**
 * 逆地理编码结果 (异步回调 onRegeocodeSearched 的参数).
 */
public class RegeocodeResult {
}
