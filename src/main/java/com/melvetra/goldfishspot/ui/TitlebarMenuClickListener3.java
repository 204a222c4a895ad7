package com.melvetra.goldfishspot.ui;

import android.view.View;

class TitlebarMenuClickListener3 implements View.OnClickListener {
    final Titlebar titlebar;

    TitlebarMenuClickListener3(Titlebar titlebar) {
        this.titlebar = titlebar;
    }

    @Override
    public void onClick(View view) {
        // Forwards the click; menuClickListener must be set before the view is clicked.
        titlebar.menuClickListener.onMenuClick(view);
    }

}
