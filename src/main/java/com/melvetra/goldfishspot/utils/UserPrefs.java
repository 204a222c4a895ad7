/*
 * Persists account data and app settings in two SharedPreferences files. "USERINFO" holds the
 * login session and user options, and "APPGold" holds the stored version code. Every setter writes
 * through commit(), which saves to disk synchronously before returning.
 */
package com.melvetra.goldfishspot.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvetra.goldfishspot.common.ApiConfig;
import com.melvetra.goldfishspot.bean.UserInfo;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.xutils.x;

public class UserPrefs {

    /**
     * Cached handle to the "USERINFO" file, filled on first access by getUserPrefs.
     */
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
        // 0 until setVersionCode has stored a value.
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

    /**
     * Keeps a salted PBKDF2 hash of the password ("salt:hash" in hex), never the password itself.
     */
    public static void setPwd(String pwd) {
        SharedPreferences.Editor editor = getUserPrefs().edit();
        // If hashing fails, hashPwd returns null, and putString with null removes the "pwd" entry.
        editor.putString("pwd", hashPwd(pwd));
        editor.commit();
    }

    private static String hashPwd(String pwd) {
        // A fresh random salt on each call means the same password yields a different stored value
        // every time; checking a password means rehashing it with the salt before the colon.
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            // 10000 iterations and a 256-bit output; the result is 32 hex characters of salt, a
            // colon, then 64 hex characters of hash.
            byte[] hash = factory.generateSecret(new PBEKeySpec(pwd.toCharArray(), salt, 10000, 256)).getEncoded();
            return HexUtil.toHexString(salt) + ":" + HexUtil.toHexString(hash);
        } catch (GeneralSecurityException e) {
            return null;
        }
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
        // The user ID comes from saveUserInfo and the token from setToken; missing either counts
        // as logged out.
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
        // Wipes the whole "USERINFO" file, so the token, password hash, exclusive code and
        // video-over-data setting go too; "APPGold" is untouched.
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
        // Defaults to false, so video on mobile data stays off until the user enables it.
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
        // Not cached, unlike getUserPrefs; the file is looked up on every call.
        return x.app().getSharedPreferences("APPGold", Context.MODE_APPEND);
    }


}
