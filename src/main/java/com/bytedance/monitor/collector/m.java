package com.bytedance.monitor.collector;

/** Loads the collector's native libraries, through the host's loader where it gives one. */
public final class m {
    private static volatile a_2 sLoader;

    private m() {
    }

    /** Loads a native library by name. */
    public interface a_2 {
        void a(String libName);
    }

    public static void a(a_2 loader) {
        sLoader = loader;
    }

    /** Returns whether the library loaded. */
    public static boolean a(String libName) {
        try {
            a_2 loader = sLoader;
            if (loader != null) {
                loader.a(libName);
            } else {
                System.loadLibrary(libName);
            }
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
