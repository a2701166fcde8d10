/*
 * Background step that runs after a successful crash-plugin install. It stores the plugin's base
 * version code on the manager, logs the plugin and crash-catch SDK versions, reports the install
 * result built by InstallCallback, and finally drains the manager's pending tasks. It reads
 * installResult, plugin and crashCatch without null checks, so it relies on onInitSuccess having
 * set all three before scheduling it.
 */
package app.fenlalia;

import android.util.Log;

import com.eldanex.bridge.crashsdk.CrashCatchHandle;
import com.eldanex.gamesdk.WLCGGameService;

import app.util.LogBuilder;
import plugin.util.PluginReporter;

public class VersionLogTask implements Runnable {

    private final FenlaLiaManager.InstallCallback installCallback;

    private final CrashCatchHandle pluginHandle;

    public VersionLogTask(FenlaLiaManager.InstallCallback installCallback, CrashCatchHandle pluginHandle) {
        this.installCallback = installCallback;
        this.pluginHandle = pluginHandle;
    }

    @Override
    public void run() {
        Log.v(FenlaLiaManager.TAG, "------contanierSdkVersion------");
        WLCGGameService.getInstance().getContainerSDKVersion();
        WLCGGameService.getInstance().getContainerSDKVersionCode();
        // Stored first, so the log line below and any later reader see the real base version
        // instead of -1.
        FenlaLiaManager.setPluginBaseVersionCode(installCallback.owner, pluginHandle.getPluginBaseVersionCode());
        String pluginVersionName = pluginHandle.getPluginVersion();
        String versionCode = FenlaLiaManager.getPlugin(installCallback.owner).getVersionCode();
        String versionName = FenlaLiaManager.getPlugin(installCallback.owner).getVersionName();
        Log.d(FenlaLiaManager.TAG, LogBuilder.build("------FenlaLiaVersion------>pluginBaseVersionCode=").append(FenlaLiaManager.getPluginBaseVersionCode(installCallback.owner))
                .append(",pluginVersionName=").append(pluginVersionName)
                .append(",versionName=").append(versionName)
                .append(",versionCode=").append(versionCode)
                .toString());
        String crashCatchSDKVersion = FenlaLiaManager.getCrashCatch(installCallback.owner).getCrashCatchSDKVersion();
        String crashCatchSDKVersionCode = FenlaLiaManager.getCrashCatch(installCallback.owner).getCrashCatchSDKVersionCode();
        String wlCrashVersion = FenlaLiaManager.getCrashCatch(installCallback.owner).getWLCrashVersion();
        Log.d(FenlaLiaManager.TAG, "------CrashCatchVersion------>crashCatchVerName=" + crashCatchSDKVersion + ",crashCatchVerCode=" + crashCatchSDKVersionCode + ",wlCrashVersion=" + wlCrashVersion);
        // Reports success under the code 110 that onInitSuccess set.
        PluginReporter.reportInstallResultEvent(
                FenlaLiaManager.getApplication(installCallback.owner),
                FenlaLiaManager.getInstallResult(installCallback.owner).installResultCode,
                FenlaLiaManager.getInstallResult(installCallback.owner),
                false,
                true);

        // Runs last, so queued tasks such as InitCrashTask and the version setters run only after
        // crashCatch is known to be set.
        FenlaLiaManager.runPendingTasks(installCallback.owner);
    }

}
