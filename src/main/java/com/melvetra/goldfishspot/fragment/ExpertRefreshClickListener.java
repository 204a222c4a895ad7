/*
 * Restarts the expert screen on click. The list is reinitialised, pageNo is set to 0, and then
 * room points and markets are both requested again.
 */
package com.melvetra.goldfishspot.fragment;

import android.view.View;

class ExpertRefreshClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    ExpertRefreshClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.initList();
        fragment.pageNo = 0;
        fragment.loadRoomPoints();
        fragment.loadMarkets();
    }
}
