/*
 * A WebViewClient for the banner quotation screen that takes over every URL the page tries to
 * open.
 */
package com.melvetra.goldfishspot.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps navigation inside the banner page's WebView.
 */
class BannerWebViewClient extends WebViewClient {
    final BannerQuotationActivity activity;

    BannerWebViewClient(BannerQuotationActivity activity) {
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
