/*
 * Shows NotifyInfo messages as rows of item_msg_remain: convert casts each item to NotifyInfo, and
 * bindNotifyInfo writes its title, push time and content into the row's three text views.
 */
package com.melvetra.goldfishspot.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.bean.NotifyInfo;

import java.util.List;

public class NotifyInfoAdapter extends BaseQuickAdapter {
    public NotifyInfoAdapter(List data) {
        super(R.layout.item_msg_remain, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindNotifyInfo(helper, (NotifyInfo) item);
    }

    protected void bindNotifyInfo(BaseViewHolder helper, NotifyInfo data) {
        helper.setText(R.id.tv_msg_remain, data.getTitle()).setText(R.id.tv_msg_date, data.getPushTime()).setText(R.id.tv_msg_des, data.getContent());
    }
}
