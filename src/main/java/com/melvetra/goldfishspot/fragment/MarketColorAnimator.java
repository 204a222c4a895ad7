/*
 * Flashes a clicked market cell as feedback. For a real-time market with a nonzero opening
 * quotation, the cell background animates over 1000 ms from a tint to white and back to the tint.
 * The tint is one of two colors, chosen by whether getChangeAmount is negative. Any other market
 * gets no animation.
 */
package com.melvetra.goldfishspot.fragment;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.melvetra.goldfishspot.adapter.MarketGridAdapter;
import com.melvetra.goldfishspot.bean.Market;
import com.melvetra.goldfishspot.ui.ColorEvaluator;

class MarketColorAnimator implements MarketGridAdapter.OnMarketClickListener {
    final HomeFragment fragment;

    MarketColorAnimator(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMarketClick(View view, Market market) {
        if (market.isRealTime && market.getOpenQuotation() != 0) {
            //背景渐变
            ObjectAnimator objectAnimator =
                    ObjectAnimator.ofInt((LinearLayout) view, "BackgroundColor", Color.parseColor(market.getChangeAmount() < 0 ? "#3F58B35E" : "#3FEF3C27"), Color.WHITE, Color.parseColor(market.getChangeAmount() < 0 ? "#3F58B35E" : "#3FEF3C27"));
            objectAnimator.setDuration(1000);
            //设置估值算法
            objectAnimator.setEvaluator(new ColorEvaluator());
            //调用属性动画
            objectAnimator.start();
        }
    }
}
