/*
 * Forwards each BtmBar tab selection to MainActivity.showTab with the same position, so the bar's
 * index picks the fragment.
 */
package com.melvetra.goldfishspot;

import com.melvetra.goldfishspot.ui.BtmBar;

class MainTabListener implements BtmBar.OnTabSelectedListener {

    final MainActivity activity;

    MainTabListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onTabSelected(int position) {
        activity.showTab(position);
    }
}
