/*
 * Static short and long toast helpers. The one-argument forms take their Context from x.app(), so
 * they depend on it returning the application.
 */
package com.melvetra.goldfishspot.utils;

import android.content.Context;
import android.widget.Toast;

import org.xutils.x;

/**
 * 吐司提示。Without a Context the application context from x.app() is used.
 */
public final class ToastUtil {

    /**
     * Private: the class only groups static methods.
     */
    private ToastUtil() {
    }

    public static void show(String msg) {
        Toast.makeText(x.app(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String msg) {
        Toast.makeText(x.app(), msg, Toast.LENGTH_LONG).show();
    }

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
