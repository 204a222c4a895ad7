/*
 * Full-screen popup built from dialog_network_warning. getInstance keeps one static instance and
 * rebuilds it whenever it is asked with a different Context object. showAt centres it in the
 * anchor's window. The popup sets no listeners of its own, so the caller must wire the buttons on
 * getContentView() before the user can tap them.
 */
package com.melvetra.goldfishspot.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.melvetra.goldfishspot.R;

/**
 * 免流量弹窗: warns before a video plays on mobile data. The caller attaches the listeners of
 * nwCancle and nwConfirm through getContentView().
 */
public class NetworkWarningDialog extends PopupWindow {
    /**
     * One cached popup per context.
     */
    private static NetworkWarningDialog instance;
    private final Context context;

    public static NetworkWarningDialog getInstance(Context context) {
        // Compared by identity, so a new Activity, or a return to one used earlier, inflates a
        // fresh popup and replaces the cached one.
        if (instance == null || instance.context != context) {
            instance = new NetworkWarningDialog(context);
        }
        return instance;
    }

    public NetworkWarningDialog(Context context) {
        this.context = context;
        this.setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_network_warning, null));
        // Both sides match the parent, so the content covers the whole window it is shown in.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Centred in the anchor's window.
     */
    public void showAt(View anchor) {
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }
}
