package com.eldanex.gamesdk.entity;

import lombok.Getter;
import lombok.Setter;

/**
 * A remote game plugin offered by the hotfix server, and where it was saved once downloaded.
 */
@Getter
@Setter
public class RemotePluginInfo {
    public String pluginVersion;
    public String containerVersionName;
    public String gamePluginBaseVersionCode;
    public String packageAddress;
    public String packageMd5;
    public int status;
    public String localPath;
}
