package com.melvetra.goldfishspot.adapter;

import com.bumptech.glide.g_2;
import com.chad.library.a.a.a_2;
import com.chad.library.a.a.e;
import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.bean.RoomPoint;
import com.melvetra.goldfishspot.ui.CircleImageView;

import java.util.List;

public class RoomPointAdapter extends a_2 {
    public RoomPointAdapter(List data) {
        super(R.layout.item_point, data);
    }

    @Override
    protected void b(e helper, Object item) {
        bindRoomPoint(helper, (RoomPoint) item);
    }

    /**
     * Binds name, title, summary and publish time, then loads the head picture into ivRoomTea with
     * default_icon given to the request.
     */
    protected void bindRoomPoint(e helper, RoomPoint data) {
        helper.a(R.id.tvTeaName, data.getName() == "" ? "" : data.getName()).a(R.id.tvRoomTilte, data.getTitle()).a(R.id.tvRoomDes, data.getSummary()).a(R.id.tvRoomDate, data.getPublishTime()).b(R.id.stick_head_ll, helper.d() == 1);
        g_2.b(b)
                .a(data.getHeadPic())
                .d()
                .a(R.mipmap.default_icon)
                .a((CircleImageView) helper.d(R.id.ivRoomTea));
        helper.l.requestLayout();
    }
}
