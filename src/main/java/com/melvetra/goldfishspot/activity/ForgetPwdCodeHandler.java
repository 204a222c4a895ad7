/*
 * Fills the password-reset screen's code field with the "code" string from each message's data
 * bundle, ignoring the message's what value.
 */
package com.melvetra.goldfishspot.activity;

import android.os.Handler;
import android.os.Message;

class ForgetPwdCodeHandler extends Handler {
    final ForgetPwdActivity activity;

    ForgetPwdCodeHandler(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String code = msg.getData().getString("code");
        activity.codeInput.setText(code);
    }
}
