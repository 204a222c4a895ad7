// Stand-in for Banner 1.4's ImageLoader (com.youth.banner.loader.ImageLoader): puts one banner image (the path
// given to Banner.setImages) into its view.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    void displayImage(Context context, Object path, ImageView imageView);
}
