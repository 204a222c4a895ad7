package com.melvetra.goldfishspot.fragment;

import android.content.Intent;
import android.view.View;

import com.chad.library.a.a.a_2;
import com.melvetra.goldfishspot.activity.CalendarDetailsActivity;
import com.melvetra.goldfishspot.bean.CalendarNews;

class CalendarItemClickListener extends com.chad.library.a.a.b.a {
    final CalendarFragment fragment;

    CalendarItemClickListener(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void e(a_2 adapter, View view, int position) {
        // The date extra is selectedDate once a date has been picked, otherwise todayDate.
        // CalendarRefreshClickListener follows the same rule.
        Intent intent = new Intent(this.fragment.c(), CalendarDetailsActivity.class);
        intent.putExtra("code", ((CalendarNews) this.fragment.adapter.d().get(position)).getColumnCode());
        intent.putExtra("date", this.fragment.dateSelected ? this.fragment.selectedDate : this.fragment.todayDate);
        this.fragment.startActivity(intent);
    }
}
