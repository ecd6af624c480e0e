/*
 * Downloads one file through the system DownloadManager when a client binds, reports progress to a
 * bound listener, and opens the finished package for installation. Binding reads the URL and file
 * name from the intent and enqueues the request. A content observer on the downloads table then
 * starts a two-second polling task; its queries are posted to the main-thread handler and turned
 * into a fraction. The completion broadcast for the stored download id stops polling, launches the
 * installer and sends 2.0 to the listener. onDestroy unregisters the receiver and observer and
 * shuts the poller down.
 */
package com.selrerio.weilan.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DownloadService extends Service {
    private final static String TAG = DownloadService.class.getSimpleName();
    /**
     * Id returned by enqueue; the progress query filters on it and the completion receiver ignores
     * broadcasts for any other id.
     */
    private long downloadId;
    private DownloadManager downloadManager;
    /**
     * Handed to every binding client; its one operation stores the progress listener in this
     * service.
     */
    private DownloadBinder binder; //binder是用来实现Service和activity之间的通信的,我们需要在service中写一个内部类。
    private String downloadUrl;
    private DownloadObserver observer;
    private BroadcastReceiver reveiver; //监听下载完成
    /**
     * Stays null until a client sets it through the binder; both the handler and the receiver skip
     * their callbacks while it is null.
     */
    private ProgressListener progressListener;

    public void onCreate() {
        super.onCreate();
        binder = new DownloadBinder();
    }

    public IBinder onBind(Intent intent) {
        // The download starts as soon as a client binds, using the "download_url" and "appname"
        // extras read here.
        downloadUrl = intent.getStringExtra("download_url");
        appName = intent.getStringExtra("appname");
        startDownload(downloadUrl);
        return binder;
    }

    private void startDownload(String url) {
        // The observer is built and registered before enqueue, so its constructor has created the
        // scheduler and changes caused by the new download are seen.
        observer = new DownloadObserver();
        registerDownloadObserver();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        // The MIME type is looked up from the URL's file extension; an extension the map does not
        // know gives a null type.
        request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(downloadUrl)));
        // With the notification hidden, progress reaches the user only through the bound listener.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        request.setAllowedOverRoaming(false);
        request.setVisibleInDownloadsUi(true);
        // Only the last path segment of appName is kept, so "apps/demo.apk" is saved as "demo.apk"
        // in the public Downloads directory.
        request.setDestinationInExternalPublicDir(android.os.Environment.DIRECTORY_DOWNLOADS, new File(appName).getName());
        downloadManager = (DownloadManager) getApplicationContext().
                getSystemService(Context.DOWNLOAD_SERVICE);
        downloadId = downloadManager.enqueue(request);
        // Registered after enqueue has set downloadId, which the receiver compares against.
        registerDownloadReceiver();
    }

    private void registerDownloadReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        reveiver = new DownloadCompleteReceiver();
        registerReceiver(reveiver, filter);
    }

    private void unregisterDownloadReceiver() {
        // The null check and reset make repeated calls harmless.
        if (reveiver != null) {
            unregisterReceiver(reveiver);
            reveiver = null;
        }
    }

    private void registerDownloadObserver() {
        if (observer != null) {
            // Watches the app's own downloads table; false means changes on descendant URIs do not
            // trigger onChange.
            getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), false, observer);
        }
    }

    private void unregisterDownloadObserver() {
        if (observer != null) {
            getContentResolver().unregisterContentObserver(observer);
        }
    }

    /**
     * Comes from the "appname" extra and is set in onBind before startDownload uses it to name the
     * saved file.
     */
    private String appName;
    /**
     * 下载管理器状态监听
     */
    private class DownloadObserver extends ContentObserver {
        /**
         * Passing progressHandler makes onChange run on that handler's thread; the constructor
         * also creates the single-thread scheduler that stopProgressUpdates later shuts down.
         */
        public DownloadObserver() {
            super(progressHandler);
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }

        public void onChange(boolean selfChange) {
            // Each change notification schedules progressRunnable every two seconds, starting at
            // once; after shutdown the check skips scheduling instead of letting the executor
            // reject it.
            if (!scheduler.isShutdown()) {
                scheduler.scheduleAtFixedRate(progressRunnable, 0, 2, TimeUnit.SECONDS);
            }
        }
    }

    // ---------------------------------------------------------下载进度部分----------------------------------------------

    private ScheduledExecutorService scheduler;
    /**
     * Created on the thread that constructs the service, so messages sent from the polling thread
     * are handled there.
     */
    public Handler progressHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (progressListener != null) {
                // Only message 1 carries progress: arg1 is bytes downloaded and arg2 the total,
                // and the -1 values from a missing row or unknown size are dropped. For example,
                // 512 of 2048 bytes reports 0.25.
                if (1 == msg.what && msg.arg1 >= 0 && msg.arg2 > 0) {
                    Log.e("TAGTAG", "arg1  -- " + msg.arg1);
                    Log.e("TAGTAG", "arg2  -- " + msg.arg2);
                    progressListener.onProgress((float) msg.arg1 / msg.arg2);
                }
            }
        }
    };

    /**
     * 下载进度轮询定时任务线程
     */
    private Runnable progressRunnable = new Runnable() {
        public void run() {
            updateProgress();
        }
    };

    /**
     * 停止进度轮询线程，删除待处理消息
     */
    private void stopProgressUpdates() {
        if (scheduler != null && !scheduler.isShutdown()) {
            // shutdown stops further periodic runs without interrupting one already running.
            scheduler.shutdown();
        }
        if (progressHandler != null) {
            // Clearing queued messages keeps a stale progress fraction from reaching the listener
            // after completion.
            progressHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 发送消息更新进度
     */
    private void updateProgress() {
        int[] bytesAndStatus = queryDownloadStatus(downloadId);
        // The status travels in the message's obj; the handler reads only the two byte counts.
        progressHandler.sendMessage(progressHandler.obtainMessage(1, bytesAndStatus[0], bytesAndStatus[1], bytesAndStatus[2]));
    }

    /**
     * 通过query查询下载状态,返回已下载字节数、总字节数和下载状态三个值
     */
    private int[] queryDownloadStatus(long downloadId) {
        // The defaults {-1, -1, 0} are returned when no row is found, and the handler's range
        // check rejects them.
        int[] bytesAndStatus = new int[]{-1, -1, 0};
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = null;
        try {
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                //已经下载的字节数
                bytesAndStatus[0] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                //总共的字节数
                bytesAndStatus[1] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                //下载的状态
                bytesAndStatus[2] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (c != null) {
                // Closed in finally so the cursor is released even if a column lookup throws.
                c.close();
            }
        }
        return bytesAndStatus;
    }

    private class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //系统返回的intent会保存传入的extra intent, 再此取出来和类中的downloadId比较，如果相等
            //就说明这条intent是我们下载的而不是别的应用下载的，后续的代码才能进行
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            switch (intent.getAction()) {
                case DownloadManager.ACTION_DOWNLOAD_COMPLETE:
                    // Other apps' downloads fire this broadcast too, so only the stored id goes
                    // on; downloadManager stays null until startDownload has run.
                    if (downloadId == id && id != -1 && downloadManager != null) {
                        Uri uri = downloadManager.getUriForDownloadedFile(downloadId);
                        // Polling stops before the installer opens, so no progress messages follow
                        // the completion value.
                        stopProgressUpdates();
                        if (uri != null) {
                            installApk(context, uri);
                        }
                        //完成下载更新UI线程
                        if (progressListener != null) {
                            // 2.0 lies outside the 0 to 1 range of progress fractions and tells
                            // the listener the download finished.
                            progressListener.onProgress(2.0f);
                        }
                    }
            }
        }
    }

    public interface ProgressListener {
        void onProgress(float progress);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registrations made in startDownload so they do not outlive the service.
        unregisterDownloadReceiver();
        unregisterDownloadObserver();
        stopProgressUpdates();
    }

    public class DownloadBinder extends Binder {
        /**
         * 页面通过 binder 监听下载进度
         */
        public void setProgressListener(ProgressListener listener) {
            progressListener = listener;
        }
    }

    public void installApk(Context context, Uri fileUri) {
        Intent install = new Intent();
        install.setAction(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the context handed in by the receiver is not an activity.
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The package-archive type sends the content URI from DownloadManager to the system
        // installer.
        install.setDataAndType(fileUri, "application/vnd.android.package-archive");
        context.startActivity(install);
    }
}
