/*
 * Handles the result of a whole-package update started after a patch update failed. It rewrites
 * the code, then builds an update action of type WHOLE_UPDATE2 through the registered
 * ConfigListener, which must also be a PluginUpdateActionProvider. The rewritten code picks
 * success or failure for the action's install state. The update-result report at the end is sent
 * whether or not a ConfigListener is registered.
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
import plugin.host.ConfigListener;
import plugin.host.ServiceRegistry;
import plugin.util.PluginReporter;

public class PatchResultListener implements WLPluginUpdateListener {
     public final  WholeUpdateFallback owner;
    public PatchResultListener(WholeUpdateFallback owner){
        this.owner=owner;
    }
    @Override
    public void onUpdateResult(WLPluginUpdateResult result) {
        // map whole-update result codes (210/220) to their fallback codes (272/273)
        int code=result.updateResultCode;
        // Example: 210 becomes 272 and is reported as a successful install; any other code passes
        // through unchanged and falls into the default branch below.
        if(code==210){
            result.updateResultCode=272;
        }else if(code==220){
            result.updateResultCode=273;
        }
        ConfigListener reporter=ServiceRegistry.get(ConfigListener.class);
        if(reporter!=null){
            // The application is reached through the owner chain owner.owner.updater.
            Application app= GamePluginManager.getApplication(owner.owner.updater);
            // The cast throws ClassCastException if the registered listener does not implement
            // PluginUpdateActionProvider.
            PluginUpdateAction action=((PluginUpdateActionProvider) reporter).buildUpdateAction(app);
            action.setMsg(result.errorCode+","+result.extraMsg);
            action.setType(PluginUpdateTypeEnum.WHOLE_UPDATE2.value);//类型：整包更新（补丁更新失败后走的整包更新）
            switch (result.updateResultCode){
                case 272:
                    action.setInstallState(PluginActionStateEnum.SUCCESS.value);//状态：成功
                    break;
                case 273:
                    action.setInstallState(PluginActionStateEnum.FAIL.value);//状态：失败
                    break;
                default:
                    Log.e(GamePluginManager.TAG_MAIN,"补丁更新失败走整包更新不会走到这，走到这说明出错了!!!code="+result.updateResultCode);
                    break;
            }
            PluginReporter.reportPluginUpdateAction(GamePluginManager.getApplication(owner.owner.updater),action);
        }else{
            Log.e(GamePluginManager.TAG_MAIN,"when report [patchUpdate fail try wholeUpdate],GetPluginUpdateActionProtocol is null");
        }
        // Runs on both branches, so the result is reported even when no update action could be
        // built.
        PluginReporter.reportUpdateResult(GamePluginManager.getApplication(owner.owner.updater),result.updateResultCode,result);
    }
}
