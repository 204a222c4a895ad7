package com.melvetra.goldfishspot.activity;

import android.util.Log;

import com.melvetra.goldfishspot.bean.MarketType;
import com.melvetra.goldfishspot.http.JsonCallback;

/**
 * Converts the markets response into a MarketType list, keeps it on the activity, logs it and
 * shows it.
 */
class MarketsCallback extends JsonCallback<String> {
    final MarketsActivity activity;
    MarketsCallback(MarketsActivity parent) {
        activity = parent;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        // The list is stored on the activity before showMarkets, so later code reads the same list
        // that was shown.
        activity.marketTypes = MarketType.getList(mJsonStr);
        Log.e(MarketsActivity.TAG, activity.marketTypes.toString());
        activity.showMarkets(activity.marketTypes);
    }
}
