/*
 * Reports an outcome as an integer code paired with a message.
 */
package com.selrerio.weilan.callback;

public interface CodeMessageCallback {
    void onResult(int code, String message);
}
