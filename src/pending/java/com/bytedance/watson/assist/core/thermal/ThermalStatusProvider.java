/*
 * Wraps the system PowerManager, looked up once at construction, to report the device's current
 * thermal status.
 */
package com.bytedance.watson.assist.core.thermal;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import com.bytedance.watson.assist.api.AssistService;
import com.bytedance.watson.assist.core.AssistMonitor;

public class ThermalStatusProvider extends AssistMonitor {

    private PowerManager powerManager;

    public ThermalStatusProvider(Context context, AssistService service) {
        super(context, service);
        powerManager = (PowerManager) AppContext2.getSystemService(Context.POWER_SERVICE);
    }

    /**
     * Releases older than API 29, or a missing PowerManager, yield 0, which is PowerManager's
     * no-throttling status.
     */
    public int getThermalStatus() {
        return powerManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? powerManager.getCurrentThermalStatus() : 0;
    }
}
