package com.melvetra.goldfishspot.activity;

import android.view.View;

/**
 * Retry click handler that rebuilds the preview adapter and then requests the previews again.
 */
class LivePreviewRetryListener implements View.OnClickListener {
    final LivePreviewActivity activity;

    LivePreviewRetryListener(LivePreviewActivity parent) {
        activity = parent;
    }

    @Override
    public void onClick(View v) {
        activity.initAdapter();
        activity.loadPreviews();
    }
}
