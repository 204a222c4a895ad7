/*
 * Listener for an editor row's cancel button that passes the clicked view, the bound position and
 * the row's EditText to editListener when one is set.
 */
package com.melvetra.goldfishspot.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class CancelClickHandler implements  View.OnClickListener {
    final AlertAdapter adapter;
    final int position;
    final RecyclerView.ViewHolder holder;

    CancelClickHandler(AlertAdapter alertAdapter, int pos, RecyclerView.ViewHolder viewHolder) {
        adapter = alertAdapter;
        position = pos;
        holder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.editListener != null) {
            // The cast needs holder to be an EditViewHolder, which holds because onBindViewHolder
            // attaches this only in its editor branch.
            adapter.editListener.onEditClick(v, position, ((AlertAdapter.EditViewHolder)holder).editText);
        }
    }
}
