/*
 * Fetches the device ID through ChannelAgent and stores it in DeviceModel. On failure it retries
 * after a two-second delay, until a fetch succeeds or the activity is finishing or destroyed.
 */
package com.elderex.p6cloudgame.service;

import android.app.Activity;

import com.elderex.p6cloudgame.activity.MainActivity;
import com.elderex.p6cloudgame.model.DeviceModel;
import com.elderex.p6cloudgame.utils.LogUtil;
import com.lannorio.channel.ChannelAgent;
import com.lannorio.channel.DeviceIdListener;

import java.util.Timer;
import java.util.TimerTask;

public class DeviceIDService {
    private static final String LOG_TAG = "DeviceIDService";
    private static final int RETRY_INTERVAL = 2000;
    private static int retryCount = 0;
    /**
     * One shared Timer runs every scheduled retry on its own background thread, so each repeated
     * getDeviceId call starts off the UI thread.
     */
    private static Timer timer = new Timer();

    public static void getDeviceId(Activity activity) {
        ChannelAgent.getInstance().fetchDeviceID(RETRY_INTERVAL, new DeviceIdListener() {
            @Override
            public void onSuccess(String deviceId, String installId) {
                DeviceModel.getInstance().setDeviceId(deviceId);
                // Only a MainActivity caller goes on to query account info once the ID is known.
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).tryQueryAccountInfo();
                }
                LogUtil.i(LOG_TAG, "fetchDeviceID onSuccess: deviceId == " + deviceId + ", installId == " + installId);
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                LogUtil.e(LOG_TAG, "fetchDeviceID onFailed: errorCode == " + errorCode + ", errorMessage == " + errorMessage);
                // Stops retrying once the activity is going away; the check is repeated inside the
                // task because the activity can end during the delay.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                        getDeviceId(activity);
                    }
                }, RETRY_INTERVAL);
            }
        });
    }
}
