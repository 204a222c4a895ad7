/*
 * Shows a full-screen popup that holds the code field and two buttons, with one instance cached
 * per Context. Both buttons go through onClick, which passes the clicked view and the EditText to
 * whichever listener was set last. The two setters clear each other, so only one listener is
 * active at a time. dismissDialog closes the cached popup and forgets it, so the next getInstance
 * inflates a new one.
 */
package com.melvetra.goldfishspot.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.melvetra.goldfishspot.R;

/**
 * 专属邀请码输入框: a 4-character code and the buttons confirmCode and ignoreCode. A click hands
 * the button and the input to the listener set last.
 */
public class ExclusiveCodeDialog extends PopupWindow implements View.OnClickListener {
    /**
     * One cached popup per context; dismissDialog drops it.
     */
    private static ExclusiveCodeDialog instance;
    private final Context context;
    private final EditText codeInput;

    private OnButtonClickListener buttonClickListener;
    private OnCodeClickListener codeClickListener;

    public static ExclusiveCodeDialog getInstance(Context context) {
        // The Context is compared by identity, so the same activity keeps getting the same popup
        // along with the text already typed in it.
        if (instance == null || instance.context != context) {
            instance = new ExclusiveCodeDialog(context);
        }
        return instance;
    }

    public ExclusiveCodeDialog(Context context) {
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_exclusive_code, null);
        codeInput = (EditText) contentView.findViewById(R.id.etExclusiveCode);
        contentView.findViewById(R.id.confirmCode).setOnClickListener(this);
        contentView.findViewById(R.id.ignoreCode).setOnClickListener(this);
        this.setContentView(contentView);
        // MATCH_PARENT in both directions makes the popup cover the whole window.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the code field takes typing.
        this.setFocusable(true);
        // A fully transparent ColorDrawable, so only the inflated layout's own backgrounds can be
        // seen.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void show(View anchor) {
        // The anchor only identifies the window. Gravity.CENTER with zero offsets centres the
        // popup in that window.
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    public void showAt(View anchor) {
        // Does the same as show.
        show(anchor);
    }

    /**
     * Static, so callers can close the popup without holding a reference to it. Clearing instance
     * makes the next getInstance build a new popup, even for the same context.
     */
    public static void dismissDialog() {
        if (instance != null) {
            instance.dismiss();
            instance = null;
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        buttonClickListener = listener;
        // Clearing the other listener type keeps onClick's choice clear: the most recent setter
        // wins.
        codeClickListener = null;
    }

    public void setOnCodeClickListener(OnCodeClickListener listener) {
        codeClickListener = listener;
        buttonClickListener = null;
    }

    @Override
    public void onClick(View view) {
        // Clicks from both buttons arrive here. If neither listener is set, a click does nothing,
        // and the popup never dismisses itself.
        if (buttonClickListener != null) {
            buttonClickListener.onButtonClick(view, codeInput);
        } else if (codeClickListener != null) {
            codeClickListener.onCodeClick(view, codeInput);
        }
    }

    /**
     * Receives the pressed button and the code field. The handler can tell confirmCode from
     * ignoreCode with getId() and read the text itself.
     */
    public interface OnButtonClickListener {
        void onButtonClick(View v, EditText editText);
    }

    /**
     * Has the same shape as OnButtonClickListener. Which of the two is set matters only to the
     * caller.
     */
    public interface OnCodeClickListener {
        void onCodeClick(View view, EditText editText);
    }
}
