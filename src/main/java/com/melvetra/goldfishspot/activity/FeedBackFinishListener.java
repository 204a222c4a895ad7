/*
 * Dialog button handler that closes the feedback activity, whichever button triggered it.
 */
package com.melvetra.goldfishspot.activity;

import android.content.DialogInterface;

class FeedBackFinishListener implements DialogInterface.OnClickListener {
    final FeedBackActivity activity;

    FeedBackFinishListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }
}
