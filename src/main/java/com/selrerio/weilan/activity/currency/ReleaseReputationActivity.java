/*
 * Lets the user publish a reputation review of a car. initData takes carId and carName from the
 * intent and locks the name field when a name is given. release, bound to the release button,
 * checks the car name, the comment and the login, then posts these with the star rating. Only a
 * reply with status code "200" counts as success: it shows a toast, posts a ReputationEventEntity
 * and finishes; any other code shows the server's message.
 */
package com.selrerio.weilan.activity.currency;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseStepActivity;
import com.selrerio.weilan.callback.ActivityDialogCallback;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.ReputationEventEntity;
import com.selrerio.weilan.utils.ErrorUtils;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 发表口碑
 */
public class ReleaseReputationActivity extends BaseStepActivity {
    /**
     * These fields are filled by ReleaseReputationActivityBinding and are null again after it is
     * unbound.
     */
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.edit_car_name)
    EditText editCarName;
    @BindView(R.id.rating_score)
    RatingBar ratingScore;
    @BindView(R.id.edit_reputation)
    EditText editReputation;

    /**
     * Optional: null is sent as an empty string, so a review can be posted with a typed car name
     * alone.
     */
    private String carId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_release_reputation_layout;
    }

    @Override
    protected void initView() {
        initToolbar(mToolbar, getString(R.string.release_reputation));
    }

    @Override
    protected void initData() {
        carId = getIntent().getStringExtra("carId");
        String carName = getIntent().getStringExtra("carName");
        // A car name from the intent is fixed; without one the user types it.
        if (!TextUtils.isEmpty(carName)) {
            editCarName.setText(carName);
            editCarName.setEnabled(false);
        }
    }

    @OnClick(R.id.btn_release)
    public void release() {
        // Trimmed, so input of only spaces fails the emptiness checks below.
        String carName = editCarName.getText().toString().trim();
        String comment = editReputation.getText().toString().trim();
        if (TextUtils.isEmpty(carName)) {
            showToast(getString(R.string.screen_car_hint));
            return;
        }
        if (TextUtils.isEmpty(comment)) {
            showToast(getString(R.string.reputation_hint));
            return;
        }
        // Both userId and token must be present; if either is missing, the login dialog opens and
        // nothing is sent.
        if (TextUtils.isEmpty(UserSession.userId) || TextUtils.isEmpty(UserSession.token)) {
            initLoginDialog();
            loginDialog.show();
            return;
        }
        OkGo.post("https://m.service.example/api/2.0/chooseCar/addWordMouth")
                .tag(this)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .params("carId", carId == null ? "" : carId)
                .params("carName", carName)
                .params("score", (int) ratingScore.getRating())
                .params("comment", comment)
                .execute(new ActivityDialogCallback<BaseEntity<Void>>(context) {
                    @Override
                    public void onSuccess(BaseEntity<Void> entity, Call call, Response response) {
                        // The code is compared as the string "200"; a transport success with any
                        // other code is shown to the user as the server's message.
                        if ("200".equals(entity.getStatus().getCode())) {
                            showToast("发表成功");
                            EventBus.getDefault().post(new ReputationEventEntity());
                            finish();
                        } else {
                            showToast(entity.getStatus().getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The converted exception is logged under TAG, then passed to handleError.
                        Exception exception = ErrorUtils.handleException(e, context);
                        Log.e(TAG, exception.getMessage());
                        handleError(exception);
                    }
                });
    }
}
