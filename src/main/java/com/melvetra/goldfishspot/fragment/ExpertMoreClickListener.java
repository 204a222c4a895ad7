/*
 * Click handler that calls HomeFragment.loadRoomPoints on each click and, unlike the refresh
 * handler, leaves pageNo and the list as they are.
 */
package com.melvetra.goldfishspot.fragment;

import android.view.View;

class ExpertMoreClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    ExpertMoreClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadRoomPoints();
    }
}
