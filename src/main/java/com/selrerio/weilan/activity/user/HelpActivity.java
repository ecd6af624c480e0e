/*
 * Picks a help page from the type extra, writes its address and title into the activity's own
 * intent, and then runs the parent view setup.
 */
package com.selrerio.weilan.activity.user;

import com.selrerio.weilan.activity.WebViewActivity;

/**
 * 帮助 / 协议页：按 type 打开对应的网页（1 用户协议，2 帮助中心，3 充电帮助，4 应急电话，5 关于我们，6 意见反馈）
 */
public class HelpActivity extends WebViewActivity {

    final String helpHost = "http://m.app.example/help_h5/";

    @Override
    protected void initView() {
        // A missing type defaults to 2, which falls to the help centre page like any value not
        // listed.
        switch (getIntent().getIntExtra("type", 2)) {
            case 1:
                putPage("agreement.html", "用户协议");
                break;
            case 3:
                putPage("help-charge.html", "充电帮助");
                break;
            case 4:
                putPage("help-phone.html", "应急电话");
                break;
            case 5:
                putPage("about.html", "关于我们");
                break;
            case 6:
                putPage("feedback.html", "意见反馈");
                break;
            default:
                putPage("help.html", "帮助中心");
                break;
        }
        // The extras are set before super.initView runs, so anything it reads from the intent sees
        // them; they replace any url or title the caller supplied.
        super.initView();
    }

    private void putPage(String page, String title) {
        getIntent().putExtra("url", helpHost + page);
        getIntent().putExtra("title", title);
    }
}
