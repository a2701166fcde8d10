// Stand-in for the analytics / device-registration SDK (outside code; its server is the product backend): only the members the SDK calls.
package com.ss.android.deviceregister;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import com.ss.android.deviceregister.base.Oaid;
import com.ss.android.deviceregister.base.PrefsStore;
import java.security.SecureRandom;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Device registration without the server: the first run makes a device id and an install id,
 * keeps them in SharedPreferences and tells the listeners, as a register answer would; when the interval
 * policy allows, the vendor id is read in the background after the policy's interval.
 */
public class DeviceRegisterManager {
    /** Hears when the device id and install id are known. */
    public interface a_2 {
        void a(String did, String iid);
    }

    /** The answer to one update request. */
    public interface b {
        void a(String did, String iid);

        void a(Throwable throwable);
    }

    private static final List<a_2> LISTENERS = new CopyOnWriteArrayList<>();
    private static volatile String deviceId = "";
    private static volatile String installId = "";

    public static void addOnDeviceConfigUpdateListener(a_2 listener) {
        if (listener != null) {
            LISTENERS.add(listener);
        }
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static String getInstallId() {
        return installId;
    }

    /** Loads the stored ids or makes new ones, then tells the listeners on the main thread. */
    public static synchronized void init(Context context) {
        SharedPreferences prefs = PrefsStore.getPreferences(context);
        String did = prefs.getString("device_id", "");
        String iid = prefs.getString("install_id", "");
        if (did.isEmpty() || iid.isEmpty()) {
            SecureRandom random = new SecureRandom();
            did = newId(random);
            iid = newId(random);
            prefs.edit().putString("device_id", did).putString("install_id", iid).apply();
        }
        deviceId = did;
        installId = iid;
        final IntervalPolicy policy = new IntervalPolicy.DefaultIntervalPolicy();
        if (policy.isAllowed()) {
            final Context app = context.getApplicationContext();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SystemClock.sleep(policy.getIntervalMillis());
                    Oaid.read(app);
                }
            }, "device_register_oaid").start();
        }
        final String readyDid = did;
        final String readyIid = iid;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (a_2 listener : LISTENERS) {
                    listener.a(readyDid, readyIid);
                }
            }
        });
    }

    public static void updateDeviceInfo(b callback) {
        if (deviceId.isEmpty()) {
            callback.a(new IllegalStateException("device register not initialized"));
        } else {
            callback.a(deviceId, installId);
        }
    }

    private static String newId(SecureRandom random) {
        return String.valueOf(1000000000000000L + (random.nextLong() & Long.MAX_VALUE) % 9000000000000000L);
    }
}
