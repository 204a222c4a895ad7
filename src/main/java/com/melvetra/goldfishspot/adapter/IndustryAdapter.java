/*
 * Shows Industry items as rows of item_industry: convert casts each list item to Industry, and
 * bindIndustry writes its time and content into the row's two text views.
 */
package com.melvetra.goldfishspot.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.bean.Industry;

import java.util.List;

public class IndustryAdapter extends BaseQuickAdapter {
    public IndustryAdapter(List data) {
        super(R.layout.item_industry, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindIndustry(helper, (Industry) item);
    }

    protected void bindIndustry(BaseViewHolder helper, Industry data) {
        helper.setText(R.id.time_tv, data.getTime()).setText(R.id.content_tv, data.getContent());
    }
}
