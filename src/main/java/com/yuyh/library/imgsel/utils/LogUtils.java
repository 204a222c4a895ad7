/*
 * Static logger that sends messages to Android's Log, choosing the method from a type character,
 * and can also append each line to a file per day. The error and info overloads fill in the
 * default tag and a null throwable, and all of them end in print. print checks the master switch,
 * picks the Log method, then writes to file when saveToFile is set. The settings are static fields
 * shared by every caller.
 */
package com.yuyh.library.imgsel.utils;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtils {

    private static Boolean enabled = true;// 日志总开关，如果为false，则完全不输出日志
    private static Boolean saveToFile = false;// 是否保存为文件，如果为true，则每天生成一个文件保存日志
    private static String defaultTag = "TAG";// 预定义TAG
    private static String logDir;// 日志输出的目录
    private static String logFilePrefix; // 文件名前缀
    /**
     * print compares this with the call's type. 'v' sends each type to its own method, 'd' admits
     * d and i, and 'e' and 'w' admit only themselves. Any other combination goes to Log.v rather
     * than being dropped.
     */
    private static char level = 'v'; // 定义级别，用于限制日志的输出
    private static int limit = 7;
    /**
     * SimpleDateFormat is not thread-safe; these are used only inside the synchronized
     * writeToFile.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static void error(Object message) {
        error(defaultTag, message);
    }

    public static void error(String tag, Object message) {
        error(tag, message, null);
    }

    public static void error(String tag, Object message, Throwable tr) {
        // message.toString() throws NullPointerException when message is null, and the same holds
        // for info.
        print(tag, message.toString(), tr, 'e');
    }

    public static void info(Object message) {
        info(defaultTag, message);
    }

    public static void info(String tag, Object message) {
        info(tag, message, null);
    }

    public static void info(String tag, Object message, Throwable tr) {
        print(tag, message.toString(), tr, 'i');
    }

    private static void print(String tag, String msg, Throwable tr, char type) {
        if (enabled) {
            if ('e' == type && ('e' == level || 'v' == level)) {
                Log.e(tag, msg, tr);
            } else if ('w' == type && ('w' == level || 'v' == level)) {
                Log.w(tag, msg, tr);
            } else if ('d' == type && ('d' == level || 'v' == level)) {
                Log.d(tag, msg, tr);
            } else if ('i' == type && ('d' == level || 'v' == level)) {
                Log.i(tag, msg, tr);
            } else {
                Log.v(tag, msg, tr);
            }
            if (saveToFile) {
                // Any stack trace is appended on a new line so it stays in the file with its
                // message.
                String tr_string = tr == null ? "" : "\n" + Log.getStackTraceString(tr);
                writeToFile(String.valueOf(type), tag, msg + tr_string);
            }
        }
    }

    /**
     * Each call opens the day's file in append mode and closes it after writing one line. The name
     * is logFilePrefix followed by the yyyy-MM-dd date, so a new file starts each day.
     */
    private static synchronized void writeToFile(String type, String tag, String msg) {

        Date date = new Date();
        String FilePrefix = dateFormat.format(date);
        // Each line reads time:type:tag:message, with the time given to the second.
        String FileLog = timeFormat.format(date) + ":" + type + ":" + tag + ":" + msg;

        File dir = new File(logDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File FilePath = new File(logDir, logFilePrefix + FilePrefix);

        FileWriter fWriter = null;
        try {
            fWriter = new FileWriter(FilePath, true);
            BufferedWriter bWriter = new BufferedWriter(fWriter);
            bWriter.write(FileLog);
            bWriter.newLine();
            bWriter.close();
            fWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
