/*
 * Wraps the app's private SharedPreferences file "weilan" with typed getters and setters, looked
 * up from the application instance on each call. Writes use apply, so they reach disk
 * asynchronously but later reads see them at once. clear wipes the whole file, including what
 * UserUtils and the boolean maps store, except the push clientid.
 */
package com.selrerio.weilan.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrerio.weilan.WeiLanApplication;

import java.util.HashMap;

/**
 * SharedPreferences 存取工具
 */
public class SpUtils {
    private static final String FILE_NAME = "weilan";

    private static SharedPreferences sp() {
        return WeiLanApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    /**
     * 清除登录信息；推送的 clientid 属于本机，保留给下次登录
     */
    public static void clear() {
        // The clientid is read before clearing and written back in the same edit, so it is the
        // only value that survives. If none was stored, it comes back as an empty string.
        String cid = getString("clientid", "");
        sp().edit().clear().putString("clientid", cid).apply();
    }

    /**
     * 保存筛选的选中状态
     */
    public static void saveBooleanMap(Context context, String key, HashMap<Integer, Boolean> map) {
        // Gson writes the map as a JSON object with the Integer keys as strings, and getBooleanMap
        // reads it back through a TypeToken so the keys are Integer again. These two methods use
        // the given context but the same file as the other helpers.
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit()
                .putString(key, new Gson().toJson(map)).apply();
    }

    /**
     * 读取筛选的选中状态，没有保存过时返回 null
     */
    public static HashMap<Integer, Boolean> getBooleanMap(Context context, String key) {
        String json = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, null);
        // A missing key gives null rather than an empty map, which keeps "never saved" distinct
        // from "saved empty".
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, new TypeToken<HashMap<Integer, Boolean>>() {
        }.getType());
    }
}
