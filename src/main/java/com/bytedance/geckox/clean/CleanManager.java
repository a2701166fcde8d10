package com.bytedance.geckox.clean;

import android.content.Context;

import com.bytedance.geckox.GeckoConfig;
import com.bytedance.geckox.listener.CleanListener;
import com.bytedance.geckox.model.CombineComponentModel;
import com.bytedance.geckox.utils.FileUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

/** Removes what the server says is no longer wanted, and tidies channel folders. */
public final class CleanManager {
    private CleanManager() {
    }

    /** Deletes the channels the server's strategies name under rootDir (rootDir/accessKey/channel). */
    public static void applyStrategies(Context context, CombineComponentModel.UniversalStrategies strategies,
                                       File rootDir, CleanListener listener) {
        if (strategies == null || strategies.getSpecifiedClean() == null) return;
        for (Map.Entry<String, List<String>> e : strategies.getSpecifiedClean().entrySet()) {
            for (String channel : e.getValue()) {
                File dir = new File(new File(rootDir, e.getKey()), channel);
                if (dir.exists() && FileUtils.delete(dir) && listener != null) {
                    listener.onClean(e.getKey(), channel, dir);
                }
            }
        }
    }

    /** Tidies every channel folder of the config's access keys. */
    public static void cleanUp(GeckoConfig config) {
        for (String accessKey : config.getAccessKeys()) {
            File[] channels = new File(config.getResRootDir(), accessKey).listFiles();
            if (channels == null) continue;
            for (File channel : channels) {
                if (channel.isDirectory()) ChannelCleaner.clean(channel.getAbsolutePath());
            }
        }
    }
}
