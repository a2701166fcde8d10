package com.eldanex.storage.entity;

import lombok.Getter;
import lombok.Setter;

/**
 * What the SDK knows of its host app.
 */
@Getter
@Setter
public class HostAppInfo {
    public String providerName;
    public String versionName;
    public int versionCode;
    public String appMainProcessName;
    public String designateInitProcessName;
    public InitProcessEnum sdkInitProcessEnum = InitProcessEnum.MAIN_PROCESS;
}
