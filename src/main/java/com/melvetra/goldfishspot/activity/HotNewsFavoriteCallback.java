package com.melvetra.goldfishspot.activity;

import com.melvetra.goldfishspot.http.JsonCallback;
import com.melvetra.goldfishspot.utils.ToastUtil;

/**
 * Handles the favourite toggle response: when a body is present it shows it as a toast, flips the
 * news item's favourite flag and refreshes the menu.
 */
class HotNewsFavoriteCallback extends JsonCallback<String> {
    final HotNewsDetailsActivity activity;

    HotNewsFavoriteCallback(HotNewsDetailsActivity parent) {
        activity = parent;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        if (mJsonStr != null) {
            ToastUtil.show(mJsonStr.replace("\"", ""));
            // A value of 1 becomes 0 and any other value becomes 1, so 0 turns into 1.
            activity.hotNews.setFavorites(activity.hotNews.getFavorites() == 1 ? 0 : 1);
            activity.updateCollectMenu();
        }
    }
}
