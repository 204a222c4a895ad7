/*
 * Handles the send-verification-code response by parsing the raw body itself instead of using the
 * base callback's result object. When "code" is 1 and the decrypted "rs" field reads "true", it
 * disables and greys out the code button, starts the activity's countdown timer and tells the user
 * the code was sent. Any other code or decrypted value leaves the button as it was.
 */
package com.melvetra.goldfishspot.activity;

import android.util.Log;

import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.http.JsonCallback;
import com.melvetra.goldfishspot.utils.DesUtil;
import com.melvetra.goldfishspot.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterSendCodeCallback extends JsonCallback<String> {
    final RegisterActivity activity;

    RegisterSendCodeCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String jsonStr) {
        super.onSuccess(jsonStr);
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            Log.e(RegisterActivity.TAG, "jsonObject:" + jsonObject.toString());
            if (jsonObject != null) {
                // getInt throws when "code" is missing, which lands in the catch below and leaves
                // the button enabled.
                int code = jsonObject.getInt("code");
                if (code == 1) {
                    // "rs" is encrypted and decrypts to "true" when the code was sent
                    String bl = DesUtil.decrypt(jsonObject.getString("rs"));
                    if (bl.equals("true")) {
                        activity.codeButton.setEnabled(false);
                        activity.codeButton.setClickable(false);
                        activity.codeButton.setBackgroundColor(activity.getResources().getColor(R.color.unable_gray));
                        activity.countDownTimer.start();
                        ToastUtil.show("验证码已发送，请注意查收");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
