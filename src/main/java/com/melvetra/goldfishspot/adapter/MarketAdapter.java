/*
 * Binds Market quotes into item_market rows showing the price, change rate, name and an add/remove
 * toggle icon, colored by the sign of the change. Each bind first applies neutral gray styling and
 * then overrides it for open quotes, so recycled rows carry no stale colors. An optional listener
 * set through setListener is handed the price view of each real-time row with a nonzero price.
 */
package com.melvetra.goldfishspot.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.bean.Market;

import java.util.List;

public class MarketAdapter extends BaseQuickAdapter {
    private MarketGridAdapter.OnMarketClickListener listener;

    public MarketAdapter(List data) {
        super(R.layout.item_market, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindMarket(helper, (Market) item);
    }

    protected void bindMarket(BaseViewHolder helper, Market data) {
        // An open quotation of 0 shows "----" for both the price and the rate. Otherwise the rate
        // is formatted with two decimals, so 1.234 becomes "1.23%". The icon shows remove when
        // selected is 1 and add otherwise, and taps on it are registered as child clicks.
        helper.setText(R.id.currentPrices, data.getOpenQuotation() == 0 ? "----" : data.getCurrentPrices() + "").setText(R.id.tv_pro_chg, data.getOpenQuotation() == 0 ? "----" : String.format("%.2f", data.getChangeAate()) + "%").setText(R.id.quotationName, data.getQuotationName()).addOnClickListener(R.id.addQuo)
                .setImageResource(R.id.addQuo, data.getSelected() == 1 ? R.mipmap.product_remove : R.mipmap.product_add).setTextColor(R.id.currentPrices, Color.parseColor("#404040")).setTextColor(R.id.tv_pro_chg, Color.parseColor("#000000")).setBackgroundColor(R.id.currentPrices, Color.parseColor("#3FC4C4C4")).setBackgroundRes(R.id.tv_pro_chg, R.drawable.border_fillet_gray);


        // A negative change amount gets the green style, and a zero or positive one gets red, so
        // an unchanged open quote shows red.
        if (data.getOpenQuotation() != 0 && data.getChangeAmount() < 0) {
            helper.setTextColor(R.id.tv_pro_chg, Color.parseColor("#ffffff"))
                    .setBackgroundColor(R.id.currentPrices, Color.parseColor("#3F58B35E"))
                    .setBackgroundRes(R.id.tv_pro_chg, R.drawable.border_fillet_green);
        } else if (data.getOpenQuotation() != 0 && (data.getChangeAmount() > 0 || data.getChangeAmount() == 0)) {

            helper.setTextColor(R.id.tv_pro_chg, Color.parseColor("#ffffff"))
                    .setBackgroundColor(R.id.currentPrices, Color.parseColor("#3FEF3C27"))
                    .setBackgroundRes(R.id.tv_pro_chg, R.drawable.border_fillet_red);
        }

        // This callback fires during binding, each time the row is bound, and not on a tap.
        if (listener != null && data.isRealTime && data.getCurrentPrices() != 0)
            listener.onMarketClick((TextView) helper.getView(R.id.currentPrices), data);

    }

    public void setListener(MarketGridAdapter.OnMarketClickListener listener) {
        this.listener = listener;
    }


}
