/*
 * Turns the user detail reply into a UserInfo and applies it to UserFragment.
 */
package com.melvetra.goldfishspot.fragment;

import com.melvetra.goldfishspot.bean.UserInfo;
import com.melvetra.goldfishspot.http.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoCallback extends JsonCallback<String> {
    final UserFragment fragment;

    UserInfoCallback(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        JSONObject rsJSONObject = super.getRsJSONObject();
        if (rsJSONObject != null) {
            try {
                // Calls userInfoEvent directly instead of posting on EventBus, so this path
                // updates only this fragment. A JSONException is swallowed, and the tab keeps its
                // current display.
                this.fragment.userInfoEvent(UserInfo.getUserInfo(rsJSONObject));
            } catch (JSONException e) {
            }
        }
    }

    @Override
    public void onError(Throwable e, boolean isOnCallback) {
        super.onError(e, isOnCallback);
    }
}
