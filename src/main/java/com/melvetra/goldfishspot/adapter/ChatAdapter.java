/*
 * RecyclerView adapter for a chat list with six row kinds: sent or received text, image and voice
 * messages. getItemViewType folds each message's origin and type into a code from 10 to 15, and
 * onCreateViewHolder inflates the layout and holder for that code. onBindViewHolder checks the
 * holder's class to fill it: text rows get content and a formatted time, while image and voice
 * rows get content loaded by Glide. The message list is the caller's own reference, so changes the
 * caller makes to it show up once the adapter is notified.
 */
package com.melvetra.goldfishspot.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.bean.ChatMessage;
import com.melvetra.goldfishspot.common.DateUtil;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Log tag; getItemViewType logs every position it is asked about.
     */
    private static final String TAG = ChatAdapter.class.getSimpleName();

    private List<ChatMessage> messages;
    /**
     * activity is the Glide owner for every load and the context ChatClickListener starts from;
     * ChatClickListener reads intent when it starts an activity.
     */
    Activity activity;
    Intent intent;

    public ChatAdapter(List<ChatMessage> list, Activity activity) {
        super();
        messages = list;
        this.activity = activity;
    }

    /**
     * Origin and type are folded into one view type: sent 10 to 12, received 13 to 15, in text,
     * image, voice order. For example, a received image (origin 1, type 2) gives 14. Any other
     * type falls back to super.getItemViewType(position).
     */
    @Override
    public int getItemViewType(int position) {
        Log.i(TAG, position + "----");
        // The message is looked up by position on each call, so the list must not shrink below the
        // count last reported by getItemCount.
        ChatMessage chatMessage = messages.get(position);
        // 消息来源：2 为发送的消息，其余为收到的消息；类型 1 文本、2 图片、3 语音
        if (chatMessage.getOrigin() == 2) {

            if (chatMessage.getType() == 1) {
                return 10;
            } else if (chatMessage.getType() == 2) {
                return 11;
            } else if (chatMessage.getType() == 3) {
                return 12;
            }
        } else {

            if (chatMessage.getType() == 1) {
                return 13;
            } else if (chatMessage.getType() == 2) {
                return 14;
            } else if (chatMessage.getType() == 3) {
                return 15;
            }
        }

        // Reached only for message types other than 1, 2 or 3; the base RecyclerView.Adapter
        // returns 0 here.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type outside 10 to 15 returns null.
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == 10) {
            // Each branch inflates with attachToRoot false, so RecyclerView adds the view itself
            // while the parent's layout params still apply.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_send_txt, parent, false);
            viewHolder = new SendTextHolder(v);
        } else if (viewType == 11) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_send_img, parent, false);
            viewHolder = new SendImageHolder(v);
        }else if (viewType == 12) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_send_voice, parent, false);
            viewHolder = new SendVoiceHolder(v);
        }else if (viewType == 13) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_from_txt, parent, false);
            viewHolder = new FromTextHolder(v);
        }else if (viewType == 14) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_from_img, parent, false);
            viewHolder = new FromImageHolder(v);
        }else if (viewType == 15) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_from_voice, parent, false);
            viewHolder = new  FromVoiceHolder(v);
        }
        return viewHolder;
    }

    /**
     * Dispatches on holder class. Only SendImageHolder gets a click listener.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The order of the instanceof checks has no effect, because the six holder classes are
        // unrelated siblings.
        ChatMessage message = messages.get(position);
        if(holder instanceof SendTextHolder){
            ((SendTextHolder) holder).textView.setText(message.getContent());
            ((SendTextHolder) holder).dateView.setText(DateUtil.formatMinute(message.getTime()));
        }else if(holder instanceof SendImageHolder){
            ((SendImageHolder) holder).imageView.setOnClickListener(new ChatClickListener(this, message));
            // Image and voice holders hand content to Glide and show no date.
            Glide.with(activity).load(message.getContent()).fitCenter().placeholder(R.mipmap.ic_launcher).centerCrop().into(((SendImageHolder) holder).imageView);
        }else if(holder instanceof SendVoiceHolder){
            Glide.with(activity).load(message.getContent()).fitCenter().placeholder(R.mipmap.ic_launcher).centerCrop().into(((SendVoiceHolder) holder).voiceView);
        }else if(holder instanceof FromTextHolder){
            ((FromTextHolder) holder).textView.setText(message.getContent());
            ((FromTextHolder) holder).dateView.setText(DateUtil.formatMinute(message.getTime()));
        }else if(holder instanceof FromImageHolder){
            Glide.with(activity).load(message.getContent()).fitCenter().placeholder(R.mipmap.ic_launcher).centerCrop().into(((FromImageHolder) holder).imageView);
        }else if(holder instanceof FromVoiceHolder){
            Glide.with(activity).load(message.getContent()).fitCenter().placeholder(R.mipmap.ic_launcher).centerCrop().into(((FromVoiceHolder) holder).voiceView);
        }
    }

    @Override
    public int getItemCount() {
        // Size of the shared list; every position passed to the other methods falls within this
        // range.
        return messages.size();
    }


    /**
     * Holder for sent text, with the message body and time views from chat_item_send_txt.
     */
    class SendTextHolder extends RecyclerView.ViewHolder {

        private TextView textView;
        private TextView dateView;

        public SendTextHolder(View v) {
            super(v);

            textView = (TextView) v.findViewById(R.id.tv_item_send_txt);
            dateView = (TextView) v.findViewById(R.id.tv_send_msg_date);
        }
    }

    /**
     * Image and voice holders each keep the single ImageView that Glide draws into.
     */
    class SendImageHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        public SendImageHolder(View v) {
            super(v);

            imageView = (ImageView) v.findViewById(R.id.iv_send_image);
        }
    }
    class SendVoiceHolder extends RecyclerView.ViewHolder {

        private ImageView voiceView;

        public SendVoiceHolder(View v) {
            super(v);

            voiceView = (ImageView) v.findViewById(R.id.iv_send_voice);
        }
    }

    /**
     * Holder for received text; binding fills its body and time views.
     */
    class FromTextHolder extends RecyclerView.ViewHolder {

        private TextView textView;
        private ImageView avatarView;
        private TextView dateView;

        public FromTextHolder(View v) {
            super(v);

            textView = (TextView) v.findViewById(R.id.tv_item_from_txt);
            avatarView = (ImageView) v.findViewById(R.id.from_person_avator);
            dateView = (TextView) v.findViewById(R.id.tv_from_msg_date);
        }
    }

    class FromImageHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private ImageView avatarView;

        public FromImageHolder(View v) {
            super(v);

            imageView = (ImageView) v.findViewById(R.id.iv_from_image);
            avatarView = (ImageView) v.findViewById(R.id.from_person_avator);
        }
    }

    class FromVoiceHolder extends RecyclerView.ViewHolder {

        private ImageView voiceView;

        public FromVoiceHolder(View v) {
            super(v);

            voiceView = (ImageView) v.findViewById(R.id.iv_from_voice);

        }
    }
}
