package com.melvetra.goldfishspot.activity;

import android.view.View;

import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.ui.MoreMenuPopup;
import com.melvetra.goldfishspot.ui.Titlebar;

/**
 * Opens the more-menu popup from the title bar's right image and labels its collect item to match
 * the news item's favourite state.
 */
class HotNewsMenuClickListener implements Titlebar.MenuClickListener {
    final HotNewsDetailsActivity activity;
    HotNewsMenuClickListener(HotNewsDetailsActivity parent) {
        activity = parent;
    }

    @Override
    public void onMenuClick(View view) {
        switch (view.getId()) {
            case R.id.right_img:
                // The menu is shown first and its labels are set afterwards, on the instance that
                // getInstance(activity) returns.
                MoreMenuPopup.getInstance(activity).showMenu(view);
                if (activity.hotNews != null) {
                    // A value of 1 gives the cancel-collect label with sc_two, and 0 gives the
                    // collect label with ic_collect; any other value or a null hotNews leaves the
                    // labels as they were.
                    if (activity.hotNews.getFavorites() == 1) {
                        MoreMenuPopup.getInstance(activity).setCollectItem("取消收藏", "分        享", R.mipmap.sc_two);

                    } else if (activity.hotNews.getFavorites() == 0) {
                        MoreMenuPopup.getInstance(activity).setCollectItem("收藏", "分享", R.mipmap.ic_collect);
                    }
                }
                break;
        }
    }
}
