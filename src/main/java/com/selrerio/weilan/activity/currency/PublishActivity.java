/*
 * Lets the user publish a topic post. onCreate reads an optional topicId and topicTitle: with no
 * id, the user types the topic name; with an id, the title is shown as #title# and locked. The
 * publish menu item runs publish, which checks the title, the content and login in that order and
 * then posts them. On success it shows a toast, posts a RefreshTopicEvent, sets RESULT_OK and
 * finishes.
 */
package com.selrerio.weilan.activity.currency;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseActivity;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.event.RefreshTopicEvent;
import com.selrerio.weilan.utils.ErrorUtils;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 发表话题：话题为空时自己填写话题名，内容最多 500 字
 */
public class PublishActivity extends BaseActivity {
    private Toolbar toolbar;
    private TextView topicView;
    private EditText topicTitleEdit;
    private EditText contentEdit;

    /**
     * Null or empty means a new topic named by the user; otherwise it is sent as is with the
     * request.
     */
    private String topicId;
    private String topicTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_topic_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        topicView = (TextView) findViewById(R.id.topic);
        topicTitleEdit = (EditText) findViewById(R.id.et_topic_title);
        contentEdit = (EditText) findViewById(R.id.et_content);
        initToolbar(toolbar, "发表话题");

        topicId = getIntent().getStringExtra("topicId");
        topicTitle = getIntent().getStringExtra("topicTitle");
        // Empty topicId leaves the title field editable; a given id fills it with topicTitle and
        // disables it so the name sent matches the existing topic.
        if (TextUtils.isEmpty(topicId)) {
            topicView.setText("话题：");
        } else {
            topicView.setText("#" + topicTitle + "#");
            topicTitleEdit.setText(topicTitle);
            topicTitleEdit.setEnabled(false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.publish1, menu);
        // Returning true makes the inflated publish menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the publish item is handled here; every other item, such as home, goes to the base
        // class.
        if (item.getItemId() == R.id.action_publish) {
            publish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void publish() {
        // Both fields are trimmed, so input made only of spaces counts as empty.
        String title = topicTitleEdit.getText().toString().trim();
        String content = contentEdit.getText().toString().trim();
        // The checks stop at the first failure: missing title, then missing content, then a
        // missing login, which opens the login dialog.
        if (TextUtils.isEmpty(title)) {
            showToast("请填写话题");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            showToast(getString(R.string.post_notnull));
            return;
        }
        if (TextUtils.isEmpty(UserSession.userId)) {
            initLoginDialog();
            loginDialog.show();
            return;
        }
        OkGo.post("https://m.carcircle.example/api/2.0/cof/sendMsg")
                .tag(this)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .params("topicId", topicId == null ? "" : topicId)
                .params("topicTitle", title)
                .params("content", content)
                .execute(new ActivityJsonCallback<BaseEntity<Void>>(context) {
                    @Override
                    public void onSuccess(BaseEntity<Void> entity, Call call, Response response) {
                        showToast(getString(R.string.publish_success));
                        // The event is posted before finish, so any subscriber registered with
                        // EventBus can refresh, and the caller gets RESULT_OK.
                        EventBus.getDefault().post(new RefreshTopicEvent());
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        handleError(ErrorUtils.handleException(e, context));
                    }
                });
    }
}
