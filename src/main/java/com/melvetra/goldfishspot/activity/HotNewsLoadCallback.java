/*
 * Callback for loading hot news that keeps all of JsonCallback's behaviour unchanged.
 */
package com.melvetra.goldfishspot.activity;

import com.melvetra.goldfishspot.http.JsonCallback;

class HotNewsLoadCallback extends JsonCallback<String> {
    final HotNewsDetailsActivity activity;

    HotNewsLoadCallback(HotNewsDetailsActivity parent) {
        activity = parent;
    }
}
