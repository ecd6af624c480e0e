/*
 * Runs the sign-up screen in two requests. Obtaining a code posts the account with action
 * getCodeRegister and keeps the PHPSESSID value from the reply. Registering then posts account,
 * password, code and an optional invite code with action register, carrying that session as a
 * cookie. Three text watchers keep a validity flag per field and gate the register button, while a
 * debounced Rx stream enables the code button. A successful registration triggers a login with the
 * same credentials, whose reply is stored in SpUtils and UserSession before a login broadcast is
 * sent and the activity finishes.
 */
package com.selrerio.weilan.fragment.login;

import com.lzy.okgo.OkGo;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.request.PostRequest;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.user.HelpActivity;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.GetIdentifyingCodeEntity;
import com.selrerio.weilan.entity.User;
import com.selrerio.weilan.entity.UserEntity;
import com.selrerio.weilan.fragment.BaseFragment;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.utils.CodeCountDownTimer;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.utils.SpUtils;
import com.selrerio.weilan.utils.Validator;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.HttpUrl;
import okhttp3.Response;

public class RegisterFragment extends BaseFragment {

    @BindView(R.id.user_name)
    TextInputLayout userName;
    @BindView(R.id.user_pass)
    TextInputLayout userPass;
    @BindView(R.id.obtain_code)
    Button obtainCode;
    @BindView(R.id.verification_code)
    TextInputLayout verificationCode;
    @BindView(R.id.register)
    Button register;
    @BindView(R.id.invited_code)
    TextInputLayout invitedCode;

    /**
     * Each flag is written only by its own field's watcher; updateRegisterButton needs all three
     * to be true.
     */
    boolean passwordValid = false;
    boolean userNameValid = false;
    boolean codeValid = false;

