package com.eldanex.gamesdk.entity;

import android.graphics.Point;

import lombok.Getter;
import lombok.Setter;

/**
 * One entry of the plugin version list: the task's filters (tenant, package, env, system, devices)
 * and its whole package and patch ("service") files. The version of a whole package is the last
 * dot-separated part of its name ("game.12" is version 12); a patch is named
 * "name.base_version" ("game.5_12" patches base 5 to version 12).
 */
@Getter
@Setter
public class PluginVersionBean implements Comparable<PluginVersionBean> {
    public String id;
    public String tenantId;
    public String systemType;
    public String appPackName;
    public String env;
    public String version;
    public int type;
    public String packageName;
    public String packageAddress;
    public String packageMd5;
    public String serviceName;
    public String serviceAddress;
    public String serviceMd5;
    public String deviceId;
    public String equipment;
    public String model;
    public String androidVersion;
    public int status;
    public int bannerStatus;
    public int bannerDay;
    public int bannerNum;
    public String bannerMsg;

    /** Base version (x) and new version (y) of the patch, or null when the name holds none. */
    public Point getPluginPatchInfo() {
        String suffix = lastPart(serviceName);
        if (suffix == null) {
            return null;
        }
        String[] parts = suffix.split("_");
        try {
            return parts.length == 2 ? new Point(Integer.parseInt(parts[0]), Integer.parseInt(parts[1])) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Version of the whole package, or -1 when its name holds none. */
    public int getPluginVersionFromName() {
        try {
            return Integer.parseInt(lastPart(packageName));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static String lastPart(String name) {
        if (name == null || name.lastIndexOf('.') < 0) {
            return null;
        }
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /** Newest whole package first. */
    @Override
    public int compareTo(PluginVersionBean other) {
        return Integer.compare(other.getPluginVersionFromName(), getPluginVersionFromName());
    }
}
