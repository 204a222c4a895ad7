/*
 * Inflates pop_alert into a wrap-content PopupWindow and gives the same instance back as long as
 * the same Context asks for it.
 */
package com.melvetra.goldfishspot.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.melvetra.goldfishspot.R;

/**
 * One-time hint pointing at the add-alert button. The caller sets touch handling and shows it.
 */
public class AlertPopup extends PopupWindow {
    /**
     * One cached popup per context.
     */
    private static AlertPopup instance;
    private final Context context;

    public static AlertPopup getInstance(Context context) {
        // The Context is compared by identity. A different context replaces the cached popup, so
        // the popup made for an earlier activity is no longer returned.
        if (instance == null || instance.context != context) {
            instance = new AlertPopup(context);
        }
        return instance;
    }

    public AlertPopup(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_alert, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Kept only for the identity check in getInstance.
        this.context = context;
    }
}
