/*
 * Widens the progress view by one step for each message it receives.
 */
package com.melvetra.goldfishspot.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

class WelcomeProgressHandler extends Handler {
    final WelcomeActivity activity;

    WelcomeProgressHandler(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.pageIndex++;
        // widens the view by one twentieth of the full width per message
        if (activity.pageIndex < 21) {
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(activity.name2Width / 20 * activity.pageIndex, activity.name2View.getLayoutParams().height);
            activity.name2View.setLayoutParams(param);
        }
    }
}
