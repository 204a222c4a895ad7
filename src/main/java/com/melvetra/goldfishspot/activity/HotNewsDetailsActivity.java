/*
 * Shows one hot-news item. The intent supplies the news id and the page URL, the WebView loads the
 * page, and a JSON request to the open endpoint fetches the item's details. That request is sent
 * again when a non-logout UserInfo event arrives. The callback classes built with this activity
 * take the replies, and the hotNews field must be set before the more-menu, favorite and share
 * paths run, since they read it without a null check. Share and favorite actions post to their own
 * endpoints, and onDestroy sends a close request when pendingCloseId is non-empty.
 */
package com.melvetra.goldfishspot.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.common.ApiConfig;
import com.melvetra.goldfishspot.bean.HotNews;
import com.melvetra.goldfishspot.bean.UserInfo;
import com.melvetra.goldfishspot.http.HttpHelper;
import com.melvetra.goldfishspot.ui.MoreMenuPopup;
import com.melvetra.goldfishspot.ui.Titlebar;
import com.melvetra.goldfishspot.utils.UserPrefs;
import com.melvetra.goldfishspot.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_hot_news_details)
public class HotNewsDetailsActivity extends BaseActivity implements MoreMenuPopup.OnMoreItemClickListener {

    private static final String TAG = HotNewsDetailsActivity.class.getSimpleName();

    /**
     * Endpoint URLs are built once from ApiConfig.apiBaseUrl; open and share use POST, close uses
     * PUT, and toggleFavorite picks one of the two favorite URLs.
     */
    private static final String hotNewsOpenUrl = ApiConfig.apiBaseUrl + "/news/hotNewsOpen";
    private static final String hotNewsCloseUrl = ApiConfig.apiBaseUrl + "/news/hotNewsClose";
    private static final String hotNewsShareUrl = ApiConfig.apiBaseUrl + "/news/hotNewsShare";

    private static final String addFavoritesUrl = ApiConfig.apiBaseUrl + "/news/addFavorites";
    private static final String delFavoritesUrl = ApiConfig.apiBaseUrl + "/news/delFavorites";

    @ViewInject(R.id.tbNewsDetails)
    private Titlebar titlebar;
    @ViewInject(R.id.wvNewsDetails)
    WebView webView;

    HotNews hotNews;
    String hotNewsId;
    String pendingCloseId;
    String contentUrl;

    boolean userLoggedIn = false;
    /**
     * Sent as isCountPageView with each open request.
     */
    boolean countPageView = true; // 默认记录阅读


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hotNewsId = getIntent().getStringExtra("hotNewsId");
        contentUrl = getIntent().getStringExtra("contentUrl");
        // JavaScript, zoom controls, a wide viewport and overview mode let the page lay out at its
        // own width and then fit the screen.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.loadUrl(contentUrl);
        webView.setWebViewClient(new DetailsWebViewClient(this));

