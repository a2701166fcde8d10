/*
 * Small helpers for channel code: Base64 decoding to text that tolerates null, short toasts, and a
 * dispatcher that opens privacy-policy or user-agreement pages. superGeneralAction takes an
 * Activity from the JSON, or else from UnityPlayer.currentActivity. It then calls
 * RocketCn.getInstance().protocolAddress, passing a dynamic-proxy ICallback. That proxy's
 * onSuccess reads a URL field from the result and shows it through the IWebViewService returned by
 * getComponent. All of these SDK classes are reached by name through reflection. Each path catches
 * its own exceptions and only prints them.
 */
package com.bytedance.ttgame.channelapi;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.json.JSONObject;

public class SmallUtils {

    public static String TAG = "gsdk_messi";

    /**
     * Compared against the "code" entry in superGeneralAction: 1 opens the privacy policy and 2
     * opens the user agreement.
     */
    public static int ACTION_OPEN_PRIVACY_URL = 1;
    public static int ACTION_OPEN_USER_URL = 2;
    /**
     * JSON key under which a caller may put the Activity object itself; it is read with opt, not
     * as a string.
     */
    public static String GENERAL_ACTION_KEY_ACTIIVTY = "activity";

    /**
     * Returns null both for null input and for input that Base64 rejects. The decoded bytes become
     * text in the platform default charset; for example, "aGk=" gives "hi".
     */
    public static String decodeBase64(String encoded) {
        if (encoded == null) {
            return null;
        }
        try {
            return new String(Base64.decode(encoded, Base64.DEFAULT));
        } catch (Exception ex) {
            return null;
        }
    }

