/*
 * Keeps the context of one plugin update and finishes it when the result arrives. mergePatchInfo
 * and mergeApplyInfo copy patch and apply details into the shared applyPatchInfo object, which
 * patch results then carry. onUpdateResult unregisters GameCallback and marks the host as no
 * longer updating. It then fills timing, tenant and base version into the result, remaps patch
 * codes, and passes the result to an UpdateResultTask through PluginReporter.runOnMain.
 */
package sdk.cloud.plugin.fenlalia;

import com.eldanex.gamesdk.entity.WLApplyPatchInfo;
import com.eldanex.gamesdk.entity.WLPatchPluginUpdate;
import com.eldanex.gamesdk.entity.WLPluginUpdate;
import com.eldanex.gamesdk.entity.WLPluginUpdateResult;
import com.eldanex.gamesdk.entity.WLUpdateBase;
import com.eldanex.gamesdk.listener.WLPluginUpdateListener;

import app.plugin.callback.PluginToggle;
import app.plugin.callback.PluginUpdateListener;
import app.game.GameCallback;
import plugin.host.ServiceRegistry;
import plugin.util.PluginReporter;
import app.fenlalia.GamePluginManager;
import app.fenlalia.UpdateResultTask;

public class UpdateRequest implements PluginUpdateListener {
    public final GamePluginManager host;
    public final long startTime;
    public final WLPluginUpdateListener updateListener;
    public final WLUpdateBase updateBase;
    public final PluginToggle notifier;
    public final WLApplyPatchInfo applyPatchInfo;

    public UpdateRequest(GamePluginManager host, WLApplyPatchInfo applyPatchInfo, long startTime, WLUpdateBase updateBase, PluginToggle notifier, WLPluginUpdateListener updateListener) {
        this.host = host;
        this.applyPatchInfo = applyPatchInfo;
        this.startTime = startTime;
        this.updateBase = updateBase;
        this.notifier = notifier;
        this.updateListener = updateListener;
    }

    /**
     * Copies only the patch path and the old and patch MD5s; apply time, new MD5 and message come
     * from mergeApplyInfo.
     */
    public void mergePatchInfo(WLApplyPatchInfo patchInfo) {
        applyPatchInfo.setPatchPath(patchInfo.getPatchPath());
        applyPatchInfo.setOldPluginMD5(patchInfo.getOldPluginMD5());
        applyPatchInfo.setPatchMD5(patchInfo.getPatchMD5());
    }

    @Override
    public void onUpdateResult(WLPluginUpdateResult updateResult) {
        ServiceRegistry.unregister(GameCallback.class);
        GamePluginManager.setUpdateInProgress(this.host, false);
        // Elapsed milliseconds since the request started; a start of 1000 and a current time of
        // 4500 give 3500.
        updateResult.updateTime = System.currentTimeMillis() - this.startTime;
        updateResult.tenantKey = this.updateBase.getTenantKey();
        updateResult.baseVersionCode = String.valueOf(GamePluginManager.getBaseVersionCode(this.host));
        // Full updates get the plugin path, and patch updates get the patch info and a remapped
        // code. Any other WLUpdateBase subtype gets neither and keeps its code.
        if (this.updateBase instanceof WLPluginUpdate) {
            updateResult.pluginPath = ((WLPluginUpdate) this.updateBase).getPluginPath();
        } else if (this.updateBase instanceof WLPatchPluginUpdate) {
            updateResult.applyPatchInfo = applyPatchInfo;
            int tempCode = updateResult.updateResultCode;
            // For patch updates 210 becomes 260 and 220 becomes 270; every other code passes
            // through unchanged.
            if (tempCode != 210) {
                if (tempCode == 220) {
                    updateResult.updateResultCode = 270;
                }
            } else {
                updateResult.updateResultCode = 260;
            }
        }
        PluginReporter.runOnMain(new UpdateResultTask(this, updateResult));
    }

    /**
     * Fills the apply-side fields of the same applyPatchInfo object that mergePatchInfo updates.
     */
    public void mergeApplyInfo(WLApplyPatchInfo patchInfo) {
        applyPatchInfo.setApplyTime(patchInfo.getApplyTime());
        applyPatchInfo.setNewPluginMD5(patchInfo.getNewPluginMD5());
        applyPatchInfo.setMessage(patchInfo.getMessage());
    }
}
