/*
 * Draws the ImageView's normal content into an off-screen bitmap, then paints that bitmap onto the
 * real canvas as a circle filled by a shader.
 */
package com.melvetra.goldfishspot.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Round avatar: the image, laid out as a plain ImageView would draw it, is shown through the
 * largest circle centred in the view.
 */
public class CircleImageView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap buffer;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Before layout, or when there is no image, this returns at once and nothing is drawn, not
        // even a placeholder.
        if (getDrawable() == null || width == 0 || height == 0) {
            return;
        }
        // The bitmap is reused across frames and is reallocated only when the view size changes.
        if (buffer == null || buffer.getWidth() != width || buffer.getHeight() != height) {
            buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        // Cleared first so that pixels from the previous frame do not show through the transparent
        // parts of the new image.
        buffer.eraseColor(Color.TRANSPARENT);
        super.onDraw(new Canvas(buffer));
        paint.setShader(new BitmapShader(buffer, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Example: a 200 by 120 view gives a circle of radius 60 centred at (100, 60), so 40
        // pixels are cut off on the left and on the right.
        canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, paint);
    }
}
