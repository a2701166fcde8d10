/*
 * Delivers the result of a plugin update for an UpdateRequest. Edits go to the object returned by
 * cloneOne, not to the stored result. Without a notifier, the result is reported and then passed
 * to the update listener. With one, a patch failure (270) whose error code is in
 * PluginCodes.errorCodes, while the notifier is enabled, becomes code 271, is reported, and is
 * logged as a failed PATCH_UPDATE action; the update listener is not called on that path. Every
 * other result only goes to the listener, with no report from this task.
 */
package app.fenlalia;

import sdk.cloud.plugin.fenlalia.UpdateRequest;
import android.app.Application;
import android.util.Log;

import com.eldanex.gamesdk.entity.PluginUpdateAction;
import com.eldanex.gamesdk.entity.WLPluginUpdateResult;
import com.eldanex.gamesdk.entity._enum.PluginActionStateEnum;
import com.eldanex.gamesdk.entity._enum.PluginUpdateTypeEnum;
import com.eldanex.gamesdk.listener.WLPluginUpdateListener;

import java.util.Arrays;

import app.remoteplugin.PluginUpdateActionProvider;
import plugin.constants.PluginCodes;
import plugin.host.ConfigListener;
import plugin.host.ServiceRegistry;
import plugin.util.PluginHostUtils;
import plugin.util.PluginReporter;

public class UpdateResultTask implements  Runnable {
    public final UpdateRequest request;
    public final WLPluginUpdateResult result;
    public UpdateResultTask(UpdateRequest request, WLPluginUpdateResult result) {
        this.request=request;
        this.result=result;
    }
    @Override
    public void run() {
        WLPluginUpdateResult copy=result.cloneOne();
        Log.v(GamePluginManager.TAG_UPDATE,"updatePluginReal:"+PluginHostUtils.toJson(copy));
        // Early path: a null notifier means no fallback check, so the result is reported and the
        // listener, if any, is told.
        if(request.notifier==null){
            PluginReporter.reportUpdateResult(GamePluginManager.getApplication(request.host),copy.updateResultCode,copy);
            WLPluginUpdateListener listener=request.updateListener;
            if (listener!=null) listener.onUpdateResult(copy);
            return;
        }
        // a failed patch update (270) with one of the listed error codes may fall back to a whole-package update
        boolean fallback=(copy.updateResultCode==270)&&
                Arrays.asList(PluginCodes.errorCodes).contains(copy.errorCode);
        // Example: code 270 with a listed error code and an enabled notifier becomes 271. The same
        // 270 with an unlisted code, or with the notifier disabled, goes to the listener
        // unchanged.
        if(fallback&& request.notifier.isEnabled()){
            copy.updateResultCode=271;
            copy.extraMsg+="，尝试进行整包更新";
            PluginReporter.reportUpdateResult(GamePluginManager.getApplication(request.host),copy.updateResultCode,copy);
            ConfigListener reporter= ServiceRegistry.get(ConfigListener.class);
            if(reporter!=null){
                Application app=GamePluginManager.getApplication(request.host);
                PluginUpdateAction action=((PluginUpdateActionProvider) reporter).buildUpdateAction(app);
                action.setMsg(copy.errorCode+","+copy.extraMsg);
                action.setType(PluginUpdateTypeEnum.PATCH_UPDATE.value);//类型：补丁更新
                action.setInstallState(PluginActionStateEnum.FAIL.value);//状态：失败
                PluginReporter.reportPluginUpdateAction(GamePluginManager.getApplication(request.host),action);
            }else{
                Log.e(GamePluginManager.TAG_MAIN,"when report patchUpdate fail,GetPluginUpdateActionProtocol is null");
            }
        }else{
            // No report is sent here, unlike the notifier-less path above.
            WLPluginUpdateListener listener=request.updateListener;
            if (listener!=null) listener.onUpdateResult(copy);
        }

    }
}
