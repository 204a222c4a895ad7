/*
 * Opens the target of a tapped hot-news banner by passing the fragment's context and the matching
 * entry of its banners list to DeviceUtil.openBannerTarget.
 */
package com.melvetra.goldfishspot.fragment;

import com.youth.banner.listener.OnBannerClickListener;
import com.melvetra.goldfishspot.utils.DeviceUtil;

class HotNewsBannerClickListener implements OnBannerClickListener {
    final HotNewsFragment fragment;

    HotNewsBannerClickListener(HotNewsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Banner positions are taken as 1-based here, so position 1 maps to banners index 0.
     */
    @Override
    public void OnBannerClick(int position) {
        // The list is read from the fragment on every click and is not stored here.
        DeviceUtil.openBannerTarget(
                fragment.getContext(),
                fragment.banners.get(position-1));
    }
}
