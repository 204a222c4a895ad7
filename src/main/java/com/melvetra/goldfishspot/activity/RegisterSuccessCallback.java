/*
 * Completes registration from the parsed result object. It saves the "token" and builds a UserInfo
 * from the same object. It adds the phone number typed on the screen, sets ShowICodePop to true,
 * then stores the user and posts it on the default EventBus. Finally it toasts success and closes
 * the screen.
 */
package com.melvetra.goldfishspot.activity;

import com.melvetra.goldfishspot.bean.UserInfo;
import com.melvetra.goldfishspot.http.JsonCallback;
import com.melvetra.goldfishspot.utils.ToastUtil;
import com.melvetra.goldfishspot.utils.UserPrefs;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

class RegisterSuccessCallback extends JsonCallback<String> {
    final RegisterActivity activity;

    RegisterSuccessCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String jsonStr) {
        super.onSuccess(jsonStr);
        try {
            JSONObject jsonObject = super.getRsJSONObject();
            if (jsonObject != null) {
                // A missing "token" throws here, before any user data is saved or posted.
                UserPrefs.setToken(jsonObject.getString("token"));
                UserInfo userInfo = UserInfo.getUserInfo(jsonObject);
                userInfo.setPhone(activity.phoneEdit.getText().toString());
                userInfo.setShowICodePop(true);
                UserPrefs.saveUserInfo(userInfo);
                EventBus.getDefault().post(userInfo);
                ToastUtil.show("注册成功");
                activity.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
