/*
 * A user profile held in memory: nickname, phone, avatar, user id and an exclusive code, plus an
 * isLogout marker and an isShowICodePop flag. getUserInfo builds one from a server JSON object and
 * uses the phone stored in UserPrefs as the fallback for the nickname. The phone field is always
 * copied from UserPrefs and never from the JSON. modifyPwd and forgetPwd are static ints holding 0
 * and 1.
 */
package com.melvetra.goldfishspot.bean;

import android.support.annotation.Keep;

import com.melvetra.goldfishspot.utils.UserPrefs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe:用户信息
 */
@Keep
public class UserInfo {
    public static int  modifyPwd=0;//修改登录密码
    public static int forgetPwd=1;//忘记密码
    String nickName;
    String phone;
    String headPic;
    /**
     * {@link #userId} 用户Id
     */
    String userId;
    String exclusiveCode;
    public boolean isLogout=false;//登出标志
    boolean isShowICodePop;
    public UserInfo() {
    }

    /**
     * Sets the profile fields but not userId, which stays null, and isLogout stays false.
     */
    public UserInfo(String nickName, String phone, String headPic,String exclusiveCode,boolean isShowICodePop) {
        this.nickName = nickName;
        this.phone = phone;
        this.headPic = headPic;
        this.exclusiveCode = exclusiveCode;
        this.isShowICodePop = isShowICodePop;
    }

    /**
     * Sets only the logout marker. Every profile field stays null and isShowICodePop stays false.
     */
    public UserInfo(boolean isLogout) {
        this.isLogout = isLogout;
    }

    public boolean isShowICodePop() {
        return isShowICodePop;
    }

    public void setShowICodePop(boolean showICodePop) {
        isShowICodePop = showICodePop;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getExclusiveCode() {
        return exclusiveCode;
    }

    public void setExclusiveCode(String exclusiveCode) {
        this.exclusiveCode = exclusiveCode;
    }

    /**
     * nickName, headPic and userId are required, since get and getString throw JSONException when
     * a key is missing. A JSON null nickName falls back to the stored phone, and a JSON null headPic
     * leaves the picture unset.
     */
    public static  UserInfo getUserInfo(JSONObject jsonObject) throws JSONException {
        UserInfo userInfo = new UserInfo();
        userInfo.setNickName(jsonObject.get("nickName")==JSONObject.NULL?UserPrefs.getPhone():jsonObject.getString("nickName"));
        if(jsonObject.get("headPic")!=JSONObject.NULL){
            userInfo.setHeadPic(jsonObject.getString("headPic"));
        }
        userInfo.setUserId(jsonObject.getString("userId")==null?UserPrefs.getPhone():jsonObject.getString("userId"));
        // The phone is taken from UserPrefs, not from the JSON object.
        userInfo.setPhone(UserPrefs.getPhone()==""?"":UserPrefs.getPhone());
        // exclusiveCode is optional: isNull is true when the key is missing or holds JSON null,
        // and either case leaves the code null.
        if(!jsonObject.isNull("exclusiveCode")){
            userInfo.setExclusiveCode(jsonObject.getString("exclusiveCode"));
        }
        return userInfo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
