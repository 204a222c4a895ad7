/*
 * Retries the live page load: the loading view goes back first, and its empty list lets the
 * response rebuild the adapter and header.
 */
package com.melvetra.goldfishspot.fragment;

import android.view.View;

class LiveRetryClickListener implements View.OnClickListener {
    final LiveFragment fragment;

    LiveRetryClickListener(LiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.resetAdapter();
        fragment.loadLive();
    }
}
