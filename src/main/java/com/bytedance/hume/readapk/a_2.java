package com.bytedance.hume.readapk;

import android.content.Context;
import com.bytedance.hume.readapk.signaturev1.ApkCommentReader;
import java.io.File;

/** Reads the attribution text written into the installed APK's comment block. */
public class a_2 {
    private static volatile b apkPathProvider;

    public static void a(b provider) {
        apkPathProvider = provider;
    }

    /** The APK comment, or null when there is none or the APK can't be read. */
    public static String b(Context context) {
        b provider = apkPathProvider;
        String path = provider != null ? provider.a(context) : context.getApplicationInfo().sourceDir;
        return path == null ? null : ApkCommentReader.readApkComment(new File(path));
    }
}
