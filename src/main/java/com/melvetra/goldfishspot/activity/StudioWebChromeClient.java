/*
 * Logs WebView load progress under the studio activity's tag. Each callback writes two lines: one
 * marking completion at 100 or loading below it, then the raw percentage.
 */
package com.melvetra.goldfishspot.activity;

import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class StudioWebChromeClient extends WebChromeClient {
    final StudioActivity activity;

    StudioWebChromeClient(StudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            Log.i(StudioActivity.TAG, "success...........");
        } else {
            Log.i(StudioActivity.TAG, "loading.............");
        }
        Log.i(StudioActivity.TAG, "---" + String.valueOf(newProgress));
    }
}
