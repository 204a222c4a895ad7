/*
 * Click handler for the hot-news more footer; each click calls loadPage, which requests the page
 * after the current one.
 */
package com.melvetra.goldfishspot.fragment;

import android.view.View;

class HotNewsMoreClickListener implements View.OnClickListener {
    final HotNewsFragment fragment;

    HotNewsMoreClickListener(HotNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadPage();
    }
}
