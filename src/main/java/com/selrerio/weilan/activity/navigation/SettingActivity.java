/*
 * Settings screen: shows the cache size and app version, clears the cache, opens password, help,
 * about and feedback pages, checks for and downloads updates, and logs out. onCreate fills the
 * labels, and onClick routes each row id to its action. checkUpdate asks the server for a newer
 * version and shows an UpLoadDialog. Choosing update calls download, which binds DownloadService
 * and sends its progress into that dialog. The latest ServiceConnection is kept in a field so that
 * the next download or onDestroy can unbind it.
 */
package com.selrerio.weilan.activity.navigation;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseActivity;
import com.selrerio.weilan.activity.login.ResetPasswordActivity;
import com.selrerio.weilan.activity.user.HelpActivity;
import com.selrerio.weilan.callback.ActivityDialogCallback;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.dialog.UpLoadDialog;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.BaseStatusEntity;
import com.selrerio.weilan.entity.VersionEntity;
import com.selrerio.weilan.service.DownloadService;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 设置：清除缓存、检查更新、修改密码、帮助、关于、反馈、退出登录
 */
public class SettingActivity extends BaseActivity {

    /**
     * These view fields are used right after ButterKnife.bind in onCreate, so binding has to
     * happen after setContentView and before first use.
     */
    TextView cacheText;
    Toolbar mToolbar;
    Button exitBtn;
    TextView checkText;

    /**
     * Created fresh for each newer version found; download progress is written to whichever dialog
     * is current.
     */
    private UpLoadDialog upLoadDialog;
    /**
     * Holds only the most recent binding to DownloadService; download swaps it and onDestroy
     * releases it.
     */
    private ServiceConnection downloadConnection;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        initToolbar(mToolbar, "设置");
        cacheText.setText(formatSize(getDirSize(getCacheDir())));
        checkText.setText("当前版本 " + getVersionName());
        // The logout button appears only when both userId and token are non-empty.
        exitBtn.setVisibility(isLogin() ? View.VISIBLE : View.GONE);
    }

    /**
     * Dispatches on the clicked view id; an id with no matching case does nothing.
     */
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.exit_btn:
                logout();
                break;
            case R.id.password:
                intent = new Intent(context, ResetPasswordActivity.class);
                intent.putExtra("title", "修改密码");
                startActivity(intent);
                break;
            case R.id.help:
                intent = new Intent(context, HelpActivity.class);
                // The HelpActivity type values 2, 5 and 6 select the help, about and feedback
                // pages; they are passed on unchanged.
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.about:
                intent = new Intent(context, HelpActivity.class);
                intent.putExtra("type", 5);
                startActivity(intent);
                break;
            case R.id.feedback:
                intent = new Intent(context, HelpActivity.class);
                intent.putExtra("type", 6);
                startActivity(intent);
                break;
            case R.id.clear_cache:
                // deleteDir empties the cache directory but keeps the directory itself, so the
                // size is measured again at once and normally shows "0.00M".
                deleteDir(getCacheDir());
                cacheText.setText(formatSize(getDirSize(getCacheDir())));
                showToast("清除成功");
                break;
        }
    }

    /**
     * 检查新版本，有新版本时弹出更新对话框
     */
    public void checkUpdate() {
        // The local versionCode is sent, and the reply is checked again on the client, so the
        // server's answer alone does not trigger the dialog.
        OkGo.post("https://m.app.example/api/2.0/app/checkVersion")
                .tag(this)
                .params("versionCode", getVersionCode())
                .execute(new ActivityDialogCallback<BaseEntity<VersionEntity>>(context) {
                    @Override
                    public void onSuccess(BaseEntity<VersionEntity> entity, Call call, Response response) {
                        final VersionEntity version = entity.getData();
                        // Missing data or a server code that is not higher than the local one
                        // counts as up to date. For example, local 12 and server 12 give the
                        // toast; server 13 opens the dialog.
                        if (version == null || version.getVersionCode() <= getVersionCode()) {
                            showToast("已是最新版本");
                            return;
                        }
                        upLoadDialog = new UpLoadDialog(context, "发现新版本 " + version.getVersionName(), version.getContent());
                        upLoadDialog.setOnUpdateListener(new UpLoadDialog.OnUpdateListener() {
                            @Override
                            public void onUpdate() {
                                // version is final so this listener can read its download URL when
                                // the user accepts.
                                download(version.getUrl());
                            }
                        });
                        upLoadDialog.show();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        handleError(ErrorUtils.handleException(e, context));
                    }
                });
    }

    /**
     * 通过 DownloadService 下载新版本安装包，进度显示在更新对话框里
     */
    private void download(String url) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("download_url", url);
        intent.putExtra("appname", "weilan.apk");
        // The new connection is bound before the old one is unbound. With BIND_AUTO_CREATE, a
        // running download service then always has at least one binding, and only the newest
        // listener receives progress.
        ServiceConnection previousConnection = downloadConnection;
        downloadConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                ((DownloadService.DownloadBinder) service).setProgressListener(new DownloadService.ProgressListener() {
                    @Override
                    public void onProgress(float progress) {
                        // Progress can arrive after the dialog field has changed; the null check
                        // covers the case where no dialog exists.
                        if (upLoadDialog != null) {
                            upLoadDialog.setProgress(progress);
                        }
                    }
                });
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        bindService(intent, downloadConnection, Context.BIND_AUTO_CREATE);
        if (previousConnection != null) {
            unbindService(previousConnection);
        }
    }

    /**
     * 退出登录：清除登录信息，通知其他页面
     */
    private void logout() {
        // Clears stored preferences and empties the in-memory session, so isLogin then returns
        // false. Other screens learn of the logout from both a broadcast and an EventBus status
        // with code "300".
        SpUtils.clear();
        UserSession.userId = "";
        UserSession.token = "";
        sendBroadcast(new Intent("com.selrerio.weilan.EditUserInfo"));
        BaseStatusEntity statusEntity = new BaseStatusEntity();
        statusEntity.setCode("300");
        statusEntity.setMessage("退出登录");
        EventBus.getDefault().post(statusEntity);
        showToast("已退出登录");
        finish();
    }

    private boolean isLogin() {
        return !TextUtils.isEmpty(UserSession.userId) && !TextUtils.isEmpty(UserSession.token);
    }

    /**
     * Returns 0 if the package cannot be found, so any positive server version code then counts as
     * newer.
     */
    private int getVersionCode() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private String getVersionName() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Adds up file lengths, descending into subdirectories. A null directory or one that cannot be
     * listed adds 0.
     */
    private long getDirSize(File dir) {
        long size = 0;
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Example: a 1,000-byte file plus a subdirectory whose files total 2,000 bytes
                // gives 3,000.
                size += file.isDirectory() ? getDirSize(file) : file.length();
            }
        }
        return size;
    }

    /**
     * Children are emptied before being deleted because File.delete fails on a directory that
     * still has entries. The directory passed in is not deleted itself.
     */
    private void deleteDir(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDir(file);
                }
                file.delete();
            }
        }
    }

    private String formatSize(long size) {
        // Converts bytes to megabytes with two decimals, for example 1,572,864 bytes gives 1.50,
        // shown as "1.50M". Locale.CHINA keeps the decimal point as '.'.
        return String.format(Locale.CHINA, "%.2fM", size / 1024f / 1024f);
    }

    @Override
    protected void onDestroy() {
        // Unbinds the latest download connection before the activity is torn down, so the service
        // connection does not outlive the activity.
        if (downloadConnection != null) {
            unbindService(downloadConnection);
        }
        super.onDestroy();
    }
}
