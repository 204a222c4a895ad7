/*
 * Timer task that leaves the welcome screen. Without an advert, it opens the main screen and
 * finishes. With an advert, it sends message 0 to the jump handler instead.
 */
package com.melvetra.goldfishspot.activity;

import android.content.Intent;

import com.melvetra.goldfishspot.MainActivity;

import java.util.TimerTask;

class WelcomeSkipTask extends TimerTask {
    final WelcomeActivity activity;

    WelcomeSkipTask(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.advert == null) {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        } else {
            activity.jumpHandler.sendEmptyMessage(0);
        }
    }
}
