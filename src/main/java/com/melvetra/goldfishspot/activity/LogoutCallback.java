/*
 * Handles the logout response: when code is 1 it shows the decrypted rs message, clears the stored
 * user, posts a UserInfo(true) event and closes MyCenterActivity.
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

class LogoutCallback extends JsonCallback<String> {
    final MyCenterActivity activity;
        LogoutCallback(MyCenterActivity parent) {
            activity = parent;
        }

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            try {
                // Parses the raw result string rather than mJsonStr, so it reads both code and the
                // still-encrypted rs field.
                JSONObject json = new JSONObject(result);
                int code = json.getInt("code");
                // Any code other than 1 leaves the stored user untouched and the activity open; a
                // JSONException ends the handler silently.
                if (code == 1) {
                    ToastUtil.show(DesUtil.decrypt(json.getString("rs")));
                    // User info is cleared before the event is posted, so subscribers see the
                    // cleared state.
                    UserPrefs.clearUserInfo();
                    EventBus.getDefault().post(new UserInfo(true));
                    activity.finish();
                }
            } catch (JSONException e) {

            }
        }
    }
