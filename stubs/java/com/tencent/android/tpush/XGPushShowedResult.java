// A stand-in for Tencent XG push, an outside push service this build cannot have, written for this
// project from the app's callers (not the library's code).
package com.tencent.android.tpush;

/**
 * 通知已展示.
 */
public class XGPushShowedResult {
}
