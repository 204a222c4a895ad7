/*
 * Shows a local chat transcript and lets the user add typed, voice and image messages to it. Each
 * new message is saved through DbHelper, appended to the shared messages list, and then the whole
 * list is posted on the default EventBus. The @Subscribe method chatListChange handles such posts
 * on the main thread: it builds the adapter on the first one and refreshes it after that.
 * loadMessages has to fill messages before any send path runs, because send, voiceEvnt and
 * onActivityResult all append to that list. One button switches between voice and typed input by
 * reading its own label.
 */
package com.melvetra.goldfishspot.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.adapter.ChatAdapter;
import com.melvetra.goldfishspot.base.BaseActivity;
import com.melvetra.goldfishspot.common.VoiceRecorder;
import com.melvetra.goldfishspot.bean.ChatMessage;
import com.melvetra.goldfishspot.utils.DbHelper;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 聊天界面
 */
@ContentView(R.layout.activity_chat)
public class ChatActivity extends BaseActivity {
    private static final String TAG = ChatActivity.class.getSimpleName();

    /**
     * The in-memory transcript, handed by reference to ChatAdapter. Every post sends this same
     * object, so later notifyDataSetChanged calls see what was appended.
     */
    List<ChatMessage> messages;

    private ChatAdapter chatAdapter;

    @ViewInject(R.id.lv_chart)
    private RecyclerView chatList;
    @ViewInject(R.id.btn_rcd)
    private TextView recordButton;//录音
    @ViewInject(R.id.btn_bottom)
    private RelativeLayout bottomLayout;//底部显示

    @ViewInject(R.id.rcChat_popup)
    private LinearLayout popupLayout;

    @ViewInject(R.id.et_sendmessage)
    private EditText messageInput;

    @ViewInject(R.id.btn_send)
    Button sendButton;

    /**
     * Built when the field is initialized. send opens the picker with this config and request code
     * 1, which onActivityResult checks for.
     */
    ImgSelConfig imgSelConfig = new ImgSelConfig.Builder(new AvatarImageLoader(this)).title("选择图片").build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        messageInput.addTextChangedListener(new ChatTextWatcher(this));

        loadMessages();
    }

    public void loadMessages() {
        try {
            // The null check turns an empty store into an empty list, so later add calls always
            // have a list to append to.
            messages = DbHelper.getDb().selector(ChatMessage.class).findAll();
            if (messages == null) {
                messages = new ArrayList<ChatMessage>();
            }

            // The first post of the list is what creates and attaches the adapter in
            // chatListChange.
            EventBus.getDefault().post(messages);

        } catch (Exception e) {
            Log.e(TAG + "----", e.getMessage());
        }
    }

    /**
     * 语音键盘事件
     *
     * @param v
     */
    @Event(R.id.btn_mode_keybord)
    private void popEvnt(View v) {
        Button btn = (Button) v;
        // A label of 语音 means typed input is showing. Pressing the button relabels it 文字, shows
        // the record button and hides the bottom input bar; the else branch reverses all three.
        if (btn.getText().toString().equals("语音")) {
            btn.setText("文字");
            recordButton.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            btn.setText("语音");
            recordButton.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Kept across separate touch events, because ACTION_DOWN and ACTION_UP arrive in different
     * calls; only the Y pair decides whether to cancel.
     */
    float downX = 0;
    float upX = 0;
    float downY = 0;
    float upY = 0;

    /**
     * 发送语音
     *
     * @param view
     * @return
     */
    @Event(value = {R.id.btn_rcd}, type = View.OnTouchListener.class)
    private boolean voiceEvnt(View view, MotionEvent event) {
        // Without external storage the method returns false before recording starts, so the touch
        // is not consumed.
        if (!Environment.getExternalStorageDirectory().exists()) {
            Toast.makeText(this, "No SDCard", Toast.LENGTH_LONG).show();
            return false;
        }
        Log.i(TAG, event.getAction() + "");
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            popupLayout.setVisibility(View.VISIBLE);
            // The file path is logged only when startRecording returns 1000.
            if (VoiceRecorder.getInstance().startRecording() == 1000) {
                Log.i(TAG, VoiceRecorder.getFilePath());
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            popupLayout.setVisibility(View.GONE);
            upX = event.getX();
            upY = event.getY();
            // Screen Y grows downward. Down at 400 and up at 320 gives 80, which is over 50, so
            // the recording is cancelled; up at 380 gives 20, so it is stopped and saved.
            if ((downY - upY) > 50) {
                //上滑取消
                Toast.makeText(this, "向上滑取消", Toast.LENGTH_SHORT).show();
                VoiceRecorder.getInstance().cancelRecording();
            } else {
                VoiceRecorder.getInstance().stopRecording();
                try {
                    // The fifth int is 3 here, 1 for typed text and 2 for picked images; the other
                    // arguments match across all three paths.
                    ChatMessage msg = new ChatMessage(VoiceRecorder.getFilePath(), "ceshi", "ceshi", 0, 3, 2);
                    DbHelper.getDb().save(msg);
                    messages.add(msg);
                    EventBus.getDefault().post(messages);
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        }
        // Returning true consumes ACTION_DOWN, which keeps the following ACTION_UP coming to this
        // listener.
        return true;
    }

    /**
     * 发送
     *
     * @param v
     */
    @Event(R.id.btn_send)
    private void send(View v) {
        Button sendBtn = (Button) v;
        try {
            // The button label picks the action. With 发送 the text is sent; any other label opens
            // the image picker once the camera permission is granted.
            if ("发送".equals(sendBtn.getText().toString())) {
                ChatMessage msg = new ChatMessage(messageInput.getText().toString(), "ceshi", "ceshi", 0, 1, 2);
                DbHelper.getDb().save(msg);
                messages.add(msg);
                EventBus.getDefault().post(messages);
            } else {
                // The runtime check runs only on M and above. On a first press without permission
                // the method requests it and returns without opening the picker.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int ca = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                    if (ca != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 123);
                        return;
                    }
                }
                ImgSelActivity.startActivity(this, imgSelConfig, 1);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chatListChange(List<ChatMessage> messages) {
        // The adapter is created only once, with the list received. Later posts only rescroll and
        // notify, which is enough because it is the same list object.
        if (chatAdapter == null) {
            chatAdapter = new ChatAdapter(messages, this);
            chatList.setLayoutManager(new LinearLayoutManager(this));
            chatList.setAdapter(chatAdapter);
        }
        chatList.smoothScrollToPosition(messages.size());
        chatAdapter.notifyDataSetChanged();
        // The input is cleared on every post, including the initial load and voice or photo
        // messages.
        messageInput.setText("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Each returned path becomes an image message. All of them are saved in one save call
            // and the list is posted once, however many images were picked.
            if (resultCode == RESULT_OK && requestCode == 1) {
                List<String> paths = data.getStringArrayListExtra("result");
                List<ChatMessage> photoMsgs = new ArrayList<ChatMessage>();
                for (String p : paths) {
                    ChatMessage photoMsg = new ChatMessage(p, "ceshi", "ceshi", 0, 2, 2);
                    photoMsgs.add(photoMsg);
                    messages.add(photoMsg);
                }
                DbHelper.getDb().save(photoMsgs);
                EventBus.getDefault().post(messages);
            }
        } catch (Exception e) {
        }
    }
}
