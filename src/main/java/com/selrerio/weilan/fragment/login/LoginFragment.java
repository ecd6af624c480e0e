package com.selrerio.weilan.fragment.login;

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

import com.c.a.i.d;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.login.LoginActivity;
import com.selrerio.weilan.activity.login.ResetPasswordActivity;
import com.selrerio.weilan.callback.EntityCallback;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.User;
import com.selrerio.weilan.entity.UserEntity;
import com.selrerio.weilan.fragment.BaseFragment;
import com.selrerio.weilan.session.UserSession;
import com.selrerio.weilan.utils.CommonUtils;
import com.selrerio.weilan.utils.SpUtils;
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

    boolean passwordValid = false;
    boolean userNameValid = false;

    private LoginActivity loginActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_layout;
    }

    @Override
    public void initViews() {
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
                if (s.length() >= 11) {
                    userNameValid = true;
                } else {
                    userNameValid = false;
                }
                updateLoginButton();
            }
        });
    }

    private void updateLoginButton() {
        if (passwordValid && userNameValid) {
            login.setBackgroundResource(R.drawable.shape_back_blue);
            login.setClickable(true);
        } else {
            login.setBackgroundResource(R.drawable.shape_back_hint);
            login.setClickable(false);
        }
    }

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

        login.setEnabled(false);
        // Store values at the time of the login attempt.
        String account = userName.getEditText().getText().toString();
        String password = userPass.getEditText().getText().toString();

        boolean cancel = false;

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

            String cid = SpUtils.get("clientid", "");
            d request = (d) com.c.a.a_2.b("https://m.app-service.example/api/1.0/user/login")
                    .a(this)
                    .a("userName", account)
                    .a("password", password)
                    .a("cid", cid);

            request.a(new EntityCallback<BaseEntity<UserEntity>>(activity) {

                @Override
                public void a(BaseEntity<UserEntity> entity, Call call, Response response) {
                    if ("200".equals(entity.getStatus().getCode())) {
                        User user = entity.getData().getUser();
                        SpUtils.put("userName", user.getUserName());
                        SpUtils.put("userPass", LoginFragment.this.userPass.getEditText().getText().toString().trim());
                        SpUtils.put("userId", user.getUserId() + "");
                        SpUtils.put("nickName", user.getNickName());
                        SpUtils.put("headPic", user.getHeadPic());
                        SpUtils.put("lcc", user.getLcc());
                        SpUtils.put("sex", user.getSex());
                        SpUtils.put("token", entity.getData().getToken());
                        SpUtils.put("money", user.getMoney());
                        SpUtils.put("lv", user.getLv());
                        SpUtils.put("isAuthentication", user.getIsAuthentication());
                        SpUtils.put("inviteNum", user.getInviteNum());
                        SpUtils.put("inviteReword", user.getInviteReword());
                        SpUtils.put("inviteCode", user.getInviteCode());
                        SpUtils.put("integral", user.getIntegral() + "");
                        SpUtils.put("needIntegral", user.getNeedIntegral() + "");

                        UserSession.userId = user.getUserId() + "";
                        UserSession.token = entity.getData().getToken();
                        LoginFragment.this.loginActivity.setLoginResult(true);
                        Intent mIntent = new Intent("com.selrerio.weilan.Login");
                        LoginFragment.this.activity.sendBroadcast(mIntent);
                        LoginFragment.this.activity.setResult(Activity.RESULT_OK, mIntent);
                        LoginFragment.this.loginActivity.finishLogin();

                    } else {
                        LoginFragment.this.login.setEnabled(true);
                    }
                }

                @Override
                public void a(Call call, Response response, Exception e) {
                    e = CommonUtils.handleException(e, LoginFragment.this.activity);
                    Log.e(LoginFragment.this.tag, e.getMessage());
                    LoginFragment.this.showMessage(e.getMessage());
                    LoginFragment.this.loginActivity.setLoginResult(false);
                    LoginFragment.this.login.setEnabled(true);
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

}
