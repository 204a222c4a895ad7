/*
 * Click handler for the more footer that showIndustries adds; each click calls loadPage, which
 * requests the page after the current one.
 */
package com.melvetra.goldfishspot.fragment;

import android.view.View;

class IndustryReloadClickListener implements View.OnClickListener {
    final IndustryFragment fragment;

    IndustryReloadClickListener(IndustryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadPage();
    }
}
