/*
 * Sets a new password with an SMS code, reaching the reset screen from the login screen
 * (forgotten) and from My Center (changed). It also checks that a code request for a number other
 * than the logged-in one is refused. The static helpers come from LoginActivityTest. from holds
 * the screen that led to the reset and screen holds the reset screen, and close destroys both and
 * clears the saved user. resetPassword requests a code, waits for the code button to disable,
 * reads the code from the test API, types the new password and confirms.
 */
package com.melvetra.goldfishspot.activity;

import static com.melvetra.goldfishspot.activity.LoginActivityTest.click;
import static com.melvetra.goldfishspot.activity.LoginActivityTest.logIn;
import static com.melvetra.goldfishspot.activity.LoginActivityTest.signUp;
import static com.melvetra.goldfishspot.activity.LoginActivityTest.start;
import static com.melvetra.goldfishspot.activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.TestHost;
import com.melvetra.goldfishspot.utils.UserPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A new password by SMS code: forgotten (from the login screen) or changed from My Center (then logged out). */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {

    static {
        TestHost.start();
    }

    private ActivityController<? extends Activity> from;
    private ActivityController<ForgetPwdActivity> screen;

    @Before
    public void loggedOut() {
        LoginActivityTest.startLoggedOut();
    }

    @After
    public void close() {
        // The null checks cover tests that open only one of the two screens;
        // otherPhoneThanLoggedInIsRefused leaves from null.
        if (screen != null) screen.pause().stop().destroy();
        if (from != null) from.pause().stop().destroy();
        UserPrefs.clearUserInfo();
    }

    @Test
    public void forgottenPasswordIsReset() throws Exception {
        // Each test signs up a new account with password abc123, so the account being reset is
        // known.
        String phone = signUp("abc123");
        from = Robolectric.buildActivity(LoginActivity.class).setup();
        // The tap on the login screen asks for the reset screen, which start then opens.
        click(from.get().findViewById(R.id.forget_pwd_btn));
        screen = start(ForgetPwdActivity.class);
        resetPassword(phone, "xyz789");

        TestHost.waitFor("back to login", () -> screen.get().isFinishing());
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // A login screen is started and closed again. logIn then checks that the new password
        // works and that the old one is no longer needed.
        start(LoginActivity.class).pause().stop().destroy();
        logIn(phone, "xyz789");
    }

    @Test
    public void changedPasswordLogsOut() throws Exception {
        String phone = signUp("abc123");
        logIn(phone, "abc123");
        from = Robolectric.buildActivity(MyCenterActivity.class).setup();
        click(from.get().findViewById(R.id.rlUpdPassword));
        screen = start(ForgetPwdActivity.class);
        // Reached from My Center, the screen's title is the change-password wording.
        assertEquals("修改密码", ((TextView) screen.get().findViewById(R.id.title)).getText().toString());
        resetPassword(phone, "xyz789");

        // A change made from My Center also logs the user out and finishes My Center, so both are
        // awaited together.
        TestHost.waitFor("logged out", () -> !UserPrefs.isLoggedIn() && from.get().isFinishing());
        assertTrue(screen.get().isFinishing());
        // After the logout, the next activity started on the application is the login screen.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        logIn(phone, "xyz789");
    }

    @Test
    public void otherPhoneThanLoggedInIsRefused() throws Exception {
        logIn(signUp("abc123"), "abc123");
        screen = Robolectric.buildActivity(ForgetPwdActivity.class).setup();
        // This number is not the signed-up account's number.
        type(screen.get(), R.id.cetPhoneF, "13800138000");
        click(screen.get().findViewById(R.id.btnCodeF));

        // The refusal toast is read without waiting. The code button stays enabled, unlike in
        // resetPassword, which waits for it to disable.
        assertEquals("您输入的手机号与登录手机号不匹配，请确认后再试", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.get().findViewById(R.id.btnCodeF).isEnabled());
    }

    private void resetPassword(String phone, String password) throws Exception {
        type(screen.get(), R.id.cetPhoneF, phone);
        click(screen.get().findViewById(R.id.btnCodeF));
        // The button disables once the code request has gone through, so waiting for that ensures
        // smsCode has a code to return.
        TestHost.waitFor("the code sent", () -> !screen.get().findViewById(R.id.btnCodeF).isEnabled());
        type(screen.get(), R.id.cetCodeF, TestHost.api.smsCode(phone));
        type(screen.get(), R.id.cetPwdF, password);
        click(screen.get().findViewById(R.id.btnConfirmF));
    }
}
