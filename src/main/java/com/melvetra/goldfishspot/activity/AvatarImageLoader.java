/*
 * Adapts the image selector library's ImageLoader to Glide, so selector thumbnails load through
 * Glide.
 */
package com.melvetra.goldfishspot.activity;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yuyh.library.imgsel.ImageLoader;

class AvatarImageLoader implements ImageLoader {
    final Activity activity;

    AvatarImageLoader(Activity parent) {
        activity = parent;
    }

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        // Uses the context the selector passes in, not the stored activity.
        Glide.with(context).load(path).into(imageView);
    }
}
