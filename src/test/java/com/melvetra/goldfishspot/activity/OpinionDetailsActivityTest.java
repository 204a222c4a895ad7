/*
 * Drives a banner of type "ExpertView" through DeviceUtil.openBannerTarget, then builds the
 * OpinionDetailsActivity it started and checks the page it loads and its server-side reading log.
 * The activity's closeId is set once the server answers the open call. After the screen is
 * destroyed, the test asks the server to close that same log and expects false, the answer the
 * assertion message reads as "closed already".
 */
package com.melvetra.goldfishspot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.TestHost;
import com.melvetra.goldfishspot.bean.BannerBean;
import com.melvetra.goldfishspot.utils.DeviceUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** An expert opinion opened from a banner: its page, and its reading opened and closed on the server. */
@RunWith(RobolectricTestRunner.class)
public class OpinionDetailsActivityTest {

    static {
        TestHost.start();
    }

    @Test
    public void bannerOpinionIsOpenedAndClosed() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, String> params = new HashMap<>();
        params.put("expertViewId", "2");
        params.put("contentUrl", TestHost.api.baseUrl() + "/h5/expertView/2");
        DeviceUtil.openBannerTarget(app, new BannerBean("ExpertView", params));
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The banner's expertViewId string "2" must arrive as the int extra "id"; the default 0
        // would mean it was missing.
        assertEquals(2, intent.getIntExtra("id", 0));

        ActivityController<OpinionDetailsActivity> screen = Robolectric.buildActivity(OpinionDetailsActivity.class, intent).setup();
        // closeId stays null until the open request's reply lands, so this waits for that round
        // trip before anything is checked.
        TestHost.waitFor("the open", () -> screen.get().closeId != null);
        WebView page = screen.get().findViewById(R.id.webOption);
        assertEquals(params.get("contentUrl"), shadowOf(page).getLastLoadedUrl());
        // Kept before destroy so the same log id can be sent to the server afterwards.
        String log = screen.get().closeId;
        screen.pause().stop().destroy();
        HotNewsDetailsActivityTest.idle(1000);
        // A false reply is expected because the screen's own close has already been applied to
        // this log.
        assertFalse("closed already", HotNewsDetailsActivityTest.call("PUT", "/expertview/expertViewClose", "{\"id\":" + log + "}").getAsBoolean());
    }
}
