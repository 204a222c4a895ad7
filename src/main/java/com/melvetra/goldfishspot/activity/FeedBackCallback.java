/*
 * Handles the feedback submission result. When the base callback flags that login is needed, it
 * opens the login screen. Otherwise it toasts the returned message with its double quotes removed
 * and closes the feedback screen.
 */
package com.melvetra.goldfishspot.activity;

import android.content.Intent;

import com.melvetra.goldfishspot.http.JsonCallback;
import com.melvetra.goldfishspot.utils.ToastUtil;

class FeedBackCallback extends JsonCallback<String> {
    final FeedBackActivity activity;

    FeedBackCallback(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String jsonStr) {
        super.onSuccess(jsonStr);
        if (isNeedLogin) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } else {
            ToastUtil.show(mJsonStr.replace("\"", ""));
            activity.finish();
        }
    }
}
