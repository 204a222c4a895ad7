/*
 * A WebViewClient for the opinion details screen that takes over every URL the opinion page tries
 * to open.
 */
package com.melvetra.goldfishspot.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps navigation inside the expert opinion's WebView.
 */
class OpinionWebViewClient extends WebViewClient {
    final OpinionDetailsActivity activity;

    OpinionWebViewClient(OpinionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every link loads in this same WebView.
        view.loadUrl(url);
        // Returning true marks the URL as handled, so the view does only the loadUrl call above.
        return true;
    }
}
