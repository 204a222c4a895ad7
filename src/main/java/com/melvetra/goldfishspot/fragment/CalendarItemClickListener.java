/*
 * Opens CalendarDetailsActivity for a tapped calendar row, passing the row's column code and the
 * date the list is showing.
 */
package com.melvetra.goldfishspot.fragment;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.melvetra.goldfishspot.activity.CalendarDetailsActivity;
import com.melvetra.goldfishspot.bean.CalendarNews;

class CalendarItemClickListener extends OnItemClickListener {
    final CalendarFragment fragment;

    CalendarItemClickListener(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this.fragment.getContext(), CalendarDetailsActivity.class);
        // Position indexes getData() directly, so it must match the adapter's data order.
        intent.putExtra("code", ((CalendarNews) this.fragment.adapter.getData().get(position)).getColumnCode());
        // Uses the same date rule as the refresh button: selectedDate once a date has been picked,
        // todayDate otherwise. This way the details match the loaded list.
        intent.putExtra("date", this.fragment.dateSelected ? this.fragment.selectedDate : this.fragment.todayDate);
        this.fragment.startActivity(intent);
    }
}
