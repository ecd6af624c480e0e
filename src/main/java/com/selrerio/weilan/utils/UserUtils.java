/*
 * Stores the logged-in user as JSON under the key "user" through SpUtils. getUser returns a new
 * empty User when nothing is stored, and SpUtils.clear erases the stored user.
 */
package com.selrerio.weilan.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.selrerio.weilan.entity.User;

/**
 * 保存 / 读取当前登录用户的资料
 */
public class UserUtils {

    public static User getUser(Context context) {
        String json = SpUtils.getString("user", "");
        return json.isEmpty() ? new User() : new Gson().fromJson(json, User.class);
    }

    public static void saveUser(Context context, User user) {
        SpUtils.putString("user", new Gson().toJson(user));
    }
}
