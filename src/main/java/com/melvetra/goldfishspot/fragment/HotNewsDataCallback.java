/*
 * Handles the hot-news page response for HotNewsFragment. On success it writes hasNextPage, passes
 * the parsed rows to showNews and, for page 1, appends the banners and calls loadBanner. A
 * JSONException leaves the remaining steps undone without any other effect.
 */
package com.melvetra.goldfishspot.fragment;

import com.melvetra.goldfishspot.bean.BannerBean;
import com.melvetra.goldfishspot.bean.HotNews;
import com.melvetra.goldfishspot.http.JsonCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class HotNewsDataCallback extends JsonCallback<String> {
    final HotNewsFragment fragment;

    HotNewsDataCallback(HotNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        JSONObject respJson = super.getRsJSONObject();
        if (respJson != null) {
            try {
                fragment.hasNextPage = respJson.getBoolean("hasNextPage");
                List<HotNews> news = HotNews.getList(respJson.getString("list"));
                fragment.showNews(news);
                String strComBanners = respJson.getString("bannerNews");
                // Banners are only appended here. loadPage and onRefresh clear the list before any
                // page-1 request, so the same banners are not added twice.
                if(fragment.page == 1){
                    fragment.banners.addAll(BannerBean.getList(strComBanners));
                    fragment.loadBanner();
                }
            } catch (JSONException ex) {

            }
        }
    }

    /**
     * A failed page stops the spinner and steps the page counter back, so the next load asks for
     * that page again.
     */
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        fragment.refreshLayout.setRefreshing(false);
        fragment.page--;
    }
}