    /**
     * Session id from the last successful code request; it stays empty until then, and register()
     * adds it as a cookie only when it is non-empty.
     */
    private String phpSessionId = "";
    /**
     * Replaced by a new timer on each valid code request, and started only when that request
     * succeeds.
     */
    private CodeCountDownTimer countDownTimer;
    /**
     * Kept so onDestroyView can unsubscribe from the account text stream.
     */
    private rx.Subscription userNameSubscription;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_layout;
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public void onPrepare() {
        // The code button follows the account length once typing has paused for 200 ms. It looks
        // active and is clickable only at exactly 11 characters, so a 10- or 12-character entry
        // turns it grey again. Debouncing on the main thread keeps these view changes on the UI
        // thread.
        userNameSubscription = com.jakewharton.rxbinding.widget.RxTextView.textChanges(userName.getEditText())
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .debounce(200L, TimeUnit.MILLISECONDS, rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        if (charSequence.length() == 11) {
                            obtainCode.setTextColor(ContextCompat.getColor(activity, R.color.text_color6));
                            obtainCode.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_btn_frame_blue));
                            obtainCode.setClickable(true);
                        } else {
                            obtainCode.setTextColor(ContextCompat.getColor(activity, R.color.text_color2));
                            obtainCode.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_btn_frame_gray));
                            obtainCode.setClickable(false);
                        }
                    }
                });
        userPass.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Valid from 6 characters. The button is updated before the cut to 20, but the
                // delete fires this watcher again, so the final button state matches the shortened
                // text.
                if (s.length() < 6) {
                    passwordValid = false;

                } else {
                    passwordValid = true;
                }
                updateRegisterButton();
                if (s.length() > 20) {
                    s.delete(20, s.length());
                }
            }
        });
        verificationCode.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input is cleared, so spaces never count toward the 6 characters;
                // clearing fires this watcher again with empty text.
                if (TextUtils.isEmpty(s.toString().trim()))
                    s.clear();
                if (s.length() < 6) {
                    codeValid = false;
                } else {
                    codeValid = true;
                }
                updateRegisterButton();
            }
        });

        userName.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This watcher on the account field is separate from the Rx stream: it reacts
                // without delay and accepts 11 or more characters, while the code button needs
                // exactly 11.
                if (s.length() < 11) {
                    userNameValid = false;
                } else {
                    userNameValid = true;
                }
                updateRegisterButton();
            }
        });
    }

    private void updateRegisterButton() {
        if (passwordValid && userNameValid && codeValid) {
            register.setBackgroundResource(R.drawable.shape_back_blue);
            register.setClickable(true);
        } else {
            register.setBackgroundResource(R.drawable.shape_back_hint);
            register.setClickable(false);
        }
    }

    /**
     * The agreement view opens HelpActivity with the extra "type" set to 1.
     */
    @OnClick({R.id.obtain_code, R.id.register, R.id.agreement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.obtain_code:
                sendVerificationCode();
                break;
            case R.id.register:
                register();
                break;
            case R.id.agreement:
                Intent intent = new Intent(activity, HelpActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
        }
    }

    private void sendVerificationCode() {
        // Only the two account checks from register() apply here, and the code request is made
        // only when both pass.
        String account = userName.getEditText().getText().toString().trim();

        if (TextUtils.isEmpty(account)) {
            userName.setErrorEnabled(true);
            userName.setError("联系方式不能为空!");
        } else {
            userName.setErrorEnabled(false);
            userName.setError(null);
            if (!Validator.isValidContact(account)) {
                userName.setErrorEnabled(true);
                userName.setError("不是一个有效的联系方式!");
            } else {
                userName.setErrorEnabled(false);
                userName.setError(null);
                // The timer gets 60 s in 1 s ticks and the code button to update. It is created
                // before the request, started only in onSuccess, and reset in onError so the
                // button can be used again.
                countDownTimer = new CodeCountDownTimer(60000L, 1000L, obtainCode);

                PostRequest request = (PostRequest) OkGo.post("https://m.app-service.example/api/1.0/user/register")
                        .params("userName", account)
                        .params("action", "getCodeRegister");
                request.execute(new ActivityJsonCallback<BaseEntity<GetIdentifyingCodeEntity>>(activity) {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        e = ErrorUtils.handleException(e, RegisterFragment.this.activity);
                        Log.e(RegisterFragment.this.className, e.getMessage());
                        RegisterFragment.this.showToast(e.getMessage());
                        RegisterFragment.this.countDownTimer.reset();
                    }

                    @Override
                    public void onSuccess(BaseEntity<GetIdentifyingCodeEntity> entity, Call call, Response response) {
                        RegisterFragment.this.countDownTimer.start();
                        // The session id is read from the reply data and kept for register(),
                        // which sends it back as PHPSESSID; the server's status message is shown
                        // as a toast.
                        RegisterFragment.this.phpSessionId = entity.getData().getPHPSESSID();
                        RegisterFragment.this.showToast(entity.getStatus().getMessage());
                    }
                });

            }
        }


    }

    private void register() {

        // Account and password are final so the callback can pass them to autoLogin; all four
        // inputs are trimmed, so surrounding spaces are never sent.
        final String account = userName.getEditText().getText().toString().trim();
        final String password = userPass.getEditText().getText().toString().trim();
        String code = verificationCode.getEditText().getText().toString().trim();
        String inviteCode = invitedCode.getEditText().getText().toString().trim();
        boolean cancel = false;

        // Checks run nested and stop at the first failure: account empty, account format, code
        // empty, password empty, password length, password format. The invite code is never
        // checked.
        if (TextUtils.isEmpty(account)) {
            userName.setErrorEnabled(true);
            userName.setError("联系方式不能为空!");
            cancel = true;
        } else {
            userName.setErrorEnabled(false);
            userName.setError(null);
            if (!Validator.isValidContact(account)) {
                userName.setErrorEnabled(true);
                userName.setError("不是一个有效的联系方式!");
                cancel = true;
            } else {
                userName.setErrorEnabled(false);
                userName.setError(null);
                if (TextUtils.isEmpty(code)) {
                    verificationCode.setErrorEnabled(true);
                    verificationCode.setError("不是一个有效的验证码");
                    cancel = true;
                } else {
                    verificationCode.setErrorEnabled(false);
                    verificationCode.setError(null);
                    if (TextUtils.isEmpty(password)) {
                        userPass.setErrorEnabled(true);
                        userPass.setError("密码不能为空!");
                        cancel = true;
                    } else {
                        userPass.setErrorEnabled(false);
                        userPass.setError(null);
                        if (password.length() < 6) {
                            userPass.setErrorEnabled(true);
                            userPass.setError("密码长度不够!");
                            cancel = true;
                        } else {
                            userPass.setErrorEnabled(false);
                            userPass.setError(null);
                            if (!Validator.isValidPassword(password)) {
                                userPass.setErrorEnabled(true);
                                userPass.setError("不是一个有效的密码!");
                                cancel = true;
                            } else {
                                userPass.setErrorEnabled(false);
                                userPass.setError(null);
                            }

                        }
                    }
                }
            }
        }


        if (!cancel) {
            // Reuse the session of the code request so the server can match the code
            if (!TextUtils.isEmpty(phpSessionId)) {
                HttpUrl url = HttpUrl.parse("https://m.app-service.example/api/1.0/user/register");
                // The cookie is scoped to the register URL's host and stored in OkGo's cookie
                // store before the post, so the cookie jar attaches it to that request.
                Cookie cookie = new Cookie.Builder().name("PHPSESSID").value(phpSessionId)
                        .domain(url.host()).build();
                OkGo.getInstance()
                        .getCookieJar()
                        .getCookieStore().saveCookie(url, cookie);
            }
            PostRequest request = (PostRequest) OkGo.post("https://m.app-service.example/api/1.0/user/register")
                    .tag(this)
                    .params("userName", account)
                    .params("password", password)
                    .params("action", "register")
                    .params("identifyCode", code);
            // The invite code is sent only when something was entered.
            if (!TextUtils.isEmpty(inviteCode)) {
                request.params("inviteCode", inviteCode);
            }
            request.execute(new ActivityJsonCallback<BaseEntity<Void>>(activity) {

                // On success the server message is shown, then the same trimmed credentials are
                // used to log in straight away.
                @Override
                public void onSuccess(BaseEntity<Void> entity, Call call, Response response) {
                    RegisterFragment.this.showToast(entity.getStatus().getMessage());
                    autoLogin(account, password);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    e = ErrorUtils.handleException(e, RegisterFragment.this.activity);
                    Log.e(RegisterFragment.this.className, e.getMessage());
                    RegisterFragment.this.showToast(e.getMessage());
                }
            });
        }
    }

    /**
     * Posts the login with the client id saved under "clientid". onSuccess reads the user and
     * token from the reply without checking the status code. It saves seven SpUtils keys and both
     * UserSession fields, broadcasts the login action and finishes the activity.
     */
    private void autoLogin(String userName, String userPass) {

        String cid = SpUtils.getString("clientid", "");
        PostRequest request = (PostRequest) OkGo.post("https://m.app-service.example/api/1.0/user/login")
                .tag(this)
                .params("userName", userName)
                .params("password", userPass)
                .params("cid", cid);

        request.execute(new ActivityJsonCallback<BaseEntity<UserEntity>>(activity) {

            @Override
            public void onSuccess(BaseEntity<UserEntity> entity, Call call, Response response) {

                User user = entity.getData().getUser();
                SpUtils.putString("userName", user.getUserName());
                SpUtils.putString("userId", user.getUserId() + "");
                SpUtils.putString("nickName", user.getNickName());
                SpUtils.putString("headPic", user.getHeadPic());
                SpUtils.putString("lcc", user.getLcc());
                SpUtils.putString("sex", user.getSex());
                SpUtils.putString("token", entity.getData().getToken());

                UserSession.userId = user.getUserId() + "";
                UserSession.token = entity.getData().getToken();

                Intent mIntent = new Intent("com.selrerio.weilan.Login");
                RegisterFragment.this.activity.sendBroadcast(mIntent);
                RegisterFragment.this.activity.finish();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On failure the activity stays open and only the error message is shown.
                e = ErrorUtils.handleException(e, RegisterFragment.this.activity);
                Log.e(RegisterFragment.this.className, e.getMessage());
                RegisterFragment.this.showToast(e.getMessage());
            }
        });


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view comes from the base class; binding fills the @BindView fields and wires the
        // @OnClick handler.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        if (userNameSubscription != null) {
            userNameSubscription.unsubscribe();
            userNameSubscription = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }


}
