/*
 * Handles callbacks from the push SDK's base receiver: results of registering, unregistering,
 * setting or deleting tags, notification clicks, and pass-through text messages. Result callbacks
 * turn the error code into a log line, with 0 as success. A successful registration also stores
 * the device token. Text messages are forwarded unchanged as an in-app broadcast that carries
 * their raw content.
 */
package com.selrerio.weilan.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.selrerio.weilan.utils.SpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends XGPushBaseReceiver {
    private void showResult(Context ctx, String text) {
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tag) {
        if (context != null) {
            String text = "";
            // Error code 0 is success; any other code is appended to the failure text.
            if (errorCode == 0) {
                text = "\"" + tag + "\"删除成功";
            } else {
                text = "\"" + tag + "\"删除失败,错误码：" + errorCode;
            }
            Log.d("TPushReceiver", text);
            showResult(context, text);
        }
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {

        if (context == null || message == null) {
            return;
        }
        String text = "";
        // Action type 0 is a tap on the notification and 2 a clear; any other type leaves text
        // empty.
        if (message.getActionType() == 0L) {
            // 通知在通知栏被点击
            text = "通知被打开 :" + message;
        } else if (message.getActionType() == 2L) {
            // 通知被清除
            text = "通知被清除 :" + message;
        }
        // The toast appears for every non-null click result, whatever its action type.
        Toast.makeText(context, "广播接收到通知被点击:" + message.toString(),
                Toast.LENGTH_SHORT).show();
        // 获取自定义key-value
        String customContent = message.getCustomContent();
        // Custom content is optional JSON; only its "key" field is read and logged, and malformed
        // JSON is caught and printed so the callback still finishes.
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.d("TPushReceiver", "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d("TPushReceiver", text);
        showResult(context, text);

    }

    @Override
    public void onNotifactionShowedResult(Context context,
                                          XGPushShowedResult message) {
    }

    @Override
    public void onRegisterResult(Context context, int errorCode,
                                 XGPushRegisterResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = message + "注册成功";
            // The token is saved under "clientid" only on success, so a failed registration keeps
            // any earlier value.
            SpUtils.putString("clientid", message.getToken());
        } else {
            text = message + "注册失败，错误码：" + errorCode;
        }
        Log.d("TPushReceiver", text);
        showResult(context, text);
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tag) {
        if (context != null) {
            String text = "";
            if (errorCode == 0) {
                text = "\"" + tag + "\"设置成功";
            } else {
                text = "\"" + tag + "\"设置失败,错误码：" + errorCode;
            }
            Log.d("TPushReceiver", text);
            showResult(context, text);
        }
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        String customContent = message.getContent();
        Log.d("TPushReceiver", customContent);
        int type = 0;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(customContent);
            // optInt gives 0 when "type" is missing, and type also stays 0 if the content is not
            // JSON; it is only logged and does not change the broadcast.
            type = jsonObject.optInt("type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        Log.d("TPushReceiver", "type===" + type);
        // The raw content is sent whether or not it parsed, so receivers get the unparsed text
        // under "data".
        intent.putExtra("data", customContent);
        intent.setAction("com.selrerio.weilan.pushMessage");
        // setPackage limits delivery to receivers inside this app.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        // As with the other results, 0 means success.
        if (errorCode == 0) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
        Log.d("TPushReceiver", text);
        showResult(context, text);
    }

}
