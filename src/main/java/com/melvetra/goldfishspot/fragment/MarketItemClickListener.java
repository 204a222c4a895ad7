/*
 * Handles taps on QuotationFragment's market rows. A row tap opens that market's details, and a
 * tap on the add button toggles the market as a favourite.
 */
package com.melvetra.goldfishspot.fragment;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.activity.MarketDetailsActivity;
import com.melvetra.goldfishspot.bean.Market;

class MarketItemClickListener extends OnItemClickListener {
    final QuotationFragment fragment;

    MarketItemClickListener(QuotationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Passes the row's quotation code as "code" and its name as "name"; position indexes
        // getData() directly.
        this.fragment.getContext().startActivity(new Intent(this.fragment.getContext(), MarketDetailsActivity.class).putExtra("code", ((Market) this.fragment.adapter.getData().get(position)).getQuotationCode()).putExtra("name", ((Market) this.fragment.adapter.getData().get(position)).getQuotationName()));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemChildClick(adapter, view, position);
        switch (view.getId()) {
            case R.id.addQuo:
                // selectedIndex must be set before the toggle request, because
                // FavoriteMarketCallback reads it when the reply arrives. Other child views are
                // ignored.
                this.fragment.selectedIndex = position;
                this.fragment.toggleSelected(position);
                return;
            default:
                return;
        }
    }
}
