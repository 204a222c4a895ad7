/*
 * At most one bar is tracked at a time, in the static instance. create closes and forgets the old
 * bar before it builds the new one. dismiss closes the current bar and clears the field, whether
 * other screens call it or a tap on the bar reaches it through onClick.
 */
package com.melvetra.goldfishspot.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.melvetra.goldfishspot.R;

/**
 * "New flash news" bar shown under an anchor when an industry push arrives. It wraps a
 * PopupWindow, so that dismiss() can be static; a tap on the bar closes it, and so do reloads and
 * tab switches.
 */
public class ReminderPopup implements View.OnClickListener {
    private static ReminderPopup instance;
    private final PopupWindow popupWindow;

    /**
     * Replaces (and closes) the reminder shown before.
     */
    public static ReminderPopup create(Context context) {
        // Without this, the earlier popup would stay on screen with no reference left to close it.
        dismiss();
        instance = new ReminderPopup(context);
        return instance;
    }

    private ReminderPopup(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_reminder, null);
        // A tap anywhere on the bar goes to onClick, which closes it through the static dismiss.
        contentView.setOnClickListener(this);
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * @param id the pushed news id; the bar names no item, pulling to refresh shows the news
     */
    public void show(View anchor, String id) {
        // Drops below the anchor's bottom-left corner, at full width and as tall as its content.
        popupWindow.showAsDropDown(anchor);
    }

    public static void dismiss() {
        if (instance != null) {
            instance.popupWindow.dismiss();
            // Cleared so that a second dismiss, or one after a tap, does nothing.
            instance = null;
        }
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }
}
