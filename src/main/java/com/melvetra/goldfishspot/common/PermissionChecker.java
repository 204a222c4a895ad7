/*
 * Reports whether any of a set of runtime permissions is currently denied. It checks each
 * permission through ContextCompat against the application context, in the order given, and stops
 * at the first denial.
 */
package com.melvetra.goldfishspot.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionChecker {
    private final Context context;

    public PermissionChecker(Context context) {
        this.context = context.getApplicationContext();
        // getApplicationContext()返回应用的上下文，生命周期是整个应用,不会随Activity销毁而销毁
    }

    /* 权限是否被拒绝了 有一条被拒绝就返回true */
    public boolean hasDeniedPermission(String... permissions) {
        // An empty argument list skips the loop and returns false.
        for (String permission : permissions) {
            if (isPermissionDenied(permission)) {
                return true;
            }
        }
        return false;
    }

    /* 判断单个权限是否被拒绝 */
    private boolean isPermissionDenied(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }
}
