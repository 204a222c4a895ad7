/*
 * Builds and shows the shared AlertPopup over AlertSetActivity once the runnable is run, with
 * touches routed through a PopupTouchListener.
 */
package com.melvetra.goldfishspot.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;

import com.melvetra.goldfishspot.ui.AlertPopup;

class AlertSetPopupRunnable implements Runnable {
    final AlertSetActivity activity;
    AlertSetPopupRunnable(AlertSetActivity parent) {
        activity = parent;
    }

    @Override
    public void run() {
        AlertPopup popup = AlertPopup.getInstance(activity.getBaseContext());
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        // PopupWindow relies on a background drawable to dismiss on outside touches on older
        // platform levels, so a transparent one is set.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setTouchable(true);
        popup.setTouchInterceptor(new PopupTouchListener(this, popup));

        // With NO_GRAVITY the offsets count from the window's top-left corner; the anchor button
        // only supplies the window.
        popup.showAtLocation(activity.addAlertButton, Gravity.NO_GRAVITY, 0, 17);
    }
}
