/*
 * Shows and edits the user's profile. onCreate fills the avatar, nickname, phone and sex from
 * values stored through SpUtils, the sex row opens a two-choice dialog, and the save button posts
 * the nickname and sex with the session. On success the new values are written back to SpUtils and
 * a broadcast is sent before the activity closes. The sex field carries the current choice from
 * the dialog to the save request.
 */
package com.selrerio.weilan.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseActivity;
import com.selrerio.weilan.callback.ActivityDialogCallback;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.utils.ImageLoader;
import com.selrerio.weilan.utils.SpUtils;
import com.selrerio.weilan.widgets.CircleImageView;
import com.selrerio.weilan.widgets.DialogManage;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 个人资料：头像、昵称、性别；保存后通知"我的"页面刷新
 */
public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.user_icon)
    CircleImageView userIcon;
    @BindView(R.id.et_nick_name)
    EditText etNickName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    /**
     * Starts as the stored value, which may be empty if none was saved, and is sent as it is even
     * if the user never opens the dialog.
     */
    private String sex;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        initToolbar(mToolbar, "个人资料");
        ImageLoader.loadImage(SpUtils.getString("headPic", ""), R.drawable.pic_head_default, userIcon);
        etNickName.setText(SpUtils.getString("nickName", ""));
        // The phone row shows the value stored under userName.
        tvPhone.setText(SpUtils.getString("userName", ""));
        sex = SpUtils.getString("sex", "");
        tvSex.setText(sex);
    }

    @OnClick({R.id.layout_sex, R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_sex:
                // confirmClick sets 男 and cancelClick sets 女; the choice is shown at once but
                // saved only by the save button.
                DialogManage.getInstance().showSelectSexDialog(context, new DialogManage.AlertOnClickListener() {
                    @Override
                    public void confirmClick() {
                        sex = "男";
                        tvSex.setText(sex);
                    }

                    @Override
                    public void cancelClick() {
                        sex = "女";
                        tvSex.setText(sex);
                    }
                });
                break;
            case R.id.btn_save:
                saveUserInfo();
                break;
        }
    }

    private void saveUserInfo() {
        // Final so the success callback can store the exact nickname that was sent.
        final String nickName = etNickName.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            showToast("昵称不能为空");
            return;
        }
        OkGo.post("https://m.app.example/api/2.0/user/editUserInfo")
                .tag(this)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .params("nickName", nickName)
                .params("sex", sex)
                .execute(new ActivityDialogCallback<BaseEntity<Void>>(context) {
                    @Override
                    public void onSuccess(BaseEntity<Void> entity, Call call, Response response) {
                        // Local storage is updated only after the server accepts the change, so a
                        // failed save leaves the stored profile unchanged.
                        SpUtils.putString("nickName", nickName);
                        SpUtils.putString("sex", sex);
                        // The broadcast uses the action com.selrerio.weilan.EditUserInfo and
                        // carries no extras; the new values are already in SpUtils when it is
                        // sent.
                        sendBroadcast(new Intent("com.selrerio.weilan.EditUserInfo"));
                        showToast("保存成功");
                        finish();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Errors are only reported; the screen stays open with the edits intact.
                        handleError(ErrorUtils.handleException(e, context));
                    }
                });
    }
}
