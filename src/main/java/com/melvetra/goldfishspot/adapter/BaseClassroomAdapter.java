/*
 * Binds BaseClassroom items into the item_base_classroom layout: title, summary, page views and a
 * formatted publish time as text, plus a center-cropped thumbnail loaded by Glide with a default
 * placeholder.
 */
package com.melvetra.goldfishspot.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.bean.BaseClassroom;
import com.melvetra.goldfishspot.common.DateUtil;

import java.util.List;

public class BaseClassroomAdapter extends BaseQuickAdapter {

    public BaseClassroomAdapter(List data) {
        super(R.layout.item_base_classroom, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convert(helper, (BaseClassroom) item);
    }

    protected void convert(BaseViewHolder helper, BaseClassroom item) {
        // publishTime must be a numeric string; Long.parseLong throws NumberFormatException for
        // text such as "abc" or for null.
        long date = Long.parseLong(item.getPublishTime());
        helper.setText(R.id.tvBCTitle, item.getTitle())
                .setText(R.id.tvBCSummary, item.getSummary())
                .setText(R.id.tvBCCheck, item.getPageViews())
                .setText(R.id.tvBCDate, DateUtil.formatMinute(date));
        Glide.with(mContext).load(item.getSmallPic())
                .centerCrop()
                .placeholder(R.mipmap.default_img)
                .into((ImageView) helper.getView(R.id.ivBClass));
    }

}
