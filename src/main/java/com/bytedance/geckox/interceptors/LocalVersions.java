/*
 * Lists each visible subfolder of an access key folder as a channel paired with its newest
 * version.
 */
package com.bytedance.geckox.interceptors;

import android.util.Pair;

import com.bytedance.geckox.utils.GeckoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The installed channels of an access key folder and their newest versions. */
final class LocalVersions {
    private LocalVersions() {
    }

    static List<Pair<String, Long>> of(File accessKeyDir) {
        List<Pair<String, Long>> channels = new ArrayList<>();
        File[] children = accessKeyDir.listFiles();
        // A missing or unreadable folder yields an empty list.
        if (children == null) return channels;
        for (File c : children) {
            if (!c.isDirectory() || c.getName().startsWith(".")) continue;
            long v = GeckoUtils.getLatestVersion(c);
            // Negative versions are left out, so a channel folder without a usable version is not
            // reported.
            if (v >= 0) channels.add(new Pair<>(c.getName(), v));
        }
        return channels;
    }
}
