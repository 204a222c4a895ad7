package com.melvetra.goldfishspot.activity;

import android.support.v4.view.ViewPager;

/**
 * Page change listener for MarketsActivity whose three callbacks are all empty, so registering it
 * has no effect on paging.
 */
class MarketsPageChangeListener implements ViewPager.OnPageChangeListener {
    final MarketsActivity activity;

    MarketsPageChangeListener(MarketsActivity parent) {
        activity = parent;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
