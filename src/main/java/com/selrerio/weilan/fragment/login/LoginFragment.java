/*
 * Runs the login screen: two text watchers keep a validity flag per field and repaint the login
 * button, and a click re-checks the fields in a fixed order before posting account, password and
 * the saved client id to the login service. A reply whose status code is "200" is written to
 * SpUtils, UserUtils and the static UserSession fields. The hosting LoginActivity is then flagged,
 * a login broadcast is sent, and the activity navigates on. The host must be a LoginActivity,
 * because onPrepare casts getActivity() to it. The bound views must exist before onPrepare runs,
 * because it uses them directly.
 */
package com.selrerio.weilan.fragment.login;

import com.lzy.okgo.OkGo;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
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
import com.selrerio.weilan.activity.login.LoginActivity;
import com.selrerio.weilan.activity.login.ResetPasswordActivity;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.User;
import com.selrerio.weilan.entity.UserEntity;
import com.selrerio.weilan.fragment.BaseFragment;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.utils.SpUtils;
import com.selrerio.weilan.utils.UserUtils;
import com.selrerio.weilan.utils.Validator;

import okhttp3.Call;
import okhttp3.Response;

public class LoginFragment extends BaseFragment {

    @BindView(R.id.user_name)
    TextInputLayout userName;
    @BindView(R.id.user_pass)
    TextInputLayout userPass;
    @BindView(R.id.login)
    Button login;
    @BindView(R.id.et_possword)
    TextInputEditText etPossword;
    @BindView(R.id.et_user_name)
    TextInputEditText etUserName;

    /**
     * Written only by the two text watchers in onPrepare; both start false, and updateLoginButton
     * makes the button clickable only when both are true.
     */
    boolean passwordValid = false;
    boolean userNameValid = false;

