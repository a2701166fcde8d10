/*
 * Exposes a React Native module that JS code reaches under the name GMDWindowManagerModule, with
 * two promise-based methods. sendMessageToNativePage turns the optional ReadableMap payload into a
 * HashMap and passes it to DynamicListenerHub. The promise settles on whether that dispatch
 * reports it was handled. closeRNWindow asks DynamicWindowStack to close a named window on the
 * current activity and resolves with the success flag it reports back. Each method first offers
 * the call to PatchProxy and skips its own body when that returns a non-null result.
 */
package com.bytedance.ttgame.module.dynamic.modules;

import android.text.TextUtils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import gsdk.impl.dynamic.DEFAULT.DynamicListenerHub;
import gsdk.impl.dynamic.DEFAULT.DynamicWindowStack;

import java.util.HashMap;

import javax.annotation.Nonnull;

@ReactModule(name = RNWindowModule.NAME)
public class RNWindowModule extends ReactContextBaseJavaModule {

    /**
     * JS looks the module up by this string, and getName returns it.
     */
    public static final String NAME = "GMDWindowManagerModule";
    public static ChangeQuickRedirect changeQuickRedirect;

    public RNWindowModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void sendMessageToNativePage(String name, String action, ReadableMap data, String type, final Promise promise) {
        if (PatchProxy.proxy(new Object[]{name, action, data, type, promise}, this, changeQuickRedirect, false,
                "cc0c9140a7490abb9bacc0e0da2c30ba") != null) {
            return;
        }
        // A null or empty action is rejected with code "-1" before dispatching, while name and
        // type are passed on unchecked.
        if (TextUtils.isEmpty(action)) {
            promise.reject("-1", "action is null");
            return;
        }

        // Starting from an empty map means a null data still dispatches, with an empty payload
        // instead of null.
        HashMap<String, Object> map = new HashMap<>();
        if (data != null) {
            map = data.toHashMap();
        }
        // A true result resolves with the string "1". A false result rejects with code "-1" and no
        // message.
        if (DynamicListenerHub.getInstance().dispatchMessage(name, action, map, type)) {
            promise.resolve("1");
        } else {
            promise.reject("-1");

        }
    }

    @ReactMethod
    public void closeRNWindow(String windowName, final Promise promise) {
        if (PatchProxy.proxy(new Object[]{windowName, promise}, this, changeQuickRedirect, false,
                "283ec2a10ba86778389453f08acc1d93") != null) {
            return;
        }
        // getCurrentActivity() can return null when no activity is attached, and it is passed on
        // as is.
        DynamicWindowStack.closeWindow(getCurrentActivity(), windowName, new DynamicWindowStack.Callback2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(boolean isSucceed) {
                // The boolean is packed as a Byte, 1 for true and 0 for false, so it fits the
                // patch argument array.
                if (PatchProxy.proxy(new Object[]{new Byte(isSucceed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                        false, "e4d70169125db08fba5153ec80650501") != null) {
                    return;
                }
                // This resolves with a boolean rather than "1" and never rejects, so a failed
                // close still resolves, with false.
                if (promise != null) {
                    promise.resolve(isSucceed);
                }
            }
        });
    }

    @Override
    public String getName() {
        return NAME;
    }

}
