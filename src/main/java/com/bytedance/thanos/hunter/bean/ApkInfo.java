/*
 * Plain holder for one apk's path, identity, versions and build time next to those of its base
 * apk; the three base strings start as empty strings, not null.
 */
package com.bytedance.thanos.hunter.bean;

public class ApkInfo {
    public String apkPath;
    public String apkIdentity;
    public int baseVersionCode;
    public String baseVersionName;
    public int versionCode;
    public String versionName;
    public String packageName;
    public String baseApkIdentity;
    public String buildTime;
    public String baseBuildTime;
    {
        baseApkIdentity = baseVersionName = baseBuildTime = "";
    }
}
