package gsdk.impl.core.DEFAULT;

import android.content.Context;

import com.bytedance.ttgame.core.applog.ITeaAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.applog.NetUtil;
import com.ss.android.common.applog.TeaAgent;

import java.util.Map;

import org.json.JSONObject;

/**
 * Adapter that forwards ITeaAgent calls to the static TeaAgent, AppLog and NetUtil helpers. Every
 * hooked method first lets a hot patch supply the result.
 */
public class AppLogAgent implements ITeaAgent {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getServerDeviceId() {
        // A non-null PatchProxyResult means a patch handled the call, so its value is returned and
        // TeaAgent is not consulted.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e759681c083b31d17eb999fe9e495672");
        if (result != null) {
            return (String) result.result;
        }
        return TeaAgent.getServerDeviceId();
    }

    @Override
    public String getInstallId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "6cbd2ea886924da504f99a3464251379");
        if (result != null) {
            return (String) result.result;
        }
        return TeaAgent.getInstallId();
    }

    @Override
    public void getSSIDs(Map<String, String> query) {
        // For void methods any non-null patch result counts as handled, so the static call is
        // skipped.
        if (PatchProxy.proxy(new Object[]{query}, this, changeQuickRedirect, false, "09d798b93eecefbab4a21d2b3e28c997") != null) {
            return;
        }
        TeaAgent.getSSIDs(query);
    }

    @Override
    public void tryWaitDeviceInit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7a10b95f8b22f98126929d35abdc61ea") != null) {
            return;
        }
        TeaAgent.tryWaitDeviceInit();
    }

    @Override
    public String fetchAppLogOpenUdid() {
        // Fixed value with no patch hook, so a patch cannot change it.
        return "openudid";
    }

    @Override
    public String getPangoLinkChannel(Context context) {
        // Always empty, whatever context is given.
        return "";
    }

    @Override
    public String addCommonParams(String url, boolean forceAdd) {
        // The patch receives the boolean boxed as a Byte, 1 for true and 0 for false.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, new Byte(forceAdd ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, "9e8e13d11fbac52d2faaf60f80bd29be");
        if (result != null) {
            return (String) result.result;
        }
        return AppLog.addCommonParams(url, forceAdd);
    }

    @Override
    public void onNetConfigUpdate(JSONObject obj, boolean isUserChange) {
        if (PatchProxy.proxy(new Object[]{obj, new Byte(isUserChange ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, "e19726c046cf375e4ae1906e3f08be97") != null) {
            return;
        }
        AppLog.onNetConfigUpdate(obj, isUserChange);
    }

    @Override
    public String getUserId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "9e1e99f7cfeb1f43591c2e1e2fc2efda");
        if (result != null) {
            return (String) result.result;
        }
        return AppLog.getUserId();
    }

    @Override
    public void putCommonParams(Map<String, String> params, boolean isPublic) {
        if (PatchProxy.proxy(new Object[]{params, new Byte(isPublic ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, "a715b2d636f41714411b0240cfe90fc3") != null) {
            return;
        }
        NetUtil.putCommonParams(params, isPublic);
    }
}
