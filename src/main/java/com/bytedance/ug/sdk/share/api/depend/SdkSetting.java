package com.bytedance.ug.sdk.share.api.depend;

/** The host's switch for the share SDK. */
public interface SdkSetting {
    boolean isEnabled();
}
