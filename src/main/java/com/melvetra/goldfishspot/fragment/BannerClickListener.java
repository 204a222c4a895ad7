/*
 * Opens the target of a tapped home banner by looking up the matching entry in the fragment's
 * banners list.
 */
package com.melvetra.goldfishspot.fragment;

import com.youth.banner.listener.OnBannerClickListener;
import com.melvetra.goldfishspot.utils.DeviceUtil;

class BannerClickListener implements OnBannerClickListener {
    final HomeFragment fragment;

    BannerClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnBannerClick(int i) {
        // The click position is shifted down by one, so position 1 opens banners.get(0).
        DeviceUtil.openBannerTarget(this.fragment.getContext(), this.fragment.banners.get(i - 1));
    }
}
