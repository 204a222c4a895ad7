/*
 * Loads a fixed subtitle test page into a WebView with JavaScript enabled. Navigation is handled
 * by StudioWebViewClient and browser-chrome events by StudioWebChromeClient, and both are given
 * this activity.
 */
package com.melvetra.goldfishspot.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_studio)
public class StudioActivity extends BaseActivity {

	static final String TAG = StudioActivity.class.getSimpleName();

	@ViewInject(R.id.context_web)
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.loadPage();
	}

	private void loadPage() {
		webView.loadUrl("http://subtitle-demo.example/sewise/sewise_subtitles/test.html");
		// JavaScript must be on for the test page's scripts to run in the view.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new StudioWebViewClient(this));
		webView.setWebChromeClient(new StudioWebChromeClient(this));
	}

}
