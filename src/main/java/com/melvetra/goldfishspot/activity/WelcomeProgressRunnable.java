/*
 * Each run sends a what-0 message to the shrink handler and reposts itself 100 ms later, so
 * messages keep coming until the runnable is removed from that handler.
 */
package com.melvetra.goldfishspot.activity;

import android.os.Message;

class WelcomeProgressRunnable implements Runnable {
    final WelcomeActivity activity;

    WelcomeProgressRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message1 = new Message();
        message1.what = 0;
        activity.shrinkHandler.sendMessage(message1);
        // reschedules itself every 100 ms
        activity.shrinkHandler.postDelayed(this, 100);
    }
}
