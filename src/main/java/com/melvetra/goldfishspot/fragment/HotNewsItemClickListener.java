package com.melvetra.goldfishspot.fragment;

import android.content.Intent;
import android.view.View;

import com.chad.library.a.a.a_2;
import com.melvetra.goldfishspot.activity.HotNewsDetailsActivity;
import com.melvetra.goldfishspot.bean.HotNews;

class HotNewsItemClickListener extends com.chad.library.a.a.b.a {
    final HotNewsFragment fragment;

    HotNewsItemClickListener(HotNewsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Opens hot news details for the tapped row. The position indexes the adapter's item list
     * directly for both the id and the content URL.
     */
    @Override
    public void e(a_2 adapter, View view, int position) {
        Intent intent = new Intent(fragment.d(), HotNewsDetailsActivity.class);
        intent.putExtra("hotNewsId", ((HotNews) fragment.adapter.d().get(position)).getId());
        intent.putExtra("contentUrl", ((HotNews) fragment.adapter.d().get(position)).getContentUrl());
        fragment.a(intent);
    }
}
