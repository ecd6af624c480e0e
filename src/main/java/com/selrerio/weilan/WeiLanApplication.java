/*
 * Sets up process-wide services when the app starts. It stores the Application instance and makes
 * every OkGo request go to one configured server. It builds a Qiniu UploadManager aimed at the
 * same host and port, registers for Tencent push and keeps the returned token, and loads the saved
 * login into UserSession. Both fields are static and set only here, so getInstance() and
 * getUploadManager() return null until onCreate has run.
 */
package com.selrerio.weilan;

import android.app.Application;

import com.lzy.okgo.OkGo;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.selrerio.weilan.config.UserSession;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.selrerio.weilan.utils.SpUtils;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class WeiLanApplication extends Application {
    private static WeiLanApplication instance;
    private static UploadManager uploadManager;

    public static WeiLanApplication getInstance() {
        return instance;
    }

    /**
     * 七牛上传，同样发往设置里的服务器
     */
    public static UploadManager getUploadManager() {
        return uploadManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // 所有请求都发往设置里的服务器（server_url，可由系统属性 weilan.server 覆盖）
        final HttpUrl server = HttpUrl.parse(System.getProperty("weilan.server", getString(R.string.server_url)));
        OkGo.init(this);
        OkGo.getInstance().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // Only the scheme, host and port are replaced. Path, query, method and body stay
                // as the caller built them, so a request written for any host reaches the
                // configured server with the same path.
                HttpUrl url = request.url().newBuilder()
                        .scheme(server.scheme()).host(server.host()).port(server.port()).build();
                return chain.proceed(request.newBuilder().url(url).build());
            }
        });

        // Uploads use plain HTTP to a single zone entry, built as "host:port" from the same
        // server.
        uploadManager = new UploadManager(new Configuration.Builder().useHttps(false)
                .zone(new FixedZone(new String[]{server.host() + ":" + server.port()})).build());

        // 注册推送，登录时把推送 token 作为 cid 上传
        XGPushManager.registerPush(this, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                // The push token is stored as text under clientid. The failure callback does
                // nothing, so on failure nothing is stored.
                SpUtils.putString("clientid", String.valueOf(data));
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
            }
        });

        // 恢复登录状态
        UserSession.userId = SpUtils.getString("userId", "");
        // Missing keys read as empty strings, which is the same logged-out state that handleClInfo
        // writes.
        UserSession.token = SpUtils.getString("token", "");
    }
}
