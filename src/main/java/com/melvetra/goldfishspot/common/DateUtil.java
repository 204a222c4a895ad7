/*
 * Builds date and time strings from the system clock or from given dates. The format helpers all
 * end in formatDateWithPattern, which returns null for a null date and uses a full date-time
 * pattern when the pattern is empty. The week helpers move a calendar back to Monday and step
 * forward seven days, so their lists run from Monday to Sunday. dayOfMonth and weekdayText hold
 * the last values computed by the getters that write them.
 */
package com.melvetra.goldfishspot.common;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 日期工具类
 */
public class DateUtil {
    private static String year; // 年
    private static String month; // 月
    private static String dayOfMonth; // 月中某一天
    private static String weekdayText; // 星期

    public static String formatCalendar(Calendar calendar, String pattern) {
        if (calendar == null) {
            return null;
        }

        return formatDateWithPattern(calendar.getTime(), pattern);
    }

    public static String formatDate(Date date) {
        return formatDateWithPattern(date, null);
    }

    public static String formatDateWithPattern(Date date, String pattern) {
        if (date == null) {
            return null;
        }
        if (pattern == null || pattern.length() == 0) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }
        // A new formatter is built on every call, so no formatter is shared between callers; the
        // default locale and time zone apply.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    /**
     * 获取当前日期和时间
     */
    public static String getCurrentDateTime() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // MONTH is zero-based, hence the +1. Fields are not zero-padded, so 9 hours 7 minutes 3
        // seconds come out as 9:7:3, not 09:07:03.
        return cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1)
                + "-" + cal.get(Calendar.DATE) + " "
                + cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE)
                + ":" + cal.get(Calendar.SECOND);
    }

    public static String formatNow(String pattern) {
        return formatCalendar(Calendar.getInstance(), pattern);
    }

    /**
     * 返回当前时间的星期，仅为汉字表述
     */
    public static String getChineseWeekday() {
        Calendar cal = Calendar.getInstance();
        // In the device's zone, as getTodayDate and getWeekDates, so the week strip marks their
        // today. DAY_OF_WEEK 1 is Sunday, mapped to "天", and 7 is Saturday.
        dayOfMonth = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        weekdayText = String.valueOf(cal.get(Calendar.DAY_OF_WEEK));
        if ("1".equals(weekdayText)) {
            weekdayText = "天";
        } else if ("2".equals(weekdayText)) {
            weekdayText = "一";
        } else if ("3".equals(weekdayText)) {
            weekdayText = "二";
        } else if ("4".equals(weekdayText)) {
            weekdayText = "三";
        } else if ("5".equals(weekdayText)) {
            weekdayText = "四";
        } else if ("6".equals(weekdayText)) {
            weekdayText = "五";
        } else if ("7".equals(weekdayText)) {
            weekdayText = "六";
        }
        Log.e("current time", year + "年" + month + "月" + dayOfMonth + "日" + "周" + weekdayText);
        return weekdayText;
    }

    public static String getDayOfMonth() {
        Calendar cal = Calendar.getInstance();
        // Unlike the other getters, this one reads the day in the fixed GMT+8 zone, so near
        // midnight it can differ from getTodayDate, which uses the device zone.
        cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        dayOfMonth = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        return dayOfMonth;
    }

    /**
     * Uses the same format and zone as the getWeekDates entries, so today's string equals one of
     * them.
     */
    public static String getTodayDate() {
        Calendar mCal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(mCal.getTime());
    }

    /**
     * 返回本周（周一起）各天的日（只返回日，日为两位，如09,10）
     */
    public static List<String> getWeekDayLabels() {
        List<String> dayLabels = new ArrayList<>();
        Calendar mCal = Calendar.getInstance();
        moveToMonday(mCal);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String s;
        for (int i = 0; i < 7; i++) {
            s = sdf.format(mCal.getTime());
            // The last two characters of yyyy-MM-dd are the zero-padded day, so a date ending in
            // -09 gives 09.
            dayLabels.add(s.substring(s.length() - 2, s.length())); // 取必须是两位数字，如09
            mCal.add(Calendar.DATE, 1);
        }
        return dayLabels;
    }

    // 回退到本周一
    private static void moveToMonday(Calendar calendar) {
        // DAY_OF_WEEK 2 is Monday. A Sunday steps back six days, so Sunday counts as part of the
        // week that began the Monday before.
        while (calendar.get(Calendar.DAY_OF_WEEK) != 2) {
            calendar.add(Calendar.DATE, -1);
        }
    }

    /**
     * 返回本周各天的日期
     */
    public static List<String> getWeekDates() {
        List<String> dates = new ArrayList<>();
        Calendar mCal = Calendar.getInstance();
        moveToMonday(mCal);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String s;
        for (int i = 0; i < 7; i++) {
            s = sdf.format(mCal.getTime());
            dates.add(s);
            mCal.add(Calendar.DATE, 1);
        }
        return dates;
    }

    /**
     * 返回当前时间
     */
    public static String getCurrentTime() {
        long time = System.currentTimeMillis();
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String cTime = sdf.format(date);
        // The last 8 characters of yyyy-MM-dd HH:mm:ss are HH:mm:ss, so only the clock time is
        // returned.
        return cTime.substring(cTime.length() - 8, cTime.length());
    }

    /**
     * 根据毫秒数格式化为yyyy-MM-dd HH:mm格式的时间
     */
    public static String formatMinute(long millis) {
        Date date = new Date(millis);
        // HH is the 24-hour clock, read in the device's default zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }
}
