package com.eldanex.gamesdk.entity;

import lombok.Getter;
import lombok.Setter;

/**
 * What applying a patch did: the files' MD5s, the time taken and a message.
 */
@Getter
@Setter
public class WLApplyPatchInfo {
    public String patchPath;
    public String oldPluginMD5;
    public String patchMD5;
    public String newPluginMD5;
    public long applyTime;
    public String message;
}
