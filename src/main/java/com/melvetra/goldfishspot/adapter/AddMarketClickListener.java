/*
 * Opens the markets screen when an add tile in a market grid is tapped, starting the activity with
 * the owning grid adapter's context.
 */
package com.melvetra.goldfishspot.adapter;

import android.content.Intent;
import android.view.View;

import com.melvetra.goldfishspot.activity.MarketsActivity;

class AddMarketClickListener implements View.OnClickListener {
    final MarketGridAdapter adapter;

    AddMarketClickListener(MarketGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.context.startActivity(
                new Intent(adapter.context, MarketsActivity.class)
        );
    }
}
