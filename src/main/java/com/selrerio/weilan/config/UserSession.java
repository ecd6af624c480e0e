/*
 * Static fields shared across the app for the logged-in user. The screens in this code treat an
 * empty userId as logged out.
 */
package com.selrerio.weilan.config;

/**
 * 当前登录用户的会话，启动时由 WeiLanApplication 从 SpUtils 恢复
 */
public class UserSession {
    public static final String FROM_SOURCE = "FROM_SOURCE";

    /**
     * Starts as an empty string rather than null, so those login checks are safe to run before any
     * login.
     */
    public static String userId = "";
    public static String token = "";
    /*当前分享的内容*/
    public static String shareUrl;
    public static String shareTitle;
    public static String shareImage;
    public static String shareContent;
    /*七牛上传凭证*/
    public static String qiNiuToken = "";
}
