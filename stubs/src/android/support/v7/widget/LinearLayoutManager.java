// Stand-in for the support library's LinearLayoutManager (android.support.v7.widget.LinearLayoutManager, vertical),
// reading the first visible row off the stand-in RecyclerView.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }

    /** The first visible row, or -1 when no row shows. */
    public int findFirstVisibleItemPosition() {
        return recyclerView == null ? -1 : recyclerView.firstVisiblePosition();
    }
}
