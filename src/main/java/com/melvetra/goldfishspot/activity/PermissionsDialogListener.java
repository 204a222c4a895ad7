/*
 * Dialog click handler that forwards any button press to the activity's onDialogConfirm, without
 * checking which button it was.
 */
package com.melvetra.goldfishspot.activity;

import android.content.DialogInterface;

class PermissionsDialogListener implements DialogInterface.OnClickListener {
    final PermissionsActivity activity;

    PermissionsDialogListener(PermissionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onDialogConfirm();
    }
}