        // The more-menu icon stays hidden until initTitlebarMenu makes it visible and attaches
        // HotNewsMenuClickListener.
        titlebar.getRightImg().setVisibility(View.GONE);
        loadHotNews(hotNewsId);
    }

    /**
     * Runs on the main thread. A UserInfo event other than a logout marks the user logged in and
     * reloads the same news id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userInfoEvent(UserInfo info) {
        if (info.isLogout) {
            return;
        }
        userLoggedIn = true;
        loadHotNews(hotNewsId);
    }

    /**
     * Builds {hotNewsId, isCountPageView} as JSON and posts it to the open endpoint; the parameter
     * shadows the field, and both callers pass the field.
     */
    private void loadHotNews(String hotNewsId) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("hotNewsId", hotNewsId);
        parameters.put("isCountPageView", countPageView);

        HttpHelper.postJson(hotNewsOpenUrl, HttpHelper.toJson(parameters), new HotNewsDetailCallback(this));
    }

    /**
     * The collect item's label and icon come from hotNews.getFavorites(): 1 gives the
     * cancel-favorite text, any other value the add text; then the popup closes. hotNews must be
     * non-null.
     */
    final void updateCollectMenu() {
        // 更新收藏状态
        if (hotNews.getFavorites() == 1) {
            MoreMenuPopup.getInstance(this).setCollectItem("取消收藏", "分        享", R.mipmap.sc_two);
        } else {
            MoreMenuPopup.getInstance(this).setCollectItem("收藏", "分享", R.mipmap.ic_collect);
        }
        // 隐藏菜单面板
        MoreMenuPopup.getInstance(this).dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A close request is sent only for a non-null, non-empty pendingCloseId, after the
        // superclass teardown.
        if (pendingCloseId != null && !"".equals(pendingCloseId)) {
            closeHotNews(pendingCloseId);
        }
    }

    // 关闭消息;
    private void closeHotNews(String id) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("id", id);

        HttpHelper.putJson(hotNewsCloseUrl, HttpHelper.toJson(parameters), new HotNewsDetailsCallback(this));
    }

    @Override
    public void onMoreItemClick(View view, View item) {
        switch (item.getId()) {
            case R.id.llMoreShare:
                shareOneKey(item);//点击分享
                break;
            // Logged-out users go to LoginActivity. For logged-in users the menu item is set from
            // the current favorite value before the request, and toggleFavorite gets the opposite:
            // current 1 sends 0 (delete), any other value sends 1 (add). A value other than 0 or 1
            // leaves the menu item unchanged.
            case R.id.llMoreCollect:
                if (UserPrefs.isLoggedIn()) {
                    if (hotNews.getFavorites() == 1) {
                        MoreMenuPopup.getInstance(this).setCollectItem("取消收藏", "分        享", R.mipmap.sc_two);
                    } else if (hotNews.getFavorites() == 0) {
                        MoreMenuPopup.getInstance(this).setCollectItem("收藏", "分享", R.mipmap.ic_collect);
                    }
                    toggleFavorite(hotNews.getFavorites() == 1 ? 0 : 1);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }
    }

    final void initTitlebarMenu() {
        titlebar.getRightImg().setVisibility(View.VISIBLE);
        titlebar.setOnClickMenuListener(new HotNewsMenuClickListener(this));
    }

    /**
     * Title, text, image and links all come from hotNews, so it must be loaded first.
     * ShareSDK.initSDK runs on each share before the dialog is built, and HotNewsShareCallback
     * receives this activity for per-platform content changes.
     */
    private void shareOneKey(View view) {
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // 标题
        oks.setTitle(hotNews.getTitle());
        // 标题的网络链接
        oks.setTitleUrl(hotNews.getContentUrl());
        // 分享文本
        oks.setText(hotNews.getSummary());

        oks.setImageUrl(hotNews.getSmallPic());

        // 分享链接
        oks.setUrl(hotNews.getContentUrl());
        // 网站名称
        oks.setSite(getString(R.string.app_name));
        //构造分享内容
        oks.setShareContentCustomizeCallback(new HotNewsShareCallback(this));
        // 网站地址
        oks.setSiteUrl(hotNews.getContentUrl());
        // 启动分享GUI
        oks.show(this);
    }

    /**
     * Maps the numeric channel string to a name before posting: "4" becomes "Wechat", "5"
     * "WechatMoments", "7" "QQ", and anything else, null included, "Other", since each test calls
     * equals on the literal.
     */
    void shareNews(String hotNewsId, String channel) {
        String mappedChannel = "";
        if ("4".equals(channel)) {
            mappedChannel = "Wechat";
        } else if ("5".equals(channel)) {
            mappedChannel = "WechatMoments";
        } else if ("7".equals(channel)) {
            mappedChannel = "QQ";
        } else {
            mappedChannel = "Other";
        }

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("hotNewsId", hotNewsId);
        parameters.put("shareChannel", mappedChannel);

        HttpHelper.postJson(hotNewsShareUrl, HttpHelper.toJson(parameters), new HotNewsLoadCallback(this));
    }

    /**
     * A favorite of 1 posts to addFavoritesUrl and any other value to delFavoritesUrl. Only the
     * hotNewsId field is sent, so the value picks the endpoint but is not in the body.
     */
    void toggleFavorite(int favorite) {
        String updateUrl = favorite == 1 ? addFavoritesUrl : delFavoritesUrl;
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("hotNewsId", hotNewsId);

        HttpHelper.postJson(updateUrl, HttpHelper.toJson(parameters), new HotNewsFavoriteCallback(this));
    }

}
