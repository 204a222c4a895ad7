// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter under its shrunk name com.chad.library.a.a.a_2
// (the decompiler's name for com.chad.library.a.a.a), on the stand-in RecyclerView's adapter RecyclerView.a.
// Rows: one row holding the header views (if any), a row per data item made from the layout id (or
// c(ViewGroup, int)) and bound by b(holder, item), then one row holding the footer views (if any). While the
// data is empty and an empty view is set, that view is the only row. a_2.a is RequestLoadMoreListener under its
// shrunk name.
package com.chad.library.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public abstract class a_2<T> extends RecyclerView.a<RecyclerView.v> {
    private static final int HEADER_VIEW = 0x111;
    private static final int FOOTER_VIEW = 0x333;
    private static final int EMPTY_VIEW = 0x555;

    /** mContext */
    protected Context b;
    private final int layoutResId;
    private List<T> data;
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private View emptyView;
    private BaseQuickAdapter.RequestLoadMoreListener loadMoreListener;
    private boolean loadMoreAsked;

    public a_2(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data;
    }

    public a_2(List<T> data) {
        this(0, data);
    }

    /** convert */
    protected abstract void b(e helper, T item);

    /** getData */
    public List<T> d() {
        return data;
    }

    /** getItem */
    public T g(int position) {
        return data.get(position);
    }

    /** setNewData */
    public void a(List<T> data) {
        this.data = data;
        loadMoreAsked = false;
        c();
    }

    /** addData */
    public void b(List<T> newData) {
        data.addAll(newData);
        c();
    }

    /** remove */
    public void f(int position) {
        data.remove(position);
        c();
    }

    /** addHeaderView */
    public void a(View header) {
        if (headerLayout == null) {
            headerLayout = newRowLayout(header.getContext());
        }
        headerLayout.addView(detached(header));
        c();
    }

    /** addFooterView */
    public void b(View footer) {
        if (footerLayout == null) {
            footerLayout = newRowLayout(footer.getContext());
        }
        footerLayout.addView(detached(footer));
        c();
    }

    /** setEmptyView */
    public void d(View emptyView) {
        this.emptyView = emptyView;
        c();
    }

    /** removeAllHeaderView */
    public void h() {
        if (headerLayout != null) {
            headerLayout.removeAllViews();
            c();
        }
    }

    /** removeAllFooterView */
    public void i() {
        if (footerLayout != null) {
            footerLayout.removeAllViews();
            c();
        }
    }

    /** loadMoreFail: the next time the end of the data is shown, the listener is asked again. */
    public void j() {
        loadMoreAsked = false;
    }

    /** openLoadAnimation: rows show without an entrance animation here. */
    public void l() {
    }

    /** setOnLoadMoreListener: asked (once per new data set, or again after j()) when the last item is bound. */
    public void a(BaseQuickAdapter.RequestLoadMoreListener listener) {
        loadMoreListener = listener;
        loadMoreAsked = false;
    }

    /** The data index of an adapter position, or -1 for a header, footer or empty-view row. */
    public int dataIndexOf(int position) {
        return rowKind(position) == 0 ? position - headerRows() : -1;
    }

    /** getItemCount */
    @Override
    public int a() {
        if (emptyShown()) {
            return 1;
        }
        return headerRows() + data.size() + footerRows();
    }

    /** getItemViewType: 0 for a data row. */
    @Override
    public int a(int position) {
        return rowKind(position);
    }

    /** onCreateViewHolder */
    @Override
    public RecyclerView.v a(ViewGroup parent, int viewType) {
        b = parent.getContext();
        switch (viewType) {
            case HEADER_VIEW:
                return new e(detached(headerLayout));
            case FOOTER_VIEW:
                return new e(detached(footerLayout));
            case EMPTY_VIEW:
                return new e(detached(emptyView));
            default:
                return c(parent, viewType);
        }
    }

    /** onCreateDefViewHolder: a row inflated from the layout id. */
    protected e c(ViewGroup parent, int viewType) {
        return new e(LayoutInflater.from(b).inflate(layoutResId, parent, false));
    }

    /** onBindViewHolder */
    @Override
    public void a(RecyclerView.v holder, int position) {
        if (rowKind(position) != 0) {
            return;
        }
        int index = position - headerRows();
        b((e) holder, data.get(index));
        if (index == data.size() - 1 && loadMoreListener != null && !loadMoreAsked) {
            loadMoreAsked = true;
            final BaseQuickAdapter.RequestLoadMoreListener listener = loadMoreListener;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onLoadMoreRequested();
                }
            });
        }
    }

    private int rowKind(int position) {
        if (emptyShown()) {
            return EMPTY_VIEW;
        }
        if (position < headerRows()) {
            return HEADER_VIEW;
        }
        return position - headerRows() < data.size() ? 0 : FOOTER_VIEW;
    }

    private boolean emptyShown() {
        return emptyView != null && data.isEmpty();
    }

    private int headerRows() {
        return headerLayout != null && headerLayout.getChildCount() > 0 ? 1 : 0;
    }

    private int footerRows() {
        return footerLayout != null && footerLayout.getChildCount() > 0 ? 1 : 0;
    }

    private static LinearLayout newRowLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /** A view can show in one place only: one handed on again (e.g. to a new adapter) leaves the old one. */
    private static View detached(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    /** RequestLoadMoreListener under its shrunk name: c_() = onLoadMoreRequested. */
    public interface a extends BaseQuickAdapter.RequestLoadMoreListener {
        void c_();

        @Override
        default void onLoadMoreRequested() {
            c_();
        }
    }
}
