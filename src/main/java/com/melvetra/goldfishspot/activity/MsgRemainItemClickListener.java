package com.melvetra.goldfishspot.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.melvetra.goldfishspot.bean.BannerBean;
import com.melvetra.goldfishspot.bean.NotifyInfo;
import com.melvetra.goldfishspot.utils.DeviceUtil;

import java.util.Map;

/**
 * Opens the target of a tapped notification by turning its module and JSON params into a
 * BannerBean and passing that to DeviceUtil.openBannerTarget.
 */
class MsgRemainItemClickListener extends OnItemClickListener {
    final MsgRemainActivity activity;

    MsgRemainItemClickListener(MsgRemainActivity parent) {
        activity = parent;
    }

    @Override
    public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from activity.adapter rather than the adapter argument; position must be a valid
        // index into that list.
        NotifyInfo notifyInfo = (NotifyInfo) activity.adapter.getData().get(position);

        // Gson needs NotifyParamsType's captured generic type to build a Map of String to String,
        // for example {"id":"7"} becomes a one-entry map.
        Map<String, String> params = new Gson().fromJson(notifyInfo.getParams(), new NotifyParamsType().getType());
        BannerBean target = new BannerBean(notifyInfo.getModule(), params);
        DeviceUtil.openBannerTarget(activity, target);
    }
}
