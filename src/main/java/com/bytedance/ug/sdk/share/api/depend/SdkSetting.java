package com.bytedance.ug.sdk.share.api.depend;



public interface SdkSetting {
    boolean isEnabled();
}
