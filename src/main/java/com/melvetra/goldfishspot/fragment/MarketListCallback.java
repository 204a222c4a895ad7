/*
 * Feeds a quotation list reply into QuotationFragment. Depending on the reply, it sends the user
 * to log in, renders the markets or shows the empty view.
 */
package com.melvetra.goldfishspot.fragment;

import android.content.Intent;

import com.melvetra.goldfishspot.activity.LoginActivity;
import com.melvetra.goldfishspot.bean.Market;
import com.melvetra.goldfishspot.http.JsonCallback;

class MarketListCallback extends JsonCallback<String> {
    final QuotationFragment fragment;

    MarketListCallback(QuotationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        if (this.isNeedLogin) {
            this.fragment.startActivity(new Intent(this.fragment.getActivity(), LoginActivity.class));
        } else if (this.mJsonStr != null) {
            this.fragment.renderMarkets(Market.getList(this.mJsonStr));
        }
        // Checked separately from the branches above, so a null body shows the empty view even
        // after the login redirect.
        if (this.mJsonStr == null) {
            this.fragment.showEmptyView();
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        super.onError(throwable, b);
        // When requestCount is above 1, a failure also marks the load-more footer as failed. On
        // the first request, only the empty-view check applies.
        if (this.fragment.requestCount > 1) {
            this.fragment.adapter.showLoadMoreFailedView();
        }
        // Shown only when getData() is empty.
        if (this.fragment.adapter.getData().size() == 0) {
            this.fragment.showEmptyView();
        }
    }
}
