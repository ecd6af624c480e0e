/*
 * Formats timestamps given as strings of seconds, either relative to now or as dates, and splits
 * durations into day, hour, minute and second parts. Input that does not parse comes back as it
 * was, and null comes back as an empty string.
 */
package com.selrerio.weilan.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化工具（服务器给的时间都是秒数）
 */
public class DateUtils {

    /**
     * 发布时间：刚刚、N分钟前、N小时前、N天前，再早显示日期
     */
    public static String formatTime(String seconds) {
        long time;
        try {
            time = Long.parseLong(seconds.trim()) * 1000;
        } catch (Exception e) {
            return seconds == null ? "" : seconds;
        }
        // A future timestamp gives a negative diff and shows as just now; e.g. 7200 seconds ago
        // gives 2 hours.
        long diff = (System.currentTimeMillis() - time) / 1000;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 60 * 60) {
            return diff / 60 + "分钟前";
        } else if (diff < 24 * 60 * 60) {
            return diff / (60 * 60) + "小时前";
        } else if (diff < 7 * 24 * 60 * 60) {
            return diff / (24 * 60 * 60) + "天前";
        }
        // Anything a week or older is shown as a date.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    /**
     * 秒数转成 "yyyy.MM.dd HH:mm"
     */
    public static String formatDate(String seconds) {
        long time;
        try {
            time = Long.parseLong(seconds.trim()) * 1000;
        } catch (Exception e) {
            return seconds == null ? "" : seconds;
        }
        return new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    /**
     * 时长（秒）拆成 {天, 时, 分, 秒}
     */
    public static long[] parseDuration(long seconds) {
        long[] result = new long[4];
        // E.g. 90061 seconds gives {1, 1, 1, 1}.
        result[0] = seconds / (24 * 60 * 60);
        result[1] = seconds % (24 * 60 * 60) / (60 * 60);
        result[2] = seconds % (60 * 60) / 60;
        result[3] = seconds % 60;
        return result;
    }
}
