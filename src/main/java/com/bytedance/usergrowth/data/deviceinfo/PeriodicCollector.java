package com.bytedance.usergrowth.data.deviceinfo;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.bytedance.usergrowth.data.common.UrlConfig2;
import com.bytedance.usergrowth.data.deviceinfo.utils.SwitchUtils;

import org.json.JSONObject;

/**
 * The periodic report of the device state (audio, font, power, light). Each tick hands the work to
 * a background thread through the collector's handler; a tick is skipped while the previous upload
 * is still running, unless it started more than timeoutMs ago.
 */
class PeriodicCollector {
    static final String PATH = "/ug/device_state/upload/";

    private final Context context;
    private final long timeoutMs;
    private final Handler handler;
    private final DataEncoder encoder;
    private volatile long runningSince;

    PeriodicCollector(Context context, long timeoutMs, Handler handler, DataEncoder encoder) {
        this.context = context;
        this.timeoutMs = timeoutMs;
        this.handler = handler;
        this.encoder = encoder;
    }

    void collect() {
        long now = SystemClock.elapsedRealtime();
        if (runningSince != 0 && now - runningSince < timeoutMs) {
            return;
        }
        runningSince = now;
        handler.obtainMessage(DeviceInfoCollector.MSG_RUN_TASK, new Runnable() {
            @Override
            public void run() {
                try {
                    upload();
                } finally {
                    runningSince = 0;
                }
            }
        }).sendToTarget();
    }

    private void upload() {
        JSONObject json = new JSONObject();
        DeviceInfoSource.collectState(context, json);
        if (!SwitchUtils.shouldUpload()) {
            return;
        }
        HostServices.requestWithBody(encoder.withJsonFlag(UrlConfig2.buildUrl(PATH)), encoder.toBytes(json),
                null, false, false, "application/json");
    }
}
