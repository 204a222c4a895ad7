package com.melvetra.goldfishspot.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.TestHost;
import com.melvetra.goldfishspot.activity.BannerQuotationActivity;
import com.melvetra.goldfishspot.activity.CalendarDetailsActivity;
import com.melvetra.goldfishspot.activity.HotNewsDetailsActivity;
import com.melvetra.goldfishspot.activity.LiveDetailsActivity;
import com.melvetra.goldfishspot.activity.MarketDetailsActivity;
import com.melvetra.goldfishspot.bean.BannerBean;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Banner and push targets: each module opens its screen with its extras (ExpertView: OpinionDetailsActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class DeviceUtilTest {

    static {
        TestHost.start();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachModuleOpensItsScreen() {
        String page = TestHost.api.baseUrl() + "/h5/hotNews/2";
        Intent live = open("Live", LiveDetailsActivity.class, "type", "1", "playedId", "7");
        assertEquals("1", live.getStringExtra("liveType"));
        assertEquals("7", live.getStringExtra("playedId"));
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, live.getFlags());
        Intent calendar = open("FinancialCalendar", CalendarDetailsActivity.class, "columnCode", "CN_CPI", "date", "2026-01-05");
        assertEquals("CN_CPI", calendar.getStringExtra("code"));
        assertEquals("2026-01-05", calendar.getStringExtra("date"));
        Intent market = open("Market", MarketDetailsActivity.class, "quotationCode", "XAU", "quotationName", "现货黄金");
        assertEquals("XAU", market.getStringExtra("code"));
        assertEquals("现货黄金", market.getStringExtra("name"));
        open("Unknown", null);
        assertNull(shadowOf(app).getNextStartedActivity());

        Intent quotation = open("BannerQuotation", BannerQuotationActivity.class, "contentUrl", page);
        ActivityController<BannerQuotationActivity> web = Robolectric.buildActivity(BannerQuotationActivity.class, quotation).setup();
        assertEquals(page, shadowOf((WebView) web.get().findViewById(R.id.wvBQuotation)).getLastLoadedUrl());
        web.pause().stop().destroy();

        Intent news = open("HotNews", HotNewsDetailsActivity.class, "hotNewsId", "2");
        assertEquals("2", news.getStringExtra("hotNewsId"));
        ActivityController<HotNewsDetailsActivity> article = Robolectric.buildActivity(HotNewsDetailsActivity.class, news).setup();
        WebView articlePage = article.get().findViewById(R.id.wvNewsDetails);
        TestHost.waitFor("the article", () -> page.equals(shadowOf(articlePage).getLastLoadedUrl()));
        article.pause().stop().destroy();
    }

    /** Opens a banner of the module with the given params; returns the started screen's intent. */
    private Intent open(String module, Class<?> screen, String... params) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < params.length; i += 2) {
            map.put(params[i], params[i + 1]);
        }
        DeviceUtil.openBannerTarget(app, new BannerBean(module, map));
        if (screen == null) {
            return null;
        }
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
