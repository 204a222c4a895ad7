/*
 * Plays replays and the live room from the /live/detail reply and checks how network state is
 * handled. Each test sets the active network through the shadow ConnectivityManager. setUp turns
 * off the saved choice to play over mobile data, so a mobile connection first raises
 * NetworkWarningDialog. tearDown sets the live status on the test API back to connected and
 * destroys the screen. The player view's first child is a VideoView, whose Robolectric shadow
 * gives the path, state and listeners the tests read and drive; playing means that state is START.
 */
package com.melvetra.goldfishspot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.TestHost;
import com.melvetra.goldfishspot.ui.NetworkWarningDialog;
import com.melvetra.goldfishspot.utils.UserPrefs;
import com.upyun.upplayer.widget.UpVideoView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/** The live room and replays from /live/detail, played through the player stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LiveDetailsActivityTest {
    static {
        TestHost.start();
    }

    private ActivityController<LiveDetailsActivity> screen;

    @Before
    public void setUp() {
        // Turning the saved choice off before each test means an earlier yes cannot skip the
        // dialog.
        UserPrefs.setPlayVideoForData(false);
    }

    @After
    public void tearDown() {
        // liveRoom switches the stream off, so it is switched back on here for the next test.
        TestHost.api.liveStatus("CONNECTED");
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void replayOnMobileData() {
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        // liveType "0" with a playedId opens that replay; liveRoom opens type "1" with no
        // playedId.
        LiveDetailsActivity a = open("0", "2");
        TestHost.waitFor("details", () -> "王明".contentEquals(text(a, R.id.tvDetailsTeaName)));
        assertEquals("美联储议息解读", text(a, R.id.tvDetailsName));
        assertEquals("每个交易日 12:00-13:00 直播，欢迎收看。", text(a, R.id.tvAnnounce));
        assertEquals("资深分析师，专注黄金白银与美元走势研究。", text(a, R.id.tvLD));
        // The avatar loads asynchronously; it counts as loaded once the drawable no longer comes
        // from the default_icon resource.
        TestHost.waitFor("avatar", () -> shadowOf(a.<ImageView>findViewById(R.id.ivDetailsTea).getDrawable())
                .getCreatedFromResId() != R.mipmap.default_icon);

        NetworkWarningDialog dialog = NetworkWarningDialog.getInstance(a);
        assertTrue(dialog.isShowing());
        ShadowVideoView video = video(a);
        // Nothing plays until the dialog is answered.
        assertFalse(playing(video));
        dialog.getContentView().findViewById(R.id.nwConfirm).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(video.getVideoPath().endsWith("/media/played-2.mp4"));
        assertTrue(playing(video));

        // A 120000 ms duration shows as 02:00 once onPrepared runs, with the position at 00:00.
        video.setDuration(120000);
        video.getOnPreparedListener().onPrepared(null);
        assertEquals("00:00", text(a, R.id.tvVideoStart));
        assertEquals("02:00", text(a, R.id.tvVideoTotal));
        SeekBar bar = a.findViewById(R.id.seekBar);
        long t = SystemClock.uptimeMillis();
        // The seek track spans the width minus both paddings, so this x is its centre. Pressing
        // pauses playback, and releasing there seeks to half of 120 s, shown as 01:00, and
        // resumes.
        float middle = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, middle, bar.getHeight() / 2f, 0));
        assertFalse(playing(video));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, middle, bar.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(playing(video));
        assertEquals("01:00", text(a, R.id.tvVideoStart));

        a.findViewById(R.id.ibtnPlay).performClick();
        assertFalse(playing(video));
        a.findViewById(R.id.ibtnPlay).performClick();
        assertTrue(playing(video)); // the confirmed data use is remembered: no second question
        assertFalse(dialog.isShowing());

        // Full screen requests landscape and hides the toolbar. Back then returns to portrait and
        // brings the toolbar back instead of finishing.
        a.findViewById(R.id.ibtnScreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        assertEquals(View.GONE, a.findViewById(R.id.tbLiveDetails).getVisibility());
        a.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tbLiveDetails).getVisibility());
        assertFalse(a.isFinishing());
    }

    @Test
    public void liveRoom() {
        network(ConnectivityManager.TYPE_WIFI, 0);
        LiveDetailsActivity a = open("1", null);
        TestHost.waitFor("details", () -> "午间行情解读".contentEquals(text(a, R.id.tvDetailsName)));
        ShadowVideoView video = video(a);
        assertTrue(video.getVideoPath().endsWith("/media/live.m3u8"));
        assertTrue(playing(video));
        assertEquals(View.VISIBLE, a.findViewById(R.id.flOnLine).getVisibility());
        // The on-line count must parse as an integer and is checked only against a lower bound.
        assertTrue(Integer.parseInt(text(a, R.id.tvOnLinePerson)) > 1260);
        assertEquals(View.GONE, a.findViewById(R.id.seekBar).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tvVideoTotal).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlController).getVisibility());
        // The controls hide after a delay; four seconds of looper time passes it, and a tap on the
        // video shows them again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, a.findViewById(R.id.rlController).getVisibility());
        TestHost.tap(a.findViewById(R.id.videoView));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlController).getVisibility());
        screen.pause().stop().destroy();

        // With the stream reported disconnected, the no-live panel shows, the controls stay
        // hidden, and no path is ever set.
        TestHost.api.liveStatus("DISCONNECTED");
        LiveDetailsActivity off = open("1", null);
        TestHost.waitFor("details", () -> off.findViewById(R.id.llNoLive).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, off.findViewById(R.id.rlController).getVisibility());
        assertNull(video(off).getVideoPath());
    }

    @Test
    public void offlineRetry() throws InterruptedException {
        // The screen sees no active network, and failNext makes the first /live/detail request
        // fail, which gives the offline toast and the no-network panel.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        TestHost.api.failNext("/live/detail", 1);
        LiveDetailsActivity a = open("0", "1");
        TestHost.waitFor("failed request", () -> "请检查您的网络配置".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.llNoNet).getVisibility());
        // Resetting the toast record ensures the next toast read comes from the retry tap.
        ShadowToast.reset();
        a.findViewById(R.id.llFlush).performClick();
        // A retry while still offline gives the same toast at once, without any wait.
        assertEquals("请检查您的网络配置", ShadowToast.getTextOfLatestToast());

        network(ConnectivityManager.TYPE_WIFI, 0);
        Thread.sleep(400); // xUtils drops a click on the same handler within 300 ms (real time) of the last
        a.findViewById(R.id.llFlush).performClick();
        // Once the network is back, the retry hides the panel at once, and the replay then loads
        // and plays.
        assertEquals(View.GONE, a.findViewById(R.id.llNoNet).getVisibility());
        TestHost.waitFor("replay plays", () -> playing(video(a)) && video(a).getVideoPath() != null);
        assertTrue(video(a).getVideoPath().endsWith("/media/played-1.mp4"));
        assertEquals("非农行情回顾", text(a, R.id.tvDetailsName));
    }

    private LiveDetailsActivity open(String type, String playedId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveDetailsActivity.class)
                .putExtra("liveType", type).putExtra("playedId", playedId);
        screen = Robolectric.buildActivity(LiveDetailsActivity.class, intent).setup();
        return screen.get();
    }

    /**
     * Installs a connected NetworkInfo of the given type and subtype as the active network; the
     * subtype is LTE for mobile and 0 for Wi-Fi.
     */
    private static void network(int type, int subtype) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
    }

    private static ShadowVideoView video(LiveDetailsActivity a) {
        // The shadow belongs to the VideoView inside the player view, the first child that the
        // cast expects.
        return shadowOf((VideoView) a.<UpVideoView>findViewById(R.id.videoView).getChildAt(0));
    }

    private static boolean playing(ShadowVideoView video) {
        return video.getCurrentVideoState() == ShadowVideoView.START;
    }

    private static String text(LiveDetailsActivity a, int id) {
        // The view must be a TextView; its text is returned as a String for the equality checks.
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
