package com.melvetra.goldfishspot.activity;

import android.content.DialogInterface;

/**
 * Dialog button handler that sets result code 1 on PermissionsActivity without finishing it.
 */
class PermissionGrantListener implements DialogInterface.OnClickListener {
    final PermissionsActivity activity;

    PermissionGrantListener(PermissionsActivity parent) {
        activity = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.setResult(1);
    }
}
