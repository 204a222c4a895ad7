/*
 * Applies a hot-news detail reply to HotNewsDetailsActivity. The newsDetail entry becomes a
 * HotNews, and an empty HotNews is used when that gives null. If the item is already a favorite or
 * no user is logged in, the pageview id is stored and the collect menu refreshed; otherwise the
 * activity is asked to add it to favorites. A missing content URL is then filled in and loaded,
 * and the title bar menu is set up only on the first reply.
 */
package com.melvetra.goldfishspot.activity;

import com.google.gson.Gson;
import com.melvetra.goldfishspot.bean.HotNews;
import com.melvetra.goldfishspot.http.JsonCallback;
import com.melvetra.goldfishspot.ui.MoreMenuPopup;

import java.util.Map;

class HotNewsDetailCallback extends JsonCallback<String> {

    final HotNewsDetailsActivity activity;

    HotNewsDetailCallback(HotNewsDetailsActivity activity) {
        this.activity = activity;
    }

    /** 接口调用成功时调用。 */
    @Override
    public void onSuccess(String jsonString) {
        super.onSuccess(jsonString);
        if (mJsonStr != null) {
            Gson gson = new Gson();
            // The newsDetail entry is turned back into JSON so HotNews.getHotNews can parse the
            // nested object as its own string.
            Map map = gson.fromJson(mJsonStr, Map.class);
            activity.hotNews = HotNews.getHotNews(gson.toJson(map
                    .get("newsDetail")));
            if (activity.hotNews == null) {
                activity.hotNews = new HotNews();
            }
            if (activity.hotNews.getFavorites() == 1
                    || !activity.userLoggedIn) {
                activity.pendingCloseId = (gson.toJson(map
                        .get("logHotNewsPageviewId")) == "0") ? "0"
                        : gson.toJson(map
                        .get("logHotNewsPageviewId"));
                activity.updateCollectMenu();
            } else {
                activity.toggleFavorite(1); // 添加到收藏
            }
            // An open without contentUrl (a banner or push without it) loads the reply's URL.
            if (activity.contentUrl == null
                    || "".equals(activity.contentUrl)) {
                activity.contentUrl = activity.hotNews.getContentUrl();
                activity.webView.loadUrl(activity.hotNews.getContentUrl());
            }
            if (activity.countPageView) {
                activity.initTitlebarMenu();
                MoreMenuPopup.getInstance(activity).setListener(activity);
            }
            // Cleared after the first reply, so later replies skip the menu setup above.
            activity.countPageView = false;
        }
    }
}
