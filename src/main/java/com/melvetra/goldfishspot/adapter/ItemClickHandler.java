/*
 * Click listener for a whole display row of AlertAdapter that forwards the view and the position
 * captured at bind time to itemClickListener, doing nothing while it is unset.
 */
package com.melvetra.goldfishspot.adapter;

import android.view.View;

class ItemClickHandler implements View.OnClickListener {

    final AlertAdapter adapter;
    final int position;

    ItemClickHandler(AlertAdapter alertAdapter, int pos) {
        adapter = alertAdapter;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(v, position);
        }
    }
}
