package com.melvetra.goldfishspot.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvetra.goldfishspot.common.ApiConfig;
import com.melvetra.goldfishspot.bean.UserInfo;

import org.xutils.x;

public class UserPrefs {

    private static SharedPreferences prefs;


    /**
     * Update
     */
    public static void setVersionCode(int version) {
        SharedPreferences.Editor editor = getAppPrefs().edit();
        editor.putInt("versionCode", version);
        editor.commit();
    }

    public static int getVersionCode() {
        return getAppPrefs().getInt("versionCode", 0);
    }

    /**
     * 账号相关
     */

    public static void setExclusiveCode(String code) {
        SharedPreferences.Editor editor = getUserPrefs().edit();
        editor.putString("exclusiveCode", code);
        editor.commit();

    }

    public static void setPwd(String pwd) {
        SharedPreferences.Editor editor = getUserPrefs().edit();
        editor.putString("pwd", pwd);
        editor.commit();
    }

    public static String getPhone() {
        return getUserPrefs().getString("PHONE", null);
    }

    public static void setToken(String token) {
        SharedPreferences.Editor editor = getUserPrefs().edit();
        editor.putString(ApiConfig.tokenKey, token);
        editor.commit();
    }

    public static String getToken() {
        return getUserPrefs().getString(ApiConfig.tokenKey, null);
    }

    public static boolean isLoggedIn() {
        return getUserId() != null && getToken() != null;
    }

    /**
     * 保存用户信息
     *
     * @param userInfo
     */
    public static void saveUserInfo(UserInfo userInfo) {
        SharedPreferences.Editor editor = getUserPrefs().edit();
        editor.putString("PHONE", userInfo.getPhone());
        editor.putString("USERID", userInfo.getUserId());
        editor.putString("NICKNAME", userInfo.getNickName());
        editor.commit();
    }

    /**
     * 清空用户信息
     */
    public static void clearUserInfo() {
        SharedPreferences.Editor editor = getUserPrefs().edit();
        editor.clear();
        editor.commit();
    }

    public static String getUserId() {
        return getUserPrefs().getString("USERID", null);
    }

    public static String getNickName() {
        return getUserPrefs().getString("NICKNAME", null);
    }

    /**
     * 是否非wifi状态下播放视频
     *
     * @param isPlay
     */
    public static void setPlayVideoForData(boolean isPlay) {
        SharedPreferences.Editor editor = getUserPrefs().edit();
        editor.putBoolean("isPlayVideoForData", isPlay);
        editor.commit();
    }

    public static boolean isPlayVideoForData() {
        return getUserPrefs().getBoolean("isPlayVideoForData", false);
    }


    /**
     * 用户信息
     */
    private static SharedPreferences getUserPrefs() {
        if (prefs == null)
            prefs = x.app().getSharedPreferences("USERINFO", Context.MODE_APPEND);
        return prefs;

    }

    /**
     * App 配置
     */
    private static SharedPreferences getAppPrefs() {
        return x.app().getSharedPreferences("APPGold", Context.MODE_APPEND);
    }


}
