// Stand-in for BaseRecyclerViewAdapterHelper's BaseViewHolder under its shrunk name (com.chad.library.a.a.e) on
// the stand-in RecyclerView.v: setters by view id that return the holder, d(id) = getView, c(id) =
// addOnClickListener (a tap on that child goes to com.chad.library.a.a.b.a's c(...)), field l = the row view.
package com.chad.library.a.a;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

public class e extends RecyclerView.v {
    /** convertView */
    public View l;
    private final Set<Integer> childClickViewIds = new HashSet<Integer>();

    public e(View view) {
        super(view);
        l = view;
    }

    /** getView */
    public View d(int viewId) {
        return l.findViewById(viewId);
    }

    /** setText */
    public e a(int viewId, CharSequence value) {
        ((TextView) d(viewId)).setText(value);
        return this;
    }

    /** setImageResource */
    public e b(int viewId, int imageResId) {
        ((ImageView) d(viewId)).setImageResource(imageResId);
        return this;
    }

    /** setBackgroundColor */
    public e c(int viewId, int color) {
        d(viewId).setBackgroundColor(color);
        return this;
    }

    /** setBackgroundRes */
    public e d(int viewId, int backgroundRes) {
        d(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    /** setTextColor */
    public e e(int viewId, int textColor) {
        ((TextView) d(viewId)).setTextColor(textColor);
        return this;
    }

    /** setVisible: VISIBLE or INVISIBLE */
    public e b(int viewId, boolean visible) {
        d(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /** addOnClickListener */
    public e c(int viewId) {
        childClickViewIds.add(viewId);
        return this;
    }

    /** The child registered with c(id) that holds the tapped view, or null. */
    public View childClickViewOf(View target) {
        for (View view = target; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            if (childClickViewIds.contains(view.getId())) {
                return view;
            }
            if (view == l) {
                break;
            }
        }
        return null;
    }
}
