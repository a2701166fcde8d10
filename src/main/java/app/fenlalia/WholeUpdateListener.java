/*
 * Reports the outcome of a whole-package update in two ways. The first is an update action from
 * the registered provider, carrying the error code and message, the whole-update type, and a state
 * taken from the result code. The second is a plain update result, which is sent even without a
 * provider.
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

public class WholeUpdateListener implements WLPluginUpdateListener {


    private final PluginUpdateHandler owner;


    public WholeUpdateListener(PluginUpdateHandler pHandler) {
        owner = pHandler;
    }

    @Override
    public void onUpdateResult(WLPluginUpdateResult wlPluginUpdateResult) {
        ConfigListener service = ServiceRegistry.get(ConfigListener.class);
        if (service != null){


            Application application = GamePluginManager.getApplication(owner.updater);
            // The registered ConfigListener must be a PluginUpdateActionProvider, otherwise the
            // cast throws.
            PluginUpdateAction updateAction = ((PluginUpdateActionProvider)service).buildUpdateAction(application);
            // For example, error code -1 with message timeout gives the message -1,timeout.
            updateAction.setMsg(wlPluginUpdateResult.errorCode + "," + wlPluginUpdateResult.extraMsg);
            updateAction.setType(PluginUpdateTypeEnum.WHOLE_UPDATE.value);
            // 210 maps to success and 220 to failure. Any other code is logged and leaves the
            // state as built, and the action is still reported.
            switch (wlPluginUpdateResult.updateResultCode) {
                case 210: //整包更新成功
                    updateAction.setInstallState(PluginActionStateEnum.SUCCESS.value);
                    break;
                case 220: //整包更新失败
                    updateAction.setInstallState(PluginActionStateEnum.FAIL.value);
                    break;
                default:
                    Log.e(GamePluginManager.TAG_MAIN, LogBuilder.build("整包更新不会走到这，走到这说明出错了!!!code=").append(wlPluginUpdateResult.updateResultCode).toString());
                    break;
            }
            PluginReporter.reportPluginUpdateAction(GamePluginManager.getApplication(owner.updater), updateAction);
        }else {
            Log.e(GamePluginManager.TAG_MAIN, "when report wholeUpdate,GetPluginUpdateActionProtocol is null");
        }
        PluginReporter.reportUpdateResult(GamePluginManager.getApplication(owner.updater), wlPluginUpdateResult.updateResultCode, wlPluginUpdateResult);
    }
}
