/*
 * Immutable holder that pairs a start time and an end time with the GSDKDeviceInfoUpdateCallback
 * to notify, leaving the meaning and units of the times to its callers.
 */
package gsdk.impl.main.DEFAULT;

import com.bytedance.ttgame.rocketapi.callback.GSDKDeviceInfoUpdateCallback;

public class DeviceInfoUpdateConfig {
    private final GSDKDeviceInfoUpdateCallback callback;
    private final long startTime;
    private final long endTime;

    /**
     * Neither the order of the two times nor the callback is checked.
     */
    public DeviceInfoUpdateConfig(long startTime, long endTime, GSDKDeviceInfoUpdateCallback callback) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.callback = callback;
    }

    public GSDKDeviceInfoUpdateCallback getCallback() {
        return this.callback;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public long getEndTime() {
        return this.endTime;
    }
}
