package com.melvetra.goldfishspot.adapter;

import android.view.View;

import com.chad.library.a.a.a_2;
import com.chad.library.a.a.e;
import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.bean.CalendarNews;

import java.util.List;

public class CalendarAdapter extends a_2 {
    public CalendarAdapter(List data) {
        super(R.layout.item_info_calendar, data);
    }

    @Override
    protected void b(e helper, Object item) {
        bindCalendar(helper, (CalendarNews) item);
    }

    protected void bindCalendar(e helper, CalendarNews data) {
        // An empty previous or expected value shows as "----"; the current value is shown as
        // given.
        helper.a(R.id.tvCalTilte, data.getContent()).a(R.id.tvCalTime, data.getTime()).a(R.id.tvCalPreVal, "".equals(data.getPreviousValue()) ? "----" : data.getPreviousValue()).a(R.id.tvCalPredict, "".equals(data.getExpectedValue()) ? "----" : data.getExpectedValue()).a(R.id.tvCalActual, data.getCurrentValue());

        // Weightiness "1" to "3" sets that many stars; the stars start from the layout's unselected
        // grey, so a reused row keeps none of its previous rating and any other value shows none.
        helper.c(R.id.ivStarOne, 0xFFDDDDDD).c(R.id.ivStarTwo, 0xFFDDDDDD).c(R.id.ivStarThree, 0xFFDDDDDD);
        String str = data.getWeightiness();
        if (str.equals("1")) {
            helper.d(R.id.ivStarOne, R.mipmap.star_select);
        } else if (str.equals("2")) {
            helper.d(R.id.ivStarOne, R.mipmap.star_select).d(R.id.ivStarTwo, R.mipmap.star_select);
        } else if (str.equals("3")) {
            helper.d(R.id.ivStarOne, R.mipmap.star_select).d(R.id.ivStarTwo, R.mipmap.star_select).d(R.id.ivStarThree, R.mipmap.star_select);
        }

        // The information line shows only when it is non-null and non-empty.
        if (data.getInformation() != null && !"".equals(data.getInformation())) {
            helper.a(R.id.tvLK, data.getInformation());
            helper.d(R.id.tvLK).setVisibility(View.VISIBLE);
        } else helper.d(R.id.tvLK).setVisibility(View.GONE);
    }
}
