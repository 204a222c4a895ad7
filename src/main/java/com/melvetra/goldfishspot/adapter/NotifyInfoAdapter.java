package com.melvetra.goldfishspot.adapter;

import com.chad.library.a.a.a_2;
import com.chad.library.a.a.e;
import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.bean.NotifyInfo;

import java.util.List;

/**
 * Binds title, push time and content into item_msg_remain rows.
 */
public class NotifyInfoAdapter extends a_2 {
    public NotifyInfoAdapter(List data) {
        super(R.layout.item_msg_remain, data);
    }

    @Override
    protected void b(e helper, Object item) {
        bindNotifyInfo(helper, (NotifyInfo) item);
    }

    protected void bindNotifyInfo(e helper, NotifyInfo data) {
        helper.a(R.id.tv_msg_remain, data.getTitle()).a(R.id.tv_msg_date, data.getPushTime()).a(R.id.tv_msg_des, data.getContent());
    }
}
