package com.melvetra.goldfishspot.activity;

import com.melvetra.goldfishspot.bean.HotNews;
import com.melvetra.goldfishspot.http.JsonCallback;
import com.melvetra.goldfishspot.utils.ToastUtil;

/**
 * Keeps the deleted item so it can be taken out of activity.adapter.getData() once the server replies.
 */
class HotNewsDeleteCallback extends JsonCallback<String> {

    final HotNewsCollectActivity activity;
    final HotNews news;

    HotNewsDeleteCallback(HotNewsCollectActivity activity, HotNews news) {
        this.activity = activity;
        this.news = news;
    }

    /** 接口调用成功时调用。 */
    @Override
    public void onSuccess(String jsonString) {
        super.onSuccess(jsonString);
        // Any non-null reply removes the item, whatever it says. The server message is shown with
        // quotes stripped.
        if (mJsonStr != null) {
            ToastUtil.show(mJsonStr.replace("\"", ""));

            activity.adapter.getData().remove(news);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
