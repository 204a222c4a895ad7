/*
 * Listener for an editor row's confirm button that hands the clicked view, the bound position and
 * the row's EditText to editListener, which can read the typed value from it.
 */
package com.melvetra.goldfishspot.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ConfirmClickHandler implements  View.OnClickListener {

    final AlertAdapter adapter;
    final int position;
    final RecyclerView.ViewHolder holder;

    ConfirmClickHandler(AlertAdapter alertAdapter, int pos, RecyclerView.ViewHolder viewHolder) {
        adapter = alertAdapter;
        position = pos;
        holder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.editListener != null) {
            // The cast relies on this listener being attached only to EditViewHolder rows in
            // AlertAdapter.onBindViewHolder.
            adapter.editListener.onEditClick(v, position, ((AlertAdapter.EditViewHolder)holder).editText);
        }
    }
}
