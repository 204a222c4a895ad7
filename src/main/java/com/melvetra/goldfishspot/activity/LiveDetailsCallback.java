/*
 * Parses the live detail response into a LiveDetails, stores it on the activity and binds it to
 * the views; on a parse failure only the stack trace is printed.
 */
package com.melvetra.goldfishspot.activity;

import android.util.Log;

import com.melvetra.goldfishspot.bean.LiveDetails;
import com.melvetra.goldfishspot.http.JsonCallback;

import org.json.JSONException;

class LiveDetailsCallback extends JsonCallback<String> {
    final LiveDetailsActivity activity;

    LiveDetailsCallback(LiveDetailsActivity parent) {
        activity = parent;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        Log.e(LiveDetailsActivity.TAG, mJsonStr.toString());
        try {
            // The field is assigned only if getDetails returns, so a JSONException leaves the
            // previous liveDetails in place and skips binding.
            activity.liveDetails = LiveDetails.getDetails(mJsonStr);
            activity.bindLiveDetails(activity.liveDetails);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
    }
}
