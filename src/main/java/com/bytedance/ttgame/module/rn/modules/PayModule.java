/*
 * Exposes one pay call to JavaScript that hands the current activity and the request, converted to
 * a HashMap, to the IPayInterface given at construction, then settles the promise from that
 * interface's IRNCallback.
 */
package com.bytedance.ttgame.module.rn.modules;

import com.bytedance.react.framework.modules.BridgeLogUtil;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;

public class PayModule extends ReactContextBaseJavaModule {
    private static final String MODULE_NAME = "PayModule";
    private IPayInterface mIPayInterface;

    public PayModule(@Nonnull ReactApplicationContext reactContext, IPayInterface payInterface) {
        super(reactContext);
        mIPayInterface=payInterface;
    }

    @Nonnull
    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void pay(ReadableMap readableMap, final Promise promise) {
        // With no promise there is no way to answer JavaScript, so the failure is only reported
        // through BridgeLogUtil.
        if (promise == null) {
            String methodName = getName() + "-pay";
            BridgeLogUtil.reportError(methodName, "", "promise is null");
            return;
        }
        if (readableMap == null) {
            // Missing parameters reject with code "-2" and are also reported.
            promise.reject("-2", "params is null");
            BridgeLogUtil.reportError(getName() + "-pay", "", "params is null");
            return;
        }

        mIPayInterface.pay(getCurrentActivity(), readableMap.toHashMap(), new IRNCallback() {
            @Override
            public void onSuccess(Object data) {
                if(data != null) {
                    // HashMap results are converted to a native map so they cross the bridge as an
                    // object; other values are resolved as they are.
                    if (data instanceof HashMap) {
                        WritableNativeMap writableMap = Arguments.makeNativeMap((Map) data);
                        promise.resolve(writableMap);
                    } else {
                        promise.resolve(data);
                    }
                }
            }

            @Override
            public void onError(String code, String msg) {
                // The code and message from the payment interface pass through unchanged as the
                // rejection.
                promise.reject(code, msg);
            }
        });
    }

}
