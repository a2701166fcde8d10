/*
 * Passes messages from React Native to Unity through one static listener. A listener must be set
 * before send can deliver anything; without one, send only reports an error log. Each send reports
 * begin and end events around the delivery attempt. createMessage and createMessageWithType build
 * the UnityMessage objects to send.
 */
package gsdk.impl.rncore.DEFAULT;

import com.bytedance.react.framework.core.RNLogUtil;
import com.bytedance.ttgame.module.rn.api.IUnityNotificationListener;
import com.bytedance.ttgame.module.rn.api.model.UnityMessage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public class UnityMessenger {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Shared by all callers. Once set, the listener can be replaced but never cleared, because
     * setListener ignores null.
     */
    private static IUnityNotificationListener listener;

    public static void setListener(IUnityNotificationListener impl) {
        // A null argument keeps the current listener.
        if (impl == null) {
            return;
        }
        listener = impl;
    }

    public static void send(UnityMessage message) {
        if (PatchProxy.proxy(new Object[]{message}, null, patchRedirect, true, "e65f72be178a37f8080db09e3c180fd1") != null) {
            return;
        }
        // The log detail is built from the action and params, or is empty when the message is
        // null. A null message is still handed to the listener.
        RNLogUtil.reportLog("rn_send_to_unity", "begin",
                message == null ? "" : "action:" + message.getAction() + "&params:" + message.getParams());
        if (listener != null) {
            // Delivery is a direct call on the sender's thread, completed before the end event is
            // reported.
            listener.OnUnityRegisterUpdateListener(message);
        } else {
            RNLogUtil.reportLog("rn_send_to_unity", "error",
                    message == null ? "" : "action:" + message.getAction() + "&params:" + message.getParams() + "&error:not have listener");
        }
        RNLogUtil.reportLog("rn_send_to_unity", "end",
                message == null ? "" : "action:" + message.getAction() + "&params:" + message.getParams());
    }

    public static UnityMessage createMessage(String action, Map params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action, params}, null, patchRedirect, true, "a2e322e20e712c54eca4b6bf25040c1b");
        if (result != null) {
            return (UnityMessage) result.result;
        }
        // Example: createMessage("open", map) builds the same message as
        // createMessageWithType("open", map, "", "").
        return createMessageWithType(action, params, "", "");
    }

    public static UnityMessage createMessageWithType(String action, Map params, String message, String messageType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action, params, message, messageType}, null, patchRedirect, true, "1fb60b444e685684775a85e152534703");
        if (result != null) {
            return (UnityMessage) result.result;
        }
        UnityMessage unityMessage = new UnityMessage();
        unityMessage.setAction(action);
        unityMessage.setParams(params);
        unityMessage.setMessage(message);
        unityMessage.setMessageType(messageType);
        return unityMessage;
    }

}
