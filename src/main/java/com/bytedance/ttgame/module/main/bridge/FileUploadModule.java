/*
 * Exposes one asynchronous bridge call that uploads a local file through IFileUploadService. The
 * request JSON supplies type, path, scene and an optional params object. params is flattened into
 * a string map, and the service's boolean result becomes a code/message reply sent back through
 * the captured GBridgeContext.
 */
package com.bytedance.ttgame.module.main.bridge;

import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.fileupload.api.Callback;
import com.bytedance.ttgame.module.fileupload.api.IFileUploadService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class FileUploadModule implements BaseModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Tunnel name returned by getBridgeTunnel for bridge routing.
     */
    private String mTunnel;

    public FileUploadModule(String bridgeTunnel) {
        mTunnel = bridgeTunnel;
    }


    @GBridgeMethod(
            callName = "requestGMUploadFile"
    )
    public void uploadFile(@GBridgeParam("data") JSONObject jsonData,
                           final @GBridgeParam GBridgeContext bridgeContext) {
        if (PatchProxy.proxy(new Object[]{jsonData, bridgeContext}, this, changeQuickRedirect, false, "96a77264c2863705ab5a2b0d7e962a2e") != null) {
            return;
        }
        SdkLog.i("SdkInteraction", "uploadFile");
        // Absent fields arrive as empty strings through optString.
        String type = jsonData.optString("type");
        String path = jsonData.optString("path");
        String scene = jsonData.optString("scene");
        JSONObject params = jsonData.optJSONObject("params");
        Map<String, String> extraParams = new HashMap<>();
        // A missing or non-object params leaves the map empty rather than null, so the service
        // always receives a map.
        if (params != null) {
            // json 转 map 拆分放入
            Iterator<String> iter = params.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                // Each value is converted to a string, so {"size":3} puts the key "size" with the
                // value "3" into the map.
                String value = params.optString(key);
                extraParams.put(key, value);
            }
        }
        ServiceManager.get().getService(IFileUploadService.class).uploadFileAtPath(
                type, scene, extraParams, path, new Callback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResult(boolean isSuccess) {
                        // The boolean is passed to the patch check as a Byte: 1 for true, 0 for
                        // false.
                        if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c17c6f14841e23e8a53c30023e4b3158") != null) {
                            return;
                        }
                        JSONObject jsonObject = new JSONObject();
                        // Code 0 means the upload succeeded and code 1 means it failed; this
                        // callback receives no further failure detail.
                        if (isSuccess) {
                            BaseModule.add(jsonObject, "code", 0);
                            BaseModule.add(jsonObject, "message", "upload file success");
                        } else {
                            BaseModule.add(jsonObject, "code", 1);
                            BaseModule.add(jsonObject, "message", "upload file failed");
                        }
                        bridgeContext.callBackResult(jsonObject);
                    }
                }
        );
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
