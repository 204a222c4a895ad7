// Stand-in for BaseRecyclerViewAdapterHelper's OnItemClickListener under its shrunk name
// (com.chad.library.a.a.b.a), an item touch listener of the stand-in RecyclerView (added with its a(...)):
// a tap on a data row calls e(adapter, row, position); a tap on a child registered with the holder's c(id)
// calls c(adapter, child, position). position indexes the adapter's data (headers excluded); taps on
// header, footer and empty-view rows are left to those views.
package com.chad.library.a.a.b;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.a.a.a_2;
import com.chad.library.a.a.e;

public abstract class a implements RecyclerView.OnItemTouchListener {

    /** SimpleOnItemClick */
    public abstract void e(a_2 adapter, View view, int position);

    /** onItemChildClick */
    public void c(a_2 adapter, View view, int position) {
    }

    @Override
    public void onItemTap(RecyclerView rv, View row, View target, int position) {
        if (!(rv.getAdapter() instanceof a_2)) {
            return;
        }
        a_2 adapter = (a_2) rv.getAdapter();
        int index = adapter.dataIndexOf(position);
        if (index < 0) {
            return;
        }
        RecyclerView.v holder = rv.getChildViewHolder(row);
        View child = holder instanceof e ? ((e) holder).childClickViewOf(target) : null;
        if (child != null) {
            c(adapter, child, index);
        } else {
            e(adapter, row, index);
        }
    }
}
