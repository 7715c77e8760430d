/*
 * Formats millisecond timestamps as absolute dates or as relative Chinese phrases. getTime formats
 * with one of the shared SimpleDateFormat constants; showTime and getTimeRange pick a relative
 * phrase from the age of the timestamp and fall back to an absolute date once it is old enough,
 * showTime after 24 hours and getTimeRange after three days.
 */
package com.qr.qrts.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    private TimeUtils() {
    }

    /**
     * Durations in seconds; a month is taken as 30 days, so a year here is 360 days.
     */
    private static final int seconds_of_1minute = 60;
    private static final int seconds_of_30minutes = 30 * 60;
    private static final int seconds_of_1hour = 60 * 60;
    private static final int seconds_of_1day = 24 * 60 * 60;
    private static final int seconds_of_15days = seconds_of_1day * 15;
    private static final int seconds_of_30days = seconds_of_1day * 30;
    private static final int seconds_of_3days = seconds_of_1day * 3;
    private static final int seconds_of_6months = seconds_of_30days * 6;
    private static final int seconds_of_1year = seconds_of_30days * 12;

    @SuppressLint("SimpleDateFormat")
    public static final SimpleDateFormat DATE_FORMAT_DATE_0 = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
    @SuppressLint("SimpleDateFormat")
    public static final SimpleDateFormat DATE_FORMAT_DATE_1 = new SimpleDateFormat(
            "yyyy-MM-dd");
    @SuppressLint("SimpleDateFormat")
    public static final SimpleDateFormat DATE_FORMAT_DATE_2 = new SimpleDateFormat(
            "MM-dd HH:mm");
    @SuppressLint("SimpleDateFormat")
    public static final SimpleDateFormat DATE_FORMAT_DATE_3 = new SimpleDateFormat(
            "yyyy年MM月dd日到期");

    /**
     * long time to string
     *
     * @param timeInLong     长整型
     * @param dateFormatType 格式化的样式
     */
    public static String getTime(long timeInLong, SimpleDateFormat dateFormatType) {
        Date date = new Date(timeInLong);
        // Formats in the default time zone of the JVM.
        return dateFormatType.format(date);
    }

    /**
     * long time to string, format is {@link #DATE_FORMAT_DATE_0 DateUtil . DATE_FORMAT_DATE_0}
     */
    public static String getTime(long timeInLong) {
        return getTime(timeInLong, DATE_FORMAT_DATE_0);
    }

    /**
     * 获取当前时间的长整型数值
     *
     * @return long
     */
    public static long getCurrentTimeInLong() {
        return System.currentTimeMillis();
    }

    /**
     * 获取当前时间 按照 yyyy-MM-dd HH:mm:ss 格式返回
     *
     * @return String
     */
    public static String getCurrentTimeInString() {
        return getTime(getCurrentTimeInLong());
    }

    /**
     * 获取当前时间
     *
     * @param dateFormatType 输入转化格式，比如: yyyy-MM-dd
     * @return String
     */
    public static String getCurrentTimeInString(SimpleDateFormat dateFormatType) {
        return getTime(getCurrentTimeInLong(), dateFormatType);
    }

    /**
     * @param timeInLong     传入 long 型数值
     * @param dateFormatType 超过24小时时使用的格式，传入null 则为 yyyy-MM-dd HH:mm:ss
     * @return String 比如: xx秒钟前 xx分钟前 xx小时前 等
     */
    public static String showTime(long timeInLong, SimpleDateFormat dateFormatType) {
        Date date = new Date(timeInLong);
        // A null format falls back to DATE_FORMAT_DATE_0.
        dateFormatType = (dateFormatType == null ? DATE_FORMAT_DATE_0 : dateFormatType);
        // Math.abs makes future timestamps read as past: a time 90 seconds ahead gives "1分钟前".
        long diff = Math.abs(System.currentTimeMillis() - date.getTime());

        // 1分钟内
        if (diff < 60 * 1000) {
            // Integer division truncates, so 59,999 ms gives "59秒钟前".
            return diff / 1000 + "秒钟前";
        }

        // 1-59分钟前
        if (diff >= 60 * 1000 && diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + "分钟前";
        }

        // 1-23小时
        if (diff >= 60 * 60 * 1000 && diff < 24 * 60 * 60 * 1000) {
            // 5,400,000 ms, an hour and a half, gives "1小时前".
            return diff / (60 * 60 * 1000) + "小时前";
        }

        // 大于24小时
        return getTime(timeInLong, dateFormatType);
    }

    /**
     * @param time 传入时间戳
     * @return String
     */
    public static String getTimeRange(long time) {
        // 使用Date的方式
        Date currentTime = new Date(System.currentTimeMillis());
        Date date = new Date(time);
        // 间隔的秒数
        int intervalTime = (int) ((currentTime.getTime() - date.getTime()) / 1000);

        if (intervalTime < seconds_of_1minute) {
            return "刚刚";
        } else if (intervalTime < seconds_of_30minutes) {
            // 60 to 1,799 seconds: 1,799 s gives "29分钟前".
            return intervalTime / 60 + "分钟前";
        } else if (intervalTime < seconds_of_1hour) {
            // Every age from 30 to 59 minutes gives the same phrase.
            return "半小时前";
        } else if (intervalTime < seconds_of_1day) {
            return intervalTime / (60 * 60) + "小时前";
        } else if (intervalTime < seconds_of_3days) {
            // Only one or two days reach here: 200,000 s gives "2天前".
            return intervalTime / (60 * 60 * 24) + "天前";
        }
        // Three days or older shows month, day and time without the year.
        return getTime(time, DATE_FORMAT_DATE_2);
    }

}
