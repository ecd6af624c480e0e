/*
 * Collects contact details for a charging pile application at a location passed in by the caller,
 * posts them with the user's session, and on success opens the matching application record list.
 * getApplyType decides the title, the type sent to the server and the type passed to
 * ApplyRecordActivity. Subclasses override it to reuse the same form.
 */
package com.selrerio.weilan.activity.navigation.find;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseActivity;
import com.selrerio.weilan.callback.ActivityDialogCallback;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.utils.ErrorUtils;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我要建桩：填写联系人、电话、说明，提交建桩申请
 */
public class EditElectricPileInfoActivity extends BaseActivity implements View.OnClickListener {
    private EditText nameText;
    private EditText phoneText;
    private EditText remarkText;
    /**
     * address, latitude and longitude come from intent extras and are sent unchanged; a missing
     * extra stays null.
     */
    private String address;
    private String latitude;
    private String longitude;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_pile_info);
        // getApplyType is already called here in onCreate, so an override should return its value
        // without relying on state set later.
        initToolbar((Toolbar) findViewById(R.id.mToolbar), getApplyType() == 2 ? "共享电桩" : "我要建桩");
        Intent intent = getIntent();
        address = intent.getStringExtra("address");
        latitude = intent.getStringExtra("latitude");
        longitude = intent.getStringExtra("longitude");
        ((TextView) findViewById(R.id.tv_address)).setText(address);
        nameText = (EditText) findViewById(R.id.et_name);
        phoneText = (EditText) findViewById(R.id.et_phone);
        remarkText = (EditText) findViewById(R.id.et_remark);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    /**
     * 申请类型：1 建桩，2 共享电桩
     */
    protected int getApplyType() {
        return 1;
    }

    @Override
    public void onClick(View v) {
        String name = nameText.getText().toString().trim();
        String phone = phoneText.getText().toString().trim();
        // Only the contact name and phone are required; the remark may be empty.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
            showToast("请填写联系人和联系电话");
            return;
        }
        OkGo.post("https://m.charging.example/api/2.0/charging/applyPile")
                .tag(this)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .params("type", getApplyType())
                .params("location", address)
                .params("lat", latitude)
                .params("lng", longitude)
                .params("name", name)
                .params("phone", phone)
                .params("remark", remarkText.getText().toString().trim())
                .execute(new ActivityDialogCallback<BaseEntity<Void>>(context) {
                    @Override
                    public void onSuccess(BaseEntity<Void> data, Call call, Response response) {
                        showToast("申请已提交");
                        // The record screen is opened with the same type, so it requests the kind
                        // of application just made, and this form is closed so that back does not
                        // return to it.
                        Intent intent = new Intent(context, ApplyRecordActivity.class);
                        intent.putExtra("type", getApplyType());
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On failure the form stays open with the entered values, so the user can
                        // submit again.
                        handleError(ErrorUtils.handleException(e, context));
                    }
                });
    }
}
