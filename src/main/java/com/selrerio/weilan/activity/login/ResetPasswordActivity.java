/*
 * Resets a password in two requests to the same endpoint: one asks the server to send a
 * verification code to the entered contact, the other submits the contact, code and new password.
 * The first reply carries a session id, which is kept and replayed as a PHPSESSID cookie on the
 * second request so the server can match the code to that session. Both requests are tagged with
 * the activity and report failures through handleError. A countdown on the code button starts once
 * a code is sent and is cancelled in onDestroy.
 */
package com.selrerio.weilan.activity.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseActivity;
import com.selrerio.weilan.callback.ActivityDialogCallback;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.GetIdentifyingCodeEntity;
import com.selrerio.weilan.utils.CodeCountDownTimer;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.utils.SpUtils;
import com.selrerio.weilan.utils.Validator;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.Response;

/**
 * 忘记密码 / 修改密码：手机号收验证码后设置新密码
 */
public class ResetPasswordActivity extends BaseActivity {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.user_name)
    TextInputLayout userName;
    @BindView(R.id.verification_code)
    TextInputLayout verificationCode;
    @BindView(R.id.user_pass)
    TextInputLayout userPass;
    @BindView(R.id.obtain_code)
    Button obtainCode;

    /**
     * The code request and the reset both go to this address, and the action parameter tells them
     * apart; its host also becomes the cookie domain.
     */
    final String url = "https://m.app-service.example/api/1.0/user/register";

    /**
     * Empty until a code request succeeds in this activity; resetPassword sends the session cookie
     * only when this is set.
     */
    private String phpSessionId = "";
    private CodeCountDownTimer countDownTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");
        // Callers may supply a title extra; when it is absent or empty the forgot-password title
        // is shown.
        initToolbar(mToolbar, TextUtils.isEmpty(title) ? "忘记密码" : title);
        // Prefills the contact with the last saved user name, or leaves it empty if none is
        // stored.
        userName.getEditText().setText(SpUtils.getString("userName", ""));
        // Sixty seconds in one-second ticks, driven on the code button.
        countDownTimer = new CodeCountDownTimer(60000L, 1000L, obtainCode);
    }

    @OnClick({R.id.obtain_code, R.id.confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.obtain_code:
                sendVerificationCode();
                break;
            case R.id.confirm:
                resetPassword();
                break;
        }
    }

    private void sendVerificationCode() {
        String account = userName.getEditText().getText().toString().trim();
        if (!Validator.isValidContact(account)) {
            userName.setError("不是一个有效的联系方式!");
            return;
        }
        userName.setError(null);
        OkGo.post(url)
                .tag(this)
                .params("userName", account)
                .params("action", "getCodeForget")
                .execute(new ActivityDialogCallback<BaseEntity<GetIdentifyingCodeEntity>>(context) {
                    @Override
                    public void onSuccess(BaseEntity<GetIdentifyingCodeEntity> entity, Call call, Response response) {
                        // The countdown starts only after the server confirms the request; on
                        // error, reset is called on it instead.
                        countDownTimer.start();
                        phpSessionId = entity.getData().getPHPSESSID();
                        showToast(entity.getStatus().getMessage());
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        handleError(ErrorUtils.handleException(e, context));
                        countDownTimer.reset();
                    }
                });
    }

    private void resetPassword() {
        String account = userName.getEditText().getText().toString().trim();
        String code = verificationCode.getEditText().getText().toString().trim();
        final String password = userPass.getEditText().getText().toString().trim();
        // Fields are checked in the order contact, code, password, and the first failure stops
        // with its error shown. For example, a valid contact with an empty code clears the contact
        // error, flags the code and leaves the password unchecked.
        if (!Validator.isValidContact(account)) {
            userName.setError("不是一个有效的联系方式!");
            return;
        }
        userName.setError(null);
        if (TextUtils.isEmpty(code)) {
            verificationCode.setError("不是一个有效的验证码");
            return;
        }
        verificationCode.setError(null);
        if (!Validator.isValidPassword(password)) {
            userPass.setError("不是一个有效的密码!");
            return;
        }
        userPass.setError(null);
        // 带上获取验证码时的会话，服务器据此核对验证码
        if (!TextUtils.isEmpty(phpSessionId)) {
            // The cookie is scoped to the endpoint's host and saved in OkGo's shared cookie store,
            // so the following post to the same URL carries it. Without a session id this step is
            // skipped.
            HttpUrl httpUrl = HttpUrl.parse(url);
            Cookie cookie = new Cookie.Builder().name("PHPSESSID").value(phpSessionId)
                    .domain(httpUrl.host()).build();
            OkGo.getInstance().getCookieJar().getCookieStore().saveCookie(httpUrl, cookie);
        }
        OkGo.post(url)
                .tag(this)
                .params("userName", account)
                .params("password", password)
                .params("action", "forget")
                .params("identifyCode", code)
                .execute(new ActivityDialogCallback<BaseEntity<Void>>(context) {
                    @Override
                    public void onSuccess(BaseEntity<Void> entity, Call call, Response response) {
                        showToast(entity.getStatus().getMessage());
                        // A saved password is replaced with the new one only if one was stored
                        // before; if none was saved, none is written.
                        if (!TextUtils.isEmpty(SpUtils.getString("userPass", ""))) {
                            SpUtils.putString("userPass", password);
                        }
                        finish();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        handleError(ErrorUtils.handleException(e, context));
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it no longer ticks against the button once the screen is
        // destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
