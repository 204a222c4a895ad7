/*
 * Dismisses the given alert popup on any touch and returns true to consume the event. The host
 * reference is only stored.
 */
package com.melvetra.goldfishspot.activity;

import android.view.MotionEvent;
import android.view.View;

import com.melvetra.goldfishspot.ui.AlertPopup;

class PopupTouchListener implements View.OnTouchListener {
    final AlertSetPopupRunnable host;
    final AlertPopup popup;
    PopupTouchListener(AlertSetPopupRunnable host, AlertPopup popup){
        this.host = host;
        this.popup = popup;
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        popup.dismiss();
        return true;
    }
}
