package com.melvetra.goldfishspot.bean;

import java.util.List;

/**
 * Subclassing writes List<CalendarNews> into the class signature, keeping the element type.
 */
final class CalendarNewsListType extends com.b.a.c.a<List<CalendarNews>> {
    CalendarNewsListType() {}
}
