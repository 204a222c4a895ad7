/*
 * Click listener for an editor row of AlertAdapter that hands the clicked view and the position
 * captured at bind time to actionListener, doing nothing while it is unset.
 */
package com.melvetra.goldfishspot.adapter;

import android.view.View;

class ActionClickHandler implements View.OnClickListener {

    final AlertAdapter adapter;
    final int position;

    ActionClickHandler(AlertAdapter alertAdapter, int pos) {
        adapter = alertAdapter;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        if (adapter.actionListener != null) {
            adapter.actionListener.onActionClick(v, position);
        }
    }
}
