/*
 * Completes a password reset from the raw reply string rather than from mJsonStr. When code is 1
 * it closes ForgetPwdActivity, shows the decrypted rs text as a toast, clears the saved user info
 * and posts UserInfo(true) on the default EventBus so the profile views refresh. Any other code,
 * or a JSON error, does nothing.
 */
package com.melvetra.goldfishspot.activity;

import com.melvetra.goldfishspot.bean.UserInfo;
import com.melvetra.goldfishspot.http.JsonCallback;
import com.melvetra.goldfishspot.utils.DesUtil;
import com.melvetra.goldfishspot.utils.ToastUtil;
import com.melvetra.goldfishspot.utils.UserPrefs;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

class ResetPwdCallback extends JsonCallback<String> {

    final ForgetPwdActivity activity;

    ResetPwdCallback(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    /** 接口调用成功时调用。 */
    @Override
    public void onSuccess(String jsonString) {
        super.onSuccess(jsonString);
        try {
            JSONObject json = new JSONObject(jsonString);
            if (json.getInt("code") == 1) {
                activity.finish();
                // 成功
                ToastUtil.show(DesUtil.decrypt(json.getString("rs")));
                UserPrefs.clearUserInfo();
                // 通知页面刷新个人信息
                EventBus.getDefault().post(new UserInfo(true));
            }
        } catch (JSONException e) {
        }
    }
}
