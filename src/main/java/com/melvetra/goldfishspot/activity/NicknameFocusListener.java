package com.melvetra.goldfishspot.activity;

import android.view.View;

import com.melvetra.goldfishspot.ui.ClearEditText;

/**
 * Clears the nickname field's hint when it gains focus; the hint is not restored when focus
 * leaves.
 */
class NicknameFocusListener implements View.OnFocusChangeListener {
    final MyNicknameActivity activity;
    NicknameFocusListener(MyNicknameActivity parent) {
        activity = parent;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The listener must be attached to a ClearEditText, otherwise this cast throws
        // ClassCastException.
        ClearEditText editText = (ClearEditText) v;
        if (hasFocus) {
            editText.setHint("");
        }
    }
}
