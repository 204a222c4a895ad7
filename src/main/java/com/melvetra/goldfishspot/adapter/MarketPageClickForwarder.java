/*
 * Relays market callbacks from a page's grid adapter to the pager's listener as it stands at call
 * time, and drops them while no listener is set.
 */
package com.melvetra.goldfishspot.adapter;

import android.view.View;

import com.melvetra.goldfishspot.bean.Market;

class MarketPageClickForwarder implements MarketGridAdapter.OnMarketClickListener {
    final MarketPagerAdapter pager;

    MarketPageClickForwarder(MarketPagerAdapter pager) {
        this.pager = pager;
    }

    @Override
    public void onMarketClick(View v, Market data) {
        if (pager.listener != null) {
            pager.listener.onMarketClick(v, data);
        }
    }
}
