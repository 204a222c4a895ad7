/*
 * Loads each image the home banner asks for by passing the given path to Glide, which fetches it
 * into that banner slot's ImageView.
 */
package com.melvetra.goldfishspot.fragment;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

class ExpertBannerImageLoader implements ImageLoader {
    final HomeFragment fragment;
    ExpertBannerImageLoader(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
