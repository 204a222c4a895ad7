/*
 * Binds CalendarNews entries into item_info_calendar rows. convert casts each list item and hands
 * it to bindCalendar, which fills in the title, time, previous, expected and actual values, the
 * star rating and an optional extra information line.
 */
package com.melvetra.goldfishspot.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.bean.CalendarNews;

import java.util.List;

public class CalendarAdapter extends BaseQuickAdapter {
    public CalendarAdapter(List data) {
        super(R.layout.item_info_calendar, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindCalendar(helper, (CalendarNews) item);
    }

    protected void bindCalendar(BaseViewHolder helper, CalendarNews data) {
        // Only an empty previous or expected value becomes "----"; the actual value is always
        // shown as given.
        helper.setText(R.id.tvCalTilte, data.getContent()).setText(R.id.tvCalTime, data.getTime()).setText(R.id.tvCalPreVal, "".equals(data.getPreviousValue()) ? "----" : data.getPreviousValue()).setText(R.id.tvCalPredict, "".equals(data.getExpectedValue()) ? "----" : data.getExpectedValue()).setText(R.id.tvCalActual, data.getCurrentValue());

        // Weightiness "1" to "3" sets that many stars; the stars start from the layout's unselected
        // grey, so a reused row keeps none of its previous rating and any other value shows none.
        helper.setBackgroundColor(R.id.ivStarOne, 0xFFDDDDDD).setBackgroundColor(R.id.ivStarTwo, 0xFFDDDDDD).setBackgroundColor(R.id.ivStarThree, 0xFFDDDDDD);
        // equals is called on this value, so getWeightiness must not return null.
        String str = data.getWeightiness();
        if (str.equals("1")) {
            helper.setBackgroundRes(R.id.ivStarOne, R.mipmap.star_select);
        } else if (str.equals("2")) {
            helper.setBackgroundRes(R.id.ivStarOne, R.mipmap.star_select).setBackgroundRes(R.id.ivStarTwo, R.mipmap.star_select);
        } else if (str.equals("3")) {
            helper.setBackgroundRes(R.id.ivStarOne, R.mipmap.star_select).setBackgroundRes(R.id.ivStarTwo, R.mipmap.star_select).setBackgroundRes(R.id.ivStarThree, R.mipmap.star_select);
        }

        // The extra line appears only for a non-null, non-empty value and is set to GONE
        // otherwise, so a reused row never keeps a stale text visible.
        if (data.getInformation() != null && !"".equals(data.getInformation())) {
            helper.setText(R.id.tvLK, data.getInformation());
            helper.getView(R.id.tvLK).setVisibility(View.VISIBLE);
        } else helper.getView(R.id.tvLK).setVisibility(View.GONE);
    }
}
