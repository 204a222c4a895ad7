// Stand-in for Banner 1.4's OnBannerClickListener (com.youth.banner.listener.OnBannerClickListener): told the
// 1-based position of the tapped image.
package com.youth.banner.listener;

public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
