/*
 * Feeds the parsed preview list to LivePreviewActivity, and on a request error stops the refresh
 * spinner and shows the empty view if nothing is loaded yet.
 */
package com.melvetra.goldfishspot.activity;

import com.melvetra.goldfishspot.bean.LivePreview;
import com.melvetra.goldfishspot.http.JsonCallback;

import org.json.JSONException;

class LivePreviewCallback extends JsonCallback<String> {
    final LivePreviewActivity activity;

    LivePreviewCallback(LivePreviewActivity parent) {
        activity = parent;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        try {
            // A JSONException skips showPreviews entirely, so the list keeps whatever it already
            // showed.
            activity.showPreviews(LivePreview.getList(mJsonStr));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        activity.swipeRefreshLayout.setRefreshing(false);
        // The empty view appears only when the adapter holds no items; a failed refresh over an
        // existing list leaves that list on screen.
        if (activity.adapter.getData().size() == 0) {
            activity.showEmptyView();
        }
    }
}
