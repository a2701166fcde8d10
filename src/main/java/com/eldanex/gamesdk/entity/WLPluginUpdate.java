package com.eldanex.gamesdk.entity;

import lombok.Getter;
import lombok.Setter;

/**
 * An update with a whole plugin file, at a local path or a URL.
 */
@Getter
@Setter
public class WLPluginUpdate extends WLUpdateBase {
    public String pluginPath;
    public String pluginMD5;
    public int pluginFileSize;

    public WLPluginUpdate cloneOne() {
        WLPluginUpdate copy = new WLPluginUpdate();
        copy.pluginName = pluginName;
        copy.tenantKey = tenantKey;
        copy.updateType = updateType;
        copy.versionCode = versionCode;
        copy.pluginPath = pluginPath;
        copy.pluginMD5 = pluginMD5;
        copy.pluginFileSize = pluginFileSize;
        return copy;
    }
}
