// Stand-in for ImageSelector's ImageLoader (com.yuyh.library.imgsel.ImageLoader): how the app shows an image
// file. The picker hands on to the system's picker, which shows the images itself.
package com.yuyh.library.imgsel;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
