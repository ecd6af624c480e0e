/*
 * Tests SettingActivity after logging in. The opens helper taps a row, idles the looper and
 * returns the started intent. The first test seeds a 1 MiB cache file, checks it is shown and
 * cleared, checks the password, help and feedback targets, and logs out while keeping the push
 * client id. The second test enables real services for the download manager and accepts the update
 * dialog. It then finds the queued APK request and simulates the download-complete broadcast.
 */
package com.selrerio.weilan.activity.navigation;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.selrerio.weilan.AppTestCase;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.login.LoginActivityTest;
import com.selrerio.weilan.activity.login.ResetPasswordActivity;
import com.selrerio.weilan.activity.user.HelpActivity;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.dialog.UpLoadDialog;
import com.selrerio.weilan.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** S15: settings: clear cache, check for an update and download it, change password, help, log out. */
public class SettingActivityTest extends AppTestCase {

    private static Intent opens(SettingActivity settings, int row) {
        settings.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void clearCacheOpenPagesAndLogOut() throws Exception {
        LoginActivityTest.logIn("13800000000", "123456");
        // The client id is read before logout so it can be compared afterwards.
        String cid = SpUtils.getString("clientid", "");
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.cache"))) {
            // 1024 * 1024 bytes is exactly 1 MiB, and the cache label shows it as "1.00M"; after
            // clearing it reads "0.00M".
            out.write(new byte[1024 * 1024]);
        }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("1.00M", settings.cacheText.getText().toString());
        settings.findViewById(R.id.clear_cache).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0.00M", settings.cacheText.getText().toString());

        Intent password = opens(settings, R.id.password);
        assertEquals(ResetPasswordActivity.class.getName(), password.getComponent().getClassName());
        assertEquals("修改密码", password.getStringExtra("title"));
        assertEquals(HelpActivity.class.getName(), opens(settings, R.id.help).getComponent().getClassName());
        // The feedback row starts a screen with the int extra type 6.
        assertEquals(6, opens(settings, R.id.feedback).getIntExtra("type", 0));

        assertEquals(View.VISIBLE, settings.exitBtn.getVisibility());
        settings.exitBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.isFinishing());
        assertTrue(UserSession.token.isEmpty());
        assertEquals("", SpUtils.getString("userName", ""));
        // Logout clears the user's stored data such as userName but keeps the push client id.
        assertEquals(cid, SpUtils.getString("clientid", "")); // the push id stays for the next login
    }

    @Test
    public void checkUpdateDownloadsTheNewVersion() throws Exception {
        // This property is set only inside the try block and cleared in finally, so later tests
        // run with the default services.
        System.setProperty("robolectric.bindRealServices", "true");
        try {
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            settings.findViewById(R.id.check_version).performClick();
            // The version check is asynchronous, and the test waits until the newest dialog is an
            // UpLoadDialog.
            waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpLoadDialog);
            Dialog update = ShadowDialog.getLatestDialog();
            assertEquals("发现新版本 2.0.0", ((TextView) update.findViewById(R.id.tv_title)).getText().toString());

            update.findViewById(R.id.btn_ok).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            DownloadManager downloads = (DownloadManager) settings.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
            long id = 0;
            while (id < 100 && shadowOf(downloads).getRequest(id) == null) id++; // the shadow numbers downloads per run
            assertTrue(shadowOf(shadowOf(downloads).getRequest(id)).getUri().toString().endsWith("/static/weilan.apk"));

            // The simulated broadcast carries the same id that the download was queued under.
            settings.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            shadowOf(Looper.getMainLooper()).idle();
            // On completion, the update dialog's text changes to "下载完成".
            assertEquals("下载完成", ((TextView) update.findViewById(R.id.myTv)).getText().toString());
        } finally {
            System.clearProperty("robolectric.bindRealServices");
        }
    }
}
