/*
 * Runs API calls in a React Native engine that is built on demand: callApi asks prepareEngine for
 * an engine when none exists, prepareEngine reads a remote setting once to decide whether to build
 * one, and initCommonEngine or initReactEngine find the bundle with resolveFileName and
 * resolveSourceType before creating the ReactInstanceManager. Each call goes to the JavaScript
 * CallAPI module with a numeric id, and its callback waits in pendingCallbacks until
 * completeCallback delivers the result on the main thread. The single instance and static fields
 * carry shared state: initMode, configLoaded and the preload list set by the settings listener
 * steer later calls. EngineExceptionHandler tears the engine down after an engine exception, so
 * the next callApi builds it again.
 */
package gsdk.impl.dynamic.DEFAULT;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.main.internal.cache.IRemoteConfigListener;
import com.bytedance.ttgame.module.dynamic.modules.RNBaseAPIModule;
import com.bytedance.ttgame.module.rn.api.model.RNAPICallback;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BridgeUtil;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DynamicApiManager {
  public static ChangeQuickRedirect patchRedirect;
  private static DynamicApiManager instance = null;
  /**
   * Set true by the settings listener once the remote setting has been read; when true, callApi
   * accepts any module it can load, otherwise only gameInfoModule.
   */
  private static boolean configLoaded = false;
  /**
   * Modules started by initCommonEngine's ready callback; callApi treats them as already loaded
   * and does not load them again.
   */
  private static List<String> preloadModules = Collections.synchronizedList(new ArrayList());
  /**
   * Key of the remote setting that prepareEngine listens for and reads.
   */
  private static String settingsName = "dynamic_api_settings";
  /**
   * Created on the first completeCallback and bound to the main looper.
   */
  private Handler mainHandler;
  /**
   * Incremented before each use, so the first call sent to JavaScript carries id 2.
   */
  int nextCallId = 1;
  /**
   * Callbacks waiting for a result, keyed by the call id in decimal form; callApi adds entries and
   * completeCallback removes them.
   */
  private HashMap<String, RNAPICallback> pendingCallbacks = new HashMap<>();
  private ReactInstanceManager reactManager;
  /**
   * True only while EngineExceptionHandler tears the engine down; callApi fails with 1002 during
   * that time.
   */
  private boolean resetting = false;
  /**
   * -1 until the remote setting arrives, then 1 when it enables the engine and 0 when it does not.
   */
  private int initMode = -1;
  /**
   * Module built by initReactEngine and, without a loaded config, the only module callApi accepts;
   * the setting's fullPackage value replaces it, and it becomes empty when that key is missing.
   */
  private String gameInfoModule = "dynamic_gsdk_gameinfo";
  /**
   * Taken from the setting's dataCleanflag; when true, initDataModule joins the preload list and
   * the ready engine calls its cleanData API.
   */
  private boolean clearDataOnInit = false;
  private String initDataModule = "dynamic_gsdk_initdata";
  /**
   * The requests waiting for the remote setting, null while none waits. Only the first registers
   * for the setting; all are answered when it arrives.
   */
  private List<InitCallback2> settingWaiters = null;

  public static DynamicApiManager getInstance() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "5422736fdbafa46f7f06a57c85e77163");
    if (proxy != null) {
      return (DynamicApiManager) proxy.result;
    }
    if (instance == null) {
      instance = new DynamicApiManager();
    }
    return instance;
  }

  private DynamicApiManager() {
  }

  /**
   * Returns 0 when no bundle is found, 1 when hasLocalBundle finds one and 2 when hasAssetBundle
   * does. A non-null bundleInfo decides alone through its fromWhere value; otherwise the local
   * check runs first, so with no info and only an asset copy the result is 2.
   */
  private int resolveSourceType(HashMap<String, Object> bundleInfo, String moduleName, Context context, String bundleName) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bundleInfo, moduleName, context, bundleName}, this, patchRedirect, false, "83947a4ddf44e5771efdeecd46b19266");
    if (proxy != null) {
      return ((Integer) proxy.result).intValue();
    }
    if (bundleInfo != null) {
      return ((Integer) bundleInfo.get("fromWhere")).intValue();
    }
    if (RnDynamicManager.hasLocalBundle(moduleName, moduleName, bundleName)) {
      return 1;
    }
    if (RnDynamicManager.hasAssetBundle(context, moduleName, moduleName, bundleName)) {
      return 2;
    }
    return 0;
  }

  /**
   * Maps a module to its bundle file name: the fileName entry under bundleInfo's modules map for
   * that module when present and non-empty, else the module name itself. For example, module
   * common with fileName index gives index; a missing or empty fileName gives common.
   */
  private String resolveFileName(HashMap<String, Object> bundleInfo, String module) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bundleInfo, module}, this, patchRedirect, false, "2b4a9e07ef85d752d743805c0ba0cd57");
    if (proxy != null) {
      return (String) proxy.result;
    }
    HashMap<String, String> moduleInfo = null;
    HashMap<String, HashMap<String, String>> moduleList = bundleInfo != null ? (HashMap) bundleInfo.get("modules") : null;
    if (moduleList != null) {
      if (moduleList != null) {
        moduleInfo = moduleList.get(module);
      }
      if (moduleInfo != null && moduleInfo.containsKey("fileName")) {
        String fileName = moduleInfo.get("fileName");
        if (!TextUtils.isEmpty(fileName)) {
          module = fileName;
        }
      }
    }
    return module;
  }

  /**
   * Loads one module's bundle into a running context and reports it through the sm-bundle-changed
   * event. Returns false when the context has no CatalystInstance, no bundle source is found, or a
   * non-asset bundle has no channel directory.
   */
  public boolean startModuleBundle(ReactContext reactContext, String moduleName) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reactContext, moduleName}, this, patchRedirect, false, "72ac2e90fe6f473c9bc0594fbaa031d0");
    if (proxy != null) {
      return ((Boolean) proxy.result).booleanValue();
    }
    CatalystInstance catalystInstance = reactContext.getCatalystInstance();
    if (catalystInstance == null) {
      return false;
    }
    HashMap<String, Object> bundleInfo = RnDynamicManager.getInstance().getBundleInfo(reactContext, moduleName);
    String bundleName = resolveFileName(bundleInfo, moduleName);
    int sourceType = resolveSourceType(bundleInfo, moduleName, reactContext, bundleName);
    if (sourceType == 0) {
      return false;
    }
    boolean fromAssets = sourceType == 2;
    if (fromAssets) {
      // With module and bundle name both dynamic_gsdk_share this gives
      // react/dynamic_gsdk_share/dynamic_gsdk_share.bundle on Android, where the separator is a
      // slash.
      String bundle = "react" + File.separator + moduleName + File.separator + bundleName + ".bundle";
      loadBundle(reactContext, catalystInstance, bundle, false);
      emitBundleChanged(reactContext, bundle);
    } else {
      // Non-asset bundles are read from the module's channel directory, and the event then carries
      // that directory rather than the bundle file path.
      String dir = GeckoPathHelper.getChannelPath(moduleName);
      if (TextUtils.isEmpty(dir)) {
        return false;
      }
      String bundle2 = dir + File.separator + bundleName + ".bundle";
      loadBundleFromPath(bundle2, catalystInstance, bundle2, false);
      emitBundleChanged(reactContext, dir);
    }
    return true;
  }

  private static void loadBundle(Context context, CatalystInstance catalystInstance, String bundle, boolean sync) {
    if (PatchProxy.proxy(new Object[]{context, catalystInstance, bundle, new Byte(sync ? (byte) 1 : 0)}, null, patchRedirect, true, "4773c147bc94a801c66a7d2ba0128a3a") == null) {
      BridgeUtil.loadScriptFromAsset(context, catalystInstance, bundle, sync);
    }
  }

  /**
   * Sends the given path to JavaScript listeners of the sm-bundle-changed device event.
   */
  public static void emitBundleChanged(ReactContext rc, String changedModuleBundle) {
    if (PatchProxy.proxy(new Object[]{rc, changedModuleBundle}, null, patchRedirect, true, "0853b102ee6f3f08677fd70cd18d907c") == null) {
      rc.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("sm-bundle-changed", changedModuleBundle);
    }
  }

  private static void loadBundleFromPath(String filePath, CatalystInstance catalystInstance, String bundle, boolean sync) {
    Object[] args = new Object[4];
    args[0] = filePath;
    args[1] = catalystInstance;
    args[2] = bundle;
    args[3] = new Byte(sync ? (byte) 1 : 0);
    if (PatchProxy.proxy(args, null, patchRedirect, true, "dd33ac6dca04ce193b36fba494381f29") == null) {
      BridgeUtil.loadScriptFromFile(filePath, catalystInstance, bundle, sync);
    }
  }

  /**
   * Builds an engine for gameInfoModule alone, with no activity and no launch options, then starts
   * creating its React context in the background. Returns false when no bundle source is found or
   * the loader returns nothing; on success reactManager holds the new engine.
   */
  public boolean initReactEngine(Context context) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, "f60cc16ca36e651f3e1fadccceca1392");
    if (proxy != null) {
      return ((Boolean) proxy.result).booleanValue();
    }
    String moduleName = this.gameInfoModule;
    HashMap<String, Object> bundleInfo = RnDynamicManager.getInstance().getBundleInfo(context, moduleName);
    String fileName = resolveFileName(bundleInfo, moduleName);
    int sourceType = resolveSourceType(bundleInfo, moduleName, context, fileName);
    if (sourceType == 0) {
      return false;
    }
    boolean fromAssets = sourceType == 2;
    // Module details handed to EngineExceptionHandler's base class for its handling of engine
    // errors; the version is always 0.0.
    HashMap<String, String> ctx = new HashMap<>();
    ctx.put("moduleName", this.gameInfoModule);
    ctx.put("appName", fileName);
    ctx.put("moduleVersion", "0.0");
    DynamicLoader.LoadedBundle loadedBundle = DynamicLoader.getActivityInstanceWithHandler((Activity) null, RnDynamicManager.getInstance().getApplication(), fromAssets, moduleName, moduleName, fileName, (Bundle) null, true, new EngineExceptionHandler(ctx));
    if (loadedBundle != null) {
      this.reactManager = loadedBundle.manager;
      this.reactManager.createReactContextInBackground();
      return true;
    }
    return false;
  }

  /**
   * Builds the shared engine from the common bundle, passing 0 to the loader for an asset source
   * and 1 otherwise. Returns true once a manager exists and context creation has begun; the ready
   * callback then loads the preloaded modules into the new context.
   */
  public boolean initCommonEngine(Context context) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, "3b97fab242f90da9cb0cd122675cbe89");
    if (proxy != null) {
      return ((Boolean) proxy.result).booleanValue();
    }
    String commonModule = "common";
    HashMap<String, Object> bundleInfo = RnDynamicManager.getBundleInfo(context, commonModule);
    String commonFileName = resolveFileName(bundleInfo, commonModule);
    int sourceType = resolveSourceType(bundleInfo, commonModule, context, commonFileName);
    if (sourceType == 0) {
      return false;
    }
    boolean fromAssets = sourceType == 2;
    HashMap<String, String> ctx = new HashMap<>();
    ctx.put("moduleName", commonModule);
    ctx.put("appName", commonFileName);
    ctx.put("moduleVersion", "0.0");
    DynamicLoader.LoadedBundle loadedBundle = DynamicLoader.getInstanceWithHandler(RnDynamicManager.getInstance().getApplication(), fromAssets ? 0 : 1, new InstanceInitCallback() {
      public static ChangeQuickRedirect patchRedirect;

      @Override
      public void onInstanceReady(ReactInstanceManager rim) {
        if (PatchProxy.proxy(new Object[]{rim}, this, patchRedirect, false, "1e3c8e51058c3e9c629205b557ca47cd") == null) {
          // The settings listener fills this list before it builds the engine, so the modules
          // started here are the fixed pair plus initDataModule when data cleaning is on; empty
          // names are skipped.
          for (String module : DynamicApiManager.preloadModules) {
            if (!TextUtils.isEmpty(module)) {
              DynamicApiManager.this.startModuleBundle(rim.getCurrentReactContext(), module);
            }
          }
          if (DynamicApiManager.this.clearDataOnInit) {
            // The cleanData call's outcome is ignored: both callback methods are empty.
            DynamicApiManager.this.callApi(context, DynamicApiManager.this.initDataModule, "cleanData", new HashMap(), new RNAPICallback() {
              @Override
              public void onSuccess(Map<String, Object> map) {
              }

              @Override
              public void onFailed(int code) {
              }
            });
          }
        }
      }

      @Override
      public void onLoadFailed() {
      }
    }, true, new EngineExceptionHandler(ctx));
    if (loadedBundle != null && loadedBundle.manager != null) {
      this.reactManager = loadedBundle.manager;
      this.reactManager.createReactContextInBackground();
      return true;
    }
    return false;
  }

  /**
   * The first call registers for the remote setting and decides the mode from it; calls made
   * before it arrives wait with it and get the same answer. Later calls reuse initMode: 1 builds
   * the engine, and 0 reports false at once.
   */
  public void prepareEngine(final Context context, final InitCallback2 request) {
    if (PatchProxy.proxy(new Object[]{context, request}, this, patchRedirect, false, "a1bb50987a6dce921c704b57d847b749") == null) {
      if (this.initMode == -1) {
        // Without a cache service the setting can't be read, so this request gets false and
        // initMode stays -1, letting a later call try again.
        final ICacheService cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
        if (cacheService != null) {
          // The lock lets only the first caller create the waiter list and register the listener;
          // callers arriving meanwhile join the list and return.
          synchronized (this) {
            if (this.settingWaiters != null) {
              this.settingWaiters.add(request);
              return;
            }
            this.settingWaiters = new ArrayList<>(Collections.singletonList(request));
          }
          // Answers every waiting request once, with one engine.
          final InitCallback2 callback = new InitCallback2() {
            @Override
            public void onResult(boolean success) {
              // The list is taken and cleared under the lock and answered outside it, so a later
              // call made while initMode is still -1 registers anew instead of joining an answered
              // list.
              List<InitCallback2> waiters;
              synchronized (DynamicApiManager.this) {
                waiters = DynamicApiManager.this.settingWaiters;
                DynamicApiManager.this.settingWaiters = null;
              }
              for (InitCallback2 waiter : waiters) {
                if (waiter != null) {
                  waiter.onResult(success);
                }
              }
            }
          };
          cacheService.addRemoteUpdateListener(settingsName, new IRemoteConfigListener() {
            public static ChangeQuickRedirect patchRedirect;

            // Reads the setting, records the mode and module choices, builds the engine when
            // enabled, and answers all waiters once.
            @Override
            public void onUpdate() {
              if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "4af3327d003c1b6a1c80b4dcf94d8d0d") == null) {
                // Keeps the catch block from answering a second time if an exception follows the
                // first answer, when the waiter list has already been cleared.
                boolean answered = false;
                try {
                  // If no object is returned, the next line throws and the catch answers the
                  // waiters with false.
                  JSONObject settings = cacheService.optJsonObject(DynamicApiManager.settingsName);
                  boolean useApi = settings.optBoolean("init_rn_engine", false);
                  DynamicApiManager.this.clearDataOnInit = settings.optBoolean("dataCleanflag", false);
                  DynamicApiManager.this.gameInfoModule = settings.optString("fullPackage", "");
                  // Set before the branch below, so initCommonEngine is the one that builds the
                  // engine here.
                  DynamicApiManager.configLoaded = true;
                  DynamicApiManager.this.initMode = useApi ? 1 : 0;
                  // When the setting is off, initMode becomes 0 and the waiting requests are
                  // answered with false.
                  if (useApi) {
                    boolean ret;
                    if (DynamicApiManager.configLoaded) {
                      // Names added here are started by initCommonEngine's ready callback and
                      // treated by callApi as already loaded.
                      DynamicApiManager.preloadModules.add("dynamic_gsdk_gameinfo");
                      DynamicApiManager.preloadModules.add("dynamic_gsdk_share");
                      if (DynamicApiManager.this.clearDataOnInit) {
                        DynamicApiManager.preloadModules.add(DynamicApiManager.this.initDataModule);
                      }
                      ret = DynamicApiManager.this.initCommonEngine(context);
                    } else {
                      ret = DynamicApiManager.this.initReactEngine(context);
                    }
                    if (callback != null) {
                      answered = true;
                      callback.onResult(ret);
                    }
                  } else if (callback != null) {
                    answered = true;
                    callback.onResult(false);
                  }
                } catch (Throwable e) {
                  // Any failure while reading settings or starting the engine is logged, and an
                  // unanswered callback gets false.
                  Log.e("apimanager", "" + e.toString());
                  if (!answered && callback != null) {
                    callback.onResult(false);
                  }
                }
              }
            }
          }, false);
        } else if (request != null) {
          request.onResult(false);
        }
      } else if (this.initMode == 1) {
        boolean ret;
        if (configLoaded) {
          preloadModules.add("dynamic_gsdk_gameinfo");
          preloadModules.add("dynamic_gsdk_share");
          if (this.clearDataOnInit) {
            preloadModules.add(this.initDataModule);
          }
          ret = initCommonEngine(context);
        } else {
          ret = initReactEngine(context);
        }
        if (request != null) {
          request.onResult(ret);
        }
      } else if (request != null) {
        request.onResult(false);
      }
    }
  }

  /**
   * Sends one API call to the JavaScript CallAPI module and keeps the callback until
   * completeCallback. With no callback nothing is sent and failure 1004 is reported. With no
   * engine, prepareEngine runs first and the checks below repeat in its result. The callback fails
   * with 1001 when no config is loaded and the module is not gameInfoModule, 1002 during teardown,
   * and 1003 when the engine, context or module bundle is unavailable.
   */
  public void callApi(final Context context, final String moduleName, final String apiName, final Map apiArgs, final RNAPICallback callback) {
    if (PatchProxy.proxy(new Object[]{context, moduleName, apiName, apiArgs, callback}, this, patchRedirect, false, "a6e026834c70a723bad304c6a210c6a0") == null) {
      if (callback == null) {
        EventReporter.reportOpenUrlFailedWithStatus(moduleName, moduleName, "0.0", "", 1004, "");
      } else if (this.reactManager == null) {
        prepareEngine(context, new InitCallback2() {
          public static ChangeQuickRedirect patchRedirect;

          @Override
          public void onResult(boolean inited) {
            if (PatchProxy.proxy(new Object[]{new Byte(inited ? (byte) 1 : 0)}, this, patchRedirect, false, "a9b7e6a769eecc281429475b5884ff24") == null) {
              // False means no engine could be built, including when the setting disables it.
              if (!inited) {
                callback.onFailed(1003);
                EventReporter.reportOpenUrlFailedWithStatus(moduleName, moduleName, "0.0", "", 1003, "");
                return;
              } else if (DynamicApiManager.configLoaded) {
                // Modules on the preload list count as loaded; any other module is loaded now, and
                // a failed load ends the call.
                if (!DynamicApiManager.preloadModules.contains(moduleName) && !DynamicApiManager.this.startModuleBundle(DynamicApiManager.this.reactManager.getCurrentReactContext(), moduleName)) {
                  EventReporter.reportOpenUrlFailedWithStatus(moduleName, moduleName, "0.0", "", 1003, "");
                  callback.onFailed(1003);
                  return;
                }
              } else if (!DynamicApiManager.this.gameInfoModule.equals(moduleName)) {
                EventReporter.reportOpenUrlFailedWithStatus(moduleName, moduleName, "0.0", "", 1001, "");
                callback.onFailed(1001);
                return;
              }
              if (DynamicApiManager.this.reactManager != null) {
                // Resumes the engine's host only when it is not already RESUMED and context is an
                // Activity; other contexts leave the state as it is.
                if (!(DynamicApiManager.this.reactManager.getLifecycleState() == LifecycleState.RESUMED || context == null || !(context instanceof Activity))) {
                  DynamicApiManager.this.reactManager.onHostResume((Activity) context);
                }
                // Both init methods start context creation, so a freshly built engine passes this
                // check.
                if (DynamicApiManager.this.reactManager.hasStartedCreatingInitialContext()) {
                  if (DynamicApiManager.this.resetting) {
                    EventReporter.reportOpenUrlFailedWithStatus(moduleName, moduleName, "0.0", "", 1002, "");
                    callback.onFailed(1002);
                    return;
                  }
                  // The context can still be null while creation runs in the background; that case
                  // ends in 1003.
                  ReactContext rc = DynamicApiManager.this.reactManager.getCurrentReactContext();
                  if (rc != null) {
                    // The advanced id is sent with the call and becomes the callback's key, so the
                    // JavaScript side must pass this same number to completeCallback.
                    DynamicApiManager.this.nextCallId++;
                    rc.getJSModule(RNBaseAPIModule.CallAPI.class).invoke(apiName, Arguments.makeNativeMap(apiArgs), DynamicApiManager.this.nextCallId);
                    DynamicApiManager.this.pendingCallbacks.put(String.valueOf(DynamicApiManager.this.nextCallId), callback);
                    EventReporter.reportOpenUrlSuccessWithCode(moduleName, moduleName, "0.0", 0);
                    return;
                  }
                  EventReporter.reportOpenUrlFailedWithStatus(moduleName, moduleName, "0.0", "", 1003, "");
                  callback.onFailed(1003);
                  return;
                }
                EventReporter.reportOpenUrlFailedWithStatus(moduleName, moduleName, "0.0", "", 1003, "");
                callback.onFailed(1003);
              } else {
                EventReporter.reportOpenUrlFailedWithStatus(moduleName, moduleName, "0.0", "", 1003, "");
                callback.onFailed(1003);
              }
            }
          }
        });
      } else {
        // Same checks as the deferred path, but here the creation and teardown checks run before
        // the module check.
        if (!(this.reactManager.getLifecycleState() == LifecycleState.RESUMED || context == null || !(context instanceof Activity))) {
          this.reactManager.onHostResume((Activity) context);
        }
        if (this.reactManager.hasStartedCreatingInitialContext()) {
          if (this.resetting) {
            EventReporter.reportOpenUrlFailedWithStatus(moduleName, moduleName, "0.0", "", 1002, "");
            callback.onFailed(1002);
            return;
          }
          if (configLoaded) {
            if (!preloadModules.contains(moduleName) && !startModuleBundle(this.reactManager.getCurrentReactContext(), moduleName)) {
              EventReporter.reportOpenUrlFailedWithStatus(moduleName, moduleName, "0.0", "", 1003, "");
              callback.onFailed(1003);
              return;
            }
          } else if (!this.gameInfoModule.equals(moduleName)) {
            EventReporter.reportOpenUrlFailedWithStatus(moduleName, moduleName, "0.0", "", 1001, "");
            callback.onFailed(1001);
            return;
          }
          ReactContext rc = this.reactManager.getCurrentReactContext();
          if (rc != null) {
            // With nextCallId at 1, the first call sends id 2 and stores its callback under "2".
            this.nextCallId++;
            rc.getJSModule(RNBaseAPIModule.CallAPI.class).invoke(apiName, Arguments.makeNativeMap(apiArgs), this.nextCallId);
            this.pendingCallbacks.put(String.valueOf(this.nextCallId), callback);
            EventReporter.reportOpenUrlSuccessWithStatus(moduleName, moduleName, "0.0", "");
            return;
          }
          EventReporter.reportOpenUrlFailedWithStatus(moduleName, moduleName, "0.0", "", 1003, "");
          callback.onFailed(1003);
          return;
        }
        EventReporter.reportOpenUrlFailedWithStatus(moduleName, moduleName, "0.0", "", 1003, "");
        callback.onFailed(1003);
      }
    }
  }

  /**
   * Returns false for an unknown id. A known id is delivered on the main thread, using a Handler
   * created on first use. The entry is removed from the map.
   */
  public boolean completeCallback(final int callbackId, final HashMap result) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(callbackId), result}, this, patchRedirect, false, "6a482ffc7c4a65adc40dbc06bf1a80ac");
    if (proxy != null) {
      return ((Boolean) proxy.result).booleanValue();
    }
    // Ids are matched as decimal strings, the same form callApi uses for its keys.
    String key = String.valueOf(callbackId);
    if (!this.pendingCallbacks.containsKey(key)) {
      return false;
    }
    // Removing before posting lets each id complete once; a repeat of the same id returns false.
    final RNAPICallback callback = this.pendingCallbacks.remove(key);
    if (this.mainHandler == null) {
      this.mainHandler = new Handler(Looper.getMainLooper());
    }
    this.mainHandler.post(new Runnable() {
      public static ChangeQuickRedirect patchRedirect;

      @Override
      public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "430cc8924296758cd153767d7d024028") == null) {
          callback.onSuccess(result);
        }
      }
    });
    return true;
  }

  /**
   * After the base handling, destroys the current engine and clears reactManager. resetting stays
   * true during the teardown so callApi answers 1002 meanwhile; afterwards the next callApi finds
   * no engine and goes through prepareEngine, which builds a new one from initMode.
   */
  public class EngineExceptionHandler extends ReactExceptionHandler {
    public static ChangeQuickRedirect patchRedirect;

    public EngineExceptionHandler(HashMap<String, String> hashMap) {
      super(hashMap);
    }

    @Override
    public void handleException(Exception e) {
      if (PatchProxy.proxy(new Object[]{e}, this, patchRedirect, false, "37985fd98b260e9b79be8f19929785b4") == null) {
        super.handleException(e);
        DynamicApiManager.this.resetting = true;
        if (DynamicApiManager.this.reactManager != null) {
          DynamicApiManager.this.reactManager.destroy();
        }
        DynamicApiManager.this.reactManager = null;
        DynamicApiManager.this.resetting = false;
      }
    }
  }
}
