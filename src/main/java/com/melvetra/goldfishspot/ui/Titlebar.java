/*
 * Builds the whole bar in the constructor: it inflates titlebar into itself, reads the XML
 * attributes once and gives every clickable part a listener holding this bar. Every part except
 * the default back arrow reports through TitlebarMenuClickListener, which reads menuClickListener.
 * The listener can therefore be set after inflation, as long as it is set before a tap.
 */
package com.melvetra.goldfishspot.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvetra.goldfishspot.R;

/**
 * Screen title bar: back arrow (left_img), left_menu, title, right_img and right_menu.
 * From XML: app:title, app:leftMenu and app:rightMenu set the texts (a menu without text stays
 * hidden), app:rightImg sets and shows right_img, and app:back says what the back arrow does:
 * finish (default, finishes the Activity), menu (reports to the menu listener) or none (hidden).
 */
public class Titlebar extends RelativeLayout {
    /**
     * Read by TitlebarMenuClickListener; set it before a menu item is clicked.
     */
    MenuClickListener menuClickListener;

    private ImageView rightImg;

    public Titlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.titlebar, this);
        // A background given in the layout XML wins; the fixed colour is applied only when none
        // was set.
        if (getBackground() == null) {
            setBackgroundColor(0xFF0A1735);
        }
        ImageView leftImg = (ImageView) findViewById(R.id.left_img);
        TextView leftMenu = (TextView) findViewById(R.id.left_menu);
        rightImg = (ImageView) findViewById(R.id.right_img);
        TextView rightMenu = (TextView) findViewById(R.id.right_menu);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Titlebar);
        setTitle(a.getString(R.styleable.Titlebar_title));
        setMenuText(leftMenu, a.getString(R.styleable.Titlebar_leftMenu));
        setMenuText(rightMenu, a.getString(R.styleable.Titlebar_rightMenu));
        Drawable rightDrawable = a.getDrawable(R.styleable.Titlebar_rightImg);
        if (rightDrawable != null) {
            rightImg.setImageDrawable(rightDrawable);
            rightImg.setVisibility(View.VISIBLE);
        }
        // An absent attribute reads as 0, which falls to the else branch below and finishes the
        // Activity.
        int back = a.getInt(R.styleable.Titlebar_back, 0);
        // Recycled once all values are read; the array must not be used after this.
        a.recycle();

        // For example, back=1 sends the arrow to the menu listener. back=2 first gets the
        // finishing listener and is then hidden, so that listener never fires.
        if (back == 1) {
            leftImg.setOnClickListener(new TitlebarMenuClickListener(this));
        } else {
            leftImg.setOnClickListener(new TitlebarBackListener(this, context));
        }
        if (back == 2) {
            leftImg.setVisibility(View.GONE);
        }
        leftMenu.setOnClickListener(new TitlebarMenuClickListener(this));
        rightImg.setOnClickListener(new TitlebarMenuClickListener(this));
        rightMenu.setOnClickListener(new TitlebarMenuClickListener(this));
    }

    /**
     * A null text leaves the menu at the visibility the layout gave it.
     */
    private static void setMenuText(TextView menu, String text) {
        if (text != null) {
            menu.setText(text);
            menu.setVisibility(View.VISIBLE);
        }
    }

    public void setTitle(String title) {
        ((TextView) findViewById(R.id.title)).setText(title);
    }

    public ImageView getRightImg() {
        return rightImg;
    }

    public void setOnClickMenuListener(MenuClickListener listener) {
        this.menuClickListener = listener;
    }

    public interface MenuClickListener {
        void onMenuClick(View view);
    }
}
