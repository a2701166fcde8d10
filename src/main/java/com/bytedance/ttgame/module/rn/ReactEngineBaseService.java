/*
 * Exposes one process-wide React Native engine service. `init` sets up React Native once per
 * process from saved device flags and an optional `RnConfig`. The other entry points, which open
 * pages, show, hide or close windows, send events and check for bundle updates, hand their work to
 * the framework's window and bundle managers. Static fields hold all shared state: `hasInit` gates
 * `closeRNWindow`, `sendEventToRN` and `appOpenMarketUrl`, which report an error and fail until
 * `init` has succeeded, while `newVersion` and `PREFETCH_DATA` choose the bundle update path and
 * whether pre-fetching runs. Most methods first call `PatchProxy.proxy`, and when it returns a
 * result, that result is used in place of the method body.
 */
package com.bytedance.ttgame.module.rn;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brentvatne.react.ReactVideoPackage;
import com.bytedance.geckox.utils.n;
import com.bytedance.react.framework.GReactNativeActivity;
import com.bytedance.react.framework.RNConfig;
import com.bytedance.react.framework.RNUtil;
import com.bytedance.react.framework.bytesync.GsdkSyncHandler;
import com.bytedance.react.framework.core.BRNBundleManager;
import com.bytedance.react.framework.core.BRNLogger;
import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.react.framework.core.BRNReactManager;
import com.bytedance.react.framework.core.BRNReactPackage;
import com.bytedance.react.framework.core.BRNWindowCallback;
import com.bytedance.react.framework.core.BRNWindowManager;
import com.bytedance.react.framework.core.BundleNotExistException;
import com.bytedance.react.framework.core.IBRNWindow;
import com.bytedance.react.framework.core.ParamsException;
import com.bytedance.react.framework.core.RNLogUtil;
import com.bytedance.react.framework.core.VersionCheckCallBack;
import com.bytedance.react.framework.monitor.RNPerformanceMonitorUtils;
import com.bytedance.react.framework.web.BundleVersionManager;
import com.bytedance.react.framework.web.GeckoClientManager;
import com.bytedance.ttgame.gecko.GsdkGeckoConfig;
import com.bytedance.ttgame.module.rn.listener.GumihoPageListener;
import com.bytedance.ttgame.module.rn.listener.GumihoWindowListener;
import com.bytedance.ttgame.module.rn.modules.BRNPreFetchModule;
import com.bytedance.ttgame.module.rn.utils.RNMonitorUtil;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.config.ReactFeatureFlags;
import com.facebook.react.modules.fresco.FrescoModule;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.react.uimanager.UIManagerModuleConstantsHelper;
import com.facebook.react.views.image.ReactImageView;
import com.facebook.react.views.text.ReactFontManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReactEngineBaseService implements ReactEngineBaseInterface {
    /**
     * Passed to every `PatchProxy.proxy` call in this class. Each anonymous class below declares
     * its own field of the same name, which shadows this one inside that class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String LOG_TAG = "ReactEnginBaseService";

    /**
     * Shared instance that `getInstance` creates on first use. It is public, so callers can also
     * read it directly.
     */
    public static ReactEngineBaseService mReactEngineBaseService;
    /**
     * Stays true unless `init` receives a config with `old_version` set. `initBundlePackages` uses
     * it to choose the launch-time update path, and it is passed to every
     * `BRNBundleManager.checkupdate` call here except the public `checkupdate`, which takes its
     * own flag.
     */
    public static boolean newVersion = true;
    /**
     * Set by `init` only after the support check passes, so a failed `init` leaves it unchanged.
     */
    private static Application mApplication;

    /**
     * Set only at the very end of a successful `init`. Once it is true, later `init` calls return
     * true at once and do not apply their config again.
     */
    private static boolean hasInit = false;

    /**
     * Cleared when `init` receives a config with `pre_fetch_off` set. While it is false,
     * `preFetchData`, `preFetchImage` and `preFetchNetData` do nothing.
     */
    private static boolean PREFETCH_DATA = true;

    /**
     * `init` loads it from the prefs key `shouldResize`, which defaults to false there.
     * `setResizeMode` can change it afterwards.
     */
    private static boolean shouldResize = false;

    /**
     * A plain stored string that defaults to "medium". In this class it is only read back by
     * `getDeviceLevel`.
     */
    private static String device_level = "medium";

    /**
     * Holds -1 when unknown. `init` compares it with 1 to decide the native accessor flags, so any
     * other value counts as not an emulator.
     */
    private static int isEmulator = -1;

    /**
     * Loaded from the prefs key `uiFPS` during `init`, falling back to 0, and exposed as index 0
     * of `getFPSflag`.
     */
    private static int uiFPS = 0;

    /**
     * Loaded from the prefs key `jsFPS` during `init`, falling back to 0, and exposed as index 1
     * of `getFPSflag`.
     */
    private static int jsFPS = 0;


    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static final ReactEngineBaseService getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "e9d2c3a0f16b6d9456a0720085acf514");
        if (proxy != null) {
            return (ReactEngineBaseService) proxy.result;
        }
        if (mReactEngineBaseService == null) {
            mReactEngineBaseService = new ReactEngineBaseService();
        }
        return mReactEngineBaseService;
    }

    /**
     * Copies the asset `rn_bundle.zip` into `RNConfig.sRNPath` through `RNUtil`. It does not check
     * `hasInit`, so it can run before `init`.
     */
    @Override
    public void copyCommonBundle(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "3016bcc8f8c4d27cb515f08e0877b214") == null) {
            RNUtil.copyFileFromAssets(context, "rn_bundle.zip", RNConfig.sRNPath);
        }
    }

    /**
     * Changes only the static field. The image resize hook installed by `init` reads the field
     * each time it is asked, so the new value applies to images checked after this call.
     */
    public void setResizeMode(boolean resize) {
        shouldResize = resize;
    }

    /**
     * Returns a new two-element array each call: index 0 is the UI value and index 1 the JS value.
     * Both are 0 unless `init` found them in prefs.
     */
    public static int[] getFPSflag() {
        return new int[]{uiFPS, jsFPS};
    }

    /**
     * Starts `GReactNativeActivity` from the given activity and copies every extra from `bundle`
     * into the intent. There is no `hasInit` check here.
     */
    @Override
    public void openPage(Activity activity, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{activity, bundle}, this, changeQuickRedirect, false, "d4714b9a6c30df2c420d4451fddc1537") == null) {
            Intent intent = new Intent(activity, GReactNativeActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    /**
     * Hides the window identified by the token through `BRNWindowManager`. Unlike `closeRNWindow`,
     * there is no `hasInit` check and no switch to the UI thread.
     */
    @Override
    public void hideRNWindow(Activity activity, String windowToken, BRNWindowManager.IOperationWindowListener iOperationWindowListener) {
        if (PatchProxy.proxy(new Object[]{activity, windowToken, iOperationWindowListener}, this, changeQuickRedirect, false, "5dbb6661fc2f163aee0cf0a2fde9550e") == null) {
            BRNWindowManager.hide(activity, windowToken, iOperationWindowListener);
        }
    }

    /**
     * Shows the window identified by the token through `BRNWindowManager`, with the same lack of
     * init check and thread switch as `hideRNWindow`.
     */
    @Override
    public void showRNWindow(Activity activity, String windowToken, BRNWindowManager.IOperationWindowListener iOperationWindowListener) {
        if (PatchProxy.proxy(new Object[]{activity, windowToken, iOperationWindowListener}, this, changeQuickRedirect, false, "2b197e9141d02e8f78f2c07d179b3472") == null) {
            BRNWindowManager.show(activity, windowToken, iOperationWindowListener);
        }
    }

    /**
     * Returns false and calls `onWindowClosed(false)` when `init` has not finished. Otherwise it
     * returns true once the close request has been handed to the UI thread, so true means only
     * that the request was made. The real outcome arrives later through `onWindowClosed`.
     */
    @Override
    public boolean closeRNWindow(final Activity gameActivity, final String windowToken, final GumihoWindowListener listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{gameActivity, windowToken, listener}, this, changeQuickRedirect, false, "264224a66bd090a342595f2d408b89d4");
        if (proxy != null) {
            return (boolean) proxy.result;
        } else if (!hasInit) {
            RNServiceLogUtil.reportError("openFaceVerify", windowToken, "not init");
            if (listener != null) {
                listener.onWindowClosed(false);
            }
            return false;
        } else {
            RNServiceLogUtil.reportBegin("closeRNWindow", windowToken);
            // `runOnUiThread` runs the close at once when already on the UI thread and otherwise
            // posts it, so `closeWindow` always executes on that thread.
            gameActivity.runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1076c6ea190121c825f221b8ac190f8a") == null) {
                        BRNWindowManager.closeWindow(gameActivity, windowToken, new BRNWindowManager.IOperationWindowListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onOperationResult(boolean success) {
                                // The boolean is boxed as Byte 1 or 0 for the proxy argument
                                // array. With a null listener, the result is simply dropped.
                                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5008e9ae48dddcfd8e807697012d1c0d") == null && listener != null) {
                                    listener.onWindowClosed(success);
                                }
                            }
                        });
                    }
                }
            });
            // The end report is logged right after the close request is made, which can be before
            // the window has actually closed.
            RNServiceLogUtil.reportEnd("closeRNWindow", windowToken);
            return true;
        }
    }

    /**
     * The begin report is logged before the init check, so rejected calls are recorded too. The
     * method returns nothing, so a caller learns about a missing `init` only through the error
     * report.
     */
    @Override
    public void sendEventToRN(final Activity activity, final String eventName, final String params, final String token) {
        if (PatchProxy.proxy(new Object[]{activity, eventName, params, token}, this, changeQuickRedirect, false, "03f1ffae7639d4c2b682ff8a19274a24") == null) {
            RNServiceLogUtil.reportBegin("sendEventToRN", "eventName:" + eventName + "&params:" + params + "&token:" + token);
            if (!hasInit) {
                RNServiceLogUtil.reportError("sendEventToRN", "eventName:" + eventName + "&params:" + params + "&token:" + token, "not init");
                return;
            }
            // Routes the event by window token. `params` is passed through as the raw string it
            // arrived as.
            BRNWindowManager.sendEventToRN(eventName, params, token);
            RNServiceLogUtil.reportEnd("sendEventToRN", "eventName:" + eventName + "&params:" + params + "&token:" + token);
        }
    }

    /**
     * Each error path returns false and sends the listener a code: 2007 when not initialized, 2005
     * when `BUNDLE_MODE` is -1, and 2000 when the url is empty. Otherwise it returns whatever
     * `BRNBundleManager.startRNPage` returns, and later page events come back through the
     * callback. Example: with `hasInit` true, mode 2 and url "x", prefetch starts and
     * `startRNPage` decides the result.
     */
    @Override // com.bytedance.ttgame.module.rn.ReactEngineBaseInterface
    public boolean appOpenMarketUrl(final Activity activity, final String url, final String inGameId, Map<String, ?> map, final GumihoPageListener listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, url, inGameId, map, listener}, this, changeQuickRedirect, false, "31323b29330a8387f044019285c7ee56");
        if (proxy != null) {
            return (boolean) proxy.result;
        }
        RNServiceLogUtil.reportBegin("appOpenMarketUrl", "url:" + url + "&inGameId:" + inGameId);
        boolean dynamic = false;
        long currentTimeMillis = System.currentTimeMillis();
        // When present, the `isDynamic` entry must hold a non-null `Boolean`, because it is cast
        // and unboxed directly. When it is absent, the value defaults to false.
        if (map != null && map.containsKey("isDynamic")) {
            dynamic = ((Boolean) map.get("isDynamic")).booleanValue();
        }
        boolean isDynamic = dynamic;
        // `startTime`, the moment this call began, travels to `startRNPage` in this map next to
        // the caller's own map.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("startTime", Long.valueOf(currentTimeMillis));
        if (!hasInit) {
            RNServiceLogUtil.reportError("appOpenMarketUrl", "url:" + url + "&inGameId:" + inGameId, "not init");
            // Reports code 9999 with the message "RN not init". `reportOpenUrl` sends it only when
            // `RNConfig.USE_RELEASE_BUNDLE` is set.
            reportOpenUrl(url, 9999, "RN not init", isDynamic);
            if (listener != null) {
                listener.onFailed("2007");
            }
            return false;
        }
        if (!TextUtils.isEmpty(url)) {
            // -1 is the mode value that `init` replaces from the config. With -1 and `newVersion`
            // set, a non-launch update check for all packages starts so that a later call may
            // succeed, while this call reports 1001 and fails with 2005.
            if (RNConfig.BUNDLE_MODE == -1) {
                RNServiceLogUtil.reportError("appOpenMarketUrl", "url:" + url + "&inGameId:" + inGameId, "kv is pulling");
                if (newVersion) {
                    BRNBundleManager.checkupdate(null, newVersion, false);
                }
                Bundle bundle = new Bundle();
                bundle.putString("inGameID", inGameId);
                BRNManager.newInstance().handleError(new BundleNotExistException(), bundle);
                reportOpenUrl(url, 1001, "RN is pull", isDynamic);
                if (listener != null) {
                    listener.onFailed("2005");
                }
                return false;
            }
            RNServiceLogUtil.reportEnd("appOpenMarketUrl", "url:" + url + "&inGameId:" + inGameId);
            // Data and image prefetch for this url, both with type 2, start before the page opens.
            // Both are skipped when `PREFETCH_DATA` is false.
            preFetchNetData(2, url);
            preFetchImage(2, url);
            BRNManager.newInstance().logSceneStart(null);
            return BRNBundleManager.startRNPage(activity, url, new BRNWindowCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.bytedance.react.framework.core.BRNWindowCallback
                public void onSuccess(String windowToken) {
                    if (PatchProxy.proxy(new Object[]{windowToken}, this, changeQuickRedirect, false, "c27c6aede18ba6c7a39966a8f906a459") == null && listener != null) {
                        // A token equal to "rnweb" is treated as a full page, not a window, so the
                        // listener receives `onPageCreated` instead of `onWindowCreated`.
                        if ("rnweb".equals(windowToken)) {
                            listener.onPageCreated();
                        } else {
                            listener.onWindowCreated(windowToken);
                        }
                    }
                }

                @Override // com.bytedance.react.framework.core.BRNWindowCallback
                public void onFailed(String errorCode) {
                    GumihoPageListener gumihoPageListener;
                    // The listener is copied to a local before the null check, and a null listener
                    // ignores the failure code.
                    if (PatchProxy.proxy(new Object[]{errorCode}, this, changeQuickRedirect, false, "416ac4eb94e96b33b7c1892b11ed6994") == null && (gumihoPageListener = listener) != null) {
                        gumihoPageListener.onFailed(errorCode);
                    }
                }

                @Override // com.bytedance.react.framework.core.BRNWindowCallback
                public void onMessage(String event, String payload, HashMap<String, Object> extras, String windowToken) {
                    GumihoPageListener gumihoPageListener;
                    // Forwards the event, payload, extras and token to the listener unchanged.
                    if (PatchProxy.proxy(new Object[]{event, payload, extras, windowToken}, this, changeQuickRedirect, false, "c10914e3935fc0ad56f182f3d1d00fbb") == null && (gumihoPageListener = listener) != null) {
                        gumihoPageListener.onMessage(event, payload, extras, windowToken);
                    }
                }

                @Override // com.bytedance.react.framework.core.BRNWindowCallback
                public void onClose(String windowToken) {
                    if (PatchProxy.proxy(new Object[]{windowToken}, this, changeQuickRedirect, false, "e63543f1aeeb6b1123cb2790335c1fde") == null && listener != null) {
                        // Adds the `inGameId` captured from the original call, so the listener can
                        // tell which in-game entry was closed.
                        listener.onClose(windowToken, inGameId);
                    }
                }
            }, inGameId, hashMap, map);
        } else if (TextUtils.isEmpty(inGameId)) {
            Bundle bundle2 = new Bundle();
            bundle2.putString("inGameID", inGameId);
            BRNManager.newInstance().handleError(new ParamsException("url&inGameID is empty"), bundle2);
            reportOpenUrl(url, 1004, "url is empty", isDynamic);
            if (listener != null) {
                listener.onFailed("2000");
            }
            return false;
        } else {
            Bundle bundle3 = new Bundle();
            bundle3.putString("inGameID", inGameId);
            BRNManager.newInstance().handleError(new ParamsException("url is empty"), bundle3);
            reportOpenUrl(url, 1004, "url is empty", isDynamic);
            if (listener != null) {
                listener.onFailed("2000");
            }
            return false;
        }
    }

    /**
     * Sends an open-url error to the performance monitor only when `RNConfig.USE_RELEASE_BUNDLE`
     * is true, with fixed empty or zero values in the other fields. Otherwise the call is silent.
     */
    private static void reportOpenUrl(String url, int errorCode, String errorMsg, boolean isDynamic) {
        if (PatchProxy.proxy(new Object[]{url, new Integer(errorCode), errorMsg, new Byte(isDynamic ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "bd4ed118fbba975ffd36c55169ead6b2") == null && RNConfig.USE_RELEASE_BUNDLE) {
            RNPerformanceMonitorUtils.reportOpenUrlError(url, "", "0.0", "0", 0, errorCode, errorMsg, isDynamic);
        }
    }

    /**
     * Returns `BRNWindowManager`'s list as given, without checking `hasInit`.
     */
    @Override
    public List<IBRNWindow> getOpenWindowList() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f250e364e921b798bbc1317b1f4e09e4");
        return proxy != null ? (List) proxy.result : BRNWindowManager.getOpenWindowList();
    }

    /**
     * Pops every window for the activity through `BRNWindowManager`, without checking `hasInit`.
     */
    @Override
    public void popAllWindow(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "086e7cccbba4b8e6049d7acd6d0b01c6") == null) {
            BRNWindowManager.popAll(activity);
        }
    }

    /**
     * After a success, further calls return true early. When React Native is unsupported, it
     * returns false without setting `hasInit`, so a later call runs the setup again. Saved flags
     * are loaded before the accessor flags are chosen, and `hasInit` is set only after the package
     * list and Fresco are ready.
     */
    @Override
    public boolean init(Application application, RnConfig config) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{application, config}, this, changeQuickRedirect, false, "380d87f2fb089aae19000c2667314bb2");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (hasInit) {
            return true;
        } else {
            // `ASSET_SPLIT_MODE` is switched on before the support check, so it stays on even when
            // `init` then returns false.
            RNConfig.ASSET_SPLIT_MODE = true;
            if (!RNUtil.isSupportRN()) {
                RNLogUtil.reportLog("rn_init", "error", "not support");
                return false;
            }
            RNMonitorUtil.reportSDKInit();
            isEmulator = BRNManager.newInstance().isEmulator();
            try {
                // Flags saved under `ReactKVConfig` are read here. Missing keys fall back to -1
                // for `isEmulator`, 0 for the FPS values and false for resize, and any exception
                // is swallowed, leaving the fields as they were.
                SharedPreferences sharedPreferences = application.getSharedPreferences("ReactKVConfig", Context.MODE_PRIVATE);
                isEmulator = sharedPreferences.getInt("isEmulator", -1);
                uiFPS = sharedPreferences.getInt("uiFPS", 0);
                jsFPS = sharedPreferences.getInt("jsFPS", 0);
                shouldResize = sharedPreferences.getBoolean("shouldResize", false);
            } catch (Exception e) {
            }
            // The hook reads the static `shouldResize` on every call instead of copying it, so
            // `setResizeMode` keeps working after `init`.
            ReactImageView.setImageResizeInterface(new ReactImageView.ImageResizeInterface() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.facebook.react.views.image.ReactImageView.ImageResizeInterface
                public boolean shouldResize() {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "39108e38ab982963c7c3f5052b4ca486");
                    return proxy != null ? ((Boolean) proxy.result).booleanValue() : ReactEngineBaseService.shouldResize;
                }
            });
            ReactFontManager.setGetChannelPathListener(new ReactFontManager.GetChannelPathListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.facebook.react.views.text.ReactFontManager.GetChannelPathListener
                public String getChannelPath(String channel) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{channel}, this, changeQuickRedirect, false, "f7e364af1f36394afed2d4cc25e62f41");
                    if (proxy != null) {
                        return (String) proxy.result;
                    }
                    // Passes the React Native root directory from `RNConfig.getRnPath`, the access
                    // key from `GsdkGeckoConfig` and the requested channel to the helper, and
                    // returns its string.
                    return n.b(new File(RNConfig.getRnPath()), GsdkGeckoConfig.getGeckoAdAccessKey(), channel);
                }
            });
            BRNLogger.d(LOG_TAG, "rn init begin");
            mApplication = application;
            // With a null config, `newVersion` and `PREFETCH_DATA` keep their current values,
            // which are true unless something has already changed them.
            if (config != null) {
                newVersion = !config.old_version;
                PREFETCH_DATA = !config.pre_fetch_off;
            }
            // The config's mode is adopted only when no mode is set yet, and a config mode of 0
            // becomes 2. Example: `bundleMode` 0 gives `BUNDLE_MODE` 2 and `bundleMode` 1 gives 1,
            // but if `setBundleMode(3)` ran first, the config's mode is ignored.
            if (RNConfig.BUNDLE_MODE == -1 && config != null) {
                RNConfig.BUNDLE_MODE = config.bundleMode;
                if (RNConfig.BUNDLE_MODE == 0) {
                    RNConfig.BUNDLE_MODE = 2;
                }
                BRNLogger.d(LOG_TAG, "setup rnconfig" + RNConfig.BUNDLE_MODE);
            }
            if (config != null) {
                int loadingInit = config.loading_init;
                BRNLogger.d(LOG_TAG, "setup rnconfig" + RNConfig.BUNDLE_MODE);
            }
            // native accessors stay off only on non-x86 emulators
            boolean useNativeAccessor = isEmulator != 1 || isX86();
            // Example: `isEmulator` 1 on an arm ABI sets both flags false, while `isEmulator` -1
            // or 0 sets them true without calling `isX86`.
            ReactFeatureFlags.useArrayNativeAccessor = useNativeAccessor;
            ReactFeatureFlags.useMapNativeAccessor = useNativeAccessor;
            // Package order is the framework default package when one exists, then video, gesture
            // handler, main and the BRN package. The whole list goes to
            // `UIManagerModuleConstantsHelper`.
            ArrayList<ReactPackage> arrayList = new ArrayList<>();
            ReactPackage defaultReactPackage = BRNReactManager.newInstance().getDefaultReactPackage();
            if (defaultReactPackage != null) {
                arrayList.add(defaultReactPackage);
            }
            arrayList.add(new ReactVideoPackage());
            arrayList.add(new RNGestureHandlerPackage());
            arrayList.add(new MainReactPackage());
            arrayList.add(new BRNReactPackage());
            UIManagerModuleConstantsHelper.setPakcages(arrayList);
            FrescoModule.initFresco(application);
            // Set only after every step above has completed without throwing. The return value
            // then checks support a second time.
            hasInit = true;
            RNLogUtil.reportLog("rn_init", "end");
            return RNUtil.isSupportRN();
        }
    }

    public boolean isInitFinished() {
        return hasInit;
    }

    /**
     * Returns the tri-state value that `init` last loaded or that `setEmulator` stored.
     */
    public int getEmulator() {
        return isEmulator;
    }

    /**
     * The new value affects the native accessor flags only if it is set before `init`, because
     * `init` reads it just once.
     */
    public void setEmulator(int emulator) {
        isEmulator = emulator;
    }

    /**
     * Wraps the status in a category JSON object and reports it under the event name through
     * `BRNManager.reportMonitor`, with empty objects for the remaining arguments. A
     * `JSONException` while adding the status is swallowed.
     */
    private static void reportLog(String event, String status) {
        if (PatchProxy.proxy(new Object[]{event, status}, null, changeQuickRedirect, true, "047e9155cc1dc3de0c211a95edd8b74d") == null) {
            JSONObject category = new JSONObject();
            try {
                category.put("status", status);
            } catch (JSONException e) {
            }
            JSONObject extra = new JSONObject();
            try {
                extra.put("extra", new JSONObject());
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            BRNManager.newInstance().reportMonitor(event, category, new JSONObject(), new JSONObject());
        }
    }

    /**
     * Runs an update check for all packages (null package name) with the launch flag set.
     * `initBundlePackages` reaches it when `newVersion` is true.
     */
    private void initRNBundlewhenLaunch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2bc312f83d4f5e21169d22f66e057943") == null) {
            BRNBundleManager.checkupdate(null, newVersion, true);
        }
    }

    /**
     * Classifies `Build.CPU_ABI`: any ABI containing "x86", such as x86_64, becomes "x86" and
     * yields true, while anything else, such as arm64-v8a, becomes "arm" and yields false. An
     * exception also yields false.
     */
    public static boolean isX86() {
        boolean x86 = false;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "651c4542f1089b64b23a009ea19b7852");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            String abi = Build.CPU_ABI;
            if (abi.contains("x86")) {
                abi = "x86";
            } else {
                abi = "arm";
            }
            if (!TextUtils.isEmpty(abi) && abi.equalsIgnoreCase("x86")) {
                x86 = true;
            }
            return x86;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Chooses the update path from `newVersion`: the launch-time check when it is true, and
     * otherwise the non-launch check, but only once a mode other than -1 is set. With the old
     * version and mode -1, no check runs.
     */
    @Override // com.bytedance.ttgame.module.rn.ReactEngineBaseInterface
    public void initBundlePackages(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "b797aa85b87b0d8aaa3b2618655d855e") == null) {
            RNServiceLogUtil.reportBegin("initBundlePackages", "");
            new Handler(Looper.getMainLooper());
            BRNLogger.d(LOG_TAG, "initBundlePackages");
            if (newVersion) {
                initRNBundlewhenLaunch();
            } else if (RNConfig.BUNDLE_MODE != -1) {
                initRNBundle();
            }
            RNServiceLogUtil.reportEnd("initBundlePackages", "");
        }
    }

    /**
     * Runs the non-launch update check for all packages, passing the current `newVersion`.
     */
    public void initRNBundle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f932cb033127400385393d06f5c706ae") == null) {
            BRNBundleManager.checkupdate(null, newVersion, false);
        }
    }

    /**
     * Works only in a sandbox environment. It builds a deep link for `access_verification_tool` by
     * replacing `{$appid}` with the app ID, asks `GeckoClientManager` to add and update that
     * package, then tries to open the link. Outside the sandbox it only logs a notice, and any
     * exception is swallowed.
     */
    @Override
    public void showTestPage(final Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "9901e6a340e7193ccfa4274fa197a4c5") == null) {
            boolean isSanbox = BRNManager.newInstance().isSanbox();
            try {
                if (isSanbox) {
                    final String url = "snssdk{$appid}://rnpage?rctModule=access_verification_tool&rctModuleName=access_verification_tool&rctModuleParams=%7B%22window%22%3A3%7D".replace("{$appid}", BRNManager.newInstance().getAppID());
                    BRNManager.newInstance().getLogger().d(LOG_TAG, url);
                    GeckoClientManager.getInstance();
                    ArrayList<String> arrayList = new ArrayList<>();
                    arrayList.add("access_verification_tool");
                    GeckoClientManager.getInstance().addPackagesAndUpdate(arrayList);
                    // the package may still be downloading, so retry twice with a delay
                    if (!appOpenMarketUrl(activity, url, null, null, null)) {
                        BRNManager.newInstance().getLogger().d(LOG_TAG, "package is not exist");
                        final Handler handler = new Handler(Looper.getMainLooper());
                        // The first retry fires 2000 ms after the first failure. The second is
                        // posted from inside the first, so it runs about 4000 ms after the first
                        // attempt. With a null `inGameId` and listener, the outcome shows only in
                        // the returned boolean and the log.
                        handler.postDelayed(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "18509664b33a715af80b5b2b5be7d6dc") == null) {
                                    BRNManager.newInstance().getLogger().d(ReactEngineBaseService.LOG_TAG, "open error,try once more");
                                    if (!ReactEngineBaseService.this.appOpenMarketUrl(activity, url, null, null, null)) {
                                        BRNManager.newInstance().getLogger().d(ReactEngineBaseService.LOG_TAG, "open error try third time");
                                        handler.postDelayed(new Runnable() {
                                            public static ChangeQuickRedirect changeQuickRedirect;

                                            @Override
                                            public void run() {
                                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b56969b4fe8b433fd812aab70853f218") == null) {
                                                    ReactEngineBaseService.this.appOpenMarketUrl(activity, url, null, null, null);
                                                }
                                            }
                                        }, 2000);
                                        return;
                                    }
                                    BRNManager.newInstance().getLogger().d(ReactEngineBaseService.LOG_TAG, "open success");
                                }
                            }
                        }, 2000);
                        return;
                    }
                    return;
                }
                BRNManager.newInstance().getLogger().d(LOG_TAG, "此功能只能是在沙箱环境使用，线上环境不可使用");
            } catch (Exception e) {
            }
        }
    }

    /**
     * Asks `RNUtil` directly each time, so the answer does not depend on whether `init` has run.
     */
    @Override // com.bytedance.ttgame.module.rn.ReactEngineBaseInterface
    public boolean isRNSupported() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b860aab6e4d6e776f94ebdc36cc27bce");
        return proxy != null ? ((Boolean) proxy.result).booleanValue() : RNUtil.isSupportRN();
    }

    /**
     * Delegates the file check to `RNUtil` without checking `hasInit`.
     */
    @Override
    public boolean jsFileExits(String fileName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fileName}, this, changeQuickRedirect, false, "901fe960df66d64bb6aff336278cc011");
        return proxy != null ? ((Boolean) proxy.result).booleanValue() : RNUtil.jsFileExits(fileName);
    }

    /**
     * Unlike `initRNBundle`, this passes the caller's package name, version flag and launch flag
     * to `BRNBundleManager` unchanged.
     */
    @Override
    public void checkupdate(String packageName, boolean isNewVersion, boolean isLaunch) {
        if (PatchProxy.proxy(new Object[]{packageName, new Byte(isNewVersion ? (byte) 1 : (byte) 0), new Byte(isLaunch ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5d45f210367431135b020760daec1b31") == null) {
            BRNBundleManager.checkupdate(packageName, isNewVersion, isLaunch);
        }
    }

    /**
     * Starts sync with the application context held by `BRNManager` rather than the `Application`
     * stored by `init`.
     */
    @Override
    public void startByteSync() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2feefa443ef35c508dcad5f96543a532") == null) {
            GsdkSyncHandler.initSync(BRNManager.newInstance().getApplicatonContext());
        }
    }

    /**
     * Stores the package name in `RNConfig`, where other code shares it.
     */
    @Override // com.bytedance.ttgame.module.rn.ReactEngineBaseInterface
    public void setCommonPackage(String packageName) {
        if (PatchProxy.proxy(new Object[]{packageName}, this, changeQuickRedirect, false, "4928537255e2c2b1928f11faed32ccb3") == null) {
            RNConfig.setCommonPackage(packageName);
        }
    }

    /**
     * Hands the list to `RNConfig` as given.
     */
    @Override // com.bytedance.ttgame.module.rn.ReactEngineBaseInterface
    public void setPrelodPackage(ArrayList<String> arrayList) {
        if (PatchProxy.proxy(new Object[]{arrayList}, this, changeQuickRedirect, false, "d1fca2cdf9084231668adb980a7bea61") == null) {
            RNConfig.setPrelodPackage(arrayList);
        }
    }

    /**
     * Asks `BundleVersionManager` for all bundle versions, and the results come back through the
     * callback.
     */
    @Override // com.bytedance.ttgame.module.rn.ReactEngineBaseInterface
    public void updateLocalBundleVersion(VersionCheckCallBack versionCheckCallBack) {
        if (PatchProxy.proxy(new Object[]{versionCheckCallBack}, this, changeQuickRedirect, false, "5a02ff8575d92cfb1abc8e33028ae882") == null) {
            BundleVersionManager.getBVManager().getAllBundleVersion(versionCheckCallBack);
        }
    }

    /**
     * Reads the shared `RNConfig.BUNDLE_MODE`. `appOpenMarketUrl` and `initBundlePackages` treat
     * the value -1 as no mode chosen.
     */
    @Override // com.bytedance.ttgame.module.rn.ReactEngineBaseInterface
    public int getBundleMode() {
        return RNConfig.BUNDLE_MODE;
    }

    /**
     * Public entry for data prefetch. It does nothing while `PREFETCH_DATA` is false.
     */
    @Override // com.bytedance.ttgame.module.rn.ReactEngineBaseInterface
    public void preFetchData(int type, String url) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), url}, this, changeQuickRedirect, false, "7025f8bcfb0154636e19cba61ec776b9") == null && PREFETCH_DATA) {
            BRNPreFetchModule.preFetchData(type, url);
        }
    }

    /**
     * Public entry for image prefetch, under the same `PREFETCH_DATA` gate.
     */
    @Override // com.bytedance.ttgame.module.rn.ReactEngineBaseInterface
    public void preFetchImage(int type, String url) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), url}, this, changeQuickRedirect, false, "0f9e3d9cd23cb662fc72e9397bdc8e75") == null && PREFETCH_DATA) {
            BRNPreFetchModule.preFetchImage(type, url);
        }
    }

    /**
     * Stores the level string as given, with no validation, for `getDeviceLevel` to return.
     */
    @Override
    public void setDeviceLevel(String level) {
        device_level = level;
    }

    public String getDeviceLevel() {
        return device_level;
    }

    /**
     * Passes the flag to `ReactInstanceManager`'s static setter, which applies process-wide.
     */
    @Override
    public void setFreshMode(boolean freshMode) {
        if (PatchProxy.proxy(new Object[]{new Byte(freshMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "85fd29f8b683b39bcad907bb819941e2") == null) {
            ReactInstanceManager.setUIFreshMode(freshMode);
        }
    }

    /**
     * Writes straight to `RNConfig`. A value other than -1 set before `init` makes `init` ignore
     * the config's `bundleMode`, and -1 makes `appOpenMarketUrl` fail with 2005.
     */
    @Override
    public void setBundleMode(int mode) {
        RNConfig.BUNDLE_MODE = mode;
    }

    /**
     * Private counterpart of `preFetchData` that `appOpenMarketUrl` calls. It has the same
     * `PREFETCH_DATA` gate and forwards to the same `BRNPreFetchModule` method.
     */
    private void preFetchNetData(int type, String url) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), url}, this, changeQuickRedirect, false, "a1ad466f88d209deee9772752ff49d29") == null && PREFETCH_DATA) {
            BRNPreFetchModule.preFetchData(type, url);
        }
    }
}
