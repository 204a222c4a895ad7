package com.melvetra.goldfishspot.fragment;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.g_2;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner image loader for hot news; each path goes to the Glide package and into the given view.
 */
class BannerImageLoader implements ImageLoader {
    final HotNewsFragment fragment;

    BannerImageLoader(HotNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        g_2.b(context).a(path).a(imageView);
    }
}
