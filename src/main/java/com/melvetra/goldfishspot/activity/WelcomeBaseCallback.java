/*
 * Holds the welcome activity but overrides nothing, so responses get only the JsonCallback
 * defaults.
 */
package com.melvetra.goldfishspot.activity;

import com.melvetra.goldfishspot.http.JsonCallback;

class WelcomeBaseCallback extends JsonCallback<String> {
    final WelcomeActivity activity;

    WelcomeBaseCallback(WelcomeActivity activity) {
        this.activity = activity;
    }
}
