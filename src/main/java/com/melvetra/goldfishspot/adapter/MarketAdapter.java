package com.melvetra.goldfishspot.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.a.a.a_2;
import com.chad.library.a.a.e;
import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.bean.Market;

import java.util.List;

public class MarketAdapter extends a_2 {
    private MarketGridAdapter.OnMarketClickListener listener;

    public MarketAdapter(List data) {
        super(R.layout.item_market, data);
    }

    @Override
    protected void b(e helper, Object item) {
        bindMarket(helper, (Market) item);
    }

    protected void bindMarket(e helper, Market data) {
        // Defaults come first: an open quotation of zero shows "----" with grey styling; otherwise
        // the rate has two decimals, e.g. 1.234 gives "1.23%".
        helper.a(R.id.currentPrices, data.getOpenQuotation() == 0 ? "----" : data.getCurrentPrices() + "").a(R.id.tv_pro_chg, data.getOpenQuotation() == 0 ? "----" : String.format("%.2f", data.getChangeAate()) + "%").a(R.id.quotationName, data.getQuotationName()).c(R.id.addQuo)
                .b(R.id.addQuo, data.getSelected() == 1 ? R.mipmap.product_remove : R.mipmap.product_add).e(R.id.currentPrices, Color.parseColor("#404040")).e(R.id.tv_pro_chg, Color.parseColor("#000000")).c(R.id.currentPrices, Color.parseColor("#3FC4C4C4")).d(R.id.tv_pro_chg, R.drawable.border_fillet_gray);


        // Only quoted markets are recoloured: a negative change gets the green border, zero or
        // positive the red one.
        if (data.getOpenQuotation() != 0 && data.getChangeAmount() < 0) {
            helper.e(R.id.tv_pro_chg, Color.parseColor("#ffffff"))
                    .c(R.id.currentPrices, Color.parseColor("#3F58B35E"))
                    .d(R.id.tv_pro_chg, R.drawable.border_fillet_green);
        } else if (data.getOpenQuotation() != 0 && (data.getChangeAmount() > 0 || data.getChangeAmount() == 0)) {

            helper.e(R.id.tv_pro_chg, Color.parseColor("#ffffff"))
                    .c(R.id.currentPrices, Color.parseColor("#3FEF3C27"))
                    .d(R.id.tv_pro_chg, R.drawable.border_fillet_red);
        }

        // The listener fires while binding, not on a tap, and only for real-time markets with a
        // non-zero price.
        if (listener != null && data.isRealTime && data.getCurrentPrices() != 0)
            listener.onMarketClick((TextView) helper.d(R.id.currentPrices), data);

    }

    public void setListener(MarketGridAdapter.OnMarketClickListener listener) {
        this.listener = listener;
    }


}
