package com.melvetra.goldfishspot.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.b.f;

import com.b.a.k;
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

import org.greenrobot.eventbus.c;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Custom receiver containing handling code for your own custom action.
 */

public class JPushReceiver extends BroadcastReceiver {
    /**
     * Built once when the class loads, from whatever ApiConfig.apiBaseUrl holds at that moment.
     */
    private static final String pushUrl = ApiConfig.apiBaseUrl + "/usersetting/push";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Every broadcast has all its extras logged before dispatch, whatever its action.
        Log.d("JPush", "[JPushReceiver] onReceive - " + intent.getAction() + ", extras: " + formatExtras(bundle));
        if (f.b_3.equals(intent.getAction())) {
            String regId = bundle.getString(f.l_2);
            Log.d("JPush", "[JPushReceiver] 接收Registration Id : " + regId);
            // Each registration broadcast sends the id to the server again, together with fixed
            // push settings.
            reportRegistrationId(context,bundle);
        } else if (f.e.equals(intent.getAction())) {
            Log.d("JPush", "[JPushReceiver] 接收到推送下来的自定义消息: " + bundle.getString(f.t));
            postCustomMessage(context,bundle);
        } else if (f.f.equals(intent.getAction())) {
            Log.d("JPush", "[JPushReceiver] 接收到推送下来的通知");
            // The id read here is the key saveNotification stores under and handleNotifyClick
            // later looks up.
            Log.d("JPush", "[JPushReceiver] 接收到推送下来的通知的ID: " + bundle.getInt(f.x));
            Log.d("JPush", "[JPushReceiver] 接收到推送下来的通知的msg: " + bundle.getString(f.w));
            // The notification must be stored now, because a later click can only act on what is
            // in the database.
            saveNotification(bundle);
        } else if (f.g.equals(intent.getAction())) {
            Log.d("JPush", "[JPushReceiver] 用户点击打开了通知");
            handleNotifyClick(context,bundle);
        } else if (f.E.equals(intent.getAction())) {
            // Only logged; nothing else is done for this action.
            Log.d("JPush", "[JPushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(f.w));

        } else if (f.a_3.equals(intent.getAction())) {
            // Defaults to false when the extra is absent.
            boolean connected = intent.getBooleanExtra(f.k, false);
            Log.w("JPush", "[JPushReceiver]" + intent.getAction() + " connected state change to "+connected);
        } else {
            // Any other action is only logged.
            Log.d("JPush", "[JPushReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * 处理点击通知打开的app事件
     */
    private void handleNotifyClick(Context context, Bundle bundle) {
        // This state string is only logged and does not change what the click does.
        String states=String.valueOf(DeviceUtil.isAppInBackground(context));
        Log.d("JPush", states);
            // Must be the same extra that saveNotification used as the row id, or findById returns
            // nothing.
            int msgId = bundle.getInt(f.x);
            try {
                // If no row was stored for this id, the next line throws, the catch below logs it,
                // and nothing is opened.
                NotifyInfo notifyInfo=DbHelper.getDb().findById(NotifyInfo.class,msgId);
                Type mapType = new MapTypeToken(this).b();
                // notifyInfo.getParams() is read back as a Map<String,String>, the type
                // MapTypeToken declares.
                Map<String,String> params=new k().a(notifyInfo.getParams(),mapType);
                BannerBean bannerBean=new BannerBean(notifyInfo.getModule(),params);
                DeviceUtil.openBannerTarget(context, bannerBean);
            } catch (Exception e) {
                // Any failure in lookup, parsing or opening is only logged, so the click opens
                // nothing from here.
                Log.e("JPush",e.getMessage());
            }
    }

    /**
     * 记录通知到数据库
     */
    private void saveNotification(Bundle bundle) {
        try {
            NotifyInfo notifyInfo= NotifyInfo.getInfo(bundle.getString(f.w));
            // Id, content and title come straight from the bundle after getInfo builds the object
            // from the extras string.
            notifyInfo.setId(bundle.getInt(f.x));
            notifyInfo.setContent(bundle.getString(f.s));
            notifyInfo.setTitle(bundle.getString(f.o));
            // Every newly stored notification starts unread.
            notifyInfo.setRead(false);
            // On any failure above, nothing is stored and the exception is only logged.
            DbHelper.getDb().save(notifyInfo);
        } catch (Exception e) {
            Log.e("JPush",e.getMessage());
        }
    }

    // 打印所有的 intent extra 数据
    private static String formatExtras(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // Int and boolean extras need their typed getters, because Bundle.getString returns
            // null for them.
            if (key.equals(f.x)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if(key.equals(f.k)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(f.w)) {
                // The extras JSON is printed as one line per top-level key.
                String json=bundle.getString(f.w);
                // An empty extras string is skipped, so no line is added for this key.
                if (json.isEmpty()) {
                    Log.i("JPush", "This message has no Extra data");
                    continue;
                }
                try {

                    JSONObject json2 = new JSONObject(bundle.getString(f.w));
                    Iterator it = json2.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json2.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed JSON only logs an error; other keys are still printed.
                    Log.e("JPush", "Get message extra JSON error!");
                }

            } else {
                // Every other key is read as a string, so a value of any other type prints as
                // null.
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    private void reportRegistrationId(Context context, Bundle bundle) {
        String regId=bundle.getString(f.l_2);
        Map params= new HashMap();
        // The settings sent are fixed literals, the same on every registration.
        params.put("registrationId",regId);
        params.put("consultPush","ON");
        params.put("infomationPush","OFF");
        params.put("livePush","ON");
        HttpHelper.postJson(pushUrl, HttpHelper.toJson(params),new RegisterCallback(JPushReceiver.this));
    }

    private void postCustomMessage(Context context, Bundle bundle) {
        String jsonStr=bundle.getString(f.t);
        // The raw message string is passed on as a TextBean without being parsed here.
        c.a().c(new TextBean(jsonStr));
    }

}
