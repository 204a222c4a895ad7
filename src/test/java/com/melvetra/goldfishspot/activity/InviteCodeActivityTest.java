/*
 * Saves an invite code from the invite screen and rejects one of the wrong length. Before each
 * test a fresh account is signed up and logged in and the screen is built; close destroys the
 * screen and clears the saved user. The saved code is read back from the server through
 * LoginActivityTest.detail under the exclusiveCode key.
 */
package com.melvetra.goldfishspot.activity;

import static com.melvetra.goldfishspot.activity.LoginActivityTest.click;
import static com.melvetra.goldfishspot.activity.LoginActivityTest.detail;
import static com.melvetra.goldfishspot.activity.LoginActivityTest.logIn;
import static com.melvetra.goldfishspot.activity.LoginActivityTest.signUp;
import static com.melvetra.goldfishspot.activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
import org.robolectric.shadows.ShadowToast;

/** The invite-code screen stores the code where the server and UserInfo keep it, "exclusiveCode". */
@RunWith(RobolectricTestRunner.class)
public class InviteCodeActivityTest {

    static {
        TestHost.start();
    }

    private ActivityController<InviteCodeActivity> screen;

    @Before
    public void open() throws Exception {
        LoginActivityTest.startLoggedOut();
        // A new account each time means no earlier test's code is already stored on the user being
        // checked.
        logIn(signUp("abc123"), "abc123");
        screen = Robolectric.buildActivity(InviteCodeActivity.class).setup();
    }

    @After
    public void close() {
        screen.pause().stop().destroy();
        UserPrefs.clearUserInfo();
    }

    @Test
    public void codeIsSaved() throws Exception {
        type(screen.get(), R.id.etInviteCode, "EF56");
        click(screen.get().findViewById(R.id.tvSave));

        // The screen finishes only after the server accepts the code, so isFinishing is polled
        // before the toast and the stored value are checked.
        TestHost.waitFor("saved", () -> screen.get().isFinishing());
        assertEquals("邀请码提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("EF56", detail().getString("exclusiveCode"));
    }

    @Test
    public void codeMustHave4Characters() throws Exception {
        // Five characters is one more than the four required. The rejection toast is read without
        // waiting, and the screen stays open.
        type(screen.get(), R.id.etInviteCode, "EF567");
        click(screen.get().findViewById(R.id.tvSave));

        assertEquals("手机邀请码为4位数", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.get().isFinishing());
    }
}
