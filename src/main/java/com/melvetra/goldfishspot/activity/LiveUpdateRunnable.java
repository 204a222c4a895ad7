package com.melvetra.goldfishspot.activity;

/**
 * One-shot task that hides the loading view on LiveDetailsActivity.
 */
class LiveUpdateRunnable implements Runnable {
    final LiveDetailsActivity activity;

    LiveUpdateRunnable(LiveDetailsActivity parent) {
        activity = parent;
    }

    @Override
    public void run() {
        activity.hideLoading();
    }
}
