package com.bytedance.ug.sdk.share.impl.cache;

import java.util.HashMap;
import java.util.Map;

/** The videos saved for shares in this run, by file name, with whether each is still a temporary copy. */
public final class VideoCache {
    private static final VideoCache INSTANCE = new VideoCache();
    private final Map<String, Boolean> videos = new HashMap<>();

    private VideoCache() {
    }

    public static VideoCache getInstance() {
        return INSTANCE;
    }

    public synchronized void update(String fileName, boolean temporary) {
        videos.put(fileName, temporary);
    }
}
