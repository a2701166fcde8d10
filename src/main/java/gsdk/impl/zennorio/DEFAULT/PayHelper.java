/*
 * Starts a payment by serializing the order JSON and handing it to GsdkMsgManager. An adapter
 * listener forwards each of the three pay callbacks (result, event and monitor) unchanged to the
 * caller's IInnerPayListener. Both the static entry point and each adapter callback consult
 * PatchProxy first and return early when it yields non-null.
 */
package gsdk.impl.zennorio.DEFAULT;

import android.app.Activity;

import com.bytedance.msgsdk.business.gsdk.GsdkMsgManager;
import com.bytedance.msgsdk.business.gsdk.IPayMsgListener;
import com.bytedance.ttgame.module.cloudgame.api.IInnerPayListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import org.json.JSONObject;

public class PayHelper {
    public static ChangeQuickRedirect redirector;

    public static void startPay(Activity activity, JSONObject payOrderJson, IInnerPayListener payListener) {
        if (PatchProxy.proxy(new Object[]{activity, payOrderJson, payListener}, null, redirector, true, "bd1dc97f5b482a521bc3a0fd30f99234") != null) {
            return;
        }
        // A null order sends nothing and the listener is never called, so the caller gets no
        // failure notice.
        if (payOrderJson != null) {
            GsdkMsgManager.inst().pay(payOrderJson.toString(), new IPayMsgListener() {
                // The anonymous adapter has its own redirector, used with this as the receiver
                // because its callbacks are instance methods.
                public static ChangeQuickRedirect redirector;

                @Override
                public void onPayResult(int errorCode, String msg, String orderId) {
                    if (PatchProxy.proxy(new Object[]{new Integer(errorCode), msg, orderId}, this, redirector, false, "69431b329854d167df4ab7b0dc10b37d") != null) {
                        return;
                    }
                    // Each callback checks payListener separately; with a null listener the
                    // payment still proceeds, but its outcomes are dropped.
                    if (payListener != null) {
                        payListener.onPayResult(errorCode, msg, orderId);
                    }
                }

                @Override
                public void onPayEvent(String eventName, Map<String, String> customParam) {
                    if (PatchProxy.proxy(new Object[]{eventName, customParam}, this, redirector, false, "93b2c883285276f01762af97249c0c3d") != null) {
                        return;
                    }
                    if (payListener != null) {
                        payListener.onPayEvent(eventName, customParam);
                    }
                }

                @Override
                public void onPayMonitor(String status, int errorCode, JSONObject customParam) {
                    if (PatchProxy.proxy(new Object[]{status, new Integer(errorCode), customParam}, this, redirector, false, "a69f7600e8c516d9780d3553e904ea48") != null) {
                        return;
                    }
                    if (payListener != null) {
                        payListener.onPayMonitor(status, errorCode, customParam);
                    }
                }
            });
        }
    }
}
