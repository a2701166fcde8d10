package com.bytedance.geckox.utils;

import java.io.File;

/** The name the game SDK uses for the channel paths of {@link GeckoUtils}. */
public class n extends GeckoUtils {
    /** root/accessKey/channel/version. */
    public static String a(File root, String accessKey, String channel, long version) {
        return getChannelVersionPath(root, accessKey, channel, version);
    }

    /** The newest installed version of the channel, or null. */
    public static String b(File root, String accessKey, String channel) {
        return getChannelPath(root, accessKey, channel);
    }
}
