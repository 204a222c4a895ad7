package com.melvetra.goldfishspot.activity;

import android.content.Intent;

import com.melvetra.goldfishspot.http.JsonCallback;
import com.melvetra.goldfishspot.utils.ToastUtil;

/**
 * Handles the invite code response: it opens the login screen when login is needed, otherwise it
 * shows the server text and closes InviteCodeActivity.
 */
class InviteCodeCallback extends JsonCallback<String> {
    final InviteCodeActivity activity;

    InviteCodeCallback(InviteCodeActivity parent) {
        activity = parent;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        if (isNeedLogin) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        } else {
            // Quote characters are stripped, so a body of "\"done\"" is shown as done.
            ToastUtil.show(mJsonStr.replace("\"", ""));
            activity.finish();
        }
    }
}
