package com.melvetra.goldfishspot.activity;

class CalendarAxisFormatter implements com.github.mikephil.charting.e.e {
    final CalendarDetailsActivity activity;

    CalendarAxisFormatter(CalendarDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public float a(com.github.mikephil.charting.g.b.e entry, com.github.mikephil.charting.g.a.d axis) {
        return activity.lineChart.getAxisLeft().r();
    }
}
