/*
 * Captures List<CalendarNews> so that Gson can read the element type through getType().
 */
package com.melvetra.goldfishspot.bean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class CalendarNewsListType extends TypeToken<List<CalendarNews>> {
    CalendarNewsListType() {}
}
