/*
 * Opens PermissionsActivity by class name with a "permissions" string-array extra, first with the
 * camera denied and then with it granted, and checks how it ends each time. Robolectric records a
 * permission request but never answers it, so the denial is delivered by calling
 * onRequestPermissionsResult directly. The denial brings up the dialog titled "提示", whose negative
 * button finishes the screen with result 1. With the permission already granted, setup alone
 * finishes it with result 0.
 */
package com.melvetra.goldfishspot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.melvetra.goldfishspot.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The permission screen, opened by its declared intent: a refusal ends it through "退出" with 1, all granted with 0. */
@RunWith(RobolectricTestRunner.class)
public class PermissionsActivityTest {

    static {
        TestHost.start();
    }

    @Test
    public void asksThenEndsWithItsResult() {
        Application app = RuntimeEnvironment.getApplication();
        String[] camera = {Manifest.permission.CAMERA};
        Intent intent = new Intent().setClassName(app, "com.melvetra.goldfishspot.activity.PermissionsActivity")
                .putExtra("permissions", camera);
        // Resolving the intent shows the activity is declared in the manifest, so launching it by
        // name can work.
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));

        shadowOf(app).denyPermissions(camera);
        PermissionsActivity refused = Robolectric.buildActivity(PermissionsActivity.class, intent).setup().get();
        // The activity must ask for exactly the permission it was handed in the extra.
        assertEquals(Manifest.permission.CAMERA, shadowOf(refused).getLastRequestedPermission().requestedPermissions[0]);
        refused.onRequestPermissionsResult(0, camera, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("提示", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs anything the click posted before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(refused.isFinishing());
        assertEquals(1, shadowOf(refused).getResultCode());

        // Granting before the second build means nothing is missing at start, so no dialog or
        // callback is involved.
        shadowOf(app).grantPermissions(camera);
        PermissionsActivity granted = Robolectric.buildActivity(PermissionsActivity.class, intent).setup().get();
        assertTrue(granted.isFinishing());
        assertEquals(0, shadowOf(granted).getResultCode());
    }
}
