package com.melvetra.goldfishspot.fragment;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.melvetra.goldfishspot.activity.HotNewsDetailsActivity;
import com.melvetra.goldfishspot.bean.HotNews;

class HotNewsItemClickListener extends OnItemClickListener {
    final HotNewsFragment fragment;

    HotNewsItemClickListener(HotNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens HotNewsDetailsActivity for a tapped news row, passing its id as hotNewsId and its
        // contentUrl. The row is read from fragment.adapter at the clicked position.
        Intent intent = new Intent(fragment.getActivity(), HotNewsDetailsActivity.class);
        intent.putExtra("hotNewsId", ((HotNews) fragment.adapter.getData().get(position)).getId());
        intent.putExtra("contentUrl", ((HotNews) fragment.adapter.getData().get(position)).getContentUrl());
        fragment.startActivity(intent);
    }
}
