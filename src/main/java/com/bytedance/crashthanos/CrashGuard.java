package com.bytedance.crashthanos;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Crash capture of the app's start. install() runs first in attachBaseContext and start() at the
 * end of onCreate; a Java crash between the two is a launch crash. Launch crashes in a row are
 * counted across launches; after MAX_LAUNCH_CRASHES of them the guard turns itself off for the
 * next launch (isDisabled), so that it cannot be part of a crash loop. A launch that reaches
 * start() clears the count.
 */
public final class CrashGuard {
    public static final int MAX_LAUNCH_CRASHES = 3;
    private static final String SP_NAME = "npthanos_guard";
    private static final String KEY_LAUNCH_CRASH_COUNT = "launch_crash_count";

    private static volatile boolean sLaunching;
    private static volatile boolean sDisabled;
    private static volatile int sState = CrashConstants.ErrorCodes.UNKNOWN;
    private static volatile int sLaunchCrashCount;
    private static boolean sJavaCrash = true;

    private CrashGuard() {
    }

    public static synchronized void install(Application application) {
        CrashContext.setContext(application);
        sLaunchCrashCount = prefs().getInt(KEY_LAUNCH_CRASH_COUNT, 0);
        sDisabled = sLaunchCrashCount >= MAX_LAUNCH_CRASHES;
        sLaunching = true;
        if (!sDisabled) {
            Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            if (!(previous instanceof GuardHandler)) {
                Thread.setDefaultUncaughtExceptionHandler(new GuardHandler(previous));
            }
        }
        setState(sDisabled ? CrashConstants.ErrorCodes.STATE_STOPPED : CrashConstants.ErrorCodes.STATE_START);
    }

    /**
     * Sets what goes into reports. javaCrash switches Java capture; native and ANR capture need
     * the native library, which this build does not hold.
     */
    public static void init(Context context, final CrashReportConfig config, boolean javaCrash, boolean nativeCrash, boolean anr) {
        CrashContext.setContext(context);
        CrashContext.setConfig(config);
        sJavaCrash = javaCrash;
        if (config != null) {
            CrashContext.getRegistry().addCallback(new CrashParamProvider() {
                @Override
                public Map<? extends String, ? extends String> getParams(CrashRecord crashType) {
                    Map<String, String> params = new HashMap<>();
                    Map<String, Object> custom = config.getCustomParams();
                    if (custom != null) {
                        for (Map.Entry<String, Object> entry : custom.entrySet()) {
                            params.put(entry.getKey(), String.valueOf(entry.getValue()));
                        }
                    }
                    params.put("did", config.getDid());
                    return params;
                }
            }, CrashRecord.ALL);
        }
    }

    public static void setVersionInfo(int aid, String version) {
        CrashContext.setVersionInfo(aid, version);
    }

    /** The app has started: the launch window closes and the launch crash count is cleared. */
    public static synchronized void start() {
        if (!sLaunching) {
            return;
        }
        sLaunching = false;
        sLaunchCrashCount = 0;
        if (CrashContext.getContext() != null) {
            prefs().edit().putInt(KEY_LAUNCH_CRASH_COUNT, 0).commit();
        }
        setState(CrashConstants.ErrorCodes.LAUNCH_DONE);
    }

    public static boolean isDisabled() {
        return sDisabled;
    }

    /** A CrashConstants.ErrorCodes value: STATE_START, STATE_STOPPED, LAUNCH_DONE or LAUNCH_FAILED. */
    public static int getState() {
        return sState;
    }

    public static int getLaunchCrashCount() {
        return sLaunchCrashCount;
    }

    public static void addCrashListener(CrashListener2 listener, CrashRecord type) {
        CrashContext.getRegistry().addListener(listener, type);
    }

    public static void addObserver(CrashObserver observer) {
        CrashContext.getRegistry().addObserver(observer);
    }

    /** The parameters every report carries: those of the registered providers and extra params. */
    public static Map<String, String> collectParams(CrashRecord type) {
        Map<String, String> params = new HashMap<>(CrashContext.getRegistry().getExtraParams());
        List<CrashParamProvider> providers = CrashContext.getRegistry().getCallbacks(type);
        if (providers != null) {
            for (CrashParamProvider provider : providers) {
                try {
                    Map<? extends String, ? extends String> values = provider.getParams(type);
                    if (values != null) {
                        params.putAll(values);
                    }
                } catch (Throwable ignore) {
                }
            }
        }
        return params;
    }

    private static SharedPreferences prefs() {
        return CrashContext.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static void setState(int state) {
        sState = state;
        for (CrashObserver observer : CrashContext.getRegistry().getObservers()) {
            try {
                observer.onStateChanged(state, sLaunchCrashCount);
            } catch (Throwable ignore) {
            }
        }
    }

    static void onCrash(Thread thread, Throwable throwable) {
        CrashEventHandler handler = CrashContext.getRegistry().getEventHandler();
        boolean launch = sLaunching;
        CrashRecord type = launch ? CrashRecord.LAUNCH : CrashRecord.JAVA;
        if (handler != null && handler.handle(type, throwable, thread)) {
            return;
        }
        if (launch) {
            synchronized (CrashGuard.class) {
                sLaunchCrashCount++;
                // committed at once: the process is about to die
                prefs().edit().putInt(KEY_LAUNCH_CRASH_COUNT, sLaunchCrashCount).commit();
            }
        }
        StringWriter stack = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stack));
        List<CrashListener2> listeners = launch ? CrashContext.getRegistry().getLaunchListeners()
                : CrashContext.getRegistry().getJavaListeners();
        for (CrashListener2 listener : listeners) {
            try {
                listener.onCrash(type, stack.toString(), thread);
            } catch (Throwable ignore) {
            }
        }
        if (launch) {
            setState(CrashConstants.ErrorCodes.LAUNCH_FAILED);
        }
    }

    private static final class GuardHandler implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler mPrevious;

        GuardHandler(Thread.UncaughtExceptionHandler previous) {
            mPrevious = previous;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            if (sJavaCrash && !sDisabled) {
                try {
                    onCrash(thread, throwable);
                } catch (Throwable ignore) {
                }
            }
            if (mPrevious != null) {
                mPrevious.uncaughtException(thread, throwable);
            }
        }
    }
}
