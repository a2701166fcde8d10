/*
 * Static helpers that clamp a fraction, turn progress into a rounded percentage and format
 * millisecond times as clock strings.
 */
package com.bytedance.sdk.open.aweme.openprofile;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class VideoTimeUtils {

    public static final String TIME_FORMAT_MINUTES = "%02d:%02d";
    public static final String TIME_FORMAT_WITH_HOURS = "%d:%02d:%02d";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static float clamp(float percent, float min, float max) {
        if (percent < min) {
            return min;
        } else if (percent > max) {
            return max;
        }
        return percent;
    }

    public static int percent(int progress, int duration) {
        if (duration > 0) {
            // Rounds half up: 333 of 1000 gives 33.3 + 0.5, which truncates to 33. A duration of
            // zero or less yields 0 instead of dividing.
            return (int) (progress * 100f / duration + 0.5f);
        }

        return 0;
    }

    public static String formatTime(int timeMillis, String format) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(timeMillis), format}, null,
                changeQuickRedirect, true, "052149adda81c46a83e75590c64d4516");
        if (result != null) {
            return (String) result.result;
        }
        if (timeMillis < 0) {
            timeMillis = 0;
        }
        int hours = timeMillis / (60 * 60 * 1000);
        int minutes = timeMillis / (60 * 1000) % 60;
        int seconds = timeMillis / 1000 % 60;
        // Only the exact hours format gets hours. Any other format receives total minutes and
        // seconds, so 3,725,000 ms gives 1:02:05 with hours and 62:05 otherwise.
        if (TIME_FORMAT_WITH_HOURS.equals(format)) {
            return String.format(format, hours, minutes, seconds);
        } else {
            return String.format(format, (timeMillis / (60 * 1000)), seconds);
        }
    }

}
