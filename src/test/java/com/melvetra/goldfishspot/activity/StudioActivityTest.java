/*
 * Builds StudioActivity and checks that its web view opens a fixed page, and that the view's
 * client keeps a tapped link in the same web view by loading it there itself.
 */
package com.melvetra.goldfishspot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The studio page: its fixed page, and a link on it staying in the screen's web view. */
@RunWith(RobolectricTestRunner.class)
public class StudioActivityTest {

    static {
        TestHost.start();
    }

    @Test
    public void loadsItsPageAndKeepsLinksInside() {
        ActivityController<StudioActivity> studio = Robolectric.buildActivity(StudioActivity.class).setup();
        WebView web = studio.get().findViewById(R.id.context_web);
        assertEquals("http://subtitle-demo.example/sewise/sewise_subtitles/test.html", shadowOf(web).getLastLoadedUrl());
        String link = "http://subtitle-demo.example/sewise/sewise_subtitles/next.html";
        // A true return means the client handled the link itself; the next check shows it did so
        // by loading it in this view.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        studio.pause().stop().destroy();
    }
}
