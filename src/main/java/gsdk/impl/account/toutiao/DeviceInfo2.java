package gsdk.impl.account.toutiao;

/**
 * One row of the login-device list (DeviceManagerDialog, MultiDeviceAdapter): the texts shown for a
 * device, its id, whether it is this device, and for a game device the game label and its app id.
 */
public class DeviceInfo2 {
    public final String title;
    public final String lastLoginTime;
    public final String location;
    public final String deviceId;
    public final boolean isCurrent;
    public final String appName;
    public final int appId;

    public DeviceInfo2(String title, String lastLoginTime, String location, String deviceId, boolean isCurrent) {
        this(title, lastLoginTime, location, deviceId, isCurrent, null, 0);
    }

    public DeviceInfo2(String title, String lastLoginTime, String location, String deviceId, boolean isCurrent,
                       String appName, int appId) {
        this.title = title;
        this.lastLoginTime = lastLoginTime;
        this.location = location;
        this.deviceId = deviceId;
        this.isCurrent = isCurrent;
        this.appName = appName;
        this.appId = appId;
    }
}
