package com.bytedance.common.profilesdk;

import android.content.Context;
import android.os.Build;

import com.bytedance.common.profilesdk.util.DexPathUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import dalvik.system.DexFile;

/**
 * The app the SDK works for: its context and the paths of its base dex, oat file, app image and
 * the SDK's work folders. initialize must run before any getter.
 */
public final class ProfileContext {
    private static volatile Context context;

    private ProfileContext() {
    }

    public static void initialize(Context ctx) {
        if (context == null && ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static Context getContext() {
        return context;
    }

    public static Context getApplicationContext() {
        return context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static String getPackageName() {
        return context.getPackageName();
    }

    /** The ART instruction set of this process: arm, arm64, x86 or x86_64. */
    public static String getInstructionSet() {
        try {
            Class<?> vmRuntime = Class.forName("dalvik.system.VMRuntime");
            return (String) vmRuntime.getMethod("getCurrentInstructionSet").invoke(null);
        } catch (Throwable t) {
            String abi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
            if (abi.startsWith("arm64")) return "arm64";
            if (abi.startsWith("armeabi")) return "arm";
            if (abi.equals("x86_64")) return "x86_64";
            return abi.equals("x86") ? "x86" : "arm64";
        }
    }

    /** The compiled base dex: oat/&lt;isa&gt;/base.odex beside the installed apk. */
    public static String getOatPath() {
        return DexPathUtils.getOatPath(context.getPackageCodePath());
    }

    /** The app image ART writes beside the oat file (base.art). */
    public static String getImagePath() {
        String oat = getOatPath();
        return oat.substring(0, oat.lastIndexOf('.')) + ".art";
    }

    /** The image of the base apk's current profile-guided compile. */
    public static String getBaseArtPath() {
        return getImagePath();
    }

    public static File getWorkDir() {
        return dir("work");
    }

    public static File getOutputDir() {
        return dir("output");
    }

    public static File getDumpDir() {
        return dir("dump");
    }

    private static File dir(String name) {
        File dir = new File(context.getFilesDir(), "profilesdk/" + name);
        dir.mkdirs();
        return dir;
    }

    /** Every class name in the installed apk's dex files; empty when the apk can't be read. */
    @SuppressWarnings("deprecation")
    public static List<String> getAllClassNames() {
        List<String> names = new ArrayList<>();
        try {
            DexFile dexFile = new DexFile(context.getPackageCodePath());
            try {
                for (Enumeration<String> e = dexFile.entries(); e.hasMoreElements(); ) {
                    names.add(e.nextElement());
                }
            } finally {
                dexFile.close();
            }
        } catch (IOException e) {
            names.clear();
        }
        return names;
    }
}
