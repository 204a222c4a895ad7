/*
 * Opens the market details screen for one market when its grid tile is tapped, passing the
 * market's quotation code and name as the "code" and "name" extras through the grid adapter's
 * context.
 */
package com.melvetra.goldfishspot.adapter;

import android.content.Intent;
import android.view.View;

import com.melvetra.goldfishspot.activity.MarketDetailsActivity;
import com.melvetra.goldfishspot.bean.Market;

class MarketItemClickListener implements View.OnClickListener {
    final MarketGridAdapter adapter;
    final Market market;

    MarketItemClickListener(MarketGridAdapter adapter, Market market) {
        this.adapter = adapter;
        this.market = market;
    }

    @Override
    public void onClick(View v) {
        adapter.context.startActivity(
                new Intent(adapter.context, MarketDetailsActivity.class)
                        .putExtra("code", market.getQuotationCode())
                        .putExtra("name", market.getQuotationName())
        );
    }
}
