/*
 * Shows or hides the fragment's sticky header as the expert list scrolls vertically. Visibility
 * only changes when the scroll direction matches the first visible position.
 */
package com.melvetra.goldfishspot.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class ExpertScrollListener extends RecyclerView.OnScrollListener {
    final HomeFragment fragment;

    ExpertScrollListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The cast requires the list to use a LinearLayoutManager; any other manager type throws
        // ClassCastException here.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        //向下滑过前两项时显示吸顶头部，向上滑回时隐藏
        if (firstVisibleItem > 1 && dy > 0) {
            fragment.stickHeadLayout.setVisibility(View.VISIBLE);
        } else if (firstVisibleItem < 2 && dy < 0) {
            fragment.stickHeadLayout.setVisibility(View.GONE);
        }
    }
}
