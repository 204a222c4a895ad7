/*
 * Handles the live page response for LiveFragment, filling the list and header on success and
 * showing a reload view after an error while the list is empty.
 */
package com.melvetra.goldfishspot.fragment;

import com.google.gson.Gson;
import com.melvetra.goldfishspot.bean.LiveBean;
import com.melvetra.goldfishspot.bean.LivePlayed;
import com.melvetra.goldfishspot.http.JsonCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class LiveRequestCallback extends JsonCallback<String> {
    final LiveFragment fragment;

    LiveRequestCallback(LiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        JSONObject jsonObject = super.getRsJSONObject();
        try {
            fragment.liveBean = LiveBean.getLiveBean(jsonObject);
            if (fragment.liveBean != null) {
                List<LivePlayed> data = new Gson().fromJson(fragment.liveBean.getLivePlayeds(), new LivePlayedTypeToken().getType());
                // renderPlayed runs first because its rebuild branch calls bindHeader, which
                // assigns the header views that bindLive writes to.
                fragment.renderPlayed(data);
                fragment.bindLive(fragment.liveBean);
            }
        } catch (JSONException e) {
            // A parse failure is only logged, so the list or loading view already shown stays as
            // it was.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        fragment.swipeRefresh.setRefreshing(false);
        // A failed refresh keeps the rows already shown; only an empty list is replaced by the
        // reload view.
        if (fragment.adapter.getData().size() == 0) {
            fragment.showErrorAdapter();
        }
    }
}
