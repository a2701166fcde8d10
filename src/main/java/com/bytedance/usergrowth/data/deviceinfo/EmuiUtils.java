/*
 * Fetches the EMUI version string through the hidden SystemProperties API and splits its first
 * "major.minor" pair into an EmuiVersion holder the caller owns. isValidEmuiVersion accepts
 * exactly the strings parseEmuiVersion can read from, so checking first keeps null away from the
 * matcher.
 */
package com.bytedance.usergrowth.data.deviceinfo;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads the EMUI version (system property ro.build.version.emui, e.g. "EmotionUI_9.1.0"). */
final class EmuiUtils {
    /**
     * Not anchored: finds the first two dot-joined digit runs anywhere, so "EmotionUI_9.1.0" gives
     * 9 and 1.
     */
    private static final Pattern VERSION = Pattern.compile("(\\d+)\\.(\\d+)");

    static final class EmuiVersion {
        int major;
        int minor;
    }

    private EmuiUtils() {
    }

    static String getEmuiVersion() {
        try {
            // Reflection reaches the hidden SystemProperties.get; any failure in lookup or
            // invocation is caught and becomes null.
            return (String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class).invoke(null, "ro.build.version.emui");
        } catch (Exception e) {
            return null;
        }
    }

    static boolean isValidEmuiVersion(String emui) {
        return !TextUtils.isEmpty(emui) && VERSION.matcher(emui).find();
    }

    static void parseEmuiVersion(String emui, EmuiVersion out) {
        Matcher m = VERSION.matcher(emui);
        // With no match the holder keeps its previous fields.
        if (m.find()) {
            out.major = Integer.parseInt(m.group(1));
            out.minor = Integer.parseInt(m.group(2));
        }
    }
}
