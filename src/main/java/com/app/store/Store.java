/*
 * Reads and writes string and int values in one private SharedPreferences file, with named
 * accessors for stored user fields. Writes use apply, so the in-memory values change at once and
 * reach disk asynchronously; a read right after a put already sees the new value. Missing user
 * fields read as "". isLogined reads through App.appContext, while every other method takes its
 * Context from the caller.
 */
package com.app.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.app.component.application.App;

/**
 * SharedPreferences 存储：用户信息及其他键值。
 */
public class Store {
    /**
     * File name shared by every method; changing it would open a different file, and previously
     * stored values would no longer be found.
     */
    private static final String NAME = "hunzhi_store";
    /**
     * Keys below are literal preference names; renaming one orphans any data already saved under
     * the old name.
     */
    private static final String USER_CUST_ID = "user_cust_id";
    private static final String USER_PHONE = "user_phone";
    private static final String NICKNAME = "nickname";
    private static final String USER_NAME = "user_name";
    private static final String USER_PHOTO_URL = "user_photo_url";
    private static final String LAST_PHONE = "last_phone";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String gets(Context context, String key, String def) {
        return sp(context).getString(key, def);
    }

    /**
     * getInt on a key stored as a String throws ClassCastException, so each key must keep a single
     * value type.
     */
    public static int gets(Context context, String key, int def) {
        return sp(context).getInt(key, def);
    }

    public static void puts(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static void puts(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    /** 已登录：存有用户 id 或 Authorization */
    public static boolean isLogined() {
        // Either value alone counts as logged in, so clearing only the user id or only
        // "Authorization" keeps this true.
        return !TextUtils.isEmpty(getUserCustId(App.appContext))
                || !TextUtils.isEmpty(gets(App.appContext, "Authorization", ""));
    }

    public static String getUserCustId(Context context) {
        return gets(context, USER_CUST_ID, "");
    }

    public static void setUserCustId(Context context, String value) {
        puts(context, USER_CUST_ID, value);
    }

    public static String getUserPhone(Context context) {
        return gets(context, USER_PHONE, "");
    }

    public static void setUserPhone(Context context, String value) {
        puts(context, USER_PHONE, value);
    }

    public static String getNickname(Context context) {
        return gets(context, NICKNAME, "");
    }

    public static void setNickname(Context context, String value) {
        puts(context, NICKNAME, value);
    }

    public static String getUserName(Context context) {
        return gets(context, USER_NAME, "");
    }

    public static void setUserName(Context context, String value) {
        puts(context, USER_NAME, value);
    }

    public static String getUserPhotoUrl(Context context) {
        return gets(context, USER_PHOTO_URL, "");
    }

    public static void setUserPhotoUrl(Context context, String value) {
        puts(context, USER_PHOTO_URL, value);
    }

    /**
     * No getter exists here; reading it back needs gets with the literal key "last_phone".
     */
    public static void setLastPhone(Context context, String value) {
        puts(context, LAST_PHONE, value);
    }
}
