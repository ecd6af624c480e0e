/*
 * A single action with no arguments, for callers that need no result.
 */
package com.selrerio.weilan.callback;

/**
 * 简单的接口
 */
public interface SimpleCallback {
    void onAction();
}
