/*
 * Keeps every registration made through Npth and NpthApi in one shared CallbackCenter and provides
 * the Java crash handler that reads it. On an uncaught exception the handler asks the filter,
 * builds a JAVA report through d, tells the JAVA callbacks and uploads through g, then passes the
 * exception to the handler it replaced. CallbackCenter guards its lists and maps with its own lock
 * and hands out new copies, so d and the handler can read them while other threads register.
 */
package com.bytedance.crash;

import com.bytedance.crash.entity.b;
import com.bytedance.crash.runtime.assembly.d;
import com.bytedance.crash.upload.g;
import com.bytedance.crash.util.y;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Registrations of the crash reporter and its Java crash handler. */
public class NpthCore {
    private static final CallbackCenter sCallbackCenter = new CallbackCenter();
    /**
     * Set only when a Java crash passes the filter, before its report is built, and never reset.
     */
    private static volatile boolean sCrashed;

    public static CallbackCenter getCallbackCenter() {
        return sCallbackCenter;
    }

    /** Registers a provider of files (logs) to go with crashes of the given type. */
    public static void a(CrashInfoCallback callback, CrashType type) {
        sCallbackCenter.addCrashInfoCallback(callback, type);
    }

    public static boolean hasCrashed() {
        return sCrashed;
    }

