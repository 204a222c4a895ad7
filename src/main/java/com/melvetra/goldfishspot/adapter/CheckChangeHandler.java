/*
 * Switch listener for a display row of AlertAdapter that forwards the switch, its new checked
 * state and the position captured at bind time to checkedListener when one is set.
 */
package com.melvetra.goldfishspot.adapter;

import android.widget.CompoundButton;

class CheckChangeHandler implements CompoundButton.OnCheckedChangeListener {

    final AlertAdapter adapter;
    final int position;

    CheckChangeHandler(AlertAdapter alertAdapter, int pos) {
        adapter = alertAdapter;
        position = pos;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (adapter.checkedListener != null) {
            adapter.checkedListener.onCheckedChange(compoundButton, b, position);
        }
    }
}
