/*
 * Click listener for sent image rows that keeps the message it was bound with and, on click,
 * starts an activity from the adapter's activity using the adapter's intent field.
 */
package com.melvetra.goldfishspot.adapter;

import android.view.View;

import com.melvetra.goldfishspot.bean.ChatMessage;

import java.util.ArrayList;

class ChatClickListener implements View.OnClickListener {

    final ChatAdapter adapter;
    final ChatMessage message;

    ChatClickListener(ChatAdapter adapter, ChatMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        new ArrayList<>().add(message.getContent());
        adapter.activity.startActivity(adapter.intent);
    }

}
