package gsdk.impl.main.DEFAULT;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Sets up device registration once per process: when the app comes back to the foreground and
 * still has no did, DeviceInfoFetcher asks again.
 */
public class DeviceInitHelper {

    private static final AtomicBoolean started = new AtomicBoolean(false);

    public static void init(Context context) {
        if (!started.compareAndSet(false, true)) {
            return;
        }
        // The fetcher and the lifecycle observer both belong to the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            AppLifecycleRegistrar registrar = new AppLifecycleRegistrar();
            registrar.wasInBackground = new boolean[1];
            registrar.fetcher = DeviceInfoFetcher.getInstance();
            registrar.run();
        });
    }
}
