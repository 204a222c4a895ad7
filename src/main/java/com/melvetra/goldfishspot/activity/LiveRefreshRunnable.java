package com.melvetra.goldfishspot.activity;

/**
 * Calls updateProgress and posts itself again on activity.handler every 200 ms until it is removed
 * from that handler.
 */
class LiveRefreshRunnable implements Runnable {
    final LiveDetailsActivity activity;

    LiveRefreshRunnable(LiveDetailsActivity parent) {
        activity = parent;
    }

    @Override
    public void run() {
        activity.updateProgress();
        activity.handler.postDelayed(this, 200);
    }
}
