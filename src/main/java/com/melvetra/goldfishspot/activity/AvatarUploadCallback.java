/*
 * Handles the avatar upload response for MyCenterActivity: it either opens the login screen or
 * shows a toast and reloads the user info.
 */
package com.melvetra.goldfishspot.activity;

import android.content.Intent;

import com.melvetra.goldfishspot.http.JsonCallback;
import com.melvetra.goldfishspot.utils.ToastUtil;

class AvatarUploadCallback extends JsonCallback<String> {
    final MyCenterActivity activity;
    AvatarUploadCallback(MyCenterActivity parent) {
        activity = parent;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        // isNeedLogin is inherited from JsonCallback and is read only after
        // super.onSuccess(result) has run.
        if (isNeedLogin) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        } else {
            ToastUtil.show("头像修改成功");
            activity.loadUserInfo();
        }
    }
}
