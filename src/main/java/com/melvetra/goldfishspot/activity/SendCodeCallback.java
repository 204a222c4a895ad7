/*
 * Reacts to the reply to a verification-code request from ForgetPwdActivity. The reply is parsed
 * as JSON. The login redirect applies only while a user is stored as logged in; in every other
 * case the result is handled directly. On success the code button is disabled and greyed out, and
 * the activity's countdown starts.
 */
package com.melvetra.goldfishspot.activity;

import android.content.Intent;

import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.http.JsonCallback;
import com.melvetra.goldfishspot.utils.DesUtil;
import com.melvetra.goldfishspot.utils.ToastUtil;
import com.melvetra.goldfishspot.utils.UserPrefs;

import org.json.JSONException;
import org.json.JSONObject;

class SendCodeCallback extends JsonCallback<String> {

    final ForgetPwdActivity activity;

    SendCodeCallback(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    /** 接口调用成功时调用。 */
    @Override
    public void onSuccess(String jsonString) {
        super.onSuccess(jsonString);
        try {
            JSONObject json = new JSONObject(jsonString);
            // isNeedLogin is checked only for a logged-in user, so a logged-out user always
            // reaches handleSendResult.
            if (UserPrefs.isLoggedIn()) {
                if (isNeedLogin) {
                    activity.startActivity(new Intent(activity,
                            LoginActivity.class));
                } else {
                    handleSendResult(json);
                }
            } else {
                handleSendResult(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Success needs both code 1 and an rs field that decrypts to the text true. Any other reply
     * leaves the button and the timer unchanged.
     */
    private void handleSendResult(JSONObject json) throws JSONException {
        if (json.getInt("code") == 1
                && DesUtil.decrypt(json.getString("rs")).equals("true")) {
            // 设置为不可点击
            activity.codeButton.setEnabled(false);
            activity.codeButton.setClickable(false);
            activity.codeButton.setBackgroundColor(activity.getResources()
                    .getColor(R.color.unable_gray));
            // 启动倒计时
            activity.countDownTimer.start();
            ToastUtil.show("验证码已发送，请注意查收");
        }
    }
}
