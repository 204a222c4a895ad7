package com.melvetra.goldfishspot.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.melvetra.goldfishspot.R;

/**
 * A text field that shows a clear button while focused and not empty; touching the button clears the text.
 */

public class ClearEditText extends AppCompatEditText {


    private Drawable clearIcon;


    public ClearEditText(Context context) {
        super(context);
        initClearIcon();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClearIcon();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClearIcon();
    }

    /**
     * Initialize the Clear Icon
     */
    private void initClearIcon() {
        clearIcon = getResources().getDrawable(R.mipmap.ic_clear);
    }
    /**
     * Show the clear icon only while the view has focus and contains text
     */
    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Visibility is recomputed on both text and focus changes, so the icon follows whichever
        // changes last.
        boolean isClearVisible = ((hasFocus()) && (text.length() > 0)) ? true : false;
        setClearIconVisible(isClearVisible);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        boolean isClearVisible = ((focused) && (length() > 0)) ? true : false;
        setClearIconVisible(isClearVisible);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Index 2 is the right-hand slot, the one setClearIconVisible fills.
                Drawable clearDrawable = getCompoundDrawables()[2];
                // A release within the icon's width of the right edge clears the text. Both are in
                // the field's own coordinates: with a width of 1000 and a 48-wide icon, an x of 952
                // or more clears.
                if (clearDrawable != null && event.getX() >= getWidth() - clearDrawable.getBounds().width()) {
                    // This fires onTextChanged with empty text, which hides the icon again.
                    setText("");
                }
                break;

        }
        // The event still goes to the superclass, so normal cursor and focus handling is kept.
        return super.onTouchEvent(event);
    }

    /**
     * Show or hide the clear icon on the right, keeping the other compound drawables
     */
    private void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        // The left, top and bottom drawables are kept. Intrinsic bounds give the icon the width
        // the touch test reads.
        setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }


}
