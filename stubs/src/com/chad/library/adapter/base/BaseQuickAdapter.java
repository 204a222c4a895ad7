// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (com.chad.library.adapter.base.BaseQuickAdapter),
// on the stand-in RecyclerView's adapter. Rows: one row holding the header views (if any), a row per data item
// made from the layout id (or onCreateDefViewHolder) and bound by convert(holder, item), then one row holding the
// footer views (if any). A null list is taken as an empty one. While the data is empty and an empty view is set,
// that view is the only row.
package com.chad.library.adapter.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEADER_VIEW = 0x111;
    private static final int FOOTER_VIEW = 0x333;
    private static final int EMPTY_VIEW = 0x555;

    protected Context mContext;
    private final int layoutResId;
    private List<T> data;
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private View emptyView;
    private RequestLoadMoreListener loadMoreListener;
    private boolean loadMoreAsked;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(BaseViewHolder helper, T item);

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        loadMoreAsked = false;
        notifyDataSetChanged();
    }

    public void addData(List<T> newData) {
        data.addAll(newData);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        data.remove(position);
        notifyDataSetChanged();
    }

    public void addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = newRowLayout(header.getContext());
        }
        headerLayout.addView(detached(header));
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        if (footerLayout == null) {
            footerLayout = newRowLayout(footer.getContext());
        }
        footerLayout.addView(detached(footer));
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    public void removeAllHeaderView() {
        if (headerLayout != null) {
            headerLayout.removeAllViews();
            notifyDataSetChanged();
        }
    }

    public void removeAllFooterView() {
        if (footerLayout != null) {
            footerLayout.removeAllViews();
            notifyDataSetChanged();
        }
    }

    /** The next time the end of the data is shown, the listener is asked again. */
    public void showLoadMoreFailedView() {
        loadMoreAsked = false;
    }

    /** Rows show without an entrance animation here. */
    public void openLoadAnimation() {
    }

    /** Asked (once per new data set, or again after showLoadMoreFailedView) when the last item is bound. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        loadMoreListener = listener;
        loadMoreAsked = false;
    }

    /** The data index of an adapter position, or -1 for a header, footer or empty-view row. */
    public int dataIndexOf(int position) {
        return rowKind(position) == 0 ? position - headerRows() : -1;
    }

    @Override
    public int getItemCount() {
        if (emptyShown()) {
            return 1;
        }
        return headerRows() + data.size() + footerRows();
    }

    /** 0 for a data row. */
    @Override
    public int getItemViewType(int position) {
        return rowKind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        switch (viewType) {
            case HEADER_VIEW:
                return new BaseViewHolder(detached(headerLayout));
            case FOOTER_VIEW:
                return new BaseViewHolder(detached(footerLayout));
            case EMPTY_VIEW:
                return new BaseViewHolder(detached(emptyView));
            default:
                return onCreateDefViewHolder(parent, viewType);
        }
    }

    /** A row inflated from the layout id. */
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (rowKind(position) != 0) {
            return;
        }
        int index = position - headerRows();
        convert((BaseViewHolder) holder, data.get(index));
        if (index == data.size() - 1 && loadMoreListener != null && !loadMoreAsked) {
            loadMoreAsked = true;
            final RequestLoadMoreListener listener = loadMoreListener;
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

    /** Asked for the next page when the end of the data is shown. */
    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
