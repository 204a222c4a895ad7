/*
 * Captures List<CalendarHistoryInfo> for Gson, so getType() keeps the generic element type.
 */
package com.melvetra.goldfishspot.bean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class CalendarHistoryInfoListType extends TypeToken<List<CalendarHistoryInfo>> {
    CalendarHistoryInfoListType() {
        super();
    }
}
