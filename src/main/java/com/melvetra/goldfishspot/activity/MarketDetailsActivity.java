/*
 * Shows a market chart page in a WebView for the instrument code and title passed as the intent
 * extras code and name. JavaScript, zoom controls and wide-viewport overview mode are enabled
 * before loading.
 */
package com.melvetra.goldfishspot.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.base.BaseActivity;
import com.melvetra.goldfishspot.common.ApiConfig;
import com.melvetra.goldfishspot.common.DateUtil;
import com.melvetra.goldfishspot.ui.Titlebar;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_alert)
public class MarketDetailsActivity extends BaseActivity {
    @ViewInject(R.id.context_web)
    WebView webView;
    @ViewInject(R.id.title_tb)
    Titlebar titlebar;

    public static final String chartUrl = ApiConfig.websiteUrl + "/quotesManager/quotes/echart";

    private static final String TAG = MarketDetailsActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String code = getIntent().getStringExtra("code");
        titlebar.setTitle(getIntent().getStringExtra("name"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        // The query sends today's date as yyyy-MM-dd, count=30, and bCode set to the code extra. A
        // missing extra turns bCode into the text null through string concatenation.
        String url = chartUrl + "?clientDate=" + DateUtil.formatNow("yyyy-MM-dd") + "&count=30&bCode=" + code;
        webView.loadUrl(url);
        webView.setWebViewClient(new MarketDetailsWebViewClient(this));
    }
}
