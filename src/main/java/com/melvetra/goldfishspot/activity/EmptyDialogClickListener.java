package com.melvetra.goldfishspot.activity;

import android.content.DialogInterface;

/**
 * Dialog button handler that does nothing; the button has no effect beyond the dialog's own click
 * behaviour.
 */
class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final MyCenterActivity activity;

    EmptyDialogClickListener(MyCenterActivity parent) {
        activity = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
