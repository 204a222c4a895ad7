/*
 * Handles the login response: it stores the token, password and user info, broadcasts the user on
 * EventBus, shows a success toast and closes LoginActivity.
 */
package com.melvetra.goldfishspot.activity;

import com.melvetra.goldfishspot.bean.UserInfo;
import com.melvetra.goldfishspot.http.JsonCallback;
import com.melvetra.goldfishspot.utils.ToastUtil;
import com.melvetra.goldfishspot.utils.UserPrefs;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

class LoginCallback extends JsonCallback<JSONObject> {
    final LoginActivity activity;

    LoginCallback(LoginActivity parent) {
        activity = parent;
    }

    @Override
    public void onSuccess(JSONObject result) {
        super.onSuccess(result);
        // A null rs object makes the whole handler do nothing, and the login screen stays open.
        JSONObject rsJSONObject = super.getRsJSONObject();
        if (rsJSONObject != null) {
            try {
                // If "token" is missing the JSONException stops here before anything is saved; a
                // failure in getUserInfo after this line leaves the token stored without user
                // info.
                UserPrefs.setToken(rsJSONObject.getString("token"));
                UserInfo userInfo = UserInfo.getUserInfo(rsJSONObject);
                // The phone number comes from the input field, not from the response.
                userInfo.setPhone(activity.phoneEdit.getText().toString());
                UserPrefs.setPwd(activity.passwordEdit.getText().toString());
                UserPrefs.saveUserInfo(userInfo);
                // Subscribers receive the user object before the activity finishes.
                EventBus.getDefault().post(userInfo);
                ToastUtil.show("登录成功");
                activity.finish();
            } catch (JSONException e) {

            }
        }
    }
}
