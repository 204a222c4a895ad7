/*
 * A WebViewClient for the hot news details screen that takes over every URL the article tries to
 * open.
 */
package com.melvetra.goldfishspot.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps navigation inside the hot news article's WebView.
 */
class DetailsWebViewClient extends WebViewClient {
    final HotNewsDetailsActivity activity;

    DetailsWebViewClient(HotNewsDetailsActivity activity) {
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
