/*
 * Writes a warning to the Timber log under the given tag, and also sends it as a JSON record (log
 * type WARN, module gsdk_voice, tag, message) to the SDK monitor log service under the
 * game_debug_monitor event.
 */
package gsdk.impl.asr.DEFAULT;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class VoiceLogger2 {

    public static void warn(String tag, String msg) {
        Timber.tag(tag).w(msg);
        sendMonitorLog("WARN", tag, msg);
    }

    private static void sendMonitorLog(String logType, String tag, String msg){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("logType", logType);
            jsonObject.put("module", "gsdk_voice");
            jsonObject.put("tag", tag);
            jsonObject.put("message", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorCommonLog("game_debug_monitor", jsonObject);
    }
}
