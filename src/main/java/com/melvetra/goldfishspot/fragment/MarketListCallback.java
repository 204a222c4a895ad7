package com.melvetra.goldfishspot.fragment;

import android.content.Intent;

import com.melvetra.goldfishspot.activity.LoginActivity;
import com.melvetra.goldfishspot.bean.Market;
import com.melvetra.goldfishspot.http.JsonCallback;

class MarketListCallback extends JsonCallback<String> {
    final QuotationFragment outer;

    MarketListCallback(QuotationFragment fragment) {
        this.outer = fragment;
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        // A login-required reply opens the login screen instead of rendering.
        if (this.isNeedLogin) {
            this.outer.startActivity(new Intent(this.outer.getActivity(), LoginActivity.class));
        } else if (this.mJsonStr != null) {
            this.outer.renderMarkets(Market.getList(this.mJsonStr));
        }
        // This is checked separately from the branches above, so a reply with no body always shows
        // the empty view, even after a login redirect.
        if (this.mJsonStr == null) {
            this.outer.showEmptyView();
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        super.onError(throwable, b);
        // Only loads after the first one, with requestCount above 1, take this step.
        if (this.outer.requestCount > 1) {
            this.outer.adapter.showLoadMoreFailedView();
        }
        // Shown only when getData() is empty.
        if (this.outer.adapter.getData().size() == 0) {
            this.outer.showEmptyView();
        }
    }
}
