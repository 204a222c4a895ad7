package com.melvetra.goldfishspot.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.g_2;
import com.chad.library.a.a.a_2;
import com.chad.library.a.a.e;
import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.bean.HotNews;

import java.util.List;

/**
 * Binds HotNews rows; showDelete and compact are read at bind time, so set them before binding or
 * refreshing.
 */
public class HotNewsAdapter extends a_2 {
    public boolean showDelete = false;
    public boolean compact = false;

    public HotNewsAdapter(List data) {
        super(R.layout.item_hot_news, data);
    }

    @Override
    protected void b(e helper, Object item) {
        bindHotNews(helper, (HotNews) item);
    }

    protected void bindHotNews(e helper, HotNews data) {

        helper.a(R.id.tvNewsTitle, data.getTitle())
                .a(R.id.tvNewsSummary, data.getSummary())
                .a(R.id.tvNewsTime, data.getTime())
                .a(R.id.tvCheck, data.getPageView())
                .a(R.id.tvNewsShare, data.getShare())
                .a(R.id.tvCategory, data.getLabelName()).c(R.id.btnDelete);

        final TextView tvCategory = (TextView) helper.l.findViewById(R.id.tvCategory);
        // The two special label names get white text on their own background colour; any other
        // label gets red text on yellow.
        if ("热门".equals(data.getLabelName()) || "独家".equals(data.getLabelName())) {
            tvCategory.setTextColor(Color.parseColor("#FFFFFF"));
            if ("热门".equals(data.getLabelName()))
                tvCategory.setBackgroundColor(Color.parseColor("#cf301d"));
            else tvCategory.setBackgroundColor(Color.parseColor("#F5A623"));
        } else {
            tvCategory.setTextColor(Color.parseColor("#cf301d"));
            tvCategory.setBackgroundColor(Color.parseColor("#F8E71C"));
        }

        // Both states are set so the row follows the current flag whatever it showed before.
        if (showDelete) {

            helper.l.findViewById(R.id.btnDelete).setVisibility(View.VISIBLE);
        } else {

            helper.l.findViewById(R.id.btnDelete).setVisibility(View.GONE);
        }
        // Compact mode hides the view and share counts and right-aligns the time.
        if (!compact) {
            helper.l.findViewById(R.id.llCheck).setVisibility(View.VISIBLE);
            helper.l.findViewById(R.id.llShare).setVisibility(View.VISIBLE);
        } else {
            ((TextView) helper.l.findViewById(R.id.tvNewsTime)).setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            helper.l.findViewById(R.id.llCheck).setVisibility(View.GONE);
            helper.l.findViewById(R.id.llShare).setVisibility(View.GONE);
        }
        g_2.b(b)
                .a(data.getSmallPic())
                .c()
                .a(R.mipmap.default_img)
                .a((ImageView) helper.d(R.id.ivNews));

    }
}
