/*
 * Stops the popup's current download when the user cancels the progress dialog, for example with
 * back; it relies on startDownload having set downloadTask.
 */
package com.melvetra.goldfishspot.ui;

import android.content.DialogInterface;

class DownloadCancelListener implements DialogInterface.OnCancelListener {

    final VersionUpdatePopup popup;

    DownloadCancelListener(VersionUpdatePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        popup.downloadTask.cancel();
    }
}