    public static void toast(Context context, String text) {
        if (context != null && text != null) {
            // Uses the application context, so the toast does not keep a reference to the Activity
            // passed in.
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void superGeneralAction(JSONObject jsonObject) {
        try {
            // With Integer.MIN_VALUE as the default, a missing or non-numeric code matches neither
            // action, and the call only logs.
            int action = jsonObject.optInt("code", Integer.MIN_VALUE);
            Log.d(TAG, "general_action: " + jsonObject.toString());
            if (action == ACTION_OPEN_PRIVACY_URL) {
                // opt returns the stored object as is. If it is not an Activity, the cast throws
                // and the catch below handles it.
                Activity activity = (Activity) jsonObject.opt(GENERAL_ACTION_KEY_ACTIIVTY);
                if (activity == null) {
                    activity = tryFetchUnityActivity();
                }
                if (activity == null) {
                    Log.e(TAG, "未找到需要的activity");
                }

                openPrivacyUrl(activity);
            } else if (action == ACTION_OPEN_USER_URL) {
                Activity activity = (Activity) jsonObject.opt(GENERAL_ACTION_KEY_ACTIIVTY);
                if (activity == null) {
                    activity = tryFetchUnityActivity();
                }
                if (activity == null) {
                    Log.e(TAG, "未找到需要的activity");
                }
                openUserUrl(activity);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Reads the static currentActivity field of UnityPlayer. Returns null when that class or field
     * cannot be found, and also when the field itself holds null.
     */
    public static Activity tryFetchUnityActivity() {
        try {
            Class<?> unityPlayerClass = Class.forName("com.unity3d.player.UnityPlayer");
            Field field = unityPlayerClass.getDeclaredField("currentActivity");
            return (Activity) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void openPrivacyUrl(Activity activity) {
        try {
            // Same reflective lookup as openUserUrl. The only difference is type 0 in the handler,
            // which later selects the privacyPolicy field.
            Class<?> cls = Class.forName("com.bytedance.ttgame.rocketapi.RocketCn");
            Method m = cls.getDeclaredMethod("getInstance");
            Object rocketCn = m.invoke(null);

            Class<?> cbClass = Class.forName("com.bytedance.ttgame.framework.module.callback.ICallback");
            Method protocolMethod = cls.getDeclaredMethod("protocolAddress", Activity.class, cbClass);
            Class<?>[] interfaces = new Class<?>[]{cbClass};

            PrivacyCallbackHandler handler = new PrivacyCallbackHandler(0, activity);
            // The dynamic proxy stands in for an ICallback; every method called on it is routed to
            // handler.invoke.
            Object callback = Proxy.newProxyInstance(cbClass.getClassLoader(), interfaces, handler);
            protocolMethod.invoke(rocketCn, activity, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void openUserUrl(Activity activity) {
        try {
            Class<?> cls = Class.forName("com.bytedance.ttgame.rocketapi.RocketCn");
            Method m = cls.getDeclaredMethod("getInstance");
            Object rocketCn = m.invoke(null);

            Class<?> cbClass = Class.forName("com.bytedance.ttgame.framework.module.callback.ICallback");
            Method protocolMethod = cls.getDeclaredMethod("protocolAddress", Activity.class, cbClass);
            Class<?>[] interfaces = new Class<?>[]{cbClass};
            // Type 1 makes the handler show userAgreementUrl instead of privacyPolicy.
            PrivacyCallbackHandler handler = new PrivacyCallbackHandler(1, activity);
            Object callback = Proxy.newProxyInstance(cbClass.getClassLoader(), interfaces, handler);
            protocolMethod.invoke(rocketCn, activity, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void showInWebview(String url, Context context) {
        try {
            Class<?> cls = Class.forName("com.bytedance.ttgame.rocketapi.RocketCn");
            Method m = cls.getDeclaredMethod("getInstance");
            Object initInstance = m.invoke(null);

            // getComponent is called with the IWebViewService Class object and returns the service
            // instance. showWebView is then looked up with getDeclaredMethod on that instance's
            // runtime class, so it must be declared there and not only inherited.
            Method componentMethod = cls.getDeclaredMethod("getComponent", Class.class);
            Class<?> componentClass = Class.forName("com.bytedance.ttgame.module.webview.api.IWebViewService");
            Object webviewServiceIns = componentMethod.invoke(initInstance, componentClass);

            Class<?> callbackClass = Class.forName("com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback");
            Method webviewMethod = webviewServiceIns.getClass().getDeclaredMethod("showWebView", Context.class, String.class, String.class, callbackClass);
            Class<?>[] interfaces = new Class<?>[]{callbackClass};

            InvocationHandler handler = new WebviewHandler();
            Object callback = Proxy.newProxyInstance(callbackClass.getClassLoader(), interfaces, handler);
            // The empty string fills the first String parameter of showWebView and url fills the
            // second.
            webviewMethod.invoke(webviewServiceIns, context, "", url, callback);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only logs which web view callback method was called, and returns null for every call.
     */
    private static class WebviewHandler implements InvocationHandler {

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            Log.d(TAG, "webview callback, method: " + method.getName());
            return null;
        }
    }

    private static class PrivacyCallbackHandler implements InvocationHandler {


        /**
         * 0 selects the privacy policy URL and 1 the user agreement URL; any other value shows
         * nothing.
         */
        int type;
        Activity activity;

        public PrivacyCallbackHandler(int type, Activity activity) {
            this.type = type;
            this.activity = activity;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            try {
                Log.d(TAG, "IsVerifyV2 callback, method: " + method);
                // Only onSuccess acts; other callback methods are just logged. Both the
                // userAgreementUrl and privacyPolicy fields are looked up before the switch, so if
                // the result's class lacks either one, neither page is shown.
                if (method.getName().equals("onSuccess")) {
                    Class<?> infoCls = args[0].getClass();
                    Field userAgreementUrlField = infoCls.getDeclaredField("userAgreementUrl");
                    Field privacyPolicyField = infoCls.getDeclaredField("privacyPolicy");

                    switch (this.type) {
                        case 0:
                            showInWebview((String) privacyPolicyField.get(args[0]), activity);
                            break;
                        case 1:
                            showInWebview((String) userAgreementUrlField.get(args[0]), activity);
                            break;
                    }

                }


            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            return null;
        }
    }
}
