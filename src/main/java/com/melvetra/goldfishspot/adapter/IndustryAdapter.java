package com.melvetra.goldfishspot.adapter;

import com.chad.library.a.a.a_2;
import com.chad.library.a.a.e;
import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.bean.Industry;

import java.util.List;

/**
 * Binds each Industry item's time and content into item_industry rows.
 */
public class IndustryAdapter extends a_2 {
    public IndustryAdapter(List data) {
        super(R.layout.item_industry, data);
    }

    @Override
    protected void b(e helper, Object item) {
        bindIndustry(helper, (Industry) item);
    }

    protected void bindIndustry(e helper, Industry data) {
        helper.a(R.id.time_tv, data.getTime()).a(R.id.content_tv, data.getContent());
    }
}
