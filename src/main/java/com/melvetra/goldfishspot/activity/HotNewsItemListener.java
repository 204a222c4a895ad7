/*
 * Handles taps on the favorites list of HotNewsCollectActivity. Tapping a row opens
 * HotNewsDetailsActivity and passes the item's id and content URL as the hotNewsId and contentUrl
 * extras. Tapping a row's btnDelete child shows the activity's dialog and asks it to delete that
 * item from favorites.
 */
package com.melvetra.goldfishspot.activity;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.bean.HotNews;

class HotNewsItemListener extends OnItemClickListener {

    final HotNewsCollectActivity activity;

    HotNewsItemListener(HotNewsCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A position at or past the end of the adapter's data is ignored, so no out-of-range get
        // is attempted.
        if (position < activity.adapter.getData().size()) {
            Intent intent = new Intent(activity, HotNewsDetailsActivity.class);
            intent.putExtra("hotNewsId", ((HotNews) activity.adapter.getData().get(position)).getId());
            intent.putExtra("contentUrl", ((HotNews) activity.adapter.getData()
                    .get(position)).getContentUrl());
            activity.startActivity(intent);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemChildClick(adapter, view, position);
        switch (view.getId()) {
            case R.id.btnDelete:
                // 删除热点资讯
                activity.showDialog();
                activity.deleteFavorite((HotNews) activity.adapter
                        .getData().get(position));
                break;
            default:
                break;
        }
    }

}
