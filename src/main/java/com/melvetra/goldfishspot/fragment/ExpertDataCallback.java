/*
 * Handles the expert-list response for HomeFragment. On success it records whether another page
 * exists, passes the parsed RoomPoint rows to showRoomList and, for page 1 only, replaces the
 * banner list and calls initBanner. On failure it stops the refresh spinner and chooses between a
 * load-failure footer and a reload view, based on pageNo and the rows already shown.
 */
package com.melvetra.goldfishspot.fragment;

import com.melvetra.goldfishspot.bean.BannerBean;
import com.melvetra.goldfishspot.bean.RoomPoint;
import com.melvetra.goldfishspot.http.JsonCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ExpertDataCallback extends JsonCallback<String> {
    final HomeFragment fragment;

    ExpertDataCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        JSONObject respJson = super.getRsJSONObject();
        if (respJson != null) {
            try {
                // A JSONException at any step skips the steps after it: if bannerNews is missing,
                // for example, the rows are still shown but the banner is not rebuilt.
                JSONObject expertView = respJson.getJSONObject("expertView");
                fragment.hasMore = expertView.getBoolean("hasNextPage");
                List<RoomPoint> roomPoints = RoomPoint.getList(expertView.getString("list"));
                fragment.showRoomList(roomPoints);
                //显示banner
                String strComBanners = respJson.getString("bannerNews");
                // The banner is rebuilt only with the first page, so fetching later pages leaves
                // the carousel running as it is.
                if(fragment.pageNo == 1){
                    fragment.banners.clear();
                    fragment.banners.addAll(BannerBean.getList(strComBanners));
                    fragment.initBanner();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        fragment.swipeRefresh.setRefreshing(false);
        if (fragment.pageNo > 1) {
            fragment.showLoadFailure();
        }
        // An empty adapter means nothing is on screen, so the reload view is used. For example, a
        // failure on page 3 with rows shown gives only the failure footer, while a failure on page
        // 1 with no rows gives only the reload view.
        if(fragment.listAdapter.getData().size()==0){
            fragment.showReloadView();
        }
    }
}
