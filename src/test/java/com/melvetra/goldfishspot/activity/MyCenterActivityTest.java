/*
 * Tests MyCenterActivity, with the nickname screen, the avatar picker and the invite-code dialog,
 * against TestHost's server, reusing LoginActivityTest's helpers. Before each test a new user is
 * registered and logged in over the API, and the center is opened and shown to display the
 * server's nickname. close() destroys the center, dismisses ExclusiveCodeDialog through its static
 * dismissDialog and clears UserPrefs. Changes are checked both on screen and by reading the user
 * back with detail().
 */
package com.melvetra.goldfishspot.activity;

import static com.melvetra.goldfishspot.activity.LoginActivityTest.click;
import static com.melvetra.goldfishspot.activity.LoginActivityTest.detail;
import static com.melvetra.goldfishspot.activity.LoginActivityTest.logIn;
import static com.melvetra.goldfishspot.activity.LoginActivityTest.signUp;
import static com.melvetra.goldfishspot.activity.LoginActivityTest.start;
import static com.melvetra.goldfishspot.activity.LoginActivityTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.TestHost;
import com.melvetra.goldfishspot.ui.ExclusiveCodeDialog;
import com.melvetra.goldfishspot.utils.UserPrefs;
import com.yuyh.library.imgsel.ImgSelActivity;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My Center: profile, nickname, avatar, invite code, log out. */
@RunWith(RobolectricTestRunner.class)
public class MyCenterActivityTest {

    static {
        TestHost.start();
    }

    private ActivityController<MyCenterActivity> center;
    private TextView nickname;

    @Before
    public void open() throws Exception {
        LoginActivityTest.startLoggedOut();
        logIn(signUp("abc123"), "abc123");
        center = Robolectric.buildActivity(MyCenterActivity.class).setup();
        nickname = center.get().findViewById(R.id.tvNickName);
        String name = detail().getString("nickName");
        // Waiting for the server's nickname means every test starts from a loaded profile rather
        // than from empty views.
        TestHost.waitFor("the profile", () -> name.equals(nickname.getText().toString()));
    }

    @After
    public void close() {
        center.pause().stop().destroy();
        ExclusiveCodeDialog.dismissDialog();
        UserPrefs.clearUserInfo();
    }

    @Test
    public void newNicknameShowsOnReturn() throws Exception {
        click(center.get().findViewById(R.id.rlUpdNickname));
        // Paused and stopped as Android would while the nickname screen is in front.
        center.pause().stop();
        ActivityController<MyNicknameActivity> edit = start(MyNicknameActivity.class);
        type(edit.get(), R.id.cetNickName, "金鱼玩家1");
        click(edit.get().findViewById(R.id.tvGo));
        TestHost.waitFor("saved", () -> edit.get().isFinishing());
        assertEquals("昵称修改成功", ShadowToast.getTextOfLatestToast());
        edit.pause().stop().destroy();

        // Returning runs restart and resume, which is the only way the new nickname can reach this
        // still-open screen.
        center.restart().resume();
        TestHost.waitFor("the new nickname", () -> "金鱼玩家1".equals(nickname.getText().toString()));
    }

    @Test
    public void nicknameFormatIsChecked() throws Exception {
        ActivityController<MyNicknameActivity> edit = Robolectric.buildActivity(MyNicknameActivity.class).setup();
        // The space is neither a Han character, a letter nor a digit, so the name is rejected
        // locally.
        type(edit.get(), R.id.cetNickName, "金鱼 1");
        click(edit.get().findViewById(R.id.tvGo));

        assertEquals("请用汉字、字母或数字，2-18个字符", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.get().isFinishing());
        edit.pause().stop().destroy();
    }

    @Test
    public void pickedAvatarIsUploaded() throws Exception {
        // Granted in advance so the avatar click opens the picker directly rather than asking for
        // a permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(center.get().findViewById(R.id.rlUpdImg));
        IntentForResult toPicker = shadowOf(center.get()).getNextStartedActivityForResult();
        // The request code the center uses for the picker; its onActivityResult is reached with
        // the same intent below.
        assertEquals(200, toPicker.requestCode);
        ActivityController<ImgSelActivity> picker = Robolectric.buildActivity(ImgSelActivity.class, toPicker.intent).setup();
        File photo = new File(center.get().getCacheDir(), "photo.jpg");
        // The upload is later compared with these bytes, so their content only needs to be known.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 0, (byte) 0xFF, (byte) 0xD9});
        // The system's picker returns the chosen photo to the stand-in, which returns its path to My Center.
        IntentForResult toSystem = shadowOf(picker.get()).getNextStartedActivityForResult();
        shadowOf(picker.get()).receiveResult(toSystem.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Hands the picker's result code and intent to the center, as Android does when the picker
        // finishes.
        shadowOf(center.get()).receiveResult(toPicker.intent, shadowOf(picker.get()).getResultCode(),
                shadowOf(picker.get()).getResultIntent());
        picker.pause().stop().destroy();

        TestHost.waitFor("uploaded", () -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        byte[] served = new URL(detail().getString("headPic")).openStream().readAllBytes();
        // The served file must match the written bytes exactly, so the upload is byte for byte.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), served);
    }

    @Test
    public void inviteCodeIsSaved() throws Exception {
        confirmInviteCode("CD34");

        TextView shown = center.get().findViewById(R.id.tvInviteCode);
        TestHost.waitFor("the code shown", () -> "CD34".equals(shown.getText().toString()));
        // Read back from the server, so the code was saved and is not only displayed.
        assertEquals("CD34", detail().getString("exclusiveCode"));
    }

    @Test
    public void inviteCodeMustHave4Characters() throws Exception {
        // A three-character code is refused, and the dialog stays open for another try.
        assertTrue(confirmInviteCode("CD3").isShowing());
        assertEquals("邀请码必须为 4 位数", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logOutAfterConfirming() throws Exception {
        click(center.get().findViewById(R.id.logoutButton));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认退出吗？", shadowOf(dialog).getMessage().toString());
        // Cancel only closes the confirmation.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertSame(dialog, ShadowDialog.getLatestDialog()); // no loading dialog: no logout request

        click(center.get().findViewById(R.id.logoutButton));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.waitFor("logged out", () -> center.get().isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("退出成功"));
        assertFalse(UserPrefs.isLoggedIn());
        // start() asserts that the next started screen is LoginActivity; it is built and destroyed
        // at once.
        start(LoginActivity.class).pause().stop().destroy();
    }

    /** Opens the invite-code dialog, types the code and confirms it. */
    private ExclusiveCodeDialog confirmInviteCode(String code) throws Exception {
        click(center.get().findViewById(R.id.rlUpdInviteCode));
        // The test types into the instance that getInstance returns for this activity, which is
        // expected to be the dialog the click opened.
        ExclusiveCodeDialog dialog = ExclusiveCodeDialog.getInstance(center.get());
        ((EditText) dialog.getContentView().findViewById(R.id.etExclusiveCode)).setText(code);
        dialog.getContentView().findViewById(R.id.confirmCode).performClick();
        return dialog;
    }
}
