/*
 * Retries loading a home list page that failed.
 */
package com.melvetra.goldfishspot.fragment;

import android.view.View;

class HomeRetryClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    HomeRetryClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // pageNo is stepped back because loadRoomPoints increments it, so the same page is
        // requested again.
        this.fragment.pageNo--;
        this.fragment.loadRoomPoints();
    }
}
