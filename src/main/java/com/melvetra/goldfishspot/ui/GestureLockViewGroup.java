/*
 * Turns touch tracking into a numeric pattern. onTouchEvent collects point numbers into selected,
 * onDraw draws lines and circles from that list, and ACTION_UP reports the joined digits through
 * GestureListener. All geometry is computed from the current size each time it is needed, so
 * centerX, centerY and pointAt always agree, even after a layout change. A point can join only
 * once, a new touch-down starts a fresh pattern, and a cancelled gesture is reset without being
 * reported.
 */
package com.melvetra.goldfishspot.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格 gesture pad: nine points numbered 0-8, row by row, in the largest centred square. The
 * points a finger passes over join the pattern; on release the listener gets their numbers in
 * order, e.g. "0124". The pattern stays drawn until reset().
 */
public class GestureLockViewGroup extends RelativeLayout {
    private static final int NORMAL_COLOR = 0xFF9E9E9E;
    private static final int SELECTED_COLOR = 0xFF3F8CE0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> selected = new ArrayList<>();
    /**
     * True from ACTION_DOWN until ACTION_UP. While it is set, onDraw adds a trailing line from the
     * last point to the finger.
     */
    private boolean tracking;
    /**
     * The last touch position, used by addPointAtTouch to find a point and by onDraw for the
     * trailing line.
     */
    private float touchX;
    private float touchY;
    private GestureListener listener;

    public GestureLockViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw by default, and clearing this flag lets the pad draw itself.
        setWillNotDraw(false);
        // Lines are 3 dp wide, which is 9 px at density 3.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setOnGestureLockViewListener(GestureListener listener) {
        this.listener = listener;
    }

    public void reset() {
        selected.clear();
        tracking = false;
        invalidate();
    }

    private float cellSize() {
        // Uses the shorter side so the grid stays square. Example: a 900 by 1200 view gives 300 px
        // cells.
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int point) {
        // Centres the 3 by 3 grid and takes the column from point % 3. For point 5 in a 900 by
        // 1200 view, column 2 gives 0 + 300 * 2.5 = 750.
        return (getWidth() - 3 * cellSize()) / 2 + cellSize() * (point % 3 + 0.5f);
    }

    private float centerY(int point) {
        // Takes the row from point / 3 and adds the vertical margin. Point 5 in a 900 by 1200 view
        // is in row 1, so 150 + 300 * 1.5 = 600.
        return (getHeight() - 3 * cellSize()) / 2 + cellSize() * (point / 3 + 0.5f);
    }

    private int pointAt(float x, float y) {
        // The hit radius is 35% of a cell, a little larger than the 30% ring that is drawn, so a
        // touch just outside the ring still counts. A touch in the gap between points selects
        // nothing.
        float radius = cellSize() * 0.35f;
        for (int i = 0; i < 9; i++) {
            float dx = x - centerX(i);
            float dy = y - centerY(i);
            if (dx * dx + dy * dy <= radius * radius) {
                return i;
            }
        }
        // -1 means the touch lies between points.
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            // A new touch always throws away the previous pattern, including one still shown after
            // ACTION_UP.
            case MotionEvent.ACTION_DOWN:
                selected.clear();
                tracking = true;
                addPointAtTouch();
                break;
            case MotionEvent.ACTION_MOVE:
                addPointAtTouch();
                break;
            case MotionEvent.ACTION_UP:
                tracking = false;
                invalidate();
                // A gesture that touched no point reports nothing. A single point reports one
                // digit, for example "4".
                if (!selected.isEmpty() && listener != null) {
                    StringBuilder passWord = new StringBuilder();
                    for (int point : selected) {
                        passWord.append(point);
                    }
                    // Called during the touch event. The listener can call reset() here or later
                    // to clear the pad.
                    listener.onPasswordInput(passWord.toString());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                reset();
                break;
            default:
                break;
        }
        // Consuming every event, ACTION_DOWN included, is what keeps the move and up events coming
        // to this view.
        return true;
    }

    private void addPointAtTouch() {
        int point = pointAt(touchX, touchY);
        // Passing over a point already chosen adds nothing, so a pattern has at most nine digits
        // and no repeats. Points crossed between two chosen ones are not added automatically.
        if (point >= 0 && !selected.contains(point)) {
            selected.add(point);
        }
        // Redraws on every move, so the trailing line follows the finger even when no point is
        // added.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring radius is 30% of a cell, and the filled dot of a selected point is a third of
        // that.
        float radius = cellSize() * 0.3f;
        paint.setColor(SELECTED_COLOR);
        paint.setStyle(Paint.Style.STROKE);
        // Joins consecutive selected points in the order they were chosen, starting from the
        // second point.
        for (int i = 1; i < selected.size(); i++) {
            canvas.drawLine(centerX(selected.get(i - 1)), centerY(selected.get(i - 1)),
                    centerX(selected.get(i)), centerY(selected.get(i)), paint);
        }
        if (tracking && !selected.isEmpty()) {
            int last = selected.get(selected.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), touchX, touchY, paint);
        }
        // The circles are drawn after the lines, so the rings lie on top of them.
        for (int i = 0; i < 9; i++) {
            boolean on = selected.contains(i);
            paint.setColor(on ? SELECTED_COLOR : NORMAL_COLOR);
            // The style is set again on every pass, because the previous selected point left the
            // paint in FILL.
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(centerX(i), centerY(i), radius, paint);
            if (on) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(centerX(i), centerY(i), radius / 3, paint);
            }
        }
    }

    public interface GestureListener {
        void onPasswordInput(String passWord);
    }
}
