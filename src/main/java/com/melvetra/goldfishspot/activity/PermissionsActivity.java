/*
 * Runs a runtime-permission round trip through the activity lifecycle. Every onResume either
 * requests the permissions still denied or finishes, and the system's answer comes back through
 * onRequestPermissionsResult. Two flags link these steps: checkOnResume skips exactly one resume
 * check after a refusal, and settingsOpened tells onDismiss whether the user went to the settings
 * page. The dialog's buttons are handled by PermissionGrantListener and PermissionsDialogListener.
 */
package com.melvetra.goldfishspot.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import com.melvetra.goldfishspot.common.PermissionChecker;

/**
 * Asks for the permissions in the String[] extra "permissions". It finishes with result 0 once
 * they are all granted. After a refusal a dialog offers "退出" (result 1) or "设置", which opens
 * the app's settings page; coming back from there checks again.
 */
public class PermissionsActivity extends Activity implements DialogInterface.OnDismissListener,
        ActivityCompat.OnRequestPermissionsResultCallback {
    static final String EXTRA_PERMISSIONS = "permissions";
    private static final int REQUEST_CODE = 0;

    private PermissionChecker checker;
    private String[] permissions;
    /**
     * Cleared after a refusal, so the onResume that follows the system prompt does not ask again.
     */
    private boolean checkOnResume;
    /**
     * Set by onDialogConfirm before the settings page starts, so the dialog's dismissal does not
     * finish the activity. It is cleared each time a new dialog is built.
     */
    private boolean settingsOpened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checker = new PermissionChecker(this);
        // The same array is used for every check and every request. The parameter of the same name
        // in onRequestPermissionsResult shadows this field.
        permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        checkOnResume = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!checkOnResume) {
            // This uses up the single skip that a refusal sets and arms the flag again, so the
            // next resume, such as the return from the settings page, checks again.
            checkOnResume = true;
        } else if (checker.hasDeniedPermission(permissions)) {
            // The system prompt pauses this activity, and its answer arrives in
            // onRequestPermissionsResult, not here.
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
        } else {
            // Nothing is denied, so this reports success with result 0 and shows no prompt.
            setResult(0);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // One refusal among the results is enough to show the dialog. An empty grantResults array
        // skips the loop and ends with result 0.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                checkOnResume = false;
                showMissingPermissionDialog();
                return;
            }
        }
        setResult(0);
        finish();
    }

    private void showMissingPermissionDialog() {
        // Reset here so that only a press of 设置 on this dialog keeps the activity open when the
        // dialog closes.
        settingsOpened = false;
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("当前应用缺少必要权限，请点击“设置”-“权限”打开所需权限。")
                .setNegativeButton("退出", new PermissionGrantListener(this))
                .setPositiveButton("设置", new PermissionsDialogListener(this))
                .setCancelable(false)
                .create();
        // The dialog cannot be cancelled, so it closes only through a button, and onDismiss runs
        // after each choice to decide whether to finish.
        dialog.setOnDismissListener(this);
        dialog.show();
    }

    /**
     * Runs when 设置 is pressed. The flag is set before settings starts, so the dismissal that
     * follows leaves this activity open and its next onResume checks again.
     */
    void onDialogConfirm() {
        settingsOpened = true;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI selects this app's own page in the system settings.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * "退出" has set result 1; leave. After "设置" stay, to check again on return.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!settingsOpened) {
            finish();
        }
    }
}
