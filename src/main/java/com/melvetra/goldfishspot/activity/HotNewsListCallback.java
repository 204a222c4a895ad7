/*
 * Loads the favorites list into HotNewsCollectActivity. A reply flagged as needing login opens
 * LoginActivity. Otherwise the list string inside the rs object is parsed with HotNews.getList and
 * passed to showFavorites. A null rs object leaves the screen unchanged, and a JSONException is
 * swallowed, so a malformed reply shows nothing.
 */
package com.melvetra.goldfishspot.activity;

import android.content.Intent;

import com.melvetra.goldfishspot.bean.HotNews;
import com.melvetra.goldfishspot.http.JsonCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class HotNewsListCallback extends JsonCallback<String> {

    final HotNewsCollectActivity activity;

    HotNewsListCallback(HotNewsCollectActivity activity) {
        this.activity = activity;
    }

    /** 接口调用成功时调用。 */
    @Override
    public void onSuccess(String jsonString) {
        super.onSuccess(jsonString);
        try {
            if (isNeedLogin) {
                activity.startActivity(new Intent(activity, LoginActivity.class));
            } else {
                JSONObject rsJsonObj = super.getRsJSONObject();
                if (rsJsonObj != null) {
                    List<HotNews> favorites = HotNews.getList(rsJsonObj
                            .getString("list"));
                    activity.showFavorites(favorites);
                }
            }
        } catch (JSONException e) {
        }
    }
}
