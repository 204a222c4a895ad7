/*
 * Backs one page of a market grid with up to three markets copied from a shared list by page
 * index. getView inflates a quote tile for markets that have a quotation code and an add tile for
 * those without. Tapping a quote tile opens the details screen and tapping an add tile opens the
 * markets screen; both go through small listener classes that read this adapter's context. An
 * optional OnMarketClickListener is called while binding real-time tiles with a nonzero price.
 */
package com.melvetra.goldfishspot.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.bean.Market;

import java.util.ArrayList;
import java.util.List;

public class MarketGridAdapter extends BaseAdapter {

    /**
     * Read by AddMarketClickListener and MarketItemClickListener to start activities.
     */
    Context context;

    private List<Market> markets;

    private OnMarketClickListener clickListener;

    private PackageManager packageManager;

    /**
     * Copies the slice from page*3 up to page*3+3, clipped to the list size, into a new list. For
     * 7 markets, page 1 gets indices 3, 4 and 5, page 2 gets only index 6, and a page past the end
     * gets an empty grid. Later additions to the passed list do not reach this adapter.
     */
    public MarketGridAdapter(Context context, List<Market> markets, int page) {
        this.context = context;
        this.packageManager = context.getPackageManager();
        this.markets = new ArrayList<>();
        // each page holds up to three markets
        for (int i = page * 3; i < markets.size() && i < page * 3 + 3; i++) {
            this.markets.add(markets.get(i));
        }
    }

    @Override
    public int getCount() {
        return markets.size();
    }

    @Override
    public Object getItem(int position) {
        return markets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Market market = markets.get(position);

        // A null quotation code marks the slot that shows the add tile instead of a quote.
        if (market.getQuotationCode() != null) {

            // A new view is inflated on every call; the change reads amount then rate, e.g. 1.5
            // and 2.3 give "1.50+2.30%", 0 and 0 give "0.00+0.00%", -1.5 and -2.3 give
            // "-1.50-2.30%".
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pager_market, parent, false);
            convertView.setTag(market.getQuotationCode());

            ((TextView) convertView.findViewById(R.id.name_tv)).setText(market.getQuotationName());
            ((TextView) convertView.findViewById(R.id.val1_tv)).setText(market.getOpenQuotation() == 0 ? "----" : market.getCurrentPrices() + "");
            ((TextView) convertView.findViewById(R.id.val2_tv)).setText(market.getOpenQuotation() == 0 ? "----" : (String.format("%.2f", market.getChangeAmount()) + (market.getChangeAmount() >= 0 ? "+" + String.format("%.2f", market.getChangeAate()) : "" + String.format("%.2f", market.getChangeAate()))) + "%");


            ((TextView) convertView.findViewById(R.id.val1_tv)).setTextColor(Color.parseColor("#000000"));
            ((TextView) convertView.findViewById(R.id.val2_tv)).setTextColor(Color.parseColor("#000000"));

            // Colors were just reset to black. A negative change then turns both values green, a
            // zero or positive change turns them red, and quotes with an open quotation of 0 stay
            // black.
            if (market.getOpenQuotation() != 0 && market.getChangeAmount() < 0) {
                ((TextView) convertView.findViewById(R.id.val1_tv)).setTextColor(Color.parseColor("#58B35E"));
                ((TextView) convertView.findViewById(R.id.val2_tv)).setTextColor(Color.parseColor("#58B35E"));

            } else if (market.getOpenQuotation() != 0) {
                ((TextView) convertView.findViewById(R.id.val1_tv)).setTextColor(Color.parseColor("#EF3C27"));
                ((TextView) convertView.findViewById(R.id.val2_tv)).setTextColor(Color.parseColor("#EF3C27"));
            }

            convertView.setOnClickListener(new MarketItemClickListener(this, market));

            // This runs on every getView call for a qualifying tile and passes the market_ll
            // container, not the whole tile.
            if (clickListener != null && market.isRealTime && market.getCurrentPrices() != 0)
                clickListener.onMarketClick(convertView.findViewById(R.id.market_ll), market);
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pager_market_add, parent, false);
            convertView.setOnClickListener(new AddMarketClickListener(this));
        }


        return convertView;
    }

    /**
     * The listener is checked inside getView, so only tiles built after this call report to it.
     */
    public void setListener(OnMarketClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Receives a view and its market. The grid passes the market_ll container, while MarketAdapter
     * passes its price TextView.
     */
    public interface OnMarketClickListener {
        void onMarketClick(View v, Market data);
    }
}
