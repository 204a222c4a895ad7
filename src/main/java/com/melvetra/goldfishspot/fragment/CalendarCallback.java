/*
 * Handles the calendar news reply for CalendarFragment. On success it parses the news list out of
 * the response object and hands it to renderNews. On failure it stops the refresh spinner and may
 * swap in the error adapter.
 */
package com.melvetra.goldfishspot.fragment;

import com.melvetra.goldfishspot.bean.CalendarNews;
import com.melvetra.goldfishspot.http.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

class CalendarCallback extends JsonCallback<String> {
    final CalendarFragment fragment;

    CalendarCallback(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        // When the result object is null, nothing is rendered and the current list stays as it is.
        JSONObject rsJSONObject = super.getRsJSONObject();
        if (rsJSONObject != null) {
            try {
                // The "list" field is read as a string and parsed by CalendarNews.getCalendarList.
                // If the field is missing, a JSONException is thrown; it is printed and the shown
                // news is left unchanged.
                this.fragment.renderNews(CalendarNews.getCalendarList(rsJSONObject.getString("list")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(Throwable e, boolean isOnCallback) {
        super.onError(e, isOnCallback);
        // The refresh spinner stops on every failure. The error adapter is used only when
        // getData() is empty.
        this.fragment.swipeRefresh.setRefreshing(false);
        if (this.fragment.adapter.getData().size() == 0) {
            this.fragment.showErrorAdapter();
        }
    }
}
