/*
 * Exposes a native bridge object that implements ICommonBridgeInterface to React Native
 * JavaScript, as a module named after that object. JavaScript calls come in through callNativeAPI,
 * which answers through success and failure callbacks, or through call, which answers through a
 * promise. Both turn the ReadableMap arguments into a HashMap, pass them to onBridgeCalled and
 * convert the result back: to a native map when the result carries needNativeMap set to true,
 * otherwise to a JSON string. The bridge object sends events back through the mBridgeEvent
 * handler, which emits them as device events, and gets the current activity through
 * getCurActivity. The constructor wires up the bridge, activity-result and lifecycle hooks, and
 * onHostDestroy takes that wiring down.
 */
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.react.framework.modules.BridgeLogUtil;
import com.bytedance.ttgame.sdk.module.bridge.IActivityInterface;
import com.bytedance.ttgame.sdk.module.bridge.IBridgeEvent;
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface;
import com.bytedance.ttgame.sdk.module.bridge.IResultCallback;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;

import org.json.JSONObject;

/**
 * Implements IActivityInterface so the bridge object can ask for the current activity, and the two
 * React listener interfaces so activity results and host destruction reach this module.
 */
public class CommonJavaModule extends ReactContextBaseJavaModule
        implements IActivityInterface, ActivityEventListener, LifecycleEventListener {
    /**
     * Passed to every PatchProxy.proxy call in this class along with the call's arguments and the
     * instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once from the bridge object's getName() and returned by getName(), so the bridge chooses
     * the JavaScript module name. It is also compared with RNGBridgeModule to decide whether calls
     * are logged.
     */
    private String mModuleName;

    /**
     * The object that carries out every call. The constructor calls methods on it, so it must be
     * non-null when the module is built.
     */
    private ICommonBridgeInterface mCommonBridgeInterface;

    public CommonJavaModule(@Nonnull ReactApplicationContext reactContext, ICommonBridgeInterface commonBridgeInterface) {
        super(reactContext);
        this.mModuleName = commonBridgeInterface.getName();
        this.mCommonBridgeInterface = commonBridgeInterface;
        // Gives the bridge a way back to this module, which it uses through getCurActivity.
        this.mCommonBridgeInterface.setActivityInterface(this);
        // Marks the bridge as live; onHostDestroy sets this flag to true.
        this.mCommonBridgeInterface.setDestroyFlag(false);
        // These registrations are what route onActivityResult and onHostDestroy to this module.
        reactContext.addActivityEventListener(this);
        reactContext.addLifecycleEventListener(this);
        // mBridgeEvent is declared further down, but field initializers run after super() and
        // before this body, so the handler already exists here.
        this.mCommonBridgeInterface.setEventHandle(this.mBridgeEvent);
    }

    @Nonnull
    @Override
    public String getName() {
        return mModuleName;
    }

    /**
     * Callback-style entry point: the result is delivered by invoking successCallback or
     * failCallback, with a value converted by the rules in the callback object below.
     */
    @ReactMethod
    public void callNativeAPI(String method, ReadableMap arguments, Callback successCallback, Callback failCallback) {
        // When PatchProxy.proxy returns anything non-null, the body is skipped and neither
        // callback runs; the same guard opens every other guarded method here.
        if (PatchProxy.proxy(new Object[]{method, arguments, successCallback, failCallback}, this, changeQuickRedirect, false, "493ce89fd92db0cdc8a96d27a5eacd2c") != null) {
            return;
        }
        // With no bridge object the call ends quietly and no callback is ever invoked.
        if (this.mCommonBridgeInterface != null) {

            HashMap<String, Object> argumentsMap = null;
            if (arguments != null) {
                argumentsMap = arguments.toHashMap();
            }
            // Covers both a null ReadableMap and a null conversion, so the bridge always receives
            // a map, which is empty in those cases.
            if (argumentsMap == null) {
                argumentsMap = new HashMap<>();
            }
            // Captured once so the begin and end log entries carry the same text, for example
            // {amount=1}, even if the bridge later changes the map.
            String argsStr = argumentsMap.toString();
            // Only the module named RNGBridgeModule reports begin and end entries. The key is the
            // module name followed by the method name, for example RNGBridgeModulepay.
            if ("RNGBridgeModule".equals(mModuleName)) {
                BridgeLogUtil.reportBegin(getName() + method, argsStr + "");
            }
            this.mCommonBridgeInterface.onBridgeCalled(method, argumentsMap, new IResultCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;
                // Copies of the captured callbacks; onSuccess only ever invokes the first and
                // onFailed only the second.
                private final Callback onSuccessCallback = successCallback;
                private final Callback onFailCallback = failCallback;

                @Override
                public void onSuccess(Object result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "2e9a77017ca1e15e01706843053f8a25") != null) {
                        return;
                    }
                    if (result != null) {
                        if (result instanceof Map) {
                            Map resultMap = (Map) result;
                            boolean needNativeMap = false;
                            // needNativeMap is a control flag rather than data. It is read and
                            // removed before conversion, which also changes the map the bridge
                            // handed over. For example, {needNativeMap=true, code=0} yields a
                            // native map that holds only code=0.
                            if (resultMap.containsKey("needNativeMap")) {
                                // The unboxing cast requires the flag's value to be a Boolean.
                                needNativeMap = (boolean) resultMap.get("needNativeMap");
                                resultMap.remove("needNativeMap");
                            }
                            if (needNativeMap) {
                                WritableNativeMap writableMap = Arguments.makeNativeMap(resultMap);
                                onSuccessCallback.invoke(writableMap);
                            } else {
                                try {
                                    // Without the flag, the map becomes JSON text, so {code=0}
                                    // reaches JavaScript as the string {"code":0} and must be
                                    // parsed there.
                                    JSONObject jsonObject = new JSONObject(resultMap);
                                    onSuccessCallback.invoke(jsonObject.toString());
                                } catch (Exception e) {
                                            // If the conversion throws, success is still reported,
                                            // but with no arguments.
                                            e.printStackTrace();
                                            onSuccessCallback.invoke();
                                }
                                       }
                        } else {
                            // Results that are not maps, such as strings or numbers, are passed
                            // through unchanged.
                            onSuccessCallback.invoke(result);
                        }
                    } else {
                        // A null result produces a callback call with no arguments.
                        onSuccessCallback.invoke();
                    }
                    // The end entry is written after the callback has been invoked, on both the
                    // success and failure paths.
                    if ("RNGBridgeModule".equals(mModuleName)) {
                        BridgeLogUtil.reportEnd(getName() + method, argsStr + "");
                    }
                }

                @Override
                public void onFailed(Object result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "6b36743183bfb42a4e689edc3de83ea4") != null) {
                        return;
                    }
                    // Mirrors onSuccess but goes to failCallback; here a JSON conversion error
                    // produces a bare invoke without printing the stack trace.
                    if (result != null) {
                        if (result instanceof Map) {
                            Map resultMap = (Map) result;
                            boolean needNativeMap = false;
                            if (resultMap.containsKey("needNativeMap")) {
                                needNativeMap = (boolean) resultMap.get("needNativeMap");
                                // 从返回数据中移除
                                resultMap.remove("needNativeMap");
                            }
                            if (needNativeMap) {
                                WritableNativeMap writableMap = Arguments.makeNativeMap(resultMap);
                                onFailCallback.invoke(writableMap);
                            } else {
                                try {
                                    JSONObject jsonObject = new JSONObject(resultMap);
                                    onFailCallback.invoke(jsonObject.toString());
                                } catch (Exception e) {
                                    onFailCallback.invoke();
                                }
                            }
                        } else {
                            onFailCallback.invoke(result);
                        }
                    } else {
                        onFailCallback.invoke();
                    }
                    if ("RNGBridgeModule".equals(mModuleName)) {
                        BridgeLogUtil.reportEnd(getName() + method, argsStr + "");
                    }
                }
            });
        }
    }

    /**
     * Promise-style entry point with the same argument handling and logging as callNativeAPI;
     * success resolves the promise and failure rejects it.
     */
    @ReactMethod
    public void call(String method, ReadableMap arguments, Promise promise) {
        if (PatchProxy.proxy(new Object[]{method, arguments, promise}, this, changeQuickRedirect, false, "986005a9d25d2df600e57f5d9fb19eb3") != null) {
            return;
        }
        if (this.mCommonBridgeInterface != null) {
            HashMap<String, Object> argumentsMap = null;
            if (arguments != null) {
                argumentsMap = arguments.toHashMap();
            }
            if (argumentsMap == null) {
                argumentsMap = new HashMap<>();
            }
            String argsStr = argumentsMap.toString();
            if ("RNGBridgeModule".equals(mModuleName)) {
                BridgeLogUtil.reportBegin(getName() + method, argsStr + "");
            }
            this.mCommonBridgeInterface.onBridgeCalled(method, argumentsMap, new IResultCallback() {
                      public static ChangeQuickRedirect changeQuickRedirect;
                      // Left non-final so it can be cleared. Each path sets it to null after
                      // settling, so a second onSuccess or onFailed on this callback object leaves
                      // the promise alone, though the end entry is still written.
                      private Promise callbackPromise = promise;

                      @Override
                      public void onSuccess(Object result) {
                          if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "227557bd1e998b3a1adcedfe2f200bbb") != null) {
                              return;
                          }
                          if (result != null) {
                              if (result instanceof Map) {
                                  Map resultMap = (Map) result;
                                  boolean needNativeMap = false;
                                  if (resultMap.containsKey("needNativeMap")) {
                                      needNativeMap = (boolean) resultMap.get("needNativeMap");
                                      resultMap.remove("needNativeMap");
                                  }
                                  if (needNativeMap) {
                                      WritableNativeMap writableMap = Arguments.makeNativeMap(resultMap);
                                      if (this.callbackPromise != null) {
                                          this.callbackPromise.resolve(writableMap);
                                          this.callbackPromise = null;
                                      }
                                  } else {
                                      try {
                                          JSONObject jsonObject = new JSONObject(resultMap);
                                          if (this.callbackPromise != null) {
                                              this.callbackPromise.resolve(jsonObject.toString());
                                              this.callbackPromise = null;
                                          }
                                      } catch (Exception e) {
                                          e.printStackTrace();
                                          if (this.callbackPromise != null) {
                                              // Unlike callNativeAPI, a failed conversion or a
                                              // null result resolves with an empty string rather
                                              // than with no value.
                                              this.callbackPromise.resolve("");
                                              this.callbackPromise = null;
                                          }
                                      }
                                  }
                              } else {
                                  if (this.callbackPromise != null) {
                                      // Results that are not maps resolve the promise as they are.
                                      this.callbackPromise.resolve(result);
                                      this.callbackPromise = null;
                                  }
                              }
                          } else {
                              if (this.callbackPromise != null) {
                                  this.callbackPromise.resolve("");
                                  this.callbackPromise = null;
                              }
                          }
                          if ("RNGBridgeModule".equals(mModuleName)) {
                              BridgeLogUtil.reportEnd(getName() + method, argsStr + "");
                          }
                      }

                      @Override
                      public void onFailed(Object result) {
                          if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "d6ce562965fa0ec66298713f3e03d192") != null) {
                              return;
                          }
                          if (result != null) {
                              if (result instanceof Map) {
                                  Map resultMap = (Map) result;
                                  boolean needNativeMap = false;
                                  if (resultMap.containsKey("needNativeMap")) {
                                      needNativeMap = (boolean) resultMap.get("needNativeMap");
                                      resultMap.remove("needNativeMap");
                                  }
                                  if (needNativeMap) {
                                      WritableNativeMap writableMap = Arguments.makeNativeMap(resultMap);
                                      if (this.callbackPromise != null) {
                                          // A native-map failure rejects with the code -1 and the
                                          // map as user info, so JavaScript receives both.
                                          this.callbackPromise.reject("-1", writableMap);
                                          this.callbackPromise = null;
                                      }
                                  } else {
                                      try {
                                          JSONObject jsonObject = new JSONObject(resultMap);
                                          if (this.callbackPromise != null) {
                                              // Without the flag, the JSON text of the failure map
                                              // becomes the rejection message.
                                              this.callbackPromise.reject(jsonObject.toString());
                                              this.callbackPromise = null;
                                          }
                                      } catch (Exception e) {
                                          if (this.callbackPromise != null) {
                                              this.callbackPromise.reject("failed");
                                              this.callbackPromise = null;
                                          }
                                      }
                                  }
                              } else {
                                  if (this.callbackPromise != null) {
                                      // Other failure values are rejected with their toString()
                                      // text; for example, an Integer 3 becomes "3".
                                      this.callbackPromise.reject(result.toString());
                                      this.callbackPromise = null;
                                  }
                              }
                          } else {
                              if (this.callbackPromise != null) {
                                  // A null failure result and a JSON conversion error both reject
                                  // with the text failed.
                                  this.callbackPromise.reject("failed");
                                  this.callbackPromise = null;
                              }
                          }
                          if ("RNGBridgeModule".equals(mModuleName)) {
                              BridgeLogUtil.reportEnd(getName() + method, argsStr + "");
                          }
                      }
                  }
            );
        }
    }

    /**
     * Handler given to the bridge in the constructor so it can push events to JavaScript.
     * onHostDestroy detaches it from the bridge and sets this field to null.
     */
    private IBridgeEvent mBridgeEvent = new IBridgeEvent() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void sendMessage(String event, HashMap params) {
            if (PatchProxy.proxy(new Object[]{event, params}, this, changeQuickRedirect, false, "294393ccd7dd94f33b92c94287ace903") != null) {
                return;
            }
            WritableMap writableMap = null;
            // Null params still emit the event, carrying an empty map.
            if (params != null) {
                writableMap = Arguments.makeNativeMap(params);
            } else {
                writableMap = Arguments.createMap();
            }
            ReactContext context = getReactApplicationContext();
            // Without a context the event is dropped.
            if (context == null) {
                return;
            }
            // Sent through RCTDeviceEventEmitter, so JavaScript listeners subscribed to the event
            // name receive the map.
            context
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(event, writableMap);
        }
    };

    @Override
    public boolean canOverrideExistingModule() {
        // Returning true lets React Native register this module even when another module already
        // uses the same name, which matters because the bridge object supplies the name.
        return true;
    }

    /**
     * Resume and pause need no work; of the lifecycle events, only destruction is handled.
     */
    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0a36055f5751bf59795b0fd2f9d34a2b") != null) {
            return;
        }
        // Reverses the constructor's wiring: the bridge loses its event handler and its activity
        // access, and its destroy flag is set to true.
        this.mCommonBridgeInterface.setEventHandle(null);
        this.mCommonBridgeInterface.setActivityInterface(null);
        this.mCommonBridgeInterface.setDestroyFlag(true);
        mBridgeEvent = null;
        // Removing both listeners stops the context from calling this module's activity and
        // lifecycle hooks after destruction.
        getReactApplicationContext().removeActivityEventListener(this);
        getReactApplicationContext().removeLifecycleEventListener(this);
    }

    @Override
    public void onActivityResult(
            Activity activity,
            int requestCode,
            int resultCode,
            Intent data) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "01569c06c9199a75d310d976df45934d") != null) {
            return;
        }
        // Forwards every activity result the context reports, without filtering by request code,
        // so the bridge has to pick out its own codes.
        if (this.mCommonBridgeInterface != null) {
            mCommonBridgeInterface.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * New intents are ignored.
     */
    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onCatalystInstanceDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "caadb4c416c59d0e877f21da4b602e7c") != null) {
            return;
        }
        // Only hands off to the base class; unlike onHostDestroy, it leaves the bridge wiring in
        // place.
        super.onCatalystInstanceDestroy();

    }

    @Override
    public Activity getCurActivity() {
        // Serves IActivityInterface for the bridge. It returns the proxy's result when there is
        // one, otherwise the React context's current activity, which is null when no activity is
        // attached.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "90fb95409120f617a87043df406fca53");
        if (proxyResult != null) {
            return (Activity) proxyResult.result;
        }
        return getCurrentActivity();
    }
}
