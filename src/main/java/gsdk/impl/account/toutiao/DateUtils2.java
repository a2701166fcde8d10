/*
 * Converts second-based timestamps to date strings and parses a date-time string back to seconds,
 * using a fresh SimpleDateFormat on each call in the default time zone. Every formatter multiplies
 * by 1000 because Date takes milliseconds, and each method lets a PatchProxy result replace its
 * own return value.
 */
package gsdk.impl.account.toutiao;

import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 秒级时间戳与日期字符串之间的转换
 */
public class DateUtils2 {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * 按传入的Locale格式化秒级时间戳，海外版本为MM-dd，否则为yyyy-MM-dd
     */
    public static String formatDateLocale(long timeStamp, Locale locale) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(timeStamp), locale}, null,
                patchRedirect, true, "0ef63cba3a726e297cc7bb9231e9ca30");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        // The i18n flavor leaves out the year, so the same timestamp yields a month-day string
        // there and a year-month-day string elsewhere.
        if (FlavorUtilKt.isI18nFlavor()) {
            return new SimpleDateFormat("MM-dd", locale).format(new Date(timeStamp * 1000));
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", locale).format(new Date(timeStamp * 1000));
        }
    }

    /**
     * 时间戳返回格式yyyy-MM-dd
     */
    public static String formatDate(long timeStamp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(timeStamp)}, null,
                patchRedirect, true, "365a6f40dd1155e72e08e562e75aa307");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        // Unlike the two locale methods, this formatter uses the default locale; for example,
        // timeStamp 90 becomes Date(90000), 90 seconds after the epoch.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(timeStamp * 1000));
    }

    public static String formatDateTime(long timeStamp, Locale locale) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(timeStamp), locale}, null,
                patchRedirect, true, "9990b0cf4b49e9e91e56d53e57c91632");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        // The string returned is the one from the formatter built with locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(timeStamp * 1000)) == null
                ? null
                : new SimpleDateFormat("yyyy-MM-dd HH:mm", locale).format(new Date(timeStamp * 1000));
    }


    /**
     * 将 yyyy-MM-dd HH:mm 格式的时间解析为秒级时间戳
     *
     * @param time yyyy-MM-dd HH:mm 格式的时间
     * @return 秒级时间戳
     */
    public static String parseToTimestamp(String time) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{time}, null, patchRedirect, true,
                "49ef52cd56a80712e274ce0e6a66cca6");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        // Parsing uses the default locale and time zone, so the same text gives different seconds
        // on devices in different zones.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date d = null;
        try {
            d = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (d == null) {
            return null;
        }
        // Integer division drops the milliseconds: a getTime() of 90500 yields "90".
        return String.valueOf((long) (d.getTime() / 1000));
    }

}
