// Stand-in for BaseRecyclerViewAdapterHelper's OnItemClickListener
// (com.chad.library.adapter.base.listener.OnItemClickListener), an item touch listener of the stand-in
// RecyclerView (added with addOnItemTouchListener): a tap on a data row calls SimpleOnItemClick(adapter, row,
// position); a tap on a child added with the holder's addOnClickListener calls onItemChildClick(adapter, child,
// position). position indexes the adapter's data (headers excluded); taps on header, footer and empty-view rows
// are left to those views.
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {

    public abstract void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position);

    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemTap(RecyclerView rv, View row, View target, int position) {
        if (!(rv.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        int index = adapter.dataIndexOf(position);
        if (index < 0) {
            return;
        }
        RecyclerView.ViewHolder holder = rv.getChildViewHolder(row);
        View child = holder instanceof BaseViewHolder ? ((BaseViewHolder) holder).childClickViewOf(target) : null;
        if (child != null) {
            onItemChildClick(adapter, child, index);
        } else {
            SimpleOnItemClick(adapter, row, index);
        }
    }
}
