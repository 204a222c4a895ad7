/*
 * Handles the reply to the forgot-password request. A reply flagged as needing login opens
 * LoginActivity. Otherwise a non-empty reply is shown as a toast with its double quotes stripped,
 * and the activity's modifyPwdFlag and forgetPwdFlag are passed back to handleFlags.
 */
package com.melvetra.goldfishspot.activity;

import android.content.Intent;

import com.melvetra.goldfishspot.http.JsonCallback;
import com.melvetra.goldfishspot.utils.ToastUtil;

class ForgetPwdCallback extends JsonCallback<String> {

    final ForgetPwdActivity activity;

    ForgetPwdCallback(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    /** 接口调用成功时调用。 */
    @Override
    public void onSuccess(String jsonString) {
        super.onSuccess(jsonString);
        if (isNeedLogin) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } else {
            if (!mJsonStr.equals("")) {
                ToastUtil.show(mJsonStr.replace("\"", ""));
                activity.handleFlags(activity.modifyPwdFlag,
                        activity.forgetPwdFlag);
            }
        }
    }
}
