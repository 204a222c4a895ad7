/*
 * Loads the home market list into HomeFragment and rebuilds its pager.
 */
package com.melvetra.goldfishspot.fragment;

import com.melvetra.goldfishspot.bean.Flags;
import com.melvetra.goldfishspot.bean.Market;
import com.melvetra.goldfishspot.http.JsonCallback;

import org.greenrobot.eventbus.EventBus;

class HomeMarketCallback extends JsonCallback<String> {
    final HomeFragment fragment;

    HomeMarketCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        if (this.mJsonStr != null) {
            this.fragment.markets = Market.getList(this.mJsonStr);
            // The parsed list replaces markets, and one blank Market is appended. For example,
            // three parsed markets give four pager pages and four dots.
            this.fragment.markets.add(new Market());
            // Flags is posted before the pager is rebuilt; HomeFragment.subscribeMQTT then
            // subscribes topics for the new list.
            EventBus.getDefault().post(new Flags(true));
            this.fragment.initMarketPager();
        }
    }

    @Override
    public void onFinished() {
        super.onFinished();
    }
}
