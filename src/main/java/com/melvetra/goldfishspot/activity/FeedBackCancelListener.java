/*
 * Dialog button handler that only makes the activity's dialog builder cancelable again; it does
 * not close the feedback screen.
 */
package com.melvetra.goldfishspot.activity;

import android.content.DialogInterface;

class FeedBackCancelListener implements DialogInterface.OnClickListener {
    final FeedBackActivity activity;

    FeedBackCancelListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.dialogBuilder.setCancelable(true);
    }
}
