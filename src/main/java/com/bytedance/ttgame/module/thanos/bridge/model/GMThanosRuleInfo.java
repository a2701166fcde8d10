/*
 * Holds plain public fields that GMThanosInfoMapper.transform fills. Unset fields keep Java's
 * defaults: 0 for the ints and null for the strings and the list.
 */
package com.bytedance.ttgame.module.thanos.bridge.model;

import java.util.List;

public class GMThanosRuleInfo {
    public String packageName;
    public int versionCode;
    public String versionName;
    public int patchBaseVersionCode;
    public String patchMd5;
    public String patchCrc32;
    public String apkMd5;
    public String apkCrc32;
    public int updateType;
    public int downloadType;
    public String url;
    public List<String> backupUrls;
    public int packType;
    public int fileLength;
    public int curNeedDownloadFileLength;
    public int preDownloadWifiNotify;
    public String apkIdentity;
    public String customRule;
}
