/*
 * A TextView subclass with only the XML-inflation constructor, adding no behaviour of its own.
 */
package com.melvetra.goldfishspot.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The Titlebar's title text.
 */
public class ShadeTextView extends TextView {

    public ShadeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
