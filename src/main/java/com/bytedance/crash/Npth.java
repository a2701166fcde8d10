/*
 * Gives the host one static entry point to the crash reporter. init stores process state in
 * NpthBus, installs the Java uncaught-exception handler and loads the native library, and it does
 * this only on the first call. Each registration method forwards to NpthCore's shared
 * CallbackCenter, which d reads when it completes a report. reportGameException builds and uploads
 * its report on n's single worker thread, so the caller returns at once.
 */
package com.bytedance.crash;

import android.content.Context;

import com.bytedance.crash.entity.b;
import com.bytedance.crash.nativecrash.NativeImpl;
import com.bytedance.crash.runtime.ConfigManager;
import com.bytedance.crash.runtime.assembly.d;
import com.bytedance.crash.runtime.n;
import com.bytedance.crash.upload.g;
import com.bytedance.crash.util.y;

import java.util.Map;

/** The crash reporter's facade. */
public final class Npth {
    /**
     * Set before any setup work and never cleared, so a second init returns early even if the
     * first one threw part way. It is volatile so isInit sees it from other threads.
     */
    private static volatile boolean sInit;

    private Npth() {
    }

    /**
     * Starts crash capture once: Java crashes through the default uncaught-exception handler, and
     * native crashes where the native library loads.
     */
    public static synchronized void init(Context context, ICommonParams params, boolean javaCrash, boolean nativeCrash, boolean anr) {
        if (sInit) {
            return;
        }
        sInit = true;
        NpthBus.init(context, params);
        if (javaCrash) {
            NpthCore.installJavaCrashHandler();
        }
        if (nativeCrash) {
            // The result of the load is ignored; if the library cannot be loaded, Java capture
            // still works.
            NativeImpl.a(context);
        }
    }

    public static boolean isInit() {
        return sInit;
    }

    public static ConfigManager getConfigManager() {
        return NpthBus.getConfigManager();
    }

    public static void registerSdk(int aid, String sdkVersion) {
        // The numeric aid becomes the key as text, e.g. aid 1128 is stored under "1128". A later
        // call with the same aid replaces the version.
        NpthCore.getCallbackCenter().putSdk(String.valueOf(aid), sdkVersion);
    }

    public static void addTag(String key, String value) {
        NpthCore.getCallbackCenter().putTag(key, value);
    }

    public static void addTags(Map<String, String> tags) {
        if (tags != null) {
            for (Map.Entry<String, String> entry : tags.entrySet()) {
                addTag(entry.getKey(), entry.getValue());
            }
        }
    }

    public static void addAttachUserData(AttachUserData data, CrashType type) {
        NpthCore.getCallbackCenter().addAttachUserData(data, type);
    }

    public static void registerCrashCallback(ICrashCallback callback, CrashType type) {
        NpthCore.getCallbackCenter().addCrashCallback(callback, type);
    }

    public static void setCrashFilter(ICrashFilter filter) {
        NpthCore.getCallbackCenter().setCrashFilter(filter);
    }

    public static void setScriptStackCallback(IScriptCallback callback) {
        NpthCore.getCallbackCenter().setScriptCallback(callback);
    }

    /** Reports an exception of the game's script engine; it is built and sent off the caller's thread. */
    public static void reportGameException(final String name, final String reason, final String stack) {
        n.b().a(new Runnable() {
            @Override
            public void run() {
                try {
                    // The report is completed by d under the GAME type and then sent to the
                    // launch/exception address. Any failure is only logged, and the report is not
                    // retried.
                    b body = d.a().a(CrashType.GAME, b.a(NpthBus.k(), name, reason, stack));
                    g.a().a(body.h());
                } catch (Throwable e) {
                    y.a(e);
                }
            }
        });
    }
}
