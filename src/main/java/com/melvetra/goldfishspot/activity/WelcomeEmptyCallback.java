/*
 * Runs the base success handling and then does nothing more with the result, whether or not the
 * result string is null.
 */
package com.melvetra.goldfishspot.activity;

import com.melvetra.goldfishspot.http.JsonCallback;

class WelcomeEmptyCallback extends JsonCallback<String> {
    final WelcomeActivity activity;

    WelcomeEmptyCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        if (mJsonStr != null) {

        }
    }
}
