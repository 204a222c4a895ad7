/*
 * On any message, reveals the advert layout and starts the activity's countdown with the advert's
 * second value run through Integer.valueOf. WelcomeSkipTask sends to the jump handler only when
 * advert is not null.
 */
package com.melvetra.goldfishspot.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class WelcomeAdHandler extends Handler {
    final WelcomeActivity activity;

    WelcomeAdHandler(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.advertLayout.setVisibility(View.VISIBLE);
        activity.startCountdown(Integer.valueOf(activity.advert.getSecond()));
    }
}
