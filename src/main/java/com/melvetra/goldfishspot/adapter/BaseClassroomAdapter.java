package com.melvetra.goldfishspot.adapter;

import android.widget.ImageView;

import com.bumptech.glide.g_2;
import com.chad.library.a.a.a_2;
import com.chad.library.a.a.e;
import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.bean.BaseClassroom;
import com.melvetra.goldfishspot.common.DateUtil;

import java.util.List;

public class BaseClassroomAdapter extends a_2 {

    public BaseClassroomAdapter(List data) {
        super(R.layout.item_base_classroom, data);
    }

    @Override
    protected void b(e helper, Object item) {
        convert(helper, (BaseClassroom) item);
    }

    /**
     * Fills title, summary, page views and the formatted date, then loads getSmallPic into
     * ivBClass.
     */
    protected void convert(e helper, BaseClassroom item) {
        // publishTime must be a numeric string; null or non-digit text throws
        // NumberFormatException during binding.
        long date = Long.parseLong(item.getPublishTime());
        helper.a(R.id.tvBCTitle, item.getTitle())
                .a(R.id.tvBCSummary, item.getSummary())
                .a(R.id.tvBCCheck, item.getPageViews())
                .a(R.id.tvBCDate, DateUtil.formatMinute(date));
        g_2.b(b).a(item.getSmallPic())
                .c()
                .a(R.mipmap.default_img)
                .a((ImageView) helper.d(R.id.ivBClass));
    }

}
