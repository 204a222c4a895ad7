/*
 * Retry handler for the reload view. initAdapter resets page to 0 and shows the loading view, then
 * loadPage requests page 1.
 */
package com.melvetra.goldfishspot.fragment;

import android.view.View;

class IndustryEmptyClickListener implements View.OnClickListener {
    final IndustryFragment fragment;

    IndustryEmptyClickListener(IndustryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.initAdapter();
        fragment.loadPage();
    }
}
