/*
 * Resolves the directory on disk that holds a downloaded channel's files. getChannelPath first
 * tries the path built by getAccessKeyPath under the root that getOfflineRootDir computes once and
 * caches. If that directory is missing, it asks GsdkGeckoManager for the channel path under the
 * plain offline root. Callers get an empty string, never null, when neither lookup yields a path.
 */
package gsdk.impl.dynamic.DEFAULT;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ttgame.gecko.GsdkGeckoConfig;
import com.bytedance.ttgame.gecko.GsdkGeckoManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

public class GeckoPathHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String defaultChannel = "common";
    public static String defaultBundleName = "common.bundle";
    public static boolean isOfflineEnabled = true;
    public static boolean isUpdateEnabled = true;
    private static String loadSuffix = "-load";
    public static String cachedRootDir;

    public static String getChannelPath(String channel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel}, null, changeQuickRedirect, true,
                "931f6e625b8bdcf9f7e977a173a1b6ba");
        if (result != null) {
            return (String) result.result;
        }
        String channelPath = getAccessKeyPath(channel);
        if (TextUtils.isEmpty(channelPath) || !new File(channelPath).exists()) {
            Context context = RnDynamicManager.getInstance().getAppContext2();
            channelPath = GsdkGeckoManager.getInstance(context).getChannelPath(new File(GsdkGeckoConfig.offlineRootDir(context)), channel);
        }
        return channelPath == null ? "" : channelPath;
    }

    public static String getAccessKeyPath(String channel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channel}, null, changeQuickRedirect, true,
                "84700c1bf1a025344dd0e07a96129b3d");
        if (result != null) {
            return (String) result.result;
        }
        // If GsdkGeckoConfig reports offline root R, channel home resolves to R-load, then the
        // access key directory, then home, joined with the file separator.
        return getOfflineRootDir() + File.separator + GsdkGeckoConfig.getGeckoAdAccessKey() + File.separator + channel;
    }

    public static String getOfflineRootDir() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "a40d873bbb958fe14b540a9ab4f8bbdd");
        if (result != null) {
            return (String) result.result;
        }
        // Computed once from the app context and then reused. Because the check is for empty,
        // setting cachedRootDir to null or "" makes the next call recompute it.
        if (TextUtils.isEmpty(cachedRootDir)) {
            cachedRootDir = GsdkGeckoConfig.offlineRootDir(RnDynamicManager.getInstance().getAppContext2()) + loadSuffix;
        }
        return cachedRootDir;
    }

}
