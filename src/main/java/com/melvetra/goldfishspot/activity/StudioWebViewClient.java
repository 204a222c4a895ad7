/*
 * Keeps navigation inside the studio WebView and logs page errors and page completions under the
 * activity's tag.
 */
package com.melvetra.goldfishspot.activity;

import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class StudioWebViewClient extends WebViewClient {
    final StudioActivity activity;

    StudioWebViewClient(StudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL in this same view and returning true tells the WebView the app handled
        // the navigation, so the link is not passed to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // This override takes a WebResourceRequest, so it is called for failing resource requests
        // as well as the main page.
        super.onReceivedError(view, request, error);
        Log.i(StudioActivity.TAG, "onPageFinished Error...........");
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Log.i(StudioActivity.TAG, "onPageFinished success...........");
    }
}
