/*
 * Opens OpinionDetailsActivity for a tapped expert row and passes that row's id and contentUrl as
 * extras. The row is read from fragment.listAdapter at the clicked position, not from the adapter
 * argument.
 */
package com.melvetra.goldfishspot.fragment;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.melvetra.goldfishspot.activity.OpinionDetailsActivity;
import com.melvetra.goldfishspot.bean.RoomPoint;

class ExpertItemClickListener extends OnItemClickListener {
    final HomeFragment fragment;

    ExpertItemClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(fragment.getContext(), OpinionDetailsActivity.class);
        intent.putExtra("id", ((RoomPoint) fragment.listAdapter.getData().get(position)).getId());
        intent.putExtra("contentUrl", ((RoomPoint) fragment.listAdapter.getData().get(position)).getContentUrl());
        fragment.startActivity(intent);
    }
}
