package com.melvetra.goldfishspot.activity;

/**
 * Calls hideControls and posts itself again on hideHandler every 200 ms until it is removed from
 * that handler.
 */
class LiveTickRunnable implements Runnable {
    final LiveDetailsActivity activity;

    LiveTickRunnable(LiveDetailsActivity parent) {
        activity = parent;
    }

    @Override
    public void run() {
        activity.hideControls();
        activity.hideHandler.postDelayed(this, 200);
    }
}
