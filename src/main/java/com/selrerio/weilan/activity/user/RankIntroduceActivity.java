package com.selrerio.weilan.activity.user;

import com.selrerio.weilan.activity.WebViewActivity;

/**
 * 说明页（如充电流程）：按 url、title 打开网页
 */
public class RankIntroduceActivity extends WebViewActivity {
}
