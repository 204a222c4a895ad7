/*
 * Counts down the advert: each tick shows the remaining whole seconds with a skip label. When time
 * runs out, it opens the main screen and closes the welcome activity, unless the skipped flag
 * shows the user already left.
 */
package com.melvetra.goldfishspot.activity;

import android.content.Intent;
import android.os.CountDownTimer;

import com.melvetra.goldfishspot.MainActivity;

class WelcomeSkipTimer extends CountDownTimer {
    final WelcomeActivity activity;

    WelcomeSkipTimer(WelcomeActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long l) {
        activity.advertText.setText(l / 1000 + "s 跳过");
    }

    @Override
    public void onFinish() {
        if (!activity.skipped) {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        }
    }
}
