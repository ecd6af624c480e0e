// A small replacement of the OkGo 2.x library, written for this project from its callers
// (not the library's code).
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.MemoryCookieStore;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求入口. 客户端在第一次使用时创建, 添加拦截器后重建; 所有客户端共用一个 Dispatcher,
 * 所以 cancelTag 能取消每个请求.
 */
public class OkGo {
    private static OkGo instance;

    private final Dispatcher dispatcher = new Dispatcher();
    private final CookieJarImpl cookieJar = new CookieJarImpl(new MemoryCookieStore());
    private final List<Interceptor> interceptors = new ArrayList<>();
    private OkHttpClient okHttpClient;

    private OkGo() {
    }

    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    /** 应用启动时调用一次: 新的客户端、拦截器和 cookie */
    public static synchronized void init(Application app) {
        // The Application argument is ignored here, while OkGo keeps it as its context; this stub
        // only builds a fresh instance, so earlier interceptors, the client and in-memory cookies
        // are all dropped.
        instance = new OkGo();
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public synchronized OkGo addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        okHttpClient = null;
        return this;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder().dispatcher(dispatcher);
            // cookie 按应用写的 url 存取, 在其他拦截器改写 url 之前
            builder.addInterceptor(this::withCookies);
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
            okHttpClient = builder.build();
        }
        return okHttpClient;
    }

    public CookieJarImpl getCookieJar() {
        return cookieJar;
    }

    /** 取消 tag 相同的请求, 被取消的请求不再回调 */
    public void cancelTag(Object tag) {
        if (tag == null) return;
        List<Call> calls = new ArrayList<>(dispatcher.queuedCalls());
        calls.addAll(dispatcher.runningCalls());
        for (Call call : calls) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    private Response withCookies(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        List<Cookie> cookies = cookieJar.loadForRequest(request.url());
        if (!cookies.isEmpty()) {
            StringBuilder header = new StringBuilder();
            for (Cookie cookie : cookies) {
                if (header.length() > 0) header.append("; ");
                header.append(cookie.name()).append('=').append(cookie.value());
            }
            request = request.newBuilder().header("Cookie", header.toString()).build();
        }
        Response response = chain.proceed(request);
        List<Cookie> received = Cookie.parseAll(request.url(), response.headers());
        if (!received.isEmpty()) {
            cookieJar.saveFromResponse(request.url(), received);
        }
        return response;
    }
}
