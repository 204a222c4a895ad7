// Stand-in for the support library's SwipeRefreshLayout (android.support.v4.widget.SwipeRefreshLayout), on a
// framework FrameLayout around one content child: pulling the content down from its top starts a refresh, shown
// by a spinner at the top, and calls the listener.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SwipeRefreshLayout extends FrameLayout {

    private final ProgressBar spinner;
    private final int touchSlop;
    private final float triggerDistance;
    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean dragging;
    private float startY;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spinner = new ProgressBar(context);
        spinner.setVisibility(GONE);
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 64 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bringChildToFront(spinner);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Shows or hides the spinner; it does not call the listener. */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        spinner.setVisibility(refreshing ? VISIBLE : GONE);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    private boolean canPull() {
        if (!isEnabled() || refreshing) {
            return false;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // In this stub any child that can still scroll up blocks the pull, whereas the support
            // library checks only its single target view.
            if (child != spinner && child.canScrollVertically(-1)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return canPull() && track(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!canPull()) {
            return false;
        }
        // The spinner shows only after the finger is lifted more than 64dp below where it went
        // down; in the support library the refresh circle instead follows and grows with the drag.
        if (e.getActionMasked() == MotionEvent.ACTION_UP && dragging && e.getY() - startY > triggerDistance) {
            setRefreshing(true);
            if (listener != null) {
                listener.onRefresh();
            }
        }
        track(e);
        return true;
    }

    /** Follows a drag; true once it has gone down past the touch slop. */
    private boolean track(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = e.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (e.getY() - startY > touchSlop) {
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
