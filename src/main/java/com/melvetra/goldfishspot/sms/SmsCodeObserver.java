/*
 * Once registered as an observer, on each change it finds the newest unread inbox message from a
 * sender whose address starts with 106. It pulls a four-digit code from the body and posts it to
 * the handler in a Message whose data bundle holds it under "code". On API 23 and later it first
 * checks READ_SMS; if the permission is missing it requests it and skips this change, which needs
 * the context to be an Activity. extractCode is static and works on any text.
 */
package com.melvetra.goldfishspot.sms;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsCodeObserver extends ContentObserver {

    private Context context;
    private Handler handler;
    private ContentResolver resolver;
    /**
     * Kept as a field, but reopened and closed on every onChange.
     */
    private Cursor cursor = null;

    /**
     * Creates a content observer.
     *
     * @param handler The handler to run {@link #onChange} on and to receive the code.
     */
    public SmsCodeObserver(Handler handler, Context context) {
        super(handler);
        this.handler = handler;
        this.context = context;
        this.resolver = this.context.getContentResolver();

    }


    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        if (Build.VERSION.SDK_INT >= 23) {
            // The Activity receives 123 as the request code in its permission result; nothing here
            // checks it.
            int REQUEST_SMS = 123;
            //检查读取短信的权限是否被授予
            int checkCallPermission = ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_SMS);
            if (checkCallPermission != PackageManager.PERMISSION_GRANTED) {
                // The cast throws ClassCastException if the observer was built with a context that
                // is not an Activity.
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_SMS}, REQUEST_SMS);
                return;
            }
        }
        // 读取收件箱中指定号码的短信
        cursor = resolver.query(Uri.parse("content://sms/inbox"),
                new String[]{"_id", "address", "read", "body"},
                " address like  '106%' and read=? ",
                new String[]{"0"},
                "_id desc");// 按id排序
        // The query keeps only unread rows (read = 0) from addresses starting with 106, newest _id
        // first; with no rows, no message is sent.
        if (null != cursor && cursor.getCount() > 0) {
            ContentValues values = new ContentValues();
            values.put("read", "1");
            // Moves from before the first row onto the first one, which is the newest match.
            cursor.moveToNext();
            int smsbodyColumn = cursor.getColumnIndex("body");
            String smsBody = cursor.getString(smsbodyColumn);
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("code", extractCode(smsBody));
            msg.setData(data);
            // Message.what stays 0, so the handler finds the result by the "code" key.
            handler.sendMessage(msg);
        }
        // Closed after every query, including one that returned no rows.
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * 提取短信验证码
     */
    public static String extractCode(String sms) {
        // Matches exactly four digits with no digit on either side. In "Code 1234, ref 98765" only
        // 1234 matches, because every four-digit run inside 98765 touches another digit.
        String patternCoder = "(?<![0-9])([0-9]{4})(?![0-9])";
        Pattern pattern = Pattern.compile(patternCoder);
        Matcher matcher = pattern.matcher(sms);
        String code = "";
        // Keeps the last match, so "1111 then 2222" yields 2222; with no match the result is the
        // empty string.
        while (matcher.find()) {
            code = matcher.group();
        }
        return code;
    }
}
