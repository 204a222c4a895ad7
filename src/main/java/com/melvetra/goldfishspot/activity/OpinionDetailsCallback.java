package com.melvetra.goldfishspot.activity;

import android.util.Log;

import com.melvetra.goldfishspot.http.JsonCallback;

/**
 * Logs the opinion detail response and keeps a non-null body as the activity's closeId.
 */
class OpinionDetailsCallback extends JsonCallback<String> {
    final OpinionDetailsActivity activity;

    OpinionDetailsCallback(OpinionDetailsActivity parent) {
        activity = parent;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        Log.e(OpinionDetailsActivity.TAG, mJsonStr);

        if (mJsonStr != null) {
            // A null body leaves the previous closeId unchanged.
            activity.closeId = mJsonStr;
        }
    }
}
