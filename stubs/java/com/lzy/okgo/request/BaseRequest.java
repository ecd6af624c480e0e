// A small replacement of the OkGo 2.x library, written for this project from its callers
// (not the library's code).
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求的公共部分: 参数, tag, 缓存, 超时和执行. 各设置方法返回 R 以便链式调用.
 */
@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest> {
    /** 内存缓存: cacheKey -> 转换后的结果 */
    private static final Map<String, Object> CACHE = new ConcurrentHashMap<>();

    protected final String url;
    protected final Map<String, List<String>> params = new LinkedHashMap<>();
    private Object tag;
    private String cacheKey;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private long readTimeOut;

    public BaseRequest(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** isReplace 缺省为 true: 替换同名参数; false 时追加 */
    public R params(String key, String value, boolean... isReplace) {
        if (key != null && value != null) {
            List<String> values = params.get(key);
            if (values == null || isReplace.length == 0 || isReplace[0]) {
                values = new ArrayList<>();
                params.put(key, values);
            }
            values.add(value);
        }
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, double value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(Map<String, String> params, boolean... isReplace) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            params(entry.getKey(), entry.getValue(), isReplace);
        }
        return (R) this;
    }

    /** 缺省的 cacheKey 是 url 加上参数 */
    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    /** 毫秒 */
    public R readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return (R) this;
    }

    abstract Request generateRequest();

    /**
     * onBefore 在当前线程, 请求在 okhttp 的线程池, convertSuccess 在后台线程,
     * onCacheSuccess / onSuccess / onError / onAfter 在主线程. 已取消的请求不回调.
     */
    public <T> void execute(final AbsCallback<T> callback) {
        callback.onBefore(this);
        final Call call;
        try {
            call = newCall(generateRequest().newBuilder().tag(tag).build());
        } catch (RuntimeException e) {
            runOnMain(() -> {
                callback.onError(null, null, e);
                callback.onAfter(null, e);
            });
            return;
        }
        // DEFAULT never caches in this stub, whereas OkGo's DEFAULT follows the HTTP cache rules,
        // such as a 304 response.
        final boolean caching = cacheMode != CacheMode.NO_CACHE && cacheMode != CacheMode.DEFAULT;
        final String key = cacheKey != null ? cacheKey : url + params;
        final T cached = caching ? (T) CACHE.get(key) : null;
        if (cached != null && cacheMode == CacheMode.IF_NONE_CACHE_REQUEST) {
            deliver(call, () -> {
                callback.onCacheSuccess(cached, call);
                callback.onAfter(cached, null);
            });
            return;
        }
        if (cached != null && cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST) {
            deliver(call, () -> callback.onCacheSuccess(cached, call));
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                failed(null, e);
            }

            @Override
            public void onResponse(Call c, final Response response) {
                final T result;
                try {
                    if (!response.isSuccessful()) {
                        throw new IllegalStateException("HTTP " + response.code() + " " + response.message());
                    }
                    result = callback.convertSuccess(response);
                } catch (Exception e) {
                    failed(response, e);
                    return;
                } finally {
                    response.close();
                }
                if (caching && result != null) {
                    CACHE.put(key, result);
                }
                deliver(call, () -> {
                    callback.onSuccess(result, call, response);
                    callback.onAfter(result, null);
                });
            }

            private void failed(final Response response, final Exception e) {
                if (cached != null && cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE) {
                    deliver(call, () -> {
                        callback.onCacheSuccess(cached, call);
                        callback.onAfter(cached, null);
                    });
                } else {
                    deliver(call, () -> {
                        callback.onError(call, response, e);
                        callback.onAfter(null, e);
                    });
                }
            }
        });
    }

    private Call newCall(Request request) {
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        if (readTimeOut > 0) {
            OkHttpClient.Builder builder = client.newBuilder();
            builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
            client = builder.build();
        }
        return client.newCall(request);
    }

    private static void deliver(final Call call, final Runnable action) {
        runOnMain(() -> {
            if (!call.isCanceled()) action.run();
        });
    }

    /** 没有主线程 Looper 时 (普通 JVM) 就地执行 */
    private static void runOnMain(Runnable action) {
        Looper main = Looper.getMainLooper();
        if (main == null) {
            action.run();
        } else {
            new Handler(main).post(action);
        }
    }
}
