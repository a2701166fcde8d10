/*
 * Reports the result of rolling a plugin back to its base version. When a ConfigListener is
 * registered, it is cast to PluginUpdateActionProvider to build an update action of type
 * RESET2BASEVERSION. Its back state is success for code 233 and failure for 234. Other codes only
 * log an error and leave the state unset. The raw update result is then reported on every path.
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

public class RollbackResultListener implements WLPluginUpdateListener {
    public final PluginUpdateHandler owner;
    public RollbackResultListener(PluginUpdateHandler owner){
        this.owner=owner;
    }
    @Override
    public void onUpdateResult(WLPluginUpdateResult result) {
        ConfigListener reporter=ServiceRegistry.get(ConfigListener.class);
        if(reporter!=null){
            Application app= GamePluginManager.getApplication(owner.updater);
            PluginUpdateAction action=((PluginUpdateActionProvider) reporter).buildUpdateAction(app);
            action.setMsg(result.errorCode+","+result.extraMsg);
            action.setType(PluginUpdateTypeEnum.RESET2BASEVERSION.value);//类型：回滚到基线
            switch (result.updateResultCode){
                case 233:
                    // Rollback writes the back state, whereas the patch-fallback listener writes
                    // the install state.
                    action.setBackState(PluginActionStateEnum.SUCCESS.value);//状态：成功
                    break;
                case 234:
                    action.setBackState(PluginActionStateEnum.FAIL.value);//状态：失败
                    break;
                default:
                    Log.e(GamePluginManager.TAG_MAIN,"回滚不会走到这，走到这说明出错了!!!code="+result.updateResultCode);
                    break;
            }
            PluginReporter.reportPluginUpdateAction(GamePluginManager.getApplication(owner.updater),action);
        }else{
            Log.e(GamePluginManager.TAG_MAIN,"when report reset2BaseVersion,GetPluginUpdateActionProtocol is null");
        }
        // Uses the result code as received, unlike the patch-fallback listener, which rewrites it
        // first.
        PluginReporter.reportUpdateResult(GamePluginManager.getApplication(owner.updater),result.updateResultCode,result);
    }
}
