/*
 * Checks the two web screens. WebViewActivity, opened from the coupon screen's menu, shows the
 * coupon help page with its title. Sharing through the wechat cell passes that page's URL and
 * title on to ShareSDK and shows a success toast. WebChromeActivity takes its toolbar title from
 * the page and, when launched with the FROM_SOURCE extra, opens MainActivity on back and finishes.
 * A load error adds the retry view only once, even when the error is reported twice.
 */
package com.selrerio.weilan.activity;

import android.content.Intent;
import android.os.Looper;

import com.selrerio.weilan.AppTestCase;
import com.selrerio.weilan.R;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.mine.activity.MyCouponActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.ShareSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** S3: read a web page in the app and share it; the title follows the page in WebChromeActivity. */
public class WebViewActivityTest extends AppTestCase {

    @Test
    public void couponHelpPageOpensAndShares() {
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        // The coupon screen's invitation action is what starts the help page checked below.
        shadowOf(coupons).clickMenuItem(R.id.action_invitation);
        Intent help = shadowOf(coupons).getNextStartedActivity();

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, help).setup().get();
        assertEquals("优惠券使用说明", web.mToolbar.getTitle().toString());
        // Robolectric's WebView only records the loaded URL, so the page is never fetched.
        assertEquals("http://m.app.example/help_h5/help-coupon.html", shadowOf(web.webView).getLastLoadedUrl());

        shadowOf(web).clickMenuItem(R.id.action_share_white);
        // The share panel is the latest dialog shown; its wechat cell starts the share.
        ShadowDialog.getLatestDialog().findViewById(R.id.wechat).performClick();
        // Idling the looper lets the posted share result run before the params and toast are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://m.app.example/help_h5/help-coupon.html", ShareSDK.lastShareParams.getUrl());
        assertEquals("优惠券使用说明", ShareSDK.lastShareParams.getTitle());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chromePageTakesThePageTitleAndBackGoesHome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebChromeActivity.class)
                .putExtra("url", "http://127.0.0.1:" + server.port() + "/static/ad.html")
                .putExtra(UserSession.FROM_SOURCE, UserSession.FROM_SOURCE);
        WebChromeActivity web = Robolectric.buildActivity(WebChromeActivity.class, intent).setup().get();
        // The chrome client's title callback is called directly, as a loaded page would call it.
        shadowOf(web.webView).getWebChromeClient().onReceivedTitle(web.webView, "启动广告");
        assertEquals("启动广告", web.mToolbar.getTitle().toString());

        web.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        assertTrue(web.isFinishing());
    }

    @Test
    public void loadErrorShowsRetryView() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", "http://127.0.0.1:1/none").putExtra("title", "帮助");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // Fires the client's error callback by hand with the failing URL; nothing listens on
        // loopback port 1.
        shadowOf(web.webView).getWebViewClient().onReceivedError(web.webView, -2, "net::ERR", "http://127.0.0.1:1/none");
        assertTrue(web.errorShown);
        android.view.ViewGroup parent = (android.view.ViewGroup) web.webView.getParent();
        // The retry view is inserted at index 0 of the WebView's parent, ahead of the page.
        assertTrue(parent.getChildAt(0).findViewById(R.id.online_error_btn_retry) != null);
        shadowOf(web.webView).getWebViewClient().onReceivedError(web.webView, -2, "net::ERR", "http://127.0.0.1:1/none");
        // A second error adds no second retry view, so the parent still holds exactly two
        // children.
        assertEquals(2, parent.getChildCount()); // shown once, the page stays last
    }
}
