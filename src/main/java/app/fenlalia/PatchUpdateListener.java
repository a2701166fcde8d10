/*
 * Reports the outcome of a patch update twice: once as an update action built by the registered
 * provider, and once as a plain update result. The action carries the error code and message, the
 * patch type, and a success or failure state chosen from the result code. The plain report is sent
 * even when no provider is registered.
 */
package app.fenlalia;

import android.app.Application;
import android.util.Log;

import com.eldanex.gamesdk.entity.PluginUpdateAction;
import com.eldanex.gamesdk.entity.WLPluginUpdateResult;
import com.eldanex.gamesdk.entity._enum.PluginActionStateEnum;
import com.eldanex.gamesdk.entity._enum.PluginUpdateTypeEnum;
import com.eldanex.gamesdk.listener.WLPluginUpdateListener;

import app.remoteplugin.PluginUpdateActionProvider;
import app.util.LogBuilder;
import plugin.host.ConfigListener;
import plugin.host.ServiceRegistry;
import plugin.util.PluginReporter;

public class PatchUpdateListener implements WLPluginUpdateListener {

    private final PluginUpdateHandler owner;

    public PatchUpdateListener(PluginUpdateHandler pHandler) {
        owner = pHandler;
    }

    @Override
    public void onUpdateResult(WLPluginUpdateResult wlPluginUpdateResult) {
        ConfigListener service = ServiceRegistry.get(ConfigListener.class);
        if (service != null){
            Application application = GamePluginManager.getApplication(owner.updater);
            // The registered ConfigListener must be a PluginUpdateActionProvider; any other
            // implementation makes this cast throw.
            PluginUpdateAction updateAction = ((PluginUpdateActionProvider)service).buildUpdateAction(application);

            // The message is the error code and the extra message joined by a comma; for example,
            // code 0 with message ok gives 0,ok.
            updateAction.setMsg(wlPluginUpdateResult.errorCode + "," + wlPluginUpdateResult.extraMsg);
            updateAction.setType(PluginUpdateTypeEnum.PATCH_UPDATE.value);

            switch (wlPluginUpdateResult.updateResultCode){
                case 260: // 补丁更新成功
                    updateAction.setInstallState(PluginActionStateEnum.SUCCESS.value);
                    break;
                case 270: //补丁开始更新，但是更新失败
                    updateAction.setInstallState(PluginActionStateEnum.FAIL.value);
                    break;
                // For any other code, the install state is left as built and the action is still
                // reported.
                default:
                    Log.e(GamePluginManager.TAG_MAIN, LogBuilder.build("补丁更新不会走到这，走到这说明出错了!!!code=").append(wlPluginUpdateResult.updateResultCode).toString());
                    break;
            }

            PluginReporter.reportPluginUpdateAction(GamePluginManager.getApplication(owner.updater), updateAction);

        }else {
            Log.e(GamePluginManager.TAG_MAIN, "when report patchUpdate,GetPluginUpdateActionProtocol is null");
        }

        PluginReporter.reportUpdateResult(GamePluginManager.getApplication(owner.updater), wlPluginUpdateResult.updateResultCode, wlPluginUpdateResult);
    }
}
