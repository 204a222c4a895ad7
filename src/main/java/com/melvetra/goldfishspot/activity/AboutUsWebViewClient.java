/*
 * Keeps the about page's WebView on one address: every navigation the page starts is answered by
 * reloading AboutUsActivity.aboutUsUrl, and load errors get no handling.
 */
package com.melvetra.goldfishspot.activity;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AboutUsWebViewClient extends WebViewClient {
    final AboutUsActivity activity;

    AboutUsWebViewClient(AboutUsActivity parent) {
        activity = parent;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the WebView the host handled the request, so the link's own target
        // is never opened and the about page is loaded again instead.
        view.loadUrl(AboutUsActivity.aboutUsUrl);
        return true;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

    }
}
