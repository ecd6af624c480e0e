// A small replacement of the OkGo 2.x library, written for this project from its callers
// (not the library's code).
package com.lzy.okgo.convert;

import okhttp3.Response;

/**
 * 把响应转换成结果, 在后台线程调用.
 */
public interface Converter<T> {
    T convertSuccess(Response response) throws Exception;
}
