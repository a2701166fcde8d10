/*
 * Relays plugin install results to a caller's listener. On code 110 it copies the loaded plugin
 * from the manager into the service and records three SDK version values with the crash-catch
 * manager, and on code 120 it calls notifyInstallFailure. For every code it then posts the result
 * to the listener through PluginReporter.runOnMain.
 */
package game.plugin.bridge;

import com.eldanex.bridge.crashsdk.ICrashCatch;
import com.eldanex.gamesdk.WLCGGameService;
import com.eldanex.gamesdk.entity.WLPluginInstallResult;
import com.eldanex.gamesdk.listener.WLPluginInstallListener;

import app.fenlalia.FenlaLiaManager;
import app.fenlalia.GameSdkBaseVerCodeTask;
import app.fenlalia.GameSdkVerCodeTask;
import app.fenlalia.GameSdkVerNameTask;
import plugin.util.PluginReporter;

public class PluginInstallListenerWrapper implements WLPluginInstallListener {
    public final WLCGGameService service;
    public final WLPluginInstallListener listener;

    public PluginInstallListenerWrapper(WLCGGameService service, WLPluginInstallListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void installPluginResult(WLPluginInstallResult result) {
        switch (result.installResultCode) {
            case 110:
                // These fields are assigned before onStart and runDelayedTasks are called, so
                // anything those calls run sees the new mGamePluginImpl; the tasks in this package
                // read that field in execute.
                service.mGamePlugin = service.mGamePluginManager.plugin;
                service.mGamePluginImpl = service.mGamePluginManager.game;
                service.mGamePluginManager.onStart();
                service.mGamePluginManager.runDelayedTasks();

                // For each version value, an existing crashCatch gets it at once. When crashCatch
                // is null, a named task holding the value goes to addTask instead; for example,
                // sdkVersion goes in a GameSdkVerNameTask named setGameSdkVerName.
                FenlaLiaManager fenlaLia = service.mCrashCatchPlugin;
                String sdkVersion = service.getGamePluginSDKVersion();
                ICrashCatch crashCatch = fenlaLia.crashCatch;
                if (crashCatch != null) {
                    crashCatch.setGameSdkVerName(sdkVersion);
                } else {
                    fenlaLia.addTask(
                            new GameSdkVerNameTask(fenlaLia, "setGameSdkVerName", sdkVersion));
                }

                // crashCatch is read again before each value, so each choice uses its state at
                // that moment.
                fenlaLia = service.mCrashCatchPlugin;
                String sdkVersionCode = String.valueOf(service.getGamePluginSDKVersionCode());
                crashCatch = fenlaLia.crashCatch;
                if (crashCatch != null) {
                    crashCatch.setGameSdkVerCode(sdkVersionCode);
                } else {
                    fenlaLia.addTask(
                            new GameSdkVerCodeTask(fenlaLia, "setGameSdkVerCode", sdkVersionCode));
                }

                fenlaLia = service.mCrashCatchPlugin;
                String baseVersionCode = String.valueOf(service.getGamePluginSDKBaseVersionCode());
                crashCatch = fenlaLia.crashCatch;
                if (crashCatch != null) {
                    crashCatch.setGameSdkBaseVerCode(baseVersionCode);
                } else {
                    fenlaLia.addTask(
                            new GameSdkBaseVerCodeTask(fenlaLia, "setGameSdkBaseVerCode", baseVersionCode));
                }
                break;
            case 120:
                service.mGamePluginManager.notifyInstallFailure();
                break;
        }
        // This runs for every code, including codes the switch ignores, and only after the work
        // for 110 or 120 has finished.
        PluginReporter.runOnMain(new PluginInstallResultTask(this, result));
    }

    // wrappers count as equal when they wrap the same listener
    @Override
    public boolean equals(Object obj) {
        return obj instanceof PluginInstallListenerWrapper
                && ((PluginInstallListenerWrapper) obj).listener == listener;
    }

    /**
     * The identity hash keeps this consistent with equals, which compares listeners by reference;
     * a null listener hashes to 0.
     */
    @Override
    public int hashCode() {
        return System.identityHashCode(listener);
    }
}
