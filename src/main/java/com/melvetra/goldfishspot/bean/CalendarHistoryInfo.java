/*
 * Holds one history point as two strings, a time and a value. getList parses a JSON array of such
 * points with Gson, using the Type from CalendarHistoryInfoListType, and any key absent from an
 * element leaves that field null.
 */
package com.melvetra.goldfishspot.bean;

import android.support.annotation.Keep;

import com.google.gson.Gson;

import java.util.List;

@Keep
public class CalendarHistoryInfo {
    String historyTime;
    String historyValue;

    public String getHistoryTime() {
        return historyTime;
    }

    public void setHistoryTime(String historyTime) {
        this.historyTime = historyTime;
    }

    public String getHistoryValue() {
        return historyValue;
    }

    public void setHistoryValue(String historyValue) {
        this.historyValue = historyValue;
    }

    public static List<CalendarHistoryInfo> getList(final  String calendarHistoryJson){
        return new Gson().fromJson(calendarHistoryJson,new CalendarHistoryInfoListType().getType());
    }
}
