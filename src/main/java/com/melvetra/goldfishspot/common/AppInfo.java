/*
 * Stores the Application passed to install and uses it to build a plain-text device report.
 * install must run before buildDeviceReport, because package info, the app label and screen
 * metrics are all read through that stored application. The crash handler that install registers
 * starts CrashActivity in a fresh task with the stack trace as an extra, which getCrashStackTrace
 * reads back, and then kills the process.
 */
package com.melvetra.goldfishspot.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.melvetra.goldfishspot.activity.CrashActivity;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

public final class AppInfo {

    private static Application application;
    private static final String logTag = AppInfo.class.getSimpleName() + "-"
            + AppInfo.class.getSimpleName();
    private static boolean initialized = false;

    private static WeakReference<Activity> activityRef = new WeakReference<>(
            null);
    private static Class<? extends Activity> firstActivityClass = null;
    private static Class<? extends Activity> secondActivityClass = null;

    /**
     * Sets the application and, on an uncaught exception, opens CrashActivity with the trace.
     */
    public static void install(final Application app) {
        application = app;
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                Intent intent = new Intent(app, CrashActivity.class);
                // NEW_TASK is needed because the start comes from the Application context and not
                // from an activity; CLEAR_TASK drops the existing activity stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // This key must match the one read in getCrashStackTrace.
                intent.putExtra("intent.EXTRA_STACK_TRACE", Log.getStackTraceString(e));
                app.startActivity(intent);
                // The process is killed right after the start request, so the failed state does
                // not keep running.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }

    public static String getCrashStackTrace(Intent intent) {
        return intent.getStringExtra("intent.EXTRA_STACK_TRACE");
    }

    public static String buildDeviceReport() {
        StringBuilder sb = new StringBuilder();
        PackageInfo pkgInfo = getPackageInfo();
        // The device's default date-time format is used; the Locale.CHINA calendar only supplies
        // the current instant.
        String dateTime = DateFormat.getDateTimeInstance().format(
                Calendar.getInstance(Locale.CHINA).getTime());
        CharSequence appName = pkgInfo.applicationInfo.loadLabel(application
                .getPackageManager());
        int[] screenPixel = getScreenSize();
        String abi;
        // SUPPORTED_ABIS exists from API 21 on; older devices report the single CPU_ABI.
        if (Build.VERSION.SDK_INT >= 21) {
            abi = Arrays.deepToString(Build.SUPPORTED_ABIS);
        } else {
            abi = Build.CPU_ABI;
        }
        sb.append("Date Time: ").append(dateTime).append("\n");
        sb.append("App Version: ").append(appName).append(" v")
                .append(pkgInfo.versionName).append("(")
                .append(pkgInfo.versionCode).append(")\n");
        sb.append("Android OS: ").append(Build.VERSION.RELEASE).append("(")
                .append(abi).append(")\n");
        sb.append("Phone Model: ").append(getPhoneModel()).append("\n");
        // For example, this prints Screen Pixel: 1080x1920,480 for width, height and density dpi.
        sb.append("Screen Pixel: ").append(screenPixel[0]).append("x")
                .append(screenPixel[1]).append(",").append(screenPixel[2])
                .append("\n\n");
        return sb.toString();
    }

    private static PackageInfo getPackageInfo() {
        PackageInfo pkgInfo = null;
        try {
            pkgInfo = application.getPackageManager().getPackageInfo(
                    application.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace(System.err);
        }
        // A failed lookup falls back to an empty PackageInfo instead of returning null.
        if (pkgInfo == null)
            pkgInfo = new PackageInfo();
        return pkgInfo;
    }

    private static int[] getScreenSize() {
        int[] size = new int[3];
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) application
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        size[0] = dm.widthPixels;
        size[1] = dm.heightPixels;
        size[2] = dm.densityDpi;
        return size;
    }

    private static String getPhoneModel() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids naming the maker twice. For example, manufacturer acme with model acme X1 gives
        // Acme X1, and manufacturer acme with model X1 also gives Acme X1.
        if (model.startsWith(manufacturer)) {
            return capitalizeFirst(model);
        } else {
            return capitalizeFirst(manufacturer) + " " + model;
        }
    }

    private static String capitalizeFirst(String word) {
        // Null or empty input gives an empty string. Only the first character can change, so abc
        // becomes Abc.
        if (word == null || word.length() == 0)
            return "";
        char first = word.charAt(0);
        if (Character.isUpperCase(first))
            return word;
        else
            return Character.toUpperCase(first) + word.substring(1);
    }
}
