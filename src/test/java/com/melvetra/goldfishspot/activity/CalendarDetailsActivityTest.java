/*
 * Opens the calendar details screen for two indicator codes and checks what it shows once the
 * server's reply arrives: the values, the country, the history rows and the chart's x axis. Every
 * controller opened through open is kept in screens, so tearDown shuts each one down even when an
 * assertion failed midway. The static block starts TestHost before any test runs. waitFor polls
 * until the asynchronous load has filled the views the assertions read.
 */
package com.melvetra.goldfishspot.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.TestHost;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A financial-calendar indicator: its values, its history table and its chart. */
@RunWith(RobolectricTestRunner.class)
public class CalendarDetailsActivityTest {

    static {
        TestHost.start();
    }

    /**
     * Holds each controller that open builds, in order, because one test opens two screens and all
     * of them must be destroyed after it.
     */
    private final List<ActivityController<CalendarDetailsActivity>> screens = new ArrayList<>();

    @Test
    public void indicatorShowsValuesHistoryAndChart() {
        // The date is derived from today, so the expected labels below are computed the same way
        // the screen computes them; with(MONDAY) gives the Monday of the current ISO week.
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        CalendarDetailsActivity cpi = open("CN_CPI", monday);
        // Six child rows means the history has been bound; asserting before this wait would race
        // the asynchronous load.
        TestHost.waitFor("the history", () -> cpi.dataLayout.getChildCount() == 6);
        assertEquals("2.1", cpi.previousValueText.getText().toString());
        assertEquals("2.3", cpi.expectedValueText.getText().toString());
        assertEquals("2.2", cpi.currentValueText.getText().toString());
        assertEquals("中国", cpi.countryNameText.getText().toString());
        LinearLayout oldest = (LinearLayout) cpi.dataLayout.getChildAt(0);
        // LocalDate.toString is yyyy-MM-dd, so substring(0, 7) keeps yyyy-MM, the label expected
        // on both the oldest row and the chart's first x value; it is six months before monday.
        String oldestMonth = monday.minusMonths(6).toString().substring(0, 7);
        assertEquals(oldestMonth, ((TextView) oldest.getChildAt(0)).getText().toString());
        assertEquals("1.5", ((TextView) oldest.getChildAt(1)).getText().toString());
        // Six points indexed 0 to 5 give an axis maximum of 5, and the formatter maps index 0 back
        // to the oldest month label.
        assertEquals(5f, cpi.lineChart.getXAxis().getAxisMaximum(), 0f);
        assertEquals(oldestMonth, cpi.lineChart.getXAxis().getValueFormatter().getFormattedValue(0, cpi.lineChart.getXAxis()));

        // The second indicator is requested for the Sunday of the same week and is expected to
        // have placeholders and no history.
        CalendarDetailsActivity opec = open("OPEC_MEET", monday.with(DayOfWeek.SUNDAY));
        // The country name is the signal to wait on here, because no history rows will ever appear
        // for this indicator.
        TestHost.waitFor("the values", () -> opec.countryNameText.getText().length() > 0);
        assertEquals("----", opec.previousValueText.getText().toString());
        assertEquals("----", opec.expectedValueText.getText().toString());
        assertEquals("待公布", opec.currentValueText.getText().toString());
        assertEquals(0, opec.dataLayout.getChildCount());
    }

    @After
    public void tearDown() {
        for (ActivityController<CalendarDetailsActivity> screen : screens) {
            // Each screen is pushed back down its lifecycle in order, so none is left resumed into
            // the next test.
            screen.pause().stop().destroy();
        }
    }

    /**
     * Passes the code and the date as an ISO yyyy-MM-dd string. setup drives create, start, resume
     * and visible, and the method returns the activity of the controller just added.
     */
    private CalendarDetailsActivity open(String code, LocalDate date) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalendarDetailsActivity.class)
                .putExtra("code", code).putExtra("date", date.toString());
        screens.add(Robolectric.buildActivity(CalendarDetailsActivity.class, intent).setup());
        return screens.get(screens.size() - 1).get();
    }
}
