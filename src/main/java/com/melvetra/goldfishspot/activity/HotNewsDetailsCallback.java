/*
 * Passes the news detail response to JsonCallback's handling and does nothing more with it; the
 * stored activity is not used.
 */
package com.melvetra.goldfishspot.activity;

import com.melvetra.goldfishspot.http.JsonCallback;

class HotNewsDetailsCallback extends JsonCallback<String> {
    final HotNewsDetailsActivity activity;

    HotNewsDetailsCallback(HotNewsDetailsActivity parent) {
        activity = parent;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
    }
}
