/*
 * Turns epoch-millisecond times into display strings. formatWithPattern formats a time with any
 * SimpleDateFormat pattern. formatRelativeTime picks a form by age: yyyy-MM-dd for another year,
 * MM-dd HH:mm for an earlier day this year, and hours ago, minutes ago or just now for today. The
 * two shared formatters are static state, so every use locks on the instance, because
 * SimpleDateFormat keeps mutable state while formatting.
 */
package com.bytedance.android.standard.tools.date;

import android.content.Context;
import android.text.format.DateUtils;

import com.bytedance.android.standard.tools.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DateFormatter implements TimeConstants {
    /**
     * Passed to every PatchProxy.proxy call below; each method runs its own body only when that
     * call returns null.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    public static final String SHORT_DATE_TIME_PATTERN = "MM-dd HH:mm";
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN);
    private static final SimpleDateFormat shortDateTimeFormat = new SimpleDateFormat(SHORT_DATE_TIME_PATTERN);
    public static final String TIME_PATTERN = "HH:mm:ss";

    private DateFormatter() {
    }

    public static String formatWithPattern(long time, String pattern) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(time), pattern}, null, changeQuickRedirect,
                true, "0ef091f2b164645a736602702bc9939c");
        if (result != null) {
            return (String) result.result;
        }
        SimpleDateFormat simpleDateFormat;
        Date date = new Date(time);
        // The two common patterns reuse shared formatters; any other pattern gets a new one
        switch (pattern) {
            case SHORT_DATE_TIME_PATTERN:
                simpleDateFormat = shortDateTimeFormat;
                break;
            case DATE_PATTERN:
                simpleDateFormat = dateFormat;
                break;
            default:
                simpleDateFormat = new SimpleDateFormat(pattern);
        }
        // Locking a new default-case instance changes nothing, but the shared instances need the
        // lock when called from several threads.
        synchronized (simpleDateFormat) {
            return simpleDateFormat.format(date);
        }
    }

    public static String formatRelativeTime(Context context, long time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Long(time)}, null, changeQuickRedirect,
                true, "7e048d3c3c6439ce5d80f6982775a33b");
        if (result != null) {
            return (String) result.result;
        }
        // A time in another year, past or future, gets yyyy-MM-dd; a time within this year but not
        // today gets MM-dd HH:mm.
        if (!isSameYear(time)) {
            synchronized (dateFormat) {
                return dateFormat.format(Long.valueOf(time));
            }
        }
        if (!DateUtils.isToday(time)) {
            synchronized (shortDateTimeFormat) {
                return shortDateTimeFormat.format(Long.valueOf(time));
            }
        }
        // For example, 7,500,000 ms elapsed gives 2 hours by integer division and 150,000 ms gives
        // 2 minutes; under 60,000 ms gives just now, and so does a later time today, whose elapsed
        // value is negative.
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed >= 3600000) {
            long hours = elapsed / 3600000;
            return context.getString(R.string.hours_ago, Long.valueOf(hours));
        } else if (elapsed >= 60000) {
            long minutes = elapsed / 60000;
            return context.getString(R.string.minutes_ago, Long.valueOf(minutes));
        } else {
            return context.getString(R.string.just_now);
        }
    }

    public static boolean isSameYear(long time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(time)}, null, changeQuickRedirect, true,
                "0c2480a9980f32855449be5eb343ad15");
        if (result != null) {
            return (Boolean) result.result;
        }
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(time);
        // Field 1 is Calendar.YEAR; the same Calendar is reused to read the current year in the
        // default time zone.
        int year = instance.get(1);
        instance.setTimeInMillis(System.currentTimeMillis());
        return year == instance.get(1);
    }
}
