// A small replacement of the OkGo 2.x library, written for this project from its callers
// (not the library's code).
package com.lzy.okgo.callback;

import okhttp3.Response;

/**
 * 结果为响应体字符串的回调
 */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertSuccess(Response response) throws Exception {
        return response.body().string();
    }
}
