/*
 * Binds HotNews items into item_hot_news rows: text fields, a colored category label, a delete
 * button, view and share blocks, and a thumbnail loaded with Glide. The public flags showDelete
 * and compact are read on each bind, so a change to them affects only rows bound afterwards.
 * Delete button taps are registered as child clicks of the adapter.
 */
package com.melvetra.goldfishspot.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.bean.HotNews;

import java.util.List;

public class HotNewsAdapter extends BaseQuickAdapter {
    /**
     * When true, bound rows show their delete button; when false, it is set to GONE.
     */
    public boolean showDelete = false;
    /**
     * When true, bound rows hide the page-view and share blocks and right-align the time text.
     */
    public boolean compact = false;

    public HotNewsAdapter(List data) {
        super(R.layout.item_hot_news, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindHotNews(helper, (HotNews) item);
    }

    protected void bindHotNews(BaseViewHolder helper, HotNews data) {

        helper.setText(R.id.tvNewsTitle, data.getTitle())
                .setText(R.id.tvNewsSummary, data.getSummary())
                .setText(R.id.tvNewsTime, data.getTime())
                .setText(R.id.tvCheck, data.getPageView())
                .setText(R.id.tvNewsShare, data.getShare())
                .setText(R.id.tvCategory, data.getLabelName()).addOnClickListener(R.id.btnDelete);

        final TextView tvCategory = (TextView) helper.convertView.findViewById(R.id.tvCategory);
        // Two specific label values get white text on their own background color, and every other
        // label gets red text on yellow. Each branch sets both text and background color, so a
        // recycled row never keeps the previous label's style.
        if ("热门".equals(data.getLabelName()) || "独家".equals(data.getLabelName())) {
            tvCategory.setTextColor(Color.parseColor("#FFFFFF"));
            if ("热门".equals(data.getLabelName()))
                tvCategory.setBackgroundColor(Color.parseColor("#cf301d"));
            else tvCategory.setBackgroundColor(Color.parseColor("#F5A623"));
        } else {
            tvCategory.setTextColor(Color.parseColor("#cf301d"));
            tvCategory.setBackgroundColor(Color.parseColor("#F8E71C"));
        }

        if (showDelete) {

            helper.convertView.findViewById(R.id.btnDelete).setVisibility(View.VISIBLE);
        } else {

            helper.convertView.findViewById(R.id.btnDelete).setVisibility(View.GONE);
        }
        if (!compact) {
            helper.convertView.findViewById(R.id.llCheck).setVisibility(View.VISIBLE);
            helper.convertView.findViewById(R.id.llShare).setVisibility(View.VISIBLE);
        } else {
            ((TextView) helper.convertView.findViewById(R.id.tvNewsTime)).setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            helper.convertView.findViewById(R.id.llCheck).setVisibility(View.GONE);
            helper.convertView.findViewById(R.id.llShare).setVisibility(View.GONE);
        }
        // The placeholder shows until the small picture loads, and centerCrop fills the image
        // view's bounds.
        Glide.with(mContext)
                .load(data.getSmallPic())
                .centerCrop()
                .placeholder(R.mipmap.default_img)
                .into((ImageView) helper.getView(R.id.ivNews));

    }
}
