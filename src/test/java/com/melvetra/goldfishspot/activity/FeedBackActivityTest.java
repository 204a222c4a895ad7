/*
 * Checks the feedback screen's input validation, a successful submit against the test server, and
 * the confirm dialog shown when leaving with typed text. Before each test, open clears the saved
 * user and builds a fresh screen, and close tears it down afterwards. send fills both fields,
 * waits out xUtils' click guard, taps send and returns the latest toast, which is how each
 * validation message is read.
 */
package com.melvetra.goldfishspot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.TestHost;
import com.melvetra.goldfishspot.utils.UserPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Feedback: its checks, /percenter/feedback, and back with unsent text asking first. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    static {
        TestHost.start();
    }

    private ActivityController<FeedBackActivity> controller;
    private FeedBackActivity screen;

    @Before
    public void open() {
        UserPrefs.clearUserInfo();
        controller = Robolectric.buildActivity(FeedBackActivity.class).setup();
        screen = controller.get();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void checksThenSends() throws Exception {
        // The checks come in this order: content length, then phone present, then phone format,
        // then the 150-character cap. A nine-character text with an empty phone therefore reports
        // only the length, and 151 repeated characters is one over the cap.
        assertEquals("请填写反馈内容，不少于十个字", send("九个字的反馈内容呀", ""));
        assertEquals("请填写手机号", send("金价提醒能否再及时一些？", ""));
        assertEquals("请正确填写手机号", send("金价提醒能否再及时一些？", "12800138000"));
        assertEquals("最多填入150字", send("长".repeat(151), "13800138000"));
        // None of the rejected sends may close the screen.
        assertFalse(screen.isFinishing());

        // A well-formed number passes every check. The screen finishes only after the server
        // replies, so isFinishing is polled.
        send("金价提醒能否再及时一些？", "19900138000");
        TestHost.waitFor("the server's reply", screen::isFinishing);
        assertEquals("反馈成功，感谢您的支持", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backWithUnsentTextAsksFirst() {
        ((EditText) screen.findViewById(R.id.etFeedb)).setText("还没写完");
        screen.findViewById(R.id.left_img).performClick();

        // The dialog is taken from Robolectric's record of the most recently shown one.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("内容还未提交，确认返回吗？", shadowOf(dialog).getTitle().toString());
        assertFalse(screen.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Draining the main looper lets the work posted by the positive button run before
        // finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    /** Types the text and phone, taps send (after xUtils' 300 ms click guard) and gives the toast shown. */
    private String send(String text, String phone) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.etFeedb)).setText(text);
        ((EditText) screen.findViewById(R.id.etPhoneNum)).setText(phone);
        // 310 ms of real time is just past xUtils' 300 ms window, so every call to send registers
        // its click.
        Thread.sleep(310);
        screen.findViewById(R.id.btnFeedb).performClick();
        return ShadowToast.getTextOfLatestToast();
    }
}
