/*
 * Starts the given popup's update download when its confirm button is tapped, including the
 * storage-permission check inside startDownload.
 */
package com.melvetra.goldfishspot.ui;

import android.view.View;

class VersionConfirmListener implements View.OnClickListener {
    final VersionUpdatePopup popup;

    VersionConfirmListener(VersionUpdatePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.startDownload();
    }
}
