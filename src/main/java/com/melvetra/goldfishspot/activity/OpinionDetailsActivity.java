/*
 * Shows an expert opinion page in a WebView and reports its opening and closing to the server.
 * onCreate reads the integer "id" and the "contentUrl" extras, posts an open request for the id,
 * then sets up the WebView and loads the page. onDestroy sends a close request only when closeId
 * holds a non-empty value. The open request sends the id under the key "experViewId", while the
 * close request sends its value under "id". Both requests send JSON bodies through HttpHelper, and
 * their callbacks receive this activity.
 */
package com.melvetra.goldfishspot.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.common.ApiConfig;
import com.melvetra.goldfishspot.base.BaseActivity;
import com.melvetra.goldfishspot.http.HttpHelper;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_opinion_details)
public class OpinionDetailsActivity extends BaseActivity {

	static final String TAG = OpinionDetailsActivity.class.getSimpleName();

	private static final String OPEN_URL = ApiConfig.apiBaseUrl + "/expertview/expertViewOpen";
	private static final String CLOSE_URL = ApiConfig.apiBaseUrl + "/expertview/expertViewClose";
	private String contentUrl;
	private String viewId;

	@ViewInject(R.id.webOption)
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing "id" extra defaults to 0, so the open request then carries the string "0".
		viewId = String.valueOf(this.getIntent().getIntExtra("id", 0));
		Log.e(TAG, "id: " + viewId);
		contentUrl = this.getIntent().getStringExtra("contentUrl");

		// The open request goes out before the WebView is set up, so it is sent whether or not the
		// page later loads.
		openExpertView(viewId);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.loadUrl(contentUrl);
		webView.setWebViewClient(new OpinionWebViewClient(this));
	}

	private void openExpertView(String id) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("experViewId", id);
		Log.e(TAG, "OPEN: " + HttpHelper.toJson(params));
		HttpHelper.postJson(OPEN_URL, HttpHelper.toJson(params), new OpinionDetailsCallback(this));

	}

	String closeId;

	/**
	 * 关闭时的回调
	 */

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A null or empty closeId skips the close request, so it is sent only after closeId has
		// been given a value.
		if (null != closeId && !"".equals(closeId)) {
			closeExpertView(closeId);

		}
	}

	private void closeExpertView(String closeId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", closeId);
		Log.e(TAG, "CLOSE: " + HttpHelper.toJson(params));
		HttpHelper.putJson(CLOSE_URL, HttpHelper.toJson(params), new OpinionLogCallback(this));
	}

}
