/*
 * A TextWatcher on the chat input that acts only once each edit is done, writing the new label
 * into the activity's sendButton field.
 */
package com.melvetra.goldfishspot.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Relabels the send button as the message is typed: "发送" sends the text, while with an empty
 * input the button reads "图片" and send() takes the camera-permission branch.
 */
class ChatTextWatcher implements TextWatcher {
    final ChatActivity activity;

    ChatTextWatcher(ChatActivity activity) {
        this.activity = activity;
    }

    /**
     * TextWatcher requires this callback and onTextChanged, and both do nothing here.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs after every change, deletions included, so removing the last character sets
        // the label back to 图片.
        activity.sendButton.setText(s.length() > 0 ? "发送" : "图片");
    }
}
