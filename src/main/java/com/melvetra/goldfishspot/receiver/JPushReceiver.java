/*
 * Handles JPush broadcasts by branching on the intent action. A new registration id is sent to the
 * server together with fixed push settings. A custom message is posted on EventBus as a TextBean.
 * A received notification is saved to the database under its notification id. When that
 * notification is opened, the saved record is looked up by the same id, its params JSON becomes a
 * map, and DeviceUtil opens the target it describes. Because the click path reads what the receive
 * path wrote, a notification only opens a target if its receipt was saved first.
 */
package com.melvetra.goldfishspot.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.melvetra.goldfishspot.common.ApiConfig;
import com.melvetra.goldfishspot.bean.BannerBean;
import com.melvetra.goldfishspot.bean.NotifyInfo;
import com.melvetra.goldfishspot.bean.TextBean;
import com.melvetra.goldfishspot.http.HttpHelper;
import com.melvetra.goldfishspot.utils.DbHelper;
import com.melvetra.goldfishspot.utils.DeviceUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Custom receiver containing handling code for your own custom action.
 */

public class JPushReceiver extends BroadcastReceiver {
    /**
     * Built once from ApiConfig.apiBaseUrl when the class loads; reportRegistrationId posts the
     * push settings to this address.
     */
    private static final String pushUrl = ApiConfig.apiBaseUrl + "/usersetting/push";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every branch below reads its data from this extras bundle; formatExtras also walks all
        // of its keys for the log line.
        Bundle bundle = intent.getExtras();
        Log.d("JPush", "[JPushReceiver] onReceive - " + intent.getAction() + ", extras: " + formatExtras(bundle));
        // Only one branch runs for each broadcast; actions not listed here are just logged.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d("JPush", "[JPushReceiver] 接收Registration Id : " + regId);
            // The id is read from the bundle a second time inside reportRegistrationId rather than
            // passed in.
            reportRegistrationId(context,bundle);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d("JPush", "[JPushReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            // The message text is forwarded unparsed; whoever subscribes to TextBean does any
            // decoding.
            postCustomMessage(context,bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d("JPush", "[JPushReceiver] 接收到推送下来的通知");
            Log.d("JPush", "[JPushReceiver] 接收到推送下来的通知的ID: " + bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
            Log.d("JPush", "[JPushReceiver] 接收到推送下来的通知的msg: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
            // Stores the notification under its notification id so that handleNotifyClick can find
            // it when the user opens it.
            saveNotification(bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d("JPush", "[JPushReceiver] 用户点击打开了通知");
            handleNotifyClick(context,bundle);
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            // Rich push callbacks are only logged; nothing else happens for them.
            Log.d("JPush", "[JPushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Defaults to false when the broadcast carries no connection extra.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w("JPush", "[JPushReceiver]" + intent.getAction() + " connected state change to "+connected);
        } else {
            Log.d("JPush", "[JPushReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * 处理点击通知打开的app事件
     */
    private void handleNotifyClick(Context context, Bundle bundle) {
        // The background state is only logged and does not change what happens on the click.
        String states=String.valueOf(DeviceUtil.isAppInBackground(context));
        Log.d("JPush", states);
            // This is the same id that saveNotification used as the record's id, which is what
            // links the click to the stored record.
            int msgId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            try {
                // Any failure in the lookup, the JSON parse or the open is caught below and only
                // logged, so the click then opens nothing.
                NotifyInfo notifyInfo=DbHelper.getDb().findById(NotifyInfo.class,msgId);
                // MapTypeToken keeps the generic Map<String,String> type at runtime, which Gson
                // needs to build a typed map.
                Type mapType = new MapTypeToken().getType();
                Map<String,String> params=new Gson().fromJson(notifyInfo.getParams(),mapType);
                // The stored module and its params together describe the screen that DeviceUtil
                // opens.
                BannerBean bannerBean=new BannerBean(notifyInfo.getModule(),params);
                DeviceUtil.openBannerTarget(context, bannerBean);
            } catch (Exception e) {
                Log.e("JPush",e.getMessage());
            }
    }

    /**
     * 记录通知到数据库
     */
    private void saveNotification(Bundle bundle) {
        try {
            // NotifyInfo.getInfo builds the record from the extras JSON; id, content and title are
            // then taken from the bundle's own fields.
            NotifyInfo notifyInfo= NotifyInfo.getInfo(bundle.getString(JPushInterface.EXTRA_EXTRA));
            notifyInfo.setId(bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
            notifyInfo.setContent(bundle.getString(JPushInterface.EXTRA_ALERT));
            notifyInfo.setTitle(bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE));
            // New records start unread.
            notifyInfo.setRead(false);
            // If any step fails, the exception is logged and no record is saved, so a later click
            // on this notification finds nothing.
            DbHelper.getDb().save(notifyInfo);
        } catch (Exception e) {
            Log.e("JPush",e.getMessage());
        }
    }

    // 打印所有的 intent extra 数据
    private static String formatExtras(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // The notification id is stored as an int and the connection flag as a boolean, so those
        // need typed getters; every other key is read as a string.
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                String json=bundle.getString(JPushInterface.EXTRA_EXTRA);
                // An empty extras string adds no line for this key.
                if (json.isEmpty()) {
                    Log.i("JPush", "This message has no Extra data");
                    continue;
                }
                try {

                    // Each key of the extras JSON becomes its own line, for example {"module":"x"}
                    // gives "key:<extras key>, value: [module - x]".
                    JSONObject json2 = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator it = json2.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json2.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed JSON is logged and adds no line to the output.
                    Log.e("JPush", "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    private void reportRegistrationId(Context context, Bundle bundle) {
        String regId=bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
        // The settings sent are fixed: consult and live pushes on, infomation pushes off.
        Map params= new HashMap();
        params.put("registrationId",regId);
        params.put("consultPush","ON");
        params.put("infomationPush","OFF");
        params.put("livePush","ON");
        // The callback keeps a reference to this receiver; the request is sent through HttpHelper.
        HttpHelper.postJson(pushUrl, HttpHelper.toJson(params),new RegisterCallback(JPushReceiver.this));
    }

    private void postCustomMessage(Context context, Bundle bundle) {
        String jsonStr=bundle.getString(JPushInterface.EXTRA_MESSAGE);
        // Receivers registered on the default EventBus get the raw message string inside the
        // TextBean.
        EventBus.getDefault().post(new TextBean(jsonStr));
    }

}