    /**
     * Captured in onPrepare; the login callbacks use it to set the login flag and to navigate, so
     * it is null before onPrepare runs.
     */
    private LoginActivity loginActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_layout;
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public void onPrepare() {
        login.setClickable(false);
        loginActivity = (LoginActivity) getActivity();
        etPossword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A password counts as valid from 6 characters. Past 20 the rest is cut off:
                // pasting 25 characters deletes the last 5, and that edit fires this watcher again
                // with length 20, which still counts as valid.
                if (s.length() >= 6) {
                    passwordValid = true;
                    if (s.length() > 20) {
                        s.delete(20, s.length());
                    }
                } else {
                    passwordValid = false;
                }
                updateLoginButton();
            }
        });
        etUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the length is checked here (11 characters or more); the content is checked
                // later by Validator.isValidContact in attemptLogin.
                if (s.length() >= 11) {
                    userNameValid = true;
                } else {
                    userNameValid = false;
                }
                updateLoginButton();
            }
        });
    }

    /**
     * Called after every edit of either field, so the background drawable and clickability follow
     * the current pair of flags.
     */
    private void updateLoginButton() {
        if (passwordValid && userNameValid) {
            login.setBackgroundResource(R.drawable.shape_back_blue);
            login.setClickable(true);
        } else {
            login.setBackgroundResource(R.drawable.shape_back_hint);
            login.setClickable(false);
        }
    }

    /**
     * Both views route their clicks here; the forgot-password branch opens ResetPasswordActivity
     * with a fixed "title" extra.
     */
    @OnClick({R.id.login, R.id.forget})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login:
                attemptLogin();
                break;
            case R.id.forget:
                Intent intent = new Intent(activity, ResetPasswordActivity.class);
                intent.putExtra("title", "忘记密码");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void attemptLogin() {

        // Disabled for the whole attempt so repeated taps cannot send a second request. Every
        // failed check, a non-200 reply and a network error enable it again, while success leaves
        // it disabled as the screen moves on.
        login.setEnabled(false);
        // Store values at the time of the login attempt.
        String account = userName.getEditText().getText().toString();
        String password = userPass.getEditText().getText().toString();

        boolean cancel = false;

        // Checks run nested in a fixed order: account empty, account format, password empty,
        // password length, password format. They stop at the first failure and show its message on
        // that field, and each passed check clears its field's error. For example, a valid account
        // with a 4-character password clears the account error and stops at the length check.
        if (TextUtils.isEmpty(account)) {
            userName.setErrorEnabled(true);
            userName.setError("联系方式不能为空!");
            login.setEnabled(true);
            cancel = true;
        } else {
            userName.setErrorEnabled(false);
            userName.setError(null);
            if (!Validator.isValidContact(account)) {
                userName.setErrorEnabled(true);
                userName.setError("不是一个有效的联系方式!");
                login.setEnabled(true);
                cancel = true;
            } else {
                userName.setErrorEnabled(false);
                userName.setError(null);
                if (TextUtils.isEmpty(password)) {
                    userPass.setErrorEnabled(true);
                    userPass.setError("密码不能为空!");
                    login.setEnabled(true);
                    cancel = true;
                } else {
                    userPass.setErrorEnabled(false);
                    userPass.setError(null);
                    if (password.length() < 6) {
                        userPass.setErrorEnabled(true);
                        userPass.setError("密码长度不够!");
                        login.setEnabled(true);
                        cancel = true;
                    } else {
                        userPass.setErrorEnabled(false);
                        userPass.setError(null);
                        if (!Validator.isValidPassword(password)) {
                            userPass.setErrorEnabled(true);
                            userPass.setError("不是一个有效的密码!");
                            login.setEnabled(true);
                            cancel = true;
                        } else {
                            userPass.setErrorEnabled(false);
                            userPass.setError(null);
                        }
                    }
                }
            }
        }


        if (!cancel) {

            // Client id saved earlier under "clientid", sent along with the credentials.
            String cid = SpUtils.getString("clientid", "");
            // Tagging the request with this fragment lets OkGo cancel it by tag.
            PostRequest request = (PostRequest) OkGo.post("https://m.app-service.example/api/1.0/user/login")
                    .tag(this)
                    .params("userName", account)
                    .params("password", password)
                    .params("cid", cid);

            request.execute(new ActivityJsonCallback<BaseEntity<UserEntity>>(activity) {

                @Override
                public void onSuccess(BaseEntity<UserEntity> entity, Call call, Response response) {
                    // Success is judged by the status code string in the body; any other code only
                    // enables the button again, and no message is shown here.
                    if ("200".equals(entity.getStatus().getCode())) {
                        User user = entity.getData().getUser();
                        // Each user field is saved to SpUtils under its own key, with numbers
                        // turned into strings by + "" or stored as ints, and the whole User is
                        // also passed to UserUtils.saveUser.
                        SpUtils.putString("userName", user.getUserName());
                        SpUtils.putString("userId", user.getUserId() + "");
                        SpUtils.putString("nickName", user.getNickName());
                        SpUtils.putString("headPic", user.getHeadPic());
                        SpUtils.putString("lcc", user.getLcc());
                        SpUtils.putString("sex", user.getSex());
                        SpUtils.putString("token", entity.getData().getToken());
                        SpUtils.putString("money", user.getMoney());
                        SpUtils.putInt("lv", user.getLv());
                        SpUtils.putInt("isAuthentication", user.getIsAuthentication());
                        SpUtils.putString("inviteNum", user.getInviteNum());
                        SpUtils.putInt("inviteReword", user.getInviteReword());
                        SpUtils.putString("inviteCode", user.getInviteCode());
                        SpUtils.putString("integral", user.getIntegral() + "");
                        SpUtils.putString("needIntegral", user.getNeedIntegral() + "");
                        UserUtils.saveUser(activity, user);

                        // The static UserSession fields hold the id and token for the running
                        // process, alongside the stored copies.
                        UserSession.userId = user.getUserId() + "";
                        UserSession.token = entity.getData().getToken();
                        LoginFragment.this.loginActivity.setLoginFlag(true);
                        // One intent with action com.selrerio.weilan.Login is both broadcast to
                        // listeners and set as the RESULT_OK data for the caller; navigation comes
                        // last, after all state is saved.
                        Intent mIntent = new Intent("com.selrerio.weilan.Login");
                        LoginFragment.this.activity.sendBroadcast(mIntent);
                        LoginFragment.this.activity.setResult(Activity.RESULT_OK, mIntent);
                        LoginFragment.this.loginActivity.navigateAfterLogin();

                    } else {
                        LoginFragment.this.login.setEnabled(true);
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // ErrorUtils.handleException yields the exception whose message is logged and
                    // shown; the login flag is set false so the host does not treat the attempt as
                    // successful.
                    e = ErrorUtils.handleException(e, LoginFragment.this.activity);
                    Log.e(LoginFragment.this.className, e.getMessage());
                    LoginFragment.this.showToast(e.getMessage());
                    LoginFragment.this.loginActivity.setLoginFlag(false);
                    LoginFragment.this.login.setEnabled(true);
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view comes from the base class; binding it fills the @BindView fields and wires the
        // @OnClick handler.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

}
