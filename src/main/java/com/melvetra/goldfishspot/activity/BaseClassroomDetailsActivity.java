/*
 * Shows one classroom article in a WebView and reports its opening and closing to the server.
 * onCreate reads the url, baseClassId and title extras, puts the title in the title bar and loads
 * the page. It then posts {"baseClassroomId": id} as JSON to the open endpoint. onDestroy sends a
 * PUT with {"id": pendingId} to the close endpoint, only when pendingId holds a non-empty value.
 */
package com.melvetra.goldfishspot.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.base.BaseActivity;
import com.melvetra.goldfishspot.common.ApiConfig;
import com.melvetra.goldfishspot.http.HttpHelper;
import com.melvetra.goldfishspot.ui.ShadeTextView;
import com.melvetra.goldfishspot.ui.Titlebar;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * [Package]课堂 : 文章详情
 */
@ContentView(R.layout.activity_base_classname_details)
public class BaseClassroomDetailsActivity extends BaseActivity {

    private final static String logTag = BaseClassroomActivity.class.getSimpleName();

    private static final String openClassUrl = ApiConfig.apiBaseUrl + "/basicsclass/basicsOpen";
    private static final String closeClassUrl = ApiConfig.apiBaseUrl + "/basicsclass/basicsClose";

    private String url;
    private String baseClassId;
    private String title;
    /**
     * Not assigned in this class. onDestroy reports a close only when it is neither null nor
     * empty.
     */
    String pendingId;

    @ViewInject(R.id.tbBCDetails)
    Titlebar titleBar;

    @ViewInject(R.id.webBCDetails)
    WebView detailWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        url = getIntent().getStringExtra("url");
        baseClassId = getIntent().getStringExtra("baseClassId");
        title = getIntent().getStringExtra("title");

        // The title bar's child with id title is cast to ShadeTextView, so that child must be of
        // that type.
        ShadeTextView title_tb = (ShadeTextView) titleBar.findViewById(R.id.title);
        title_tb.setText(title);

        // 启用javascript
        detailWebView.getSettings().setJavaScriptEnabled(true);
        // 启用缩放
        detailWebView.getSettings().setBuiltInZoomControls(true);
        detailWebView.getSettings().setUseWideViewPort(true);
        // 自适应屏幕
        detailWebView.getSettings().setLoadWithOverviewMode(true);

        detailWebView.loadUrl(url);
        detailWebView.setWebViewClient(new DetailWebViewClient(this));

        // 上报打开该课堂
        loadClassDetail(baseClassId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (pendingId != null && !"".equals(pendingId)) {
            closeClass(pendingId);
        }

    }

    /**
     * 上报关闭该课堂
     *
     * @param id
     */
    private void closeClass(final String id) {

        // Sent as JSON by PUT with the single field id; the response goes to DetailsEmptyCallback.
        Map params = new HashMap<>();
        params.put("id", id);
        HttpHelper.putJson(closeClassUrl, HttpHelper.toJson(params), new DetailsEmptyCallback(this));
    }

    /**
     * 上报打开该课堂
     *
     * @param id 下拉列表该项bean的id
     */
    private void loadClassDetail(final String id) {
        // Uses the key baseClassroomId, unlike the id key of the close request.
        Map params = new HashMap<>();
        params.put("baseClassroomId", id);

        HttpHelper.postJson(openClassUrl, HttpHelper.toJson(params), new DetailsContentCallback(this));
    }
}
