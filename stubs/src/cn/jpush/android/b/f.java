// Stand-in for JPush's JPushInterface (cn.jpush.android.api.JPushInterface, shrunk to cn.jpush.android.b.f):
// the SDK's public intent actions and extras, a registration id kept for the install in the app's
// SharedPreferences, and init delivering the registration broadcast to the app as the push service would.
package cn.jpush.android.b;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class f {
    public static final String b_3 = "cn.jpush.android.intent.REGISTRATION";
    public static final String l_2 = "cn.jpush.android.REGISTRATION_ID";
    public static final String e = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String t = "cn.jpush.android.MESSAGE";
    public static final String f = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String x = "cn.jpush.android.NOTIFICATION_ID";
    public static final String w = "cn.jpush.android.EXTRA";
    public static final String g = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String E = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String a_3 = "cn.jpush.android.intent.CONNECTION";
    public static final String k = "cn.jpush.android.CONNECTION_CHANGE";
    public static final String s = "cn.jpush.android.ALERT";
    public static final String o = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";

    private static boolean debug;

    /** setDebugMode */
    public static void a(boolean debugMode) {
        debug = debugMode;
    }

    /** init: sends the app its registration id, as the push service does once it has registered. */
    public static void a(Context context) {
        String regId = b(context);
        if (debug) {
            Log.d("JPush", "init, registration id " + regId);
        }
        Intent intent = new Intent(b_3);
        intent.putExtra(l_2, regId);
        intent.setPackage(context.getPackageName());
        intent.addCategory(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /** getRegistrationID: made once per install and kept in the app's preferences. */
    public static String b(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
        String regId = prefs.getString("registration_id", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString("registration_id", regId).commit();
        }
        return regId;
    }
}
