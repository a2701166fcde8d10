package com.eldanex.gamesdk.entity;

import lombok.Getter;
import lombok.Setter;

/**
 * An update with a patch file against the installed plugin, at a local path or a URL.
 */
@Getter
@Setter
public class WLPatchPluginUpdate extends WLUpdateBase {
    public String patchPath;
    public String patchMD5;

    public WLPatchPluginUpdate cloneOne() {
        WLPatchPluginUpdate copy = new WLPatchPluginUpdate();
        copy.pluginName = pluginName;
        copy.tenantKey = tenantKey;
        copy.updateType = updateType;
        copy.versionCode = versionCode;
        copy.patchPath = patchPath;
        copy.patchMD5 = patchMD5;
        return copy;
    }
}
