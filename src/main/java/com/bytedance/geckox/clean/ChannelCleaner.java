package com.bytedance.geckox.clean;

import com.bytedance.geckox.utils.FileUtils;

import java.io.File;

/**
 * Tidies a channel folder: keeps the newest version folder, removes older versions and any
 * leftovers of interrupted updates (names with "--").
 */
public final class ChannelCleaner {
    private ChannelCleaner() {
    }

    public static void clean(String channelDir) {
        File[] children = new File(channelDir).listFiles();
        if (children == null) return;
        long newest = -1;
        for (File c : children) {
            long v = version(c);
            if (v > newest) newest = v;
        }
        for (File c : children) {
            if (c.getName().contains("--") || (version(c) >= 0 && version(c) < newest)) {
                FileUtils.delete(c);
            }
        }
    }

    /** The version a folder holds, or -1 when it is no version folder. */
    static long version(File f) {
        if (!f.isDirectory()) return -1;
        try {
            return Long.parseLong(f.getName());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
