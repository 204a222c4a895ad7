/*
 * Reads each response body as a flat JSON object with code and rs fields. When code is "1", it
 * decrypts rs with DesUtil and stores it in mJsonStr for getRsJSONObject. Otherwise it shows rs as
 * a toast, or on a token error it clears the saved user and posts a UserInfo event. Both the
 * success and error paths dismiss the shared loading dialog, so callers must read the result only
 * after onSuccess has run.
 */
package com.melvetra.goldfishspot.http;

import android.util.Log;

import com.google.gson.GsonBuilder;
import com.melvetra.goldfishspot.bean.UserInfo;
import com.melvetra.goldfishspot.ui.LoadingDialog;
import com.melvetra.goldfishspot.utils.DesUtil;
import com.melvetra.goldfishspot.utils.NetworkUtil;
import com.melvetra.goldfishspot.utils.ToastUtil;
import com.melvetra.goldfishspot.utils.UserPrefs;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class JsonCallback<T> implements Callback.CommonCallback<T> {

    /**
     * The decrypted rs of the last response with code "1"; it stays null until such a response
     * arrives and is not reset by a failing one.
     */
    public String mJsonStr = null;
    /**
     * Set once a token error is seen and never cleared by this class.
     */
    public boolean isNeedLogin = false;


    @Override
    public void onSuccess(T o) {
        Log.i("XUtilCallBack--", o.toString());
        // The body is read as a string-to-string map, so code must arrive as "1" for the success
        // branch.
        Map<String, String> info = new GsonBuilder().create().fromJson(o.toString(), new MapTypeToken().getType());

        if ("1".equals(info.get("code"))) {
            mJsonStr = info.get("rs").toString();
            mJsonStr = mJsonStr == null ? null : DesUtil.decrypt(mJsonStr);
        } else {
            String str = info.get("rs").toString();
            if ("token失效".equals(str) || "token异常".equals(str)) {
                isNeedLogin = true;
                EventBus.getDefault().post(new UserInfo(true));
                UserPrefs.clearUserInfo();
                ToastUtil.show("系统检测到帐号登录异常，请重新登录");
            } else if (!"推送数据已存在".equals(str.replace("\"", ""))) {
                ToastUtil.show(str);
            }
        }
        LoadingDialog.dismissLoading();
    }

    /**
     * 请求出错：无网络时提示检查网络配置
     */
    @Override
    public void onError(Throwable throwable, boolean b) {
        // When NetworkUtil reports type 0 the user gets a toast; otherwise the error is only
        // logged.
        if (NetworkUtil.getNetworkType() == 0) {
            ToastUtil.show("请检查您的网络配置");
        } else {
            Log.e("onError", "onError:" + throwable.getMessage());
        }
        LoadingDialog.dismissLoading();

    }

    @Override
    public void onCancelled(CancelledException e) {

    }

    @Override
    public void onFinished() {

    }


    //把解密后的 rs 解析为 JSONObject，失败时返回 null
    public JSONObject getRsJSONObject() {
        // Returns null both when no successful response has been stored and when rs is not a JSON
        // object, so callers cannot tell the two cases apart.
        if (mJsonStr == null) return null;
        Log.i("XUTILCallBack", mJsonStr);
        JSONObject obj = null;
        try {
            obj = new JSONObject(mJsonStr);
        } catch (JSONException e) {
        }
        return obj;
    }

}
