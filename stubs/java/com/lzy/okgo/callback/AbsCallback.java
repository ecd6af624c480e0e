// A small replacement of the OkGo 2.x library, written for this project from its callers
// (not the library's code).
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 请求回调. convertSuccess 在后台线程, 其余方法在主线程.
 */
public abstract class AbsCallback<T> implements Converter<T> {

    /** 请求之前, 在调用 execute 的线程 */
    public void onBefore(BaseRequest request) {
    }

    public abstract void onSuccess(T t, Call call, Response response);

    public void onCacheSuccess(T t, Call call) {
    }

    public void onError(Call call, Response response, Exception e) {
    }

    /** 成功或失败之后, t 与 e 总有一个为 null */
    public void onAfter(T t, Exception e) {
    }
}
