/*
 * Opens the web page whose address arrives in the intent extra "contentUrl". onCreate reads the
 * address, enables JavaScript, zoom and fit-to-screen layout, loads the page and attaches a client
 * built with this activity.
 */
package com.melvetra.goldfishspot.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * [App]首页 : 内容
 */
@ContentView(R.layout.activity_banner_quotation)
public class BannerQuotationActivity extends BaseActivity {

    @ViewInject(R.id.wvBQuotation)
    WebView quotationWebView;

    String contentUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read each time onCreate runs. The extra has to be present, because the value goes
        // straight to loadUrl.
        contentUrl = getIntent().getStringExtra("contentUrl");

        // 启用javascript
        quotationWebView.getSettings().setJavaScriptEnabled(true);
        // 启用缩放
        quotationWebView.getSettings().setBuiltInZoomControls(true);
        quotationWebView.getSettings().setUseWideViewPort(true);
        // 自适应屏幕
        quotationWebView.getSettings().setLoadWithOverviewMode(true);

        quotationWebView.loadUrl(contentUrl);
        quotationWebView.setWebViewClient(new BannerWebViewClient(this));
    }
}
