package com.melvetra.goldfishspot.ui;

import android.view.View;

class TitlebarMenuClickListener2 implements View.OnClickListener {
    final Titlebar titlebar;

    TitlebarMenuClickListener2(Titlebar titlebar) {
        this.titlebar = titlebar;
    }

    @Override
    public void onClick(View v) {
        // Forwards the click; menuClickListener must be set before the view is clicked.
        titlebar.menuClickListener.onMenuClick(v);
    }

}
