/*
 * Binds RoomPoint entries into item_point rows with the author name, title, summary and publish
 * time, plus a circular head picture loaded by Glide without animation.
 */
package com.melvetra.goldfishspot.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.bean.RoomPoint;
import com.melvetra.goldfishspot.ui.CircleImageView;

import java.util.List;

public class RoomPointAdapter extends BaseQuickAdapter {
    public RoomPointAdapter(List data) {
        super(R.layout.item_point, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindRoomPoint(helper, (RoomPoint) item);
    }

    protected void bindRoomPoint(BaseViewHolder helper, RoomPoint data) {
        // stick_head_ll is visible only on the row whose RecyclerView layout position is 1. Any
        // header rows of the adapter count toward that position.
        helper.setText(R.id.tvTeaName, data.getName() == "" ? "" : data.getName()).setText(R.id.tvRoomTilte, data.getTitle()).setText(R.id.tvRoomDes, data.getSummary()).setText(R.id.tvRoomDate, data.getPublishTime()).setVisible(R.id.stick_head_ll, helper.getLayoutPosition() == 1);
        Glide.with(mContext)
                .load(data.getHeadPic())
                .dontAnimate()
                .placeholder(R.mipmap.default_icon)
                .into((CircleImageView) helper.getView(R.id.ivRoomTea));
        // Asks for a fresh layout pass now that the row's text and image request have changed.
        helper.convertView.requestLayout();
    }
}
