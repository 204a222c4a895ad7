package com.melvetra.goldfishspot.activity;

import android.content.Intent;
import android.view.View;

import com.chad.library.a.a.a_2;
import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.bean.HotNews;

class HotNewsItemListener extends com.chad.library.a.a.b.a {

    final HotNewsCollectActivity activity;

    HotNewsItemListener(HotNewsCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void e(a_2 adapter, View view, int position) {
        // Positions at or beyond the list size are ignored.
        if (position < activity.adapter.d().size()) {
            Intent intent = new Intent(activity, HotNewsDetailsActivity.class);
            intent.putExtra("hotNewsId", ((HotNews) activity.adapter.d().get(position)).getId());
            intent.putExtra("contentUrl", ((HotNews) activity.adapter.d()
                    .get(position)).getContentUrl());
            activity.startActivity(intent);
        }
    }

    @Override
    public void c(a_2 adapter, View view, int position) {
        super.c(adapter, view, position);
        switch (view.getId()) {
            // Only btnDelete is handled. Progress is shown before the delete request for the item
            // at this position is started.
            case R.id.btnDelete:
                // 删除热点资讯
                activity.showDialog();
                activity.deleteFavorite((HotNews) activity.adapter
                        .d().get(position));
                break;
            default:
                break;
        }
    }

}
