package com.melvetra.goldfishspot.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

/**
 * Reports each share to the activity through shareNews, passing the news id and the platform's
 * sort id as a string; paramsToShare is left unchanged.
 */
class HotNewsShareCallback implements ShareContentCustomizeCallback {
    final HotNewsDetailsActivity activity;

    HotNewsShareCallback(HotNewsDetailsActivity parent) {
        activity = parent;
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        activity.shareNews(activity.hotNewsId, String.valueOf(platform.getSortId()));
    }
}
