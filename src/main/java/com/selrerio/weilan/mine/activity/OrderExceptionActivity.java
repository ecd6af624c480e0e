/*
 * Lets the user report a problem with one order. It loads the available exception types into a
 * SingleSelectView, collects the user's chosen types and an optional description, and posts them
 * with the order's id and number. getLayoutId reads orderId and orderSn from the intent, and
 * initView relies on those fields being set. Selections arrive through positionDatas, and
 * feedBack, triggered from the confirm menu item, validates them and submits.
 */
package com.selrerio.weilan.mine.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseActivity;
import com.selrerio.weilan.activity.BaseStepActivity;
import com.selrerio.weilan.callback.ActivityDialogCallback;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.widgets.SingleSelectView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class OrderExceptionActivity extends BaseStepActivity implements BaseActivity.ActivityCallback, SingleSelectView.DataBack {

    @BindView(R.id.et_description)
    EditText etDescription;
    @BindView(R.id.mToolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_orderSn)
    TextView tvOrderSn;
    @BindView(R.id.single_exception_Type)
    SingleSelectView exceptionType;
    /**
     * Holds the list last passed to positionDatas. feedBack treats null or empty as no type
     * chosen.
     */
    private List<String> selectedTypes;

    /**
     * Created in initView and filled by each successful type response before being handed to the
     * view.
     */
    private List<String> typeList;
    private String orderId;
    private String orderSn;
    private String description;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setActivityCallback(this);
        initToolbar(mToolbar, "异常反馈");
        // Concatenating with "" shows the text "null" when the orderSn extra was absent.
        tvOrderSn.setText(orderSn + "");
        typeList = new ArrayList<String>();
        exceptionType.setBack(this);

        loadExceptionTypes();
    }

    private void loadExceptionTypes() {
        // FIRST_CACHE_THEN_REQUEST can deliver a cached response under the key "getExceptionType"
        // before the network one, so onSuccess may run twice.
        OkGo.post("https://m.app.example/api/2.0/govlan/getExceptionType")
                .cacheKey("getExceptionType")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .execute(new ActivityJsonCallback<BaseEntity<List<String>>>
                        (context) {

                    @Override
                    public void onSuccess(BaseEntity<List<String>> listBaseEntity, Call call, Response response) {
                        if ("200".equals(listBaseEntity.getStatus().getCode())) {
                            // Each successful delivery appends to typeList and then gives the
                            // whole list to the view.
                            typeList.addAll(listBaseEntity.getData());
                            exceptionType.setList(typeList);
                        }else {
                            showToast(""+listBaseEntity.getStatus().getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        e = ErrorUtils.handleException(e, OrderExceptionActivity.this.context);
                        Log.e(OrderExceptionActivity.this.TAG, e.getMessage());
                        OrderExceptionActivity.this.handleError(e);
                    }

                });
    }

    @Override
    public int getLayoutId() {
        // Reads the extras here so that orderId and orderSn are set before the layout's views are
        // initialised.
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        orderSn = intent.getStringExtra("orderSn");
        return R.layout.activity_orderexception;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.confirm, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Submitting does not consume the event; it still falls through to super.
            case R.id.action_confirm:
                feedBack();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void feedBack() {
        // Without a stored userId and token, the login dialog is shown instead of submitting.
        if (!TextUtils.isEmpty(UserSession.userId) && !TextUtils.isEmpty(UserSession.token)) {
            if (selectedTypes == null || selectedTypes.size() == 0) {
                showToast("请选择类型");
                return;
            }
            StringBuffer buffer = new StringBuffer();
            // Joins the chosen types with commas and no trailing comma. For example, ["A","B","C"]
            // becomes "A,B,C" and ["A"] becomes "A".
            for (int i = 0; i < selectedTypes.size(); i++) {
                if (i != selectedTypes.size()-1) {
                    buffer.append(selectedTypes.get(i) + ",");
                } else {
                    buffer.append("" + selectedTypes.get(i));
                }
            }
            // An empty description field is sent as an empty string.
            if (TextUtils.isEmpty(etDescription.getText().toString())) {
                description = "";
            } else {
                description = etDescription.getText().toString();
            }
            OkGo.post("https://m.app.example/api/2.0/govlan/addOrderException")
                    .params("exceptionType", buffer.toString())
                    .params("description", description)
                    .params("userId", UserSession.userId)
                    .params("token", UserSession.token)
                    .params("orderId", orderId)
                    .params("orderSn", orderSn)
                    .execute(new ActivityDialogCallback<BaseEntity<Void>>(context) {

                        @Override
                        public void onSuccess(BaseEntity<Void> voidBaseEntity, Call call, Response response) {
                            super.onAfter(voidBaseEntity,new Exception(""));
                            if ("200".equals(voidBaseEntity.getStatus().getCode())) {
                                showToast("提交成功");
                                // A "200" status confirms the report and closes the screen. Any
                                // other status shows the server's message and keeps the screen
                                // open.
                                finish();
                            }else {
                                showToast(""+voidBaseEntity.getStatus().getMessage());
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            e = ErrorUtils.handleException(e, OrderExceptionActivity.this.context);
                            Log.e(OrderExceptionActivity.this.TAG, e.getMessage());
                            OrderExceptionActivity.this.handleError(e);
                        }
                    });

        } else {
            initLoginDialog();
            loginDialog.show();
        }
    }

    @Override
    public void onStateChanged(boolean b) {


    }

    @Override
    public void positionData(int position, int positions, String data) {

    }

    @Override
    public void positionDatas(int position, int positionx, List<String> list) {
        // Stores the view's current selection for feedBack to read.
        selectedTypes = list;
    }

}
