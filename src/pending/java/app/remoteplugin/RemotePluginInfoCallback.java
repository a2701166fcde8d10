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
import app.fenlalia.RemotePluginLoader;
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
            final String requestUrl = PluginInfoRequester.getUrl(owner);
            final String plainText = AesCipher.decryptWithOptionalKey(body, requestUrl);
            List<RemotePluginInfo> data = GsonUtils.parseArray(plainText, RemotePluginInfo.class);
            if (PluginHostUtils.isListEmpty(data)) {
                PluginInfoRequester.onRequestFail(owner, -1014, "远端插件版本列表是空的");
                return;
            }
            final RemotePluginInfo remoteInfo = data.get(0);
            if (remoteInfo == null) {
                PluginInfoRequester.onRequestFail(owner, -1014, "远端插件版本是空的");
                return;

            }

            if (remoteInfo.getStatus() != PluginVersionStateEnum.OPEN.value) {
                PluginInfoRequester.onRequestFail(owner,
                        -1015,
                        "远端插件版本未开放");
                return;
            }

            if (PluginInfoRequester.isLocalInfoMatching(owner, remoteInfo)) {
                final StoreHost storeWrapper = ServiceRegistry.get(StoreHost.class);
                if (storeWrapper != null) {
                    final Application application = PluginInfoRequester.getApplication(owner);
                    final String fromJson = PluginHostUtils.toJson(remoteInfo);
                    HotfixStorage remoteAccess = (HotfixStorage) storeWrapper;
                    //Save Remoteplugininfo information
                    remoteAccess.put(application, "remoteplugin_info", fromJson);
                } else {
                    Log.w(PluginInfoRequester.logTag, String.format("when [%s] found [%s] is null", "save RemotePluginInfo", "WLCGStoreProtocol"));
                }
            } else {

                RemotePluginLoader callback = (RemotePluginLoader) PluginInfoRequester.getCallback(owner);
                int retryCount = PluginInfoRequester.getRetryCounter(owner).count;

                callback.onRequestFailed(-1013,
                        "壳依赖的插件的基础版本跟请求到的远端插件详情的基础版本不一致",
                        retryCount
                );
                return;
            }
            // Whether the remote info differs from the locally saved one
            final RemotePluginLoader callBack;
            boolean onlyPreLoad = !(PluginInfoRequester.getLocalInfo(owner) != null && remoteInfo.equals(PluginInfoRequester.getLocalInfo(owner)));
            Log.d(PluginInfoRequester.logTag, "is the same RemotePluginInfo");

            callBack = (RemotePluginLoader) PluginInfoRequester.getCallback(owner);

            callBack.loadRemotePlugin(remoteInfo, onlyPreLoad);
        } catch (Exception e) {
            PluginInfoRequester.onRequestFail(owner, -1102, "reuqestRemotePluginInfo [" + body + "]" + "success,but callback has error:" + PluginHostUtils.getStackTraceString(e));
        }
    }

    @Override
    public void onFail(int errorCode, String errorMessage) {
        PluginInfoRequester.onRequestFail(owner, errorCode, errorMessage);
    }
}
