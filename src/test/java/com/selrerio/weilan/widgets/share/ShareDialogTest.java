/*
 * A Robolectric test that opens a WebViewActivity on a help page served by the test server, then
 * opens its share sheet from the options menu. It checks two actions of ShareDialog: the WeChat
 * button passes the page url to ShareSDK's Wechat platform, and the copy-link button puts the same
 * url on the system clipboard.
 */
package com.selrerio.weilan.widgets.share;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.selrerio.weilan.AppTestCase;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** M27: a page's share menu opens the share sheet; WeChat shares the page, 复制链接 copies its url. */
public class ShareDialogTest extends AppTestCase {

    @Test
    public void sharesToWechatAndCopiesLink() {
        // server comes from AppTestCase. The url built here is the value that both the WeChat
        // assertion and the clipboard assertion compare against.
        String url = "http://127.0.0.1:" + server.port() + "/static/help.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", url).putExtra("title", "帮助");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        shadowOf(activity).clickMenuItem(R.id.action_share_white);
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.wechat).performClick();
        // Platform.share sets lastPlatformName and lastShareParams before it posts its listener
        // callback, so these checks need no looper run.
        assertEquals(Wechat.NAME, ShareSDK.lastPlatformName);
        assertEquals(url, ShareSDK.lastShareParams.getUrl());

        shadowOf(activity).clickMenuItem(R.id.action_share_white);
        ((ShareDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.copylink).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
