/*
 * Handles the calendar details response. From the parsed result object it builds the history
 * entries from "list" and the news item from the nested "res" object. It then shows the news and
 * draws the chart from the history. Any exception in this chain is logged under the activity's
 * tag.
 */
package com.melvetra.goldfishspot.activity;

import android.util.Log;

import com.melvetra.goldfishspot.bean.CalendarHistoryInfo;
import com.melvetra.goldfishspot.bean.CalendarNews;
import com.melvetra.goldfishspot.http.JsonCallback;

import java.util.List;

import org.json.JSONObject;

class CalendarDetailsCallback extends JsonCallback<String> {
    final CalendarDetailsActivity activity;

    CalendarDetailsCallback(CalendarDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String jsonStr) {
        super.onSuccess(jsonStr);
        JSONObject jsonObject = super.getRsJSONObject();
        if (jsonObject != null) {
            try {
                List<CalendarHistoryInfo> historyInfos = CalendarHistoryInfo.getList(jsonObject.getString("list"));
                // "res" is passed on in its string form. If this key or "list" is missing, the
                // exception skips both the news display and the chart.
                JSONObject news = jsonObject.getJSONObject("res");
                CalendarNews calendarNews = CalendarNews.getCalendarNews(news.toString());
                activity.showNews(calendarNews);
                activity.renderChart(historyInfos);
            } catch (Exception e) {
                Log.e(CalendarDetailsActivity.logTag, e.getMessage());
            }
        }
    }
}
