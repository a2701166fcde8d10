/*
 * Acts on the server's update decision for the game plugin. handleUpdate first records the task id
 * and the old and new version numbers on the registered action provider. It then dispatches on the
 * result code: 2 rolls back to the base version, 0 applies a patch (with the whole package as
 * fallback) or otherwise a whole package, and any other code is only logged. Each path hands its
 * own listener to updater.updatePlugin, and those listeners report the outcome.
 */
package app.fenlalia;

import android.util.Log;

import com.eldanex.gamesdk.entity.PluginUpdateAction;
import com.eldanex.gamesdk.entity.WLPatchPluginUpdate;
import com.eldanex.gamesdk.entity.WLPluginUpdate;
import com.eldanex.gamesdk.entity.WLUpdateBase;
import com.eldanex.gamesdk.entity._enum.PluginUpdateTypeEnum;
import com.eldanex.gamesdk.listener.WLPluginUpdateListener;

import app.plugin.callback.DisabledPluginToggle;
import app.plugin.callback.PluginCallback;
import app.remoteplugin.PluginUpdateActionProvider;
import plugin.host.ConfigListener;
import plugin.host.ServiceRegistry;
import plugin.util.LogUtils2;

public class PluginUpdateHandler implements PluginCallback {

    public final GamePluginManager updater;

    public PluginUpdateHandler(GamePluginManager updater) {
        this.updater = updater;
    }

    public void handleUpdate(int resultCode, WLPatchPluginUpdate patchUpdate, WLPluginUpdate wholeUpdate, String taskId) {
        // Clears the auto-update flag on entry, whatever the result code is.
        updater.autoUpdateRunning = false;
        ConfigListener actionProtocol = ServiceRegistry.get(ConfigListener.class);
        if (actionProtocol != null) {
            int oldVersion = updater.getPluginVersionCode();
            // The new version is the base version for a rollback, otherwise the patch's, otherwise
            // the whole package's, and -1 if neither exists. For example, code 0 with a patch at
            // 105 and a whole package at 110 records 105, which matches the patch path taken
            // below.
            int version = -1;
            if (resultCode == 2) {
                version = updater.logBaseVersionCode();
            } else if (patchUpdate != null) {
                version = (int) patchUpdate.getVersionCode();
            } else if (wholeUpdate != null) {
                version = (int) wholeUpdate.getVersionCode();
            }

            PluginUpdateActionProvider provider = (PluginUpdateActionProvider) actionProtocol;
            provider.taskId = taskId;
            provider.oldVersion = oldVersion;
            provider.version = version;
            LogUtils2.debug(PluginUpdateActionProvider.TAG,"taskId is [" + taskId + "],oldVerison is [" + oldVersion + "],newVersion is [" + version + "]");
            PluginUpdateAction updateAction = provider.updateAction;
            // The action may not be built yet. When it is, it is updated in place with the same
            // values.
            if (updateAction != null) {
                updateAction.setTaskId(taskId);
                updateAction.setOldVersion(String.valueOf(provider.oldVersion));
                updateAction.setVersion(String.valueOf(provider.version));
            }
        }else {
            Log.e(GamePluginManager.TAG_UPDATE, "when setPluginActionInfo ,GetPluginUpdateActionProtocol is null");
        }


        if (resultCode == 2) {
            GamePluginManager.forwardUpdateEvent(updater, PluginUpdateTypeEnum.RESET2BASEVERSION);
            Log.v(GamePluginManager.TAG_UPDATE, "reset to baseVersion!");

            // The rollback is requested as a WLPluginUpdate naming the current plugin with update
            // type 2, and RollbackResultListener receives the result.
            WLUpdateBase updateBase = new WLPluginUpdate();
            updateBase.setPluginName(GamePluginManager.getPlugin(updater).getPluginName());
            updateBase.setUpdateType(2);
            WLPluginUpdateListener listener = new RollbackResultListener(this);
            updater.updatePlugin(updateBase, listener, new DisabledPluginToggle());
        } else if (resultCode == 0) {
            // 更新补丁或整包
            if (patchUpdate != null) { // 补丁包
                GamePluginManager.forwardUpdateEvent(updater, PluginUpdateTypeEnum.PATCH_UPDATE);
                // The patch is preferred. WholeUpdateFallback holds the whole package, which may
                // be null, for the fallback path.
                updater.updatePlugin(patchUpdate, new PatchUpdateListener(this), new WholeUpdateFallback(this, wholeUpdate));
            } else if (wholeUpdate != null) { // 整包
                GamePluginManager.forwardUpdateEvent(updater, PluginUpdateTypeEnum.WHOLE_UPDATE);
                updater.updatePlugin(wholeUpdate, new WholeUpdateListener(this), new DisabledPluginToggle());
            } else {
                Log.v(GamePluginManager.TAG_UPDATE, "no patch or whole update!");
            }
        } else {
            Log.e(GamePluginManager.TAG_UPDATE, "has error !!!");
        }
    }
}