    static void installJavaCrashHandler() {
        // Wraps whatever handler was installed, so the previous handler still runs after the
        // report. The instanceof check stops a second install from wrapping a JavaCrashHandler in
        // another one.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        if (!(previous instanceof JavaCrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new JavaCrashHandler(previous));
        }
    }

    static String stackOf(Throwable throwable) {
        StringWriter writer = new StringWriter();
        // printStackTrace writes the whole trace, including causes and suppressed exceptions, into
        // the string.
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /**
     * Reports an uncaught Java exception (unless the filter drops it), tells the crash callbacks,
     * then hands the exception on to the handler that was there before.
     */
    static final class JavaCrashHandler implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler mPrevious;

        JavaCrashHandler(Thread.UncaughtExceptionHandler previous) {
            mPrevious = previous;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            // Everything before the hand-off is inside one try. A failure in the filter, in
            // building the report or in the upload is therefore only logged and never stops the
            // previous handler from running.
            try {
                ICrashFilter filter = sCallbackCenter.getCrashFilter();
                // With no filter set, every crash is reported. A filter that returns false skips
                // the report and the callbacks, but not the hand-off below.
                if (filter == null || filter.onJavaCrashFilter(throwable, thread)) {
                    sCrashed = true;
                    String stack = stackOf(throwable);
                    b body = d.a().a(CrashType.JAVA, b.a(NpthBus.k(), throwable.getClass().getName(), throwable.getMessage(), stack));
                    // A null thread gives an empty thread name instead of failing the report.
                    body.c("crash_thread_name", thread == null ? "" : thread.getName());
                    for (ICrashCallback callback : sCallbackCenter.getCrashCallbacks(CrashType.JAVA)) {
                        // Each callback has its own try, so one failing callback stops neither the
                        // others nor the upload.
                        try {
                            callback.onCrash(CrashType.JAVA, stack, thread);
                        } catch (Throwable t) {
                            y.a(t);
                        }
                    }
                    // The upload runs on the crashing thread and blocks it until g returns, which
                    // can take up to its connect and read timeouts, before the previous handler
                    // gets the exception.
                    g.a().a(NpthBus.getConfigManager().getJavaCrashUploadUrl(), body.h());
                }
            } catch (Throwable t) {
                y.a(t);
            }
            // Without a previous handler the exception stops here; nothing in this class ends the
            // process.
            if (mPrevious != null) {
                mPrevious.uncaughtException(thread, throwable);
            }
        }
    }

    /** Everything registered with the reporter. */
    public static class CallbackCenter {
        /**
         * Each entry in these three lists is a pair {registered object, CrashType}, and a null
         * type is stored as ALL.
         */
        private final List<Object[]> mAttachUserData = new ArrayList<>();
        private final List<Object[]> mCrashCallbacks = new ArrayList<>();
        private final List<Object[]> mCrashInfoCallbacks = new ArrayList<>();
        /**
         * These maps keep insertion order, so tags appear in reports in the order they were first
         * added. Putting an existing key again keeps its place and replaces the value.
         */
        private final Map<String, String> mTags = new LinkedHashMap<>();
        private final Map<String, String> mSdks = new LinkedHashMap<>();
        private final Map<String, String> mModules = new LinkedHashMap<>();
        /**
         * These single references are set without the lock. They are volatile so a crashing thread
         * sees the latest filter or script callback.
         */
        private volatile ICrashFilter mCrashFilter;
        private volatile IScriptCallback mScriptCallback;

        /**
         * An entry matches when it was registered for ALL, when it was registered for exactly the
         * asked type, or when the caller asks for ALL. For example, a callback registered for
         * NATIVE is returned for NATIVE and ALL queries but not for JAVA.
         */
        private static boolean matches(Object[] pair, CrashType type) {
            return pair[1] == CrashType.ALL || pair[1] == type || type == CrashType.ALL;
        }

        synchronized void addAttachUserData(AttachUserData data, CrashType type) {
            if (data != null) {
                mAttachUserData.add(new Object[]{data, type == null ? CrashType.ALL : type});
            }
        }

        synchronized void addCrashCallback(ICrashCallback callback, CrashType type) {
            if (callback != null) {
                mCrashCallbacks.add(new Object[]{callback, type == null ? CrashType.ALL : type});
            }
        }

        synchronized void addCrashInfoCallback(CrashInfoCallback callback, CrashType type) {
            if (callback != null) {
                mCrashInfoCallbacks.add(new Object[]{callback, type == null ? CrashType.ALL : type});
            }
        }

        synchronized void putTag(String key, String value) {
            mTags.put(key, value);
        }

        synchronized void putSdk(String name, String version) {
            mSdks.put(name, version);
        }

        synchronized void putModule(String name, String version) {
            mModules.put(name, version);
        }

        void setCrashFilter(ICrashFilter filter) {
            mCrashFilter = filter;
        }

        void setScriptCallback(IScriptCallback callback) {
            mScriptCallback = callback;
        }

        public ICrashFilter getCrashFilter() {
            return mCrashFilter;
        }

        public IScriptCallback getScriptCallback() {
            return mScriptCallback;
        }

        public synchronized List<ICrashCallback> getCrashCallbacks() {
            // Asking for ALL matches every entry, so this returns every registered crash callback
            // whatever its type.
            return getCrashCallbacks(CrashType.ALL);
        }

        public synchronized List<ICrashCallback> getCrashCallbacks(CrashType type) {
            // A new list is built under the lock, so callers can iterate it while other threads
            // keep registering.
            List<ICrashCallback> result = new ArrayList<>();
            for (Object[] pair : mCrashCallbacks) {
                if (matches(pair, type)) {
                    result.add((ICrashCallback) pair[0]);
                }
            }
            return result;
        }

        public synchronized List<AttachUserData> getAttachUserData(CrashType type) {
            List<AttachUserData> result = new ArrayList<>();
            for (Object[] pair : mAttachUserData) {
                if (matches(pair, type)) {
                    result.add((AttachUserData) pair[0]);
                }
            }
            return result;
        }

        public synchronized List<CrashInfoCallback> getCrashInfoCallbacks(CrashType type) {
            List<CrashInfoCallback> result = new ArrayList<>();
            for (Object[] pair : mCrashInfoCallbacks) {
                if (matches(pair, type)) {
                    result.add((CrashInfoCallback) pair[0]);
                }
            }
            return result;
        }

        public synchronized Map<String, String> getTags() {
            // Returns a read-only snapshot: later puts do not show in a map already handed out,
            // and callers cannot change the stored tags through it.
            return Collections.unmodifiableMap(new LinkedHashMap<>(mTags));
        }

        public synchronized Map<String, String> getSdks() {
            return Collections.unmodifiableMap(new LinkedHashMap<>(mSdks));
        }

        public synchronized Map<String, String> getModules() {
            return Collections.unmodifiableMap(new LinkedHashMap<>(mModules));
        }
    }
}
