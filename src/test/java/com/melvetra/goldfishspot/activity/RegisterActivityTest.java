/*
 * Drives registration end to end against the test server: the user tab opens RegisterActivity, the
 * SMS code is sent, the screen reads it back from a fake inbox, and after registering, the
 * invite-code popup on MainActivity saves its code to the account. SmsInbox, set up under the
 * "sms" authority, stands in for the phone's message store; its insert notifies observers, which
 * is how the screen learns of the new message. Every test starts logged out, and close tears down
 * the screens, the popup and the saved user. Two smaller tests cover the code field's clear icon
 * and the agreement tick.
 */
package com.melvetra.goldfishspot.activity;

import static com.melvetra.goldfishspot.activity.LoginActivityTest.click;
import static com.melvetra.goldfishspot.activity.LoginActivityTest.detail;
import static com.melvetra.goldfishspot.activity.LoginActivityTest.start;
import static com.melvetra.goldfishspot.activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.melvetra.goldfishspot.MainActivity;
import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.TestHost;
import com.melvetra.goldfishspot.ui.ExclusiveCodeDialog;
import com.melvetra.goldfishspot.utils.UserPrefs;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Register: the SMS code (countdown, filled in from the incoming SMS), the agreement, then the invite-code popup. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    static {
        TestHost.start();
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A fresh 11-digit number each run: "137" plus the last eight digits of nanoTime, zero padded;
     * nanoTime 5000000012345 gives 13700012345, so earlier registrations don't collide.
     */
    private final String phone = String.format("137%08d", System.nanoTime() % 100000000);
    private ActivityController<MainActivity> main;
    private ActivityController<RegisterActivity> screen;

    @Before
    public void loggedOut() {
        LoginActivityTest.startLoggedOut();
    }

    @After
    public void close() {
        if (screen != null) screen.pause().stop().destroy();
        if (main != null) main.pause().stop().destroy();
        // The popup is reached through static methods rather than owned by a screen, so it is
        // dismissed here or it would still be showing in the next test.
        ExclusiveCodeDialog.dismissDialog();
        UserPrefs.clearUserInfo();
    }

    @Test
    public void registerWithSmsCodeThenGiveInviteCode() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS);
        Robolectric.setupContentProvider(SmsInbox.class, "sms");
        main = LoginActivityTest.openUserTab();
        click(main.get().findViewById(R.id.userRegister));
        screen = start(RegisterActivity.class);
        click(screen.get().findViewById(R.id.agreement_tv));
        // Tapping the agreement link must start AgreementActivity; it is built and destroyed at
        // once only to prove the link opened it.
        start(AgreementActivity.class).pause().stop().destroy();
        type(screen.get(), R.id.phone_et, phone);
        TextView button = screen.get().findViewById(R.id.code_btn);
        click(button);
        // The button is disabled once the send succeeds, and its label starts the 90-second
        // countdown.
        TestHost.waitFor("the code sent", () -> !button.isEnabled());
        assertEquals("90 s", button.getText().toString());

        ContentValues sms = new ContentValues();
        sms.put("address", "10690000");
        sms.put("read", 0);
        // The body wraps the code the test server issued for this phone in ordinary message text,
        // so the screen has to find it there.
        sms.put("body", "【金鱼】您的验证码是" + TestHost.api.smsCode(phone) + "，5分钟内有效");
        // This goes through SmsInbox.insert, whose notifyChange is what wakes the screen's
        // observer.
        app.getContentResolver().insert(Uri.parse("content://sms/inbox"), sms);
        EditText code = screen.get().findViewById(R.id.code_et);
        TestHost.waitFor("the code filled in", () -> code.length() > 0);
        assertEquals(TestHost.api.smsCode(phone), code.getText().toString());
        // After 89 of the 90 seconds the button is still locked; 2 more seconds pass the end and
        // its label returns to the string resource.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(89));
        assertFalse(button.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(app.getString(R.string.login_code_btn_text), button.getText().toString());

        type(screen.get(), R.id.pwd_et, "abc123");
        click(screen.get().findViewById(R.id.register_btn));
        // The screen finishes only once the server accepts the registration, and the popup then
        // opens on the main activity.
        TestHost.waitFor("registered", () -> screen.get().isFinishing());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        ExclusiveCodeDialog popup = ExclusiveCodeDialog.getInstance(main.get());
        assertTrue(popup.isShowing());
        ((EditText) popup.getContentView().findViewById(R.id.etExclusiveCode)).setText("AB12");
        popup.getContentView().findViewById(R.id.confirmCode).performClick();
        TestHost.waitFor("the code saved", () -> "邀请码提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // The account read back must now carry both the invite code and the phone used to
        // register.
        assertEquals("AB12", detail().getString("exclusiveCode"));
        assertEquals(phone, detail().getString("phone"));
    }

    @Test
    public void clearIconClearsOnlyWhenItIsTapped() {
        // the code field sits in a row inside the padded screen, away from the window's left edge
        screen = Robolectric.buildActivity(RegisterActivity.class).setup();
        EditText code = screen.get().findViewById(R.id.code_et);
        code.requestFocus();
        code.setText("1234");
        // Width of the right-hand compound drawable, the clear icon: with a 48 px icon on a 600 px
        // field the first tap lands at x 544, left of it, and the second at 576, its middle.
        int icon = code.getCompoundDrawables()[2].getBounds().width();
        TestHost.tap(code, code.getWidth() - icon - 8);
        assertEquals("1234", code.getText().toString());
        TestHost.tap(code, code.getWidth() - icon / 2f);
        assertEquals("", code.getText().toString());
    }

    @Test
    public void agreementMustBeTicked() throws Exception {
        screen = Robolectric.buildActivity(RegisterActivity.class).setup();
        type(screen.get(), R.id.phone_et, phone);
        type(screen.get(), R.id.code_et, "1234");
        type(screen.get(), R.id.pwd_et, "abc123");
        // This click leaves the agreement unticked, so register is refused with a toast and nobody
        // is logged in.
        click(screen.get().findViewById(R.id.zr_img));
        click(screen.get().findViewById(R.id.register_btn));

        assertEquals("请阅读并同意《用户服务与使用条款》", ShadowToast.getTextOfLatestToast());
        assertFalse(UserPrefs.isLoggedIn());
    }

    /** The phone's SMS store as content://sms: an inbox table that notifies its observers of each new message. */
    public static class SmsInbox extends ContentProvider {
        /**
         * Lives only as long as the provider; every message ever inserted is kept here.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // create(null) opens a database held only in memory.
            db = SQLiteDatabase.create(null);
            db.execSQL("create table sms (_id integer primary key, address text, read integer, body text)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri is ignored: every query reads the single sms table with the caller's filter
            // and order.
            return db.query("sms", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            Uri row = ContentUris.withAppendedId(uri, db.insert("sms", null, values));
            getContext().getContentResolver().notifyChange(row, null);
            return row;
        }

        /**
         * Updates and deletes are not kept and always report no rows changed.
         */
        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }

        @Override
        public int delete(Uri uri, String selection, String[] args) { return 0; }

        @Override
        public String getType(Uri uri) { return null; }
    }
}
