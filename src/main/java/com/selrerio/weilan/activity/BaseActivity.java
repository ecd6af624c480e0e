/*
 * Base class for the app's activities. It sets context and TAG in onCreate, offers toolbar, toast
 * and full-screen helpers, and centralises request error handling. handleError sends need-login
 * errors to LoginActivity and shows all others as a toast. handleClInfo wipes the saved session
 * and announces the logout on EventBus. A connectivity receiver exists only while an
 * ActivityCallback is set: it is registered in onResume and removed in onPause. onDestroy cancels
 * OkGo requests tagged with the activity.
 */
package com.selrerio.weilan.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.login.LoginActivity;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.BaseStatusEntity;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 所有页面的基类
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Set in onCreate, so subclasses must call super.onCreate before using it or TAG.
     */
    protected Activity context;
    protected String TAG;
    protected Handler handler = new Handler();
    /*没有登陆的时候弹出的登陆对话框*/
    protected AlertDialog loginDialog;
    private ActivityCallback activityCallback;
    /**
     * Non-null only between onResume and onPause while registered. The null check in onResume
     * keeps it from being registered twice.
     */
    private BroadcastReceiver networkReceiver;

    /**
     * 网络连接状态变化的回调
     */
    public interface ActivityCallback {
        void onStateChanged(boolean online);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        TAG = getClass().getSimpleName();
    }

    /**
     * 全屏（无标题由主题决定）
     */
    protected void initWindow() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 标题栏：返回箭头关闭页面
     */
    protected void initToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The navigation icon goes through onBackPressed, so subclasses that override it (such as
        // video pages) also handle the toolbar arrow.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    protected void initToolbar(Toolbar toolbar, String title) {
        toolbar.setTitle(title);
        initToolbar(toolbar);
    }

    protected void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 请求出错：需要登录时打开登录页，其他错误提示出来
     */
    public void handleError(Exception e) {
        // Errors without a message are dropped silently, with no toast.
        if (e == null || TextUtils.isEmpty(e.getMessage())) {
            return;
        }
        if (isNeedLogin(e)) {
            startActivity(new Intent(this, LoginActivity.class));
            // The login page slides in from the bottom.
            overridePendingTransition(R.anim.bottom_in, R.anim.fake_anim);
        } else {
            showToast(e.getMessage());
        }
    }

    /**
     * 请求出错是因为需要登录
     */
    protected boolean isNeedLogin(Exception e) {
        // Only messages that contain the need_login string count. The check is a plain substring
        // match.
        return e.getMessage() != null && e.getMessage().contains(getString(R.string.need_login));
    }

    /**
     * 创建登录提示对话框（调用者再 show）
     */
    public void initLoginDialog() {
        // The dialog is only built here and callers show it. Both buttons close it, and the
        // positive one also opens LoginActivity.
        loginDialog = new AlertDialog.Builder(this).setMessage(R.string.need_login)
                .setPositiveButton(R.string.go_login, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(context, LoginActivity.class));
                        loginDialog.dismiss();
                    }
                }).setNegativeButton(R.string.no_thanks, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loginDialog.dismiss();
                    }
                }).create();
    }

    /**
     * 登录已失效：清除登录信息并通知其他页面
     */
    public void handleClInfo() {
        // Session values are blanked in memory as well as in storage, so later requests send an
        // empty userId and token.
        SpUtils.clear();
        UserSession.userId = "";
        UserSession.token = "";
        BaseStatusEntity statusEntity = new BaseStatusEntity();
        // Subscribers receive a BaseStatusEntity with code "302" and a login-failed message as the
        // logout signal.
        statusEntity.setCode("302");
        statusEntity.setMessage("登录失败");
        EventBus.getDefault().post(statusEntity);
    }

    /**
     * 获取七牛上传凭证
     */
    protected void requestQiNiuToken() {
        // Tagged with the activity so onDestroy cancels it. The current session userId and token
        // are sent as form parameters.
        OkGo.post("https://m.app-service.example/api/2.0/user/getQiNiuToken")
                .tag(this)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .execute(new ActivityJsonCallback<BaseEntity<String>>(this) {
                    @Override
                    public void onSuccess(BaseEntity<String> entity, Call call, Response response) {
                        // The token is kept both in UserSession for this process and in SpUtils
                        // under qiNiuToken.
                        UserSession.qiNiuToken = entity.getData();
                        SpUtils.putString("qiNiuToken", entity.getData());
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Failures pass through ErrorUtils.handleException and then handleError,
                        // which may open the login page instead of showing a toast.
                        handleError(ErrorUtils.handleException(e, context));
                    }
                });
    }

    public void setActivityCallback(ActivityCallback activityCallback) {
        this.activityCallback = activityCallback;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers only if setActivityCallback was called before this resume. A callback set
        // later takes effect on the next resume.
        if (activityCallback != null && networkReceiver == null) {
            networkReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Online means an active network exists and reports connected. No active
                    // network counts as offline.
                    NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                    activityCallback.onStateChanged(info != null && info.isConnected());
                }
            };
            registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (networkReceiver != null) {
            // Unregistering and clearing here pairs with onResume, so each resume registers a
            // fresh receiver.
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every OkGo request tagged with this activity, such as the token and station
        // search requests, so they stop once the page is gone.
        OkGo.getInstance().cancelTag(this);
    }
}
