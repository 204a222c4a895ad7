package com.melvetra.goldfishspot.activity;

import android.content.DialogInterface;

/**
 * Dialog button handler that asks MyCenterActivity to log out via requestLogout.
 */
class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    final MyCenterActivity activity;

    ConfirmDialogClickListener(MyCenterActivity parent) {
        activity = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestLogout();
    }
}
