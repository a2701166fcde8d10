/*
 * Receives the offline-package sync callbacks (server version check, download, activation, update
 * start, success and failure) and only logs them, keeping no state, so the order in which the
 * callbacks arrive changes nothing. Every failure callback also prints the stack trace of the
 * throwable it is given. On update success it resolves two paths under the offline root directory,
 * one for the channel at the given version and one for the channel alone, and logs both.
 */
package gsdk.impl.webview.DEFAULT;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.bytedance.ttgame.gecko.GsdkGeckoConfig;
import com.bytedance.ttgame.gecko.GsdkGeckoManager;
import com.bytedance.ttgame.gecko.GsdkGeckoSyncListener;
import com.bytedance.ttgame.gecko.GsdkGeckoUpdatePackage;

import java.io.File;
import java.util.List;
import java.util.Map;

public class GeckoListener extends GsdkGeckoSyncListener {

    private static final String TAG = "GeckoListener";

    @Override
    public void onCheckServerVersionSuccess(Map<String, List<Pair<String, Long>>> map,
            Map<String, List<GsdkGeckoUpdatePackage>> map1) {
        Log.d(TAG, "onCheckServerVersionSuccess");
    }

    @Override
    public void onCheckServerVersionFail(Map<String, List<Pair<String, Long>>> map,
            Throwable throwable) {
        Log.d(TAG, "onCheckServerVersionFail");
        // The throwable goes to standard error, separately from the debug log line above it.
        throwable.printStackTrace();
    }

    @Override
    public void onDownloadSuccess(GsdkGeckoUpdatePackage gsdkGeckoUpdatePackage) {
        // The channel is appended with no separator, so the log reads as onDownloadSuccess
        // immediately followed by the channel name.
        Log.d(TAG, "onDownloadSuccess" + gsdkGeckoUpdatePackage.getChannel());
    }

    @Override
    public void onDownloadFail(GsdkGeckoUpdatePackage gsdkGeckoUpdatePackage, Throwable throwable) {
        Log.d(TAG, "onDownloadFail");
        throwable.printStackTrace();
    }

    @Override
    public void onActivateSuccess(GsdkGeckoUpdatePackage gsdkGeckoUpdatePackage) {
        Log.d(TAG, "onActivateSuccess");

    }

    @Override public void onActivateFail(GsdkGeckoUpdatePackage gsdkGeckoUpdatePackage,
        Throwable throwable) {
        Log.d(TAG, "onActivateFail");
        throwable.printStackTrace();
    }

    @Override
    public void onUpdateStart(GsdkGeckoUpdatePackage gsdkGeckoUpdatePackage) {
        Log.d(TAG, "onUpdateStart");
    }

    @Override public void onUpdateSuccess(String channel, long version) {
        // Without an application context no paths can be resolved, so a successful update then
        // logs nothing at all.
        Context context = AppInfoProvider.INSTANCE.getAppContext();
        if (context != null) {
            // The first path includes the version and the second omits it; a newline joins them so
            // both land in one log entry.
            Log.d(TAG, "onUpdateSuccess: " + GsdkGeckoManager.getInstance(context)
                .getChannelPath(new File(GsdkGeckoConfig.offlineRootDir(context)), channel, version)
                + "\n"
                + GsdkGeckoManager.getInstance(context)
                .getChannelPath(new File(GsdkGeckoConfig.offlineRootDir(context)), channel));
        }
    }

    @Override
    public void onUpdateFailed(GsdkGeckoUpdatePackage gsdkGeckoUpdatePackage, Throwable throwable) {
        Log.d(TAG, "onUpdateFailed");
        throwable.printStackTrace();
    }
}
