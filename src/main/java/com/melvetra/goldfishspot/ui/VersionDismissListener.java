/*
 * Closes the update prompt on a cancel tap through the static dismissInstance, which dismisses and
 * clears whichever popup is cached, not necessarily the one held here.
 */
package com.melvetra.goldfishspot.ui;

import android.view.View;

class VersionDismissListener implements View.OnClickListener {
    final VersionUpdatePopup popup;

    VersionDismissListener(VersionUpdatePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        VersionUpdatePopup.dismissInstance();
    }
}
