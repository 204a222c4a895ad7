/*
 * Pages a market list as three-column grids, each page backed by a new MarketGridAdapter over its
 * three-item slice, with at most three pages. notifyDataSetChanged arms a counter so that
 * getItemPosition returns POSITION_NONE that many times, which makes the pager rebuild those pages
 * from the current list.
 */
package com.melvetra.goldfishspot.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.melvetra.goldfishspot.bean.Market;

import java.util.List;

public class MarketPagerAdapter extends PagerAdapter {
    private Context context;
    private List<Market> markets;
    /**
     * The number of getItemPosition calls that must still answer POSITION_NONE after the last data
     * change.
     */
    private int remainingRefreshes =0;
    /**
     * Package-visible so that MarketPageClickForwarder can read it each time a callback arrives.
     */
    MarketGridAdapter.OnMarketClickListener listener;

    public MarketPagerAdapter(Context context, List<Market> list) {
        this.context = context;
        markets = list;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView view = new GridView(context);
        MarketGridAdapter adapter = new MarketGridAdapter(context, markets, position);
        view.setAdapter(adapter);
        adapter.setListener(new MarketPageClickForwarder(this));

        view.setNumColumns(3);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // This is the ceiling of size divided by 3, capped at 3. For example, 7 markets give 3
        // pages, 10 give 4 which is capped to 3, and an empty list gives 0.
        int size = markets.size() % 3 == 0 ? markets.size() / 3 : markets.size() / 3 + 1;
        return size > 3 ? 3 : size;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void notifyDataSetChanged() {
        // The counter is set before the super call so that the position queries caused by the
        // change already see it.
        remainingRefreshes=getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // force the current pages to be recreated once after a data change
        if (remainingRefreshes >0) {
            --remainingRefreshes;
            return POSITION_NONE;
        } else {
            return super.getItemPosition(object);
        }
    }

    public void setListener(MarketGridAdapter.OnMarketClickListener listener) {
        this.listener = listener;
    }
}
