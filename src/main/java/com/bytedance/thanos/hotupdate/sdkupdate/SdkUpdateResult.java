package com.bytedance.thanos.hotupdate.sdkupdate;

/**
 * What ThanosApplicationInjectorProxy found before the injector runs: whether this process
 * already runs the hot-update APK (isNewApk), whether a hot update is to be installed
 * (hasUpdate), and the failure of that step, if any.
 */
public class SdkUpdateResult {
    public final boolean isNewApk;
    public final boolean hasUpdate;
    public final Throwable throwable;

    public SdkUpdateResult(boolean isNewApk, boolean hasUpdate, Throwable throwable) {
        this.isNewApk = isNewApk;
        this.hasUpdate = hasUpdate;
        this.throwable = throwable;
    }
}
