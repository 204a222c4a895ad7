/*
 * Closes the current screen when the title bar's back control is tapped, by finishing the context
 * given at construction. That context must be an Activity, or the cast throws ClassCastException.
 */
package com.melvetra.goldfishspot.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

class TitlebarBackListener implements View.OnClickListener {
    final Titlebar titlebar;
    final Context context;

    TitlebarBackListener(Titlebar titlebar, Context context) {
        this.titlebar = titlebar;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        ((Activity) this.context).finish();
    }

}
