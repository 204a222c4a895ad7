package com.melvetra.goldfishspot.bean;

import java.util.List;

/**
 * Subclassing writes List<CalendarHistoryInfo> into the class signature, keeping the element type.
 */
final class CalendarHistoryInfoListType extends com.b.a.c.a<List<CalendarHistoryInfo>> {
    CalendarHistoryInfoListType() {
        super();
    }
}
