/*
 * Drives the resend-code button during the cooldown: each tick shows the remaining whole seconds,
 * and at the end the activity restores the button.
 */
package com.melvetra.goldfishspot.activity;

import android.os.CountDownTimer;

class ForgetPwdCountdownTimer extends CountDownTimer {
    final ForgetPwdActivity activity;
    ForgetPwdCountdownTimer(ForgetPwdActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long l) {
        // Integer division truncates, so 59500 ms left shows "59 s".
        activity.codeButton.setText(l / 1000 + " s");
    }

    @Override
    public void onFinish() {
        activity.resetCodeButton();
    }
}
