/*
 * A WebViewClient for the market details screen that takes over every URL the chart page tries to
 * open.
 */
package com.melvetra.goldfishspot.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps navigation inside the market chart's WebView.
 */
class MarketDetailsWebViewClient extends WebViewClient {
    final MarketDetailsActivity activity;

    MarketDetailsWebViewClient(MarketDetailsActivity activity) {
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
