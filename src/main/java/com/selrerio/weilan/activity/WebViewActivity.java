/*
 * Shows an H5 page in a WebView with a share menu and an inline error screen. initView binds the
 * views and reads the url, title and source extras, and initData configures the WebView and loads
 * url, so initView must run first. Both error callbacks swap in a lazily inflated error view ahead
 * of the WebView, and its retry button reloads the page. The share item copies this page's url and
 * title into UserSession before calling share.
 */
package com.selrerio.weilan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrerio.weilan.R;
import com.selrerio.weilan.config.UserSession;

/**
 * H5页面
 */
public class WebViewActivity extends BaseShareActivity {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * Becomes true once showErrorView has inserted the error view; clearContentViews resets it to
     * false.
     */
    boolean errorShown;
    private String url;
    private String title;
    /**
     * Inflated once, on the first error, and reused for every later error.
     */
    private View errorView;
    /**
     * The WebView's parent; it is set only in clearContentViews and stays null until the first
     * error.
     */
    private LinearLayout contentParent;
    private String fromSource;

    @Override
    protected void initData() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(true);
        webSettings.setUseWideViewPort(true);

        // 设置缓存
        webSettings.setAppCacheEnabled(true);
        //设置 缓存模式,优先使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //默认大小
        webSettings.setDefaultFontSize(12);

        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int mDensity = metrics.densityDpi;
        // Only the exact densities 120, 160 and 240 map to CLOSE, MEDIUM and FAR; any other
        // density, such as 320 or 480, keeps the default zoom.
        if (mDensity == 120) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDensity == 160) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == 240) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }

        webView.setWebViewClient(new WebViewClient() {
            //覆盖shouldOverrideUrlLoading 方法
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean flag = false;
                // Any URL that is not http: or https:, such as tel:, is handed to the system as a
                // browsable VIEW intent, and returning true keeps the WebView from loading it. A
                // missing handler throws, and the exception is only printed.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // Clearing the component and selector leaves resolution to the system's
                        // matching of the URI and category.
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    flag = true;
                } else {
                    // http and https links are loaded in this same WebView rather than in an
                    // outside browser.
                    view.loadUrl(url);
                    flag = false;
                }

                return flag;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // The request-based callback, for the main frame only, and the older code-based
                // callback both lead to the same error view.
                if (request.isForMainFrame()) {
                    showErrorView();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                showErrorView();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });

        webView.loadUrl(url);//加载链接
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        fromSource = getIntent().getStringExtra(UserSession.FROM_SOURCE);

        initToolbar(mToolbar, title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    /**
     * Order matters here. inflateErrorView makes sure errorView exists, clearContentViews sets
     * contentParent and strips every child except the last, and only then is errorView inserted at
     * index 0. A repeated error therefore removes the earlier copy before adding it again, so the
     * parent never holds the error view twice.
     */
    protected void showErrorView() {
        inflateErrorView();
        clearContentViews();
        LinearLayout.LayoutParams errorParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        contentParent.addView(errorView, 0, errorParams);
        errorShown = true;
    }

    protected void clearContentViews() {
        contentParent = (LinearLayout) webView.getParent();
        errorShown = false;
        // Only the last child survives, and the WebView must be that child to stay; for example,
        // with the error view and then the WebView as children, one removal at index 0 leaves only
        // the WebView.
        while (contentParent.getChildCount() > 1) {
            contentParent.removeViewAt(0);
        }
    }

    protected void inflateErrorView() {
        // Later errors reuse this view and its retry listener instead of inflating again.
        if (errorView == null) {
            errorView = View.inflate(this, R.layout.item_url_error, null);
            RelativeLayout errorBtnRetry = (RelativeLayout) errorView.findViewById(R.id.online_error_btn_retry);

            errorBtnRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry removes the error view and reloads the current page; a new load error
                    // calls showErrorView again.
                    clearContentViews();
                    webView.reload();
                }
            });

            errorView.setOnClickListener(null);
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as in WebChromeActivity: only an exact FROM_SOURCE extra makes Back open
        // MainActivity.
        if(!TextUtils.isEmpty(fromSource) && UserSession.FROM_SOURCE.equals(fromSource)) {
            startActivity(new Intent(this,MainActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_share_white:
                // Defaults are set first, then this page's url and title replace them when
                // non-empty; with no url extra, shareUrl keeps whatever UserSession already held.
                UserSession.shareContent = defaultShareContent;
                UserSession.shareImage = defaultShareImage;
                UserSession.shareTitle = defaultShareTitle;
                if (!TextUtils.isEmpty(url)) {
                    UserSession.shareUrl = url;
                }
                if (!TextUtils.isEmpty(title)) {
                    UserSession.shareTitle = title;
                }
                // The image is always this fixed logo, which replaces the default image set above.
                UserSession.shareImage = "http://cdn.charging-app.example/logo.png";
                share(UserSession.shareTitle, UserSession.shareTitle, UserSession.shareImage, UserSession.shareUrl, 1);
                break;

            default:
                // Every other menu item is left to the base class.
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

}
