/*
 * Exposes A/B-test experiment registration and lookup to web pages through two bridge methods, and
 * supplies the SyncCommand objects that do the work. The constructor registers both commands with
 * the webview service under type 1 and fetches the log service, so the bridge methods depend on
 * construction having run. Each bridge method packs its parameters into a map and calls
 * handleWebSyncAction with type 1 and the command's name. An "error_msg" entry in the returned map
 * becomes an error response. Without a webview service, both methods return
 * errorResponse("webviewService is null").
 */
package gsdk.impl.main.DEFAULT;

import android.content.Context;

import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.module.abtest.api.IABTestService;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.module.webview.api.aidl.Command;
import com.bytedance.ttgame.module.webview.api.aidl.SyncCommand;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WebAbTestBridge {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned in registerCommands, which the constructor calls, and used for debug logging by
     * both bridge methods.
     */
    private IGLogService logService;
    /**
     * Reads "value", "key", "owner" and "desc" from the map that registerExperiments builds, and
     * hands them to IABTestService.registerExperiment with value passed last.
     */
    private Command registerExperimentsCommand = new SyncCommand() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String name() {
            return "registerExperiments";
        }

        @Override
        public Map execute(Context context, Map params) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context, params}, this, changeQuickRedirect, false,
                    "a1b9e268a7c01f0a8933c43705ecf984");
            if (result != null) {
                return (Map) result.result;
            }
            IABTestService abTestService = ModuleManager.INSTANCE.getService(IABTestService.class);
            if (abTestService != null) {
                String origin = (String) params.get("value");
                String key = (String) params.get("key");
                String owner = (String) params.get("owner");

                // On success an empty map is returned. The bridge method reads no result from it
                // and only checks that "error_msg" is absent.
                abTestService.registerExperiment(key, (String) params.get("desc"), owner, origin);
                return new HashMap<>();
            } else {
                // With no A/B-test service, the error text goes back under "error_msg", which the
                // bridge method turns into an errorResponse.
                Map map = new HashMap<>();
                map.put("error_msg", "module is not exit => ABtest");
                return map;
            }
        }
    };
    /**
     * Looks up the experiment value for "key" and returns it under "result". A null value is
     * stored as null under that key, since HashMap allows null values.
     */
    private Command getExperimentValueCommand = new SyncCommand() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String name() {
            return "getExperimentValue";
        }

        @Override
        public Map execute(Context context, Map params) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context, params}, this, changeQuickRedirect, false,
                    "218e85d68ff4d209d31ac33173c79137");
            if (result != null) {
                return (Map) result.result;
            }

            IABTestService abTestService = ModuleManager.INSTANCE.getService(IABTestService.class);
            if (abTestService != null) {
                String experimentValue = abTestService.getExperimentValue((String) params.get("key"));
                Map data = new HashMap();
                try {
                    data.put("result", experimentValue);
                } catch (Exception e) {
                    e.printStackTrace();
                    data.put("error_msg", e.toString());
                }
                return data;
            } else {
                Map map = new HashMap();
                map.put("error_msg", "module is not exit => ABtest");
                return map;
            }
        }
    };

    public WebAbTestBridge() {
        // Registration happens at construction, so logService is set before either bridge method
        // can run.
        registerCommands();
    }

    private void registerCommands() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f9d743efa1363f05f4d1351726d52760") != null) {
            return;
        }
        // Both commands use type 1, the same type the bridge methods later pass to
        // handleWebSyncAction. With no webview service, no command is registered, but logService
        // is still fetched.
        IWebViewService webviewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
        if (webviewService != null) {
            webviewService.registerCommand(1, registerExperimentsCommand);
            webviewService.registerCommand(1, getExperimentValueCommand);
        }
        logService = ModuleManager.INSTANCE.getService(IGLogService.class);
    }

    @BridgeMethod(value = "registerExperiments", sync = "SYNC")
    public com.bytedance.sdk.bridge.model.b registerExperiments(@BridgeParam("key") String key, @BridgeParam("owner") String owner, @BridgeParam("desc") String desc,
                                                                @BridgeParam("defaultValue") Object defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, owner, desc, defaultValue}, this, changeQuickRedirect, false,
                "cb545448d6e6d82265eec34a4456bd69");
        if (result != null) {
            return (com.bytedance.sdk.bridge.model.b) result.result;
        }
        String value = "";
        // Only a String default is kept. Any other type, such as an Integer 5 or a JSON object, is
        // registered with the empty string as its value.
        if (defaultValue instanceof String) {
            value = (String) defaultValue;
        }
        logService.d("gsdk_webview_service", "key: " + key + "owner: " + owner + "desc: " + desc + "defaultValue: " + defaultValue);
        IWebViewService webviewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
        if (webviewService != null) {
            Map paramsMap = new HashMap<>();
            paramsMap.put("value", value);
            paramsMap.put("key", key);
            paramsMap.put("owner", owner);
            paramsMap.put("desc", desc);
            // The action name, type and map keys match registerExperimentsCommand's name(), its
            // registration type and the keys it reads.
            Map<Object, Object> retMap = webviewService.handleWebSyncAction(null, 1, "registerExperiments", paramsMap);
            if (retMap.get("error_msg") != null) {
                return BridgeResponses.errorResponse((String) retMap.get("error_msg"));
            }
            // A success carries an empty JSONObject as its data.
            return BridgeResponses.successWithData(new JSONObject());
        }
        return BridgeResponses.errorResponse("webviewService is null");
    }

    @BridgeMethod(value = "getExperimentValue", sync = "SYNC")
    public com.bytedance.sdk.bridge.model.b getExperimentValue(@BridgeParam("key") String key, @BridgeParam("exposure") String expStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, expStr}, this, changeQuickRedirect, false,
                "5175bb720e7e4fd31261d636653e5743");
        if (result != null) {
            return (com.bytedance.sdk.bridge.model.b) result.result;
        }

        IWebViewService webviewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
        logService.d("gsdk_webview_service", "getAppInfo");
        if (webviewService != null) {
            Map paramsMap = new HashMap<>();
            paramsMap.put("key", key);
            paramsMap.put("exposure", expStr);
            // The returned map becomes the response data as a whole. A lookup of key "k" whose
            // command stores "v" under "result" produces the data {"result":"v"}.
            Map<Object, Object> retMap = webviewService.handleWebSyncAction(null, 1, "getExperimentValue", paramsMap);
            if (retMap.get("error_msg") != null) {
                return BridgeResponses.errorResponse((String) retMap.get("error_msg"));
            }
            return BridgeResponses.successWithData(new JSONObject(retMap));
        }
        return BridgeResponses.errorResponse("webviewService is null");
    }
}
