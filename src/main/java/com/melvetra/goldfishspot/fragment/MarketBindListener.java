/*
 * Colors a quotation cell when onMarketClick is called: a cell with a nonzero real-time price
 * flashes from a tint to white and back over one second, and a cell with a zero price gets a fixed
 * tint.
 */
package com.melvetra.goldfishspot.fragment;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.melvetra.goldfishspot.adapter.MarketGridAdapter;
import com.melvetra.goldfishspot.bean.Market;
import com.melvetra.goldfishspot.ui.ColorEvaluator;

class MarketBindListener implements MarketGridAdapter.OnMarketClickListener {
    final QuotationFragment fragment;

    MarketBindListener(QuotationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMarketClick(View view, Market data) {
        // start is used when getChangeAmount is negative and end otherwise, at both ends of the
        // animation; ObjectAnimator drives the cell through setBackgroundColor, with
        // ColorEvaluator blending the values.
        if (data.isRealTime && data.getCurrentPrices() != 0) {
            TextView tv = (TextView) view;
            String start = "#3F58B35E";
            String end = "#3FEF3C27";
            ObjectAnimator anim = ObjectAnimator.ofInt(tv, "BackgroundColor",
                    Color.parseColor(data.getChangeAmount() < 0 ? start : end),
                    Color.WHITE, Color.parseColor(data.getChangeAmount() < 0 ? start : end));
            anim.setDuration(1000);
            anim.setEvaluator(new ColorEvaluator());
            anim.start();
        }
        // A nonzero price that is not real-time matches neither branch and leaves the background
        // as it was.
        if (data.getCurrentPrices() == 0) {
            TextView tv = (TextView) view;
            tv.setBackgroundColor(Color.parseColor("#3FC4C4C4"));
        }
    }
}
