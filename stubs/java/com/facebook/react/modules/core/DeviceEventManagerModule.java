// Stand-in for the React Native engine (no JavaScript runs): the page-side event emitter native code sends events through
// (ReactContext.getJSModule(RCTDeviceEventEmitter.class).emit(name, data)); the instance records them.
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

public class DeviceEventManagerModule {
    public interface RCTDeviceEventEmitter extends JavaScriptModule {
        void emit(String eventName, Object data);
    }
}
