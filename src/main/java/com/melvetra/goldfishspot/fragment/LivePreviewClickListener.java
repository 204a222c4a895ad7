/*
 * Handles taps on the preview area of LiveFragment's header by starting LivePreviewActivity from
 * the fragment, with no extras.
 */
package com.melvetra.goldfishspot.fragment;

import android.content.Intent;
import android.view.View;

import com.melvetra.goldfishspot.activity.LivePreviewActivity;

class LivePreviewClickListener implements View.OnClickListener {
    final LiveFragment fragment;

    LivePreviewClickListener(LiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(new Intent(fragment.getActivity(),LivePreviewActivity.class));
    }
}
