/*
 * Runs the registration screen's resend cooldown: each tick labels the code button with the
 * remaining whole seconds, and at the end the activity restores the button.
 */
package com.melvetra.goldfishspot.activity;

import android.os.CountDownTimer;

class RegisterCountdownTimer extends CountDownTimer {
    final RegisterActivity activity;

    RegisterCountdownTimer(RegisterActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long l) {
        activity.codeButton.setText(l / 1000 + " s");
    }

    @Override
    public void onFinish() {
        activity.resetCodeButton();
    }
}
