/*
 * Shows a URL passed in the Intent in a WebView, with the toolbar title following the page's own
 * title as the WebChromeClient reports it. onCreate reads the url and source extras, binds the
 * views, sets up the toolbar and WebView settings, and then loads the url. The source extra
 * decides what Back does: StartActivity sends FROM_SOURCE when it opens an ad link and then
 * finishes, so Back starts MainActivity instead of simply closing this page.
 */
package com.selrerio.weilan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrerio.weilan.R;
import com.selrerio.weilan.config.UserSession;

/**
 * 在标题栏显示网页标题的网页页面
 */
public class WebChromeActivity extends BaseActivity {
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.webView)
    WebView webView;
    private String url;
    private String fromSource;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        url = getIntent().getStringExtra("url");
        fromSource = getIntent().getStringExtra(UserSession.FROM_SOURCE);

        initToolbar(mToolbar);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowContentAccess(true);
        webSettings.setSupportZoom(false);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(false);
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Each reported title replaces the current one, so a later page or title change
                // overwrites the earlier title.
                mToolbar.setTitle(title);
            }
        };

        webView.setWebChromeClient(webChromeClient);
        webView.loadUrl(url);//加载链接
    }

    @Override
    public void onBackPressed() {
        // Matches only when the extra equals UserSession.FROM_SOURCE; any other or absent value
        // falls back to the normal Back handling.
        if(!TextUtils.isEmpty(fromSource) && UserSession.FROM_SOURCE.equals(fromSource)) {
            startActivity(new Intent(this,MainActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
