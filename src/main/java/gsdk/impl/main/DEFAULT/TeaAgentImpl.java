/*
 * Implements ITeaAgent by forwarding each call to static methods of TeaAgent, AppLog or NetUtil,
 * keeping no state of its own. Return values and map arguments pass through unchanged. The
 * exceptions are fetchAppLogOpenUdid, which returns a fixed literal, and getPangoLinkChannel,
 * which delegates to another helper.
 */
package gsdk.impl.main.DEFAULT;

import android.content.Context;

import com.bytedance.ttgame.core.applog.ITeaAgent;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.applog.NetUtil;
import com.ss.android.common.applog.TeaAgent;

import java.util.Map;

import org.json.JSONObject;

public class TeaAgentImpl implements ITeaAgent {
    @Override
    public String getServerDeviceId() {
        return TeaAgent.getServerDeviceId();
    }

    @Override
    public String getInstallId() {
        return TeaAgent.getInstallId();
    }

    @Override
    public void getSSIDs(Map<String, String> stringMap) {
        TeaAgent.getSSIDs(stringMap);
    }

    @Override
    public void tryWaitDeviceInit() {
        TeaAgent.tryWaitDeviceInit();
    }

    @Override
    public String addCommonParams(String url, boolean b) {
        return AppLog.addCommonParams(url, b);
    }

    @Override
    public String fetchAppLogOpenUdid() {
        // Returns the same literal on every call without consulting any library, so callers always
        // receive "openudid".
        return "openudid";
    }

    @Override
    public String getPangoLinkChannel(Context context) {
        return com.bytedance.reader_apk.d.a(context);
    }

    @Override
    public void onNetConfigUpdate(JSONObject jsonObject, boolean b) {
        AppLog.onNetConfigUpdate(jsonObject, b);
    }

    @Override
    public String getUserId() {
        return AppLog.getUserId();
    }

    @Override
    public void putCommonParams(Map<String, String> stringMap, boolean b) {
        NetUtil.putCommonParams(stringMap, b);
    }
}
