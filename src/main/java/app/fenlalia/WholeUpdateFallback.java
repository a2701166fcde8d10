/*
 * Toggle that carries an optional whole-package update. isEnabled answers false when there is
 * none. Otherwise it announces a WHOLE_UPDATE2 event, starts that whole update with a
 * PatchResultListener, and answers true.
 */
package app.fenlalia;

import android.util.Log;

import com.eldanex.gamesdk.entity.WLPluginUpdate;
import com.eldanex.gamesdk.entity._enum.PluginUpdateTypeEnum;

import app.plugin.callback.DisabledPluginToggle;
import app.plugin.callback.PluginToggle;

public class WholeUpdateFallback implements PluginToggle {

    final PluginUpdateHandler owner;

    private final WLPluginUpdate update;

    @Override
    public boolean isEnabled() {
        Log.v(GamePluginManager.TAG_UPDATE, "补丁包更新失败...");
        // This is null when handleUpdate had no whole package, and nothing is started then. Each
        // call made with an update present starts another update.
        if (update == null) {
            // 获取整包信息失败，返回更新失败
            Log.v(GamePluginManager.TAG_UPDATE, "未获取到整包信息，返回更新失败");
            return false;
        }

        GamePluginManager.forwardUpdateEvent(owner.updater, PluginUpdateTypeEnum.WHOLE_UPDATE2);
        Log.v(GamePluginManager.TAG_UPDATE, "准备进行整包更新...");
        owner.updater.updatePlugin(update, new PatchResultListener(this), new DisabledPluginToggle());

        return true;
    }

    public WholeUpdateFallback(PluginUpdateHandler owner, WLPluginUpdate update) {
        this.owner = owner;
        this.update = update;
    }
}
