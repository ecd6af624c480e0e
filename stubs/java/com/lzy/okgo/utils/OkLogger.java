// A small replacement of the OkGo 2.x library, written for this project from its callers
// (not the library's code).
package com.lzy.okgo.utils;

public class OkLogger {
    public static String tag = "OkGo";
}
