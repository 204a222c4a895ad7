package com.melvetra.goldfishspot.activity;

import android.content.Intent;

import com.melvetra.goldfishspot.bean.UserInfo;
import com.melvetra.goldfishspot.http.JsonCallback;
import com.melvetra.goldfishspot.utils.UserPrefs;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Refreshes the stored user from the rs object: it opens login when needed, otherwise saves the
 * parsed user with the invite popup off and posts it on EventBus.
 */
class UserInfoRefreshCallback extends JsonCallback<String> {
    final MyCenterActivity activity;

    UserInfoRefreshCallback(MyCenterActivity parent) {
        activity = parent;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        // Fetched before the login check; a null rs object makes the non-login branch do nothing.
        JSONObject rsJSONObject = super.getRsJSONObject();
        try {
            if (isNeedLogin) {
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
            } else {
                if (rsJSONObject != null) {
                    UserInfo userInfo = UserInfo.getUserInfo(rsJSONObject);
                    // The refreshed user always has showICodePop set to false before saving,
                    // whatever the server sent.
                    userInfo.setShowICodePop(false);
                    UserPrefs.saveUserInfo(userInfo);
                    // Saved first and then posted, so subscribers that read UserPrefs see the new
                    // data.
                    EventBus.getDefault().post(userInfo);
                }
            }
        } catch (JSONException e) {

        }
    }
}
