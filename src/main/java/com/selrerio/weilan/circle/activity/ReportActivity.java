/*
 * Lets the user pick one reason from a fixed list and report a piece of content. onCreate stores
 * type, secondtype and id from the intent; tapping a row only marks it as selected in
 * ReportAdapter. The submit button calls report, which needs a selected reason and a logged-in
 * user before it posts every value and closes the screen on success.
 */
package com.selrerio.weilan.circle.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseActivity;
import com.selrerio.weilan.adapter.ReportAdapter;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.utils.ErrorUtils;

import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 举报：type 1 文章 / 2 评论，secondtype 1 帖子 / 2 口碑 / 3 话题 / 4 评测，id 被举报内容
 */
public class ReportActivity extends BaseActivity {
    Toolbar mToolbar;
    ListView listView;

    private String type;
    private String secondType;
    private String id;
    private ReportAdapter adapter;
    /**
     * Six fixed reasons. The adapter's row positions index into this list, and the text of the
     * chosen row is what gets sent.
     */
    private List<String> reasons = Arrays.asList("垃圾广告", "色情低俗", "人身攻击", "政治敏感", "虚假信息", "其他");

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_layout);
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        // The intent key "secondtype" is lowercase, the same as the request parameter name.
        secondType = getIntent().getStringExtra("secondtype");
        id = getIntent().getStringExtra("id");
        initToolbar(mToolbar, "举报");
        adapter = new ReportAdapter(reasons);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // Tapping only records the selection; nothing is sent until the submit button is
                // pressed.
                adapter.setSelectedPosition(position);
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                report();
            }
        });
    }

    private void report() {
        // A selected position below zero counts as no choice made, so the request is not sent.
        if (adapter.getSelectedPosition() < 0) {
            showToast("请选择举报原因");
            return;
        }
        // The login check runs after the reason check, so a logged-out user who has not chosen a
        // reason sees the reason toast first.
        if ("".equals(UserSession.userId)) {
            initLoginDialog();
            loginDialog.show();
            return;
        }
        // The reason is sent as the text of the selected row, not as its index.
        OkGo.post("https://m.carcircle.example/api/2.0/bbs/report")
                .tag(this)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .params("type", type)
                .params("secondtype", secondType)
                .params("id", id)
                .params("reason", adapter.getItem(adapter.getSelectedPosition()))
                .execute(new ActivityJsonCallback<BaseEntity<Void>>(context) {
                    @Override
                    public void onSuccess(BaseEntity<Void> entity, Call call, Response response) {
                        showToast("举报成功");
                        // The screen closes only on success; after an error it stays open so the
                        // user can submit again.
                        finish();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        handleError(ErrorUtils.handleException(e, context));
                    }
                });
    }
}
