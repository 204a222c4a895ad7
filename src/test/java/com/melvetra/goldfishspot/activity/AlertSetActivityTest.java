/*
 * Walks one price alert through its whole life on AlertSetActivity. After each change, open()
 * destroys and rebuilds the activity, so the values read back come from the DB, not from surviving
 * views. The AlertBean table is emptied before each test, so the first open starts with no rows.
 */
package com.melvetra.goldfishspot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.TestHost;
import com.melvetra.goldfishspot.bean.AlertBean;
import com.melvetra.goldfishspot.ui.AlertPopup;
import com.melvetra.goldfishspot.utils.DbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Price alerts kept in the DB: the first-time hint, add, switch, edit and remove, each surviving a reopen. */
@RunWith(RobolectricTestRunner.class)
public class AlertSetActivityTest {

    static {
        TestHost.start();
    }

    private ActivityController<AlertSetActivity> controller;

    @Before
    public void noAlerts() throws Exception {
        // Emptied before each test, so rows left by another run cannot change what the screen
        // shows.
        DbHelper.getDb().delete(AlertBean.class);
    }

    @Test
    public void alertsAreKeptInTheDb() {
        // first=true is what makes the screen show the hint toast and popup.
        AlertSetActivity screen = open(true);
        assertEquals("弹出框显示", ShadowToast.getTextOfLatestToast());
        AlertPopup hint = AlertPopup.getInstance(screen.getBaseContext());
        assertTrue(hint.isShowing());
        MotionEvent touch = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0);
        // A touch down at (5,5) on the popup's root closes it, freeing the screen below for the
        // clicks that follow.
        hint.getContentView().getRootView().dispatchTouchEvent(touch);
        assertFalse(hint.isShowing());

        screen.findViewById(R.id.addAlert).performClick();
        click(R.id.btnAConfirm, "1300", "预警保存成功");
        screen.findViewById(R.id.switchAdd).performClick();
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());

        // After the reopen, both the value and the switch state must have been stored.
        screen = open(false);
        assertEquals("1300", text(R.id.tvAMax));
        assertTrue(((Switch) screen.findViewById(R.id.switchAdd)).isChecked());
        // A real tap on the value opens its row for editing, which brings up etAMax and the
        // buttons.
        TestHost.tap(screen.findViewById(R.id.tvAMax));
        click(R.id.btnAConfirm, "1350", "预警值更新成功");

        screen = open(false);
        assertEquals("1350", text(R.id.tvAMax));
        TestHost.tap(screen.findViewById(R.id.tvAMax));
        // The value typed plays no part in removal; removing the row takes its views off the
        // screen at once.
        click(R.id.btnARemove, "1350", "从数据库删除成功");
        assertNull(screen.findViewById(R.id.tvAMax));

        screen = open(false);
        assertNull(screen.findViewById(R.id.tvAMax));
        // After reopening, neither the value nor an edit field is left, so the row is gone from
        // the DB too.
        assertNull(screen.findViewById(R.id.etAMax));
        controller.pause().stop().destroy();
    }

    /** Closes the screen open before, if any, and opens it again from what the DB holds. */
    private AlertSetActivity open(boolean first) {
        // Only one screen is live at a time; the previous one is fully destroyed, so the next
        // build reads only the DB.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        controller = Robolectric.buildActivity(AlertSetActivity.class, new Intent().putExtra("first", first)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** In the row being edited: types the value and taps the button; checks the toast. */
    private void click(int button, String value, String toast) {
        // Runs posted work first, so the edit row opened by the previous click or tap exists
        // before etAMax is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) controller.get().findViewById(R.id.etAMax)).setText(value);
        controller.get().findViewById(button).performClick();
        // Lets the save and its toast run before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private String text(int id) {
        return ((TextView) controller.get().findViewById(id)).getText().toString();
    }
}
