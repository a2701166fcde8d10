package com.bytedance.geckox.utils;

import android.text.TextUtils;

import com.bytedance.geckox.gson.GsonUtil;
import com.bytedance.geckox.policy.v4.model.V4RequestModel;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

/** Package paths and request keys. */
public class GeckoUtils {
    /** Where a channel's version lives: root/accessKey/channel/version. */
    public static String getChannelVersionPath(File root, String accessKey, String channel, long version) {
        return new File(new File(new File(root, accessKey), channel), String.valueOf(version)).getAbsolutePath();
    }

    /** The newest installed version folder of a channel, or null when none is installed. */
    public static String getChannelPath(File root, String accessKey, String channel) {
        long version = getLatestVersion(new File(new File(root, accessKey), channel));
        return version < 0 ? null : getChannelVersionPath(root, accessKey, channel, version);
    }

    /** The highest version folder in channelDir, or -1. */
    public static long getLatestVersion(File channelDir) {
        long latest = -1;
        File[] children = channelDir.listFiles();
        if (children == null) return latest;
        for (File c : children) {
            if (!c.isDirectory()) continue;
            try {
                latest = Math.max(latest, Long.parseLong(c.getName()));
            } catch (NumberFormatException ignored) {
                // not a version folder
            }
        }
        return latest;
    }

    /** The root folder of a channel: by group when one is mapped, else by access key. */
    public static String getRootDir(Map<String, String> rootDirs, String accessKey, String groupName, String channel) {
        if (rootDirs == null) return null;
        String dir = TextUtils.isEmpty(groupName) ? null : rootDirs.get(groupName);
        return dir != null ? dir : rootDirs.get(accessKey);
    }

    /** A stable key of a v4 request (its access keys and deployments), for the retry policy. */
    public static String buildCompatibleParam(Map<String, V4RequestModel> requests) {
        Map<String, Object> sorted = new TreeMap<>();
        if (requests != null) {
            for (Map.Entry<String, V4RequestModel> e : requests.entrySet()) {
                sorted.put(e.getKey(), e.getValue() == null ? null : e.getValue().getDeployment());
            }
        }
        return GsonUtil.getInstance().getGson().toJson(sorted);
    }
}
