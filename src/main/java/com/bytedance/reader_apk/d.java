package com.bytedance.reader_apk;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.hume.readapk.signaturev1.ApkCommentReader;

import org.json.JSONObject;

import java.io.File;

/**
 * Reads the values a channel build writes into the APK's comment: a JSON object with the
 * "channel" and, for ad-network builds, "pangolin_extra"; a comment that is no JSON is the
 * channel itself.
 */
public class d {
    private static volatile String sComment;

    private static String comment(Context context) {
        if (sComment == null && context != null) {
            String path = context.getApplicationInfo() == null ? null : context.getApplicationInfo().sourceDir;
            String comment = path == null ? null : ApkCommentReader.readApkComment(new File(path));
            sComment = comment == null ? "" : comment;
        }
        return sComment;
    }

    private static String field(Context context, String key, boolean plainIsValue) {
        String comment = comment(context);
        if (TextUtils.isEmpty(comment)) {
            return null;
        }
        try {
            String value = new JSONObject(comment).optString(key, null);
            return TextUtils.isEmpty(value) ? null : value;
        } catch (Exception notJson) {
            return plainIsValue ? comment : null;
        }
    }

    /** The channel written into the APK, or null. */
    public static String a(Context context) {
        return field(context, "channel", true);
    }

    /** The ad network's extra written into the APK, or null. */
    public static String b(Context context) {
        return field(context, "pangolin_extra", false);
    }
}
