/*
 * Formats minute counts as Chinese duration text, either plain, with HTML font colours, or as a
 * VIP expiry phrase. It also converts between millisecond timestamps and "yyyy-MM-dd HH:mm:ss"
 * text and returns the current epoch second. Each method stands alone and none keeps state.
 */
package com.elderex.p6cloudgame.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    private static final String LOG_TAG = TagUtil.buildTag("TimeUtil");

    /**
     * 根据时长获取html字符串表示
     *
     * @param totalTime 剩余时长，单位分钟
     * @return 剩余时长字符串
     */
    public static String getLeftTimeHtml(int totalTime) {
        // 125 minutes splits into 2 hours and 5 minutes; 120 gives only the hour part because a
        // zero minute part is left out.
        int minTime = totalTime % 60;
        int hourTime = totalTime / 60;
        StringBuilder time = new StringBuilder();
        // Zero and negative counts both take the zero-minute branch.
        if (totalTime <= 0) {
            // 已超时
            time.append("<font color='#000000'>0分钟</font>");
        } else {
            if (hourTime > 0) {

                time.append(String.format("<font color='#3c63fc'>%d</font><font color='#232323'>小时</font>", hourTime));
            }
            if (minTime != 0) {
                time.append(String.format("<font color='#3c63fc'>%d</font><font color='#232323'>分钟</font>", minTime));
            }
        }

        return time.toString();
    }

    /**
     * 根据时长获取字符串表示
     *
     * @param totalTime 时长
     * @return 剩余时长字符串
     */
    public static String getLeftTimeStr(int totalTime) {
        // For example 61 gives "1小时1分钟" and 60 gives "1小时".
        int minTime = totalTime % 60;
        int hourTime = totalTime / 60;
        StringBuilder time = new StringBuilder();
        if (totalTime <= 0) {
            // 已超时
            time.append("0分钟");
        } else {
            if (hourTime > 0) {
                time.append(String.format("%d小时", hourTime));
            }
            if (minTime != 0) {
                time.append(String.format("%d分钟", minTime));
            }
        }

        return time.toString();
    }

    /**
     * 根据时长获取VIP剩余时间字符串表示
     *
     * @param totalTime 剩余时长，单位分钟
     * @return 剩余时长字符串
     */
    public static String getVipLeftTimeStr(int totalTime) {
        int minTime = totalTime % 60;
        int hourTime = totalTime / 60;
        // Days are rounded up by one: 1500 minutes is 25 hours, 1 day, shown as "2天后到期"; below 24
        // hours the hour count is truncated, so 119 minutes shows 1 hour.
        int dayTime = hourTime / 24;
        StringBuilder time = new StringBuilder();
        if (totalTime <= 0) {
            // 已超时
            time.append("已到期");
        } else {
            if (dayTime > 0) {
                time.append(String.format("%d天后到期", dayTime + 1));
            } else if (hourTime > 0) {
                time.append(String.format("%d小时后到期", hourTime));
            } else {
                time.append(String.format("%d分钟后到期", minTime));
            }
        }

        return time.toString();
    }


    /**
     * Timestamp 转为 时间字符串
     *
     * @param timeStamp 毫秒级时间戳
     * @return 时间字符串
     */
    public static String timeStampToStrFormat(long timeStamp) {
        return timeStampToStrFormat(timeStamp, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Timestamp 转为 时间字符串
     *
     * @param timeStamp 毫秒级时间戳
     * @param format    格式
     * @return 时间字符串
     */
    public static String timeStampToStrFormat(long timeStamp, String format) {
        Date date = new Date(timeStamp);
        // A new formatter per call keeps calls independent, since SimpleDateFormat is not
        // thread-safe; it uses the default time zone and locale, and an invalid pattern throws
        // IllegalArgumentException.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(date);
    }


    /**
     * 时间字符串转为 timestamp
     *
     * @param context 上下文
     * @param strTime 时间字符串
     * @return 毫秒级时间戳，解析失败返回0
     **/
    public static long strFormatToTimeStamp(Context context, String strTime) {
        // 时间转时间戳
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Stays 0 when parsing fails, so 0 is the failure value.
        long timestamp = 0;
        try {
            // The text is read in the default time zone; only ParseException is caught, so a null
            // strTime throws NullPointerException.
            timestamp = sdf.parse(strTime).getTime();
        } catch (ParseException e) {
            LogUtil.e(LOG_TAG, e.getMessage());
            PostExceptionUtil.postException(context, "strFormatToTimeStamp", e.getMessage(), e, "ClientException");
        }
        return timestamp;
    }

    public static String formatWaitTime(int waitTime) {
        StringBuilder sb = new StringBuilder();
        // 61 and above gives ">1小时", 2 to 60 prints the exact minutes, and 1, 0 or negative gives
        // "<1分钟".
        if (waitTime > 60) {
            sb.append(">1小时");
        } else if (waitTime > 1) {
            sb.append(waitTime);
            sb.append("分钟");
        } else {
            sb.append("<1分钟");
        }

        return sb.toString();
    }

    /**
     * 获取秒时间戳
     *
     * @return 秒时间戳
     */
    public static int secondTimeStamp() {
        // Integer division drops the milliseconds; the int cast holds counts only up to 2147483647
        // seconds.
        return (int) (new Date().getTime() / 1000);
    }
}
