package com.melvetra.goldfishspot.activity;

import android.view.View;

import com.google.gson.Gson;
import com.melvetra.goldfishspot.bean.BannerBean;
import com.melvetra.goldfishspot.bean.NotifyInfo;
import com.melvetra.goldfishspot.utils.DeviceUtil;

import java.util.Map;

class MsgRemainItemClickListener extends com.chad.library.a.a.b.a {
    final MsgRemainActivity activity;

    MsgRemainItemClickListener(MsgRemainActivity parent) {
        activity = parent;
    }

    @Override
    public void e(com.chad.library.a.a.a_2 adapter, View view, int position) {
        NotifyInfo notifyInfo = (NotifyInfo) activity.adapter.d().get(position);

        Map<String, String> params = new Gson().fromJson(notifyInfo.getParams(), new NotifyParamsType().getType());
        BannerBean target = new BannerBean(notifyInfo.getModule(), params);
        DeviceUtil.openBannerTarget(activity, target);
    }
}
