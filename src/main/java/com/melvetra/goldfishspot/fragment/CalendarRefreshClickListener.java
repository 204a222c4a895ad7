/*
 * Reloads the calendar when its refresh view is clicked.
 */
package com.melvetra.goldfishspot.fragment;

import android.view.View;

class CalendarRefreshClickListener implements View.OnClickListener {
    final CalendarFragment fragment;

    CalendarRefreshClickListener(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The adapter is reset before the request. The load then uses the picked date or, if none
        // was picked, today.
        this.fragment.resetAdapter();
        if (this.fragment.dateSelected) {
            this.fragment.loadCalendar(this.fragment.selectedDate);
        } else {
            this.fragment.loadCalendar(this.fragment.todayDate);
        }
    }
}
