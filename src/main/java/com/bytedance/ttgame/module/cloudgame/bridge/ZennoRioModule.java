/*
 * Exposes the cloud-game service to a GBridge tunnel: each @GBridgeMethod is a bridge call that
 * delegates to the ICloudGameService fetched from ServiceManager at call time. Calls marked sync =
 * true hand back the service's answer directly. The others return void and report later as JSON
 * events on mTunnel, after first registering the event names there. Send results and received
 * messages come from one listener installed by setZennoRioMessageListener, and config info comes
 * from a listener passed with each request. Most methods first call PatchProxy.proxy with a
 * per-method key and, when it returns non-null, use that result instead of running their own body.
 */
package com.bytedance.ttgame.module.cloudgame.bridge;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.cloudgame.api.CloudGameMessage;
import com.bytedance.ttgame.module.cloudgame.api.ICloudGameConfigListener;
import com.bytedance.ttgame.module.cloudgame.api.ICloudGameMessageListener;
import com.bytedance.ttgame.module.cloudgame.api.ICloudGameService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class ZennoRioModule implements BaseModule {
    /**
     * Tunnel name returned by getBridgeTunnel and used for every registerEvent and sendEvent here,
     * including those made from the listener callbacks.
     */
    private String mTunnel;
    private IApplicationProvider mApplication;
    /**
     * Redirect argument given to PatchProxy.proxy in this class's own methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ZennoRioModule(String tunnel, IApplicationProvider application) {
        mTunnel = tunnel;
        mApplication = application;
    }

    private ICloudGameService getService(){
        // A non-null proxy result stands in for the lookup; otherwise ServiceManager is asked
        // again on every call, since nothing is cached.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4a574e367e9bc7d191f1d9de2b8d4557");
        if (proxy != null) {
            return (ICloudGameService) proxy.result;
        }
        return ServiceManager.get().getService(ICloudGameService.class);
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

    @GBridgeMethod(callName = "isZennoRioRuntime", sync = true)
    public boolean isZennoRioRuntime() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2a56758c787b033efc1bb9aad7af791e");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        SdkLog.i("SdkInteraction","bridge isZennoRioRuntime");
        return getService().isCloudRuntime();
    }

    @GBridgeMethod(callName = "getZennoRioClientType",  sync = true)
    public String getZennoRioClientType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a50992ace5ac010d21df6e8358607467");
        if (proxy != null) {
            return (String) proxy.result;
        }
        SdkLog.i("SdkInteraction","bridge getZennoRioClientType");
        return getService().getZennoRioClientType();
    }


    @GBridgeMethod(callName = "setZennoRioMessageListener")
    public void setZennoRioMessageListener() {
        // Only whether the proxy result is non-null matters here, since the method is void.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "6af8a1691f3d1cddf9e191ddb471db87") != null) {
            return;
        }
        SdkLog.i("SdkInteraction","bridge setZennoRioMessageListener");
        // Both event names are registered before the listener is handed over, so registration
        // comes before any sendEvent the callbacks make.
        GBridgeManager.registerEvent(mTunnel, CLOUD_MESSAGE_SEND_EVENT);
        GBridgeManager.registerEvent(mTunnel,CLOUD_MESSAGE_REV_EVENT);
        getService().setZennoRioMessageListener(new ICloudGameMessageListener() {
            // Instance field that shadows the module's static changeQuickRedirect inside these
            // callbacks, so their proxy calls use this one instead.
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSendResult(GSDKError gsdkError, String messageId) {
                if (PatchProxy.proxy(new Object[]{gsdkError, messageId}, this, changeQuickRedirect, false, "fa8d94171ba2ba61f22660a30377dd1e") != null) {
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                // The payload pairs the error code with the messageId it belongs to.
                BaseModule.add(jsonObject, "code", gsdkError.getCode());
                BaseModule.add(jsonObject, "messageId", messageId);
                GBridgeManager.sendEvent(mTunnel,CLOUD_MESSAGE_SEND_EVENT,jsonObject);
            }

            @Override
            public void onReceive(CloudGameMessage zennoRioMessage) {
                if (PatchProxy.proxy(new Object[]{zennoRioMessage}, this, changeQuickRedirect, false, "f2977cc7910bdc3dca681a78bf0211b3") != null) {
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                // The message's mid goes out under the key messageId, the same key the send-result
                // event uses.
                BaseModule.add(jsonObject, "message", zennoRioMessage.message);
                BaseModule.add(jsonObject, "messageId", zennoRioMessage.mid);
                GBridgeManager.sendEvent(mTunnel,CLOUD_MESSAGE_REV_EVENT,jsonObject);
            }
        });
    }

    @GBridgeMethod(callName = "sendZennoRioMessage")
    public void sendZennoRioMessage(@GBridgeParam("message") String message){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, "1ad992017d4718f36b04acfbd7ebced6");
        if (proxy != null) {
            return;
        }
        SdkLog.i("SdkInteraction","bridge sendZennoRioMessage " + message);
        // Nothing is returned to the bridge caller; in this class the only path back is the
        // send-result event from the listener set by setZennoRioMessageListener.
        getService().sendZennoRioMessage(message);

        testSendMsgEvent();
        testRevEvent();
    }


    @GBridgeMethod(callName = "getZennoRioConfigInfo")
    public void getZennoRioConfigInfo(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7e93decca2292464f858ea281c280028") != null) {
            return;
        }
        SdkLog.i("SdkInteraction","bridge getZennoRioConfigInfo ");
        // The config event is registered on each call before the request, so the name is in place
        // before onGetConfigInfo can send on it.
        GBridgeManager.registerEvent(mTunnel, CLOUD_CONFIG_EVENT);
        getService().getZennoRioConfigInfo(new ICloudGameConfigListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGetConfigInfo(JSONObject jsonObject) {
                if (PatchProxy.proxy(new Object[]{jsonObject},this , changeQuickRedirect, false, "d35f8964f6589ff32d2d17f57a4dc8f3") != null) {
                    return;
                }
                // The service's JSONObject is forwarded unchanged as the event payload.
                GBridgeManager.sendEvent(mTunnel,CLOUD_CONFIG_EVENT,jsonObject);
            }
        });
        testConfigEvent();
    }


    /**
     * Event names shared by registerEvent and sendEvent; renaming one changes the name the bridge
     * side must listen for.
     */
    private static final String CLOUD_MESSAGE_SEND_EVENT="requestCloudMsgSendEvent";
    private static final String CLOUD_MESSAGE_REV_EVENT="requestCloudMsgRevEvent";
    private static final String CLOUD_CONFIG_EVENT="requestCloudConfigEvent";


    // Test hooks; intentionally empty.
    private void testSendMsgEvent(){
    }

    private void testRevEvent(){
    }

    private void testConfigEvent(){
    }

}
