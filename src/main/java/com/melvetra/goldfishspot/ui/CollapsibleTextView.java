/*
 * Shows text with a toggle that collapses it to two lines. setContent sets the text with no line
 * limit and clears the flag. The next onLayout then counts the lines: at two or fewer the toggle
 * is hidden; otherwise the text is cut to two lines and the toggle shows the expand label. A
 * toggle tap reads the toggle's own label to decide whether to expand or collapse, so that label
 * holds the current state.
 */
package com.melvetra.goldfishspot.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvetra.goldfishspot.R;

public class CollapsibleTextView extends LinearLayout implements View.OnClickListener {

    private TextView contentView;
    private TextView toggleView;
    /**
     * Set after the first layout following setContent, so the line-count check runs once for each
     * content.
     */
    private boolean expanded = false;
    /**
     * The two toggle labels; whichever one is showing tells onClick which state the text is in.
     */
    private String shrinkText;
    private String spreadText;

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shrinkText = context.getString(R.string.desc_shrinkup);
        spreadText = context.getString(R.string.desc_spread);
        View view = inflate(context, R.layout.collapsible_textview, this);
        contentView = (TextView) view.findViewById(R.id.tvLD);
        toggleView = (TextView) view.findViewById(R.id.tvCheck);
        toggleView.setOnClickListener(this);
    }

    public CollapsibleTextView(Context context) {
        this(context, null);
    }



    public final void setContent(CharSequence text, TextView.BufferType type) {
        contentView.setText(text, type);
        // The new text is counted at full length on the next layout.
        contentView.setMaxLines(Integer.MAX_VALUE);
        expanded = false;
        // Forces a new layout so that onLayout runs the line count for the new text.
        requestLayout();
    }

    @Override
    public void onClick(View v) {
        TextView click = (TextView) v;
        // Example: when the toggle reads spreadText, a tap shows every line and switches the label
        // to shrinkText; a second tap goes back to two lines.
        if (spreadText.equals(click.getText().toString())) {
            toggleView.setText(shrinkText);
            contentView.setMaxLines(Integer.MAX_VALUE);
        } else {
            toggleView.setText(spreadText);
            contentView.setMaxLines(2);
        }
    }

    private void updateToggleVisibility() {
        contentView.getLineCount();
        // Line count is only meaningful after layout, which is why this runs from onLayout.
        if (contentView.getLineCount() <= 2) {
            toggleView.setVisibility(View.GONE);
        } else {
            // 超过两行时先折叠为两行，并显示展开按钮
            contentView.setMaxLines(2);
            toggleView.setVisibility(View.VISIBLE);
            toggleView.setText(spreadText);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The parent layout runs first so the text already has its lines when they are counted.
        super.onLayout(changed, l, t, r, b);
        /*
         * Only on the first layout after setContent
         */
        if (!expanded) {
            expanded = true;
            updateToggleVisibility();
        }
    }
}
