package com.melvetra.goldfishspot.fragment;

import android.content.Intent;
import android.view.View;

import com.chad.library.a.a.a_2;
import com.melvetra.goldfishspot.activity.OpinionDetailsActivity;
import com.melvetra.goldfishspot.bean.RoomPoint;

class ExpertItemClickListener extends com.chad.library.a.a.b.a {
    final HomeFragment fragment;

    ExpertItemClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Opens opinion details for the tapped row. The position is used directly as an index into the
     * adapter's item list for both the id and the content URL.
     */
    @Override
    public void e(a_2 adapter, View view, int position) {
        Intent intent = new Intent(fragment.c(), OpinionDetailsActivity.class);
        intent.putExtra("id", ((RoomPoint) fragment.listAdapter.d().get(position)).getId());
        intent.putExtra("contentUrl", ((RoomPoint) fragment.listAdapter.d().get(position)).getContentUrl());
        fragment.a(intent);
    }
}
