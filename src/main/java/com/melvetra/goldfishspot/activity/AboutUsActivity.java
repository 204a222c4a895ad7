/*
 * Shows the about page in a WebView: the address is built once from ApiConfig.webBaseUrl, and
 * onCreate configures the view, starts loading the page and gives the view a client built with
 * this activity.
 */
package com.melvetra.goldfishspot.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.base.BaseActivity;
import com.melvetra.goldfishspot.common.ApiConfig;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * [APP]活动 : 关于我们
 */
@ContentView(R.layout.activity_about_us)
public class AboutUsActivity extends BaseActivity {
    /**
     * Static final, so the address is fixed when the class is initialised and does not follow
     * later changes.
     */
    final static String aboutUsUrl = ApiConfig.webBaseUrl + "/app-h5/aboutUs/index_android.html";

    @ViewInject(R.id.webView)
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 启用javascript
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // Wide viewport together with overview mode lays the page out at its own width and then
        // zooms out so it fits the screen.
        webView.getSettings().setUseWideViewPort(true);
        // 自适应屏幕
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.loadUrl(aboutUsUrl);
        webView.setWebViewClient(new AboutUsWebViewClient(this));
    }
}
