// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter under its real name
// (com.chad.library.adapter.base.BaseQuickAdapter), holding the one member the project names this way: its
// RequestLoadMoreListener. The adapter itself is com.chad.library.a.a.a_2.
package com.chad.library.adapter.base;

public abstract class BaseQuickAdapter {

    /** Set with a_2's a(listener); asked for the next page when the end of the data is shown. */
    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
