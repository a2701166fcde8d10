/*
 * Handles the response to a remote plugin info request made by PluginInfoRequester. The body is
 * decrypted with the request URL as input, parsed as a list, and its first entry is validated. An
 * entry that is open and matches the local info is saved to the store as JSON and then handed to
 * the LoadRequest callback for loading. A mismatch reports -1013 with the current retry count, and
 * any other failure goes through owner.onRequestFail. Any exception in this path is reported as
 * -1102, together with the raw body and the stack trace.
 */
package app.remoteplugin;

import android.app.Application;
import android.util.Log;

import com.eldanex.gamesdk.entity.RemotePluginInfo;
import com.eldanex.gamesdk.entity._enum.PluginVersionStateEnum;
import com.eldanex.http.ResponseSuccessFulCallback;
import com.eldanex.storage.GsonUtils;

import java.util.List;

import okhttp3.Call;
import plugin.host.ServiceRegistry;
import plugin.host.StoreHost;
import sdk.cloud.plugin.fenlalia.LoadRequest;
import plugin.util.AesCipher;
import plugin.util.PluginHostUtils;

public class RemotePluginInfoCallback extends ResponseSuccessFulCallback {

    public final PluginInfoRequester owner;

    public RemotePluginInfoCallback(PluginInfoRequester owner) {
        this.owner = owner;
    }

    @Override
    public void onCallbackSuccess(Call call, String body) {
        try {
            final String requestUrl = owner.url;
            final String plainText = AesCipher.decryptWithOptionalKey(body, requestUrl);
            List<RemotePluginInfo> data = GsonUtils.parseArray(plainText, RemotePluginInfo.class);
            // An empty or missing list and a null first entry both report -1014, and only the
            // first entry is ever considered.
            if (PluginHostUtils.isListEmpty(data)) {
                owner.onRequestFail(-1014, "远端插件版本列表是空的");
                return;
            }
            final RemotePluginInfo remoteInfo = data.get(0);
            if (remoteInfo == null) {
                owner.onRequestFail(-1014, "远端插件版本是空的");
                return;

            }

            // Only an entry whose status equals the OPEN value goes on, and any other status
            // reports -1015.
            if (remoteInfo.getStatus() != PluginVersionStateEnum.OPEN.value) {
                owner.onRequestFail(
                        -1015,
                        "远端插件版本未开放");
                return;
            }

            // On a mismatch, the failure goes straight to the LoadRequest with the retry count and
            // bypasses onRequestFail.
            if (owner.isLocalInfoMatching(remoteInfo)) {
                final StoreHost storeWrapper = ServiceRegistry.get(StoreHost.class);
                // Without a registered store the info is only logged and not saved, and loading
                // still goes ahead.
                if (storeWrapper != null) {
                    final Application application = owner.application;
                    final String fromJson = PluginHostUtils.toJson(remoteInfo);
                    // The cast expects the registered StoreHost to be a HotfixStorage.
                    HotfixStorage remoteAccess = (HotfixStorage) storeWrapper;
                    //Save Remoteplugininfo information
                    remoteAccess.put(application, "remoteplugin_info", fromJson);
                } else {
                    Log.w(PluginInfoRequester.logTag, String.format("when [%s] found [%s] is null", "save RemotePluginInfo", "WLCGStoreProtocol"));
                }
            } else {

                LoadRequest callback = (LoadRequest) owner.callback;
                int retryCount = owner.retryCounter.count;

                callback.onRequestFailed(-1013,
                        "壳依赖的插件的基础版本跟请求到的远端插件详情的基础版本不一致",
                        retryCount
                );
                return;
            }
            // Whether the remote info differs from the locally saved one
            final LoadRequest callBack;
            // onlyPreLoad is false only when a saved localInfo exists and equals the remote entry.
            // When there is no local info, or when the two differ in any way, it is true.
            boolean onlyPreLoad = !(owner.localInfo != null && remoteInfo.equals(owner.localInfo));
            Log.d(PluginInfoRequester.logTag, "is the same RemotePluginInfo");

            callBack = (LoadRequest) owner.callback;

            callBack.loadRemotePlugin(remoteInfo, onlyPreLoad);
        } catch (Exception e) {
            // The raw response body goes into the message, so a failure that follows a successful
            // HTTP response can be traced to its payload.
            owner.onRequestFail(-1102, "reuqestRemotePluginInfo [" + body + "]" + "success,but callback has error:" + PluginHostUtils.getStackTraceString(e));
        }
    }

    @Override
    public void onFail(int errorCode, String errorMessage) {
        // Transport failures pass their code and message through unchanged.
        owner.onRequestFail(errorCode, errorMessage);
    }
}
