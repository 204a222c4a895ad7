// Stand-in for Glide 3's request builder (com.bumptech.glide.DrawableRequestBuilder / DrawableTypeRequest, never
// named by the project), handing on to xUtils' image loader (x.image().bind with ImageOptions). The shrunk
// options: a() = fitCenter, c() = centerCrop, d() = dontAnimate, j() = asBitmap, a(int) = placeholder (shown
// until the image is there, and kept if it can't be loaded); a(ImageView) = into. A resource id (Integer)
// model is set directly.
package com.bumptech.glide;

import android.widget.ImageView;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class DrawableRequestBuilder {
    private final Object model;
    private final ImageOptions.Builder options = new ImageOptions.Builder();
    private ImageView.ScaleType scaleType;
    private int placeholderId;

    DrawableRequestBuilder(Object model) {
        this.model = model;
    }

    /** fitCenter */
    public DrawableRequestBuilder a() {
        scaleType = ImageView.ScaleType.FIT_CENTER;
        return this;
    }

    /** centerCrop */
    public DrawableRequestBuilder c() {
        scaleType = ImageView.ScaleType.CENTER_CROP;
        return this;
    }

    /** dontAnimate */
    public DrawableRequestBuilder d() {
        options.setFadeIn(false);
        return this;
    }

    /** asBitmap: a GIF shows as its first frame */
    public DrawableRequestBuilder j() {
        options.setIgnoreGif(true);
        return this;
    }

    /** placeholder */
    public DrawableRequestBuilder a(int resourceId) {
        placeholderId = resourceId;
        options.setLoadingDrawableId(resourceId).setFailureDrawableId(resourceId);
        return this;
    }

    /** into */
    public void a(ImageView view) {
        if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        }
        if (model instanceof Integer) {
            view.setImageResource((Integer) model);
            return;
        }
        if (model == null) {
            return;
        }
        // Without a transformation the view keeps its own scale type, as with Glide.
        ImageView.ScaleType type = scaleType != null ? scaleType : view.getScaleType();
        options.setImageScaleType(type).setPlaceholderScaleType(view.getScaleType());
        x.image().bind(view, model.toString(), options.build());
    }

    public void into(ImageView view) {
        a(view);
    }
}
