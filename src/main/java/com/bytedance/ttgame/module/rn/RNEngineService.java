/*
 * Implements the rn engine service interface as a thin front over one shared
 * ReactEngineBaseService singleton, plus a bundle resolver that the BRN framework calls back into
 * for bundle paths. onInit runs init, which parses the "rn" block of the SDK config, installs the
 * framework hooks, creates the base service and replays checkupdate calls that arrived while it
 * was still null. Most interface methods wrap their work in moduleApiMonitor enter and exit calls,
 * then forward to the base service only when that static reference is non-null, otherwise
 * returning a default such as false, -1 or an empty list. The base service, common interface,
 * emulator flag, version flag and pending queue are static, so every instance and the static
 * helper getters see the same values.
 */
package com.bytedance.ttgame.module.rn;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.react.framework.RNConfig;
import com.bytedance.react.framework.acitive.BRNActiveManager;
import com.bytedance.react.framework.acitive.ResultCallback;
import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.react.framework.core.BRNReactManager;
import com.bytedance.react.framework.core.BRNReactPackage;
import com.bytedance.react.framework.core.BRNWindowManager;
import com.bytedance.react.framework.core.IBRNWindow;
import com.bytedance.react.framework.core.VersionCheckCallBack;
import com.bytedance.react.framework.web.GeckoClientManager;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.gecko.GsdkGeckoConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.gameprotect.api.ISecureEmulatorCallback;
import com.bytedance.ttgame.module.gameprotect.api.ISecureService;
import com.bytedance.ttgame.module.rn.api.IRNCommonInterface;
import com.bytedance.ttgame.module.rn.api.IRNEngineService;
import com.bytedance.ttgame.module.rn.api.IRNPageListener;
import com.bytedance.ttgame.module.rn.api.IUnityNotificationListener;
import com.bytedance.ttgame.module.rn.api.IWindowOperationListener;
import com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback;
import com.bytedance.ttgame.module.rn.api.ShareDouYinCallback;
import com.bytedance.ttgame.module.rn.api.ShowDouyinCardCallback;
import com.bytedance.ttgame.module.rn.api.WindowListener;
import com.bytedance.ttgame.module.rn.api.model.BundleVersionCallback;
import com.bytedance.ttgame.module.rn.api.model.CommonHttpRequestListener;
import com.bytedance.ttgame.module.rn.api.model.GeckoBundleManager;
import com.bytedance.ttgame.module.rn.api.model.GeckoPackageResult;
import com.bytedance.ttgame.module.rn.api.model.RNWindow;
import com.bytedance.ttgame.module.rn.listener.GumihoPageListener;
import com.bytedance.ttgame.module.rn.listener.GumihoWindowListener;
import com.bytedance.ttgame.module.rn.utils.RNDebugUtil;
import com.bytedance.ttgame.module.rn.utils.RNHttpRequestUtil;
import com.bytedance.ttgame.module.rn.utils.ShareContent;
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface;
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeListener;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;
import com.facebook.react.GReactPackage;
import com.google.gson.Gson;

import gsdk.impl.rncore.DEFAULT.RnExtendCallbackImpl;
import gsdk.impl.rncore.DEFAULT.RnLogger;
import gsdk.impl.rncore.DEFAULT.RnEnvHelper;
import gsdk.impl.rncore.DEFAULT.RnReactPackageProvider;
import gsdk.impl.rncore.DEFAULT.CommonBridgeRegistry;
import gsdk.impl.rncore.DEFAULT.UnityMessenger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Until init has stored the base service, engine calls here either do nothing or return a default.
 * checkupdate is the only one that queues its request for later instead of dropping it.
 */
public class RNEngineService implements IRNEngineService {
    private static final String LOG_TAG = "RNEngineService";
    /**
     * Public and static, so all instances and other classes share one engine reference. It stays
     * null in non-main processes because init returns before assigning it, and the null checks in
     * nearly every method rely on that.
     */
    public static ReactEngineBaseService mReactEngineBaseService;
    /**
     * Set by setIRNCommonInterface and read only through the static getters near the end of the
     * class. Those getters fall back to empty lists, null or "" while it is unset.
     */
    private static IRNCommonInterface mIRNCommonInterface;

    /**
     * Holds bundle names that checkupdate received before the base service existed. It is a
     * synchronized list because checkupdate and init can run on different threads. Only the name
     * is stored, so the caller's newVersion and isNewInstance arguments are not kept with it.
     */
    private static List<String> pendingInit = Collections.synchronizedList(new ArrayList<String>());

    // false when the rn config asks for the old version
    private static boolean newVersion = true;

    /**
     * Bundle managers keyed by name, created lazily by addGeckoBundleManager and null before the
     * first call. Because it is a HashMap, the resolver below walks its keys in hash order, not in
     * registration order, so which manager counts as "first" is not the one added first.
     */
    private HashMap<String, GeckoBundleManager> mGeckoBundleManager;

    /**
     * Parsed again on every init, including in non-main processes. It is handed to the base
     * service and decides newVersion.
     */
    private RnConfig rnConfig;

    /**
     * Receives paired onApiEnter and onApiExit calls from each public interface method. The
     * strings give module, interface, implementing class, method name, parameter types and return
     * type, so they must be updated by hand whenever a signature changes.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    /**
     * Installed into BRNManager during init so the framework can ask this class for bundle paths.
     * All three methods follow the same steps: choose the keys, query the first manager, chain
     * into the second, then merge both outcomes into one callback.
     */
    BRNActiveManager mBRNActiveManager = new BRNActiveManager() {

        // merges the bundles of the first two gecko managers
        @Override
        public void getCommonBundle(String name, final ResultCallback callback) {
            // A null map means no manager was ever added. In that case, and when the map is empty,
            // the method returns without calling the callback at all, so a caller waiting on it
            // gets no answer.
            if (mGeckoBundleManager != null) {
                int count = mGeckoBundleManager.size();
                if (count <= 0) {
                    return;
                }

                String[] keys = null;
                // A null or empty name selects every registered key. A non-empty name selects only
                // that one manager, which sets finalCount to 1 and skips the second stage.
                // Example: with managers "a" and "b", an empty name gives two keys, while name "b"
                // gives just ["b"].
                if (TextUtils.isEmpty(name)) {
                    keys = new String[count];
                    int index = 0;
                    Iterator it = mGeckoBundleManager.keySet().iterator();
                    while (it != null && it.hasNext()) {
                        keys[index] = (String) it.next();
                        index++;
                    }
                } else {
                    keys = new String[]{name}
                    ;
                }

                // Copied into final locals so the anonymous callbacks can read them. Only indexes
                // 0 and 1 are ever read, so with three or more managers the rest are never asked.
                final String[] finalKeys = keys;
                final int finalCount = keys.length;
                // If the chosen key has no manager, for example a name that was never registered,
                // neither success nor failure is reported.
                GeckoBundleManager manager = mGeckoBundleManager.get(keys[0]);
                if (manager != null) {
                    manager.getCommonBundle(new GeckoPackageResult() {
                        // The first manager succeeded. With two keys, its paths are held until the
                        // second answers. With one key, the list is passed through unchanged, even
                        // when it is null.
                        @Override
                        public void onsucess(final List<String> commonpath1) {
                            if (finalCount >= 2) {

                                GeckoBundleManager manager = mGeckoBundleManager.get(finalKeys[1]);
                                if (manager != null) {
                                    manager.getCommonBundle(new GeckoPackageResult() {
                                        // Both managers succeeded, so the result is the first
                                        // manager's paths followed by the second's, with a null
                                        // list counting as empty. Example: [c1] and [c2, c3] give
                                        // [c1, c2, c3].
                                        @Override
                                        public void onsucess(final List<String> commonPath2) {
                                            List<String> commonPath = new ArrayList<>();
                                            if (commonpath1 != null) {
                                                commonPath.addAll(commonpath1);
                                            }
                                            if (commonPath2 != null) {
                                                commonPath.addAll(commonPath2);
                                            }
                                            if (callback != null) {
                                                callback.onsucess(commonPath);
                                            }


                                        }

                                        // The second manager failed after the first succeeded.
                                        // This is still reported as success with only the first
                                        // manager's paths, and message2 is dropped.
                                        @Override
                                        public void onfail(String message2) {
                                            List<String> commonPath = new ArrayList<>();
                                            if (commonpath1 != null) {
                                                commonPath.addAll(commonpath1);
                                            }
                                            if (callback != null) {
                                                callback.onsucess(commonPath);
                                            }
                                        }
                                    });
                                }

                            } else {
                                callback.onsucess(commonpath1);
                            }

                        }

                        // The first manager failed. With two keys, the final outcome depends only
                        // on the second manager. With one key, message1 goes straight to the
                        // callback.
                        @Override
                        public void onfail(String message1) {
                            if (finalCount >= 2) {

                                GeckoBundleManager manager = mGeckoBundleManager.get(finalKeys[1]);
                                if (manager != null) {
                                    manager.getCommonBundle(new GeckoPackageResult() {
                                        // The second manager succeeded after the first failed. The
                                        // result is success with only the second's paths, so one
                                        // working manager out of two is enough.
                                        @Override
                                        public void onsucess(List<String> commonPath2) {
                                            List<String> commonPath = new ArrayList<>();
                                            if (commonPath2 != null) {
                                                commonPath.addAll(commonPath2);
                                            }
                                            if (callback != null) {
                                                callback.onsucess(commonPath);
                                            }
                                        }

                                        // Both managers failed, and only the second manager's
                                        // message is reported. message1 is not included.
                                        @Override
                                        public void onfail(String message) {
                                            if (callback != null) {
                                                callback.onfail(message);
                                            }
                                        }
                                    });
                                }
                            } else {
                                callback.onfail(message1);
                            }

                        }
                    });
                }
            }

        }

        // Applies the same key selection and merge rules as getCommonBundle, but to each manager's
        // activity bundle. A null or empty map again produces no callback.
        @Override
        public void getActivityBundle(String name, final ResultCallback callback) {
            if (mGeckoBundleManager != null) {
                int count = mGeckoBundleManager.size();
                if (count <= 0) {
                    return;
                }
                String[] keys = null;
                if (TextUtils.isEmpty(name)) {
                    keys = new String[count];
                    int index = 0;
                    Iterator it = mGeckoBundleManager.keySet().iterator();
                    while (it != null && it.hasNext()) {
                        keys[index] = (String) it.next();
                        index++;
                    }
                } else {
                    keys = new String[]{name}
                    ;
                }
                final String[] finalKeys = keys;
                final int finalCount = keys.length;
                // Example of the merge: if the first manager fails and the second returns [x], the
                // callback gets [x]. If the first returns [y] and the second fails, the callback
                // gets [y] as a success.
                GeckoBundleManager manager = mGeckoBundleManager.get(keys[0]);
                if (manager != null) {
                    manager.getActivityBundle(new GeckoPackageResult() {
                        @Override
                        public void onsucess(final List<String> activityPath1) {
                            if (finalCount >= 2) {

                                GeckoBundleManager manager = mGeckoBundleManager.get(finalKeys[1]);
                                if (manager != null) {
                                    manager.getActivityBundle(new GeckoPackageResult() {
                                        // Both succeeded, so the lists are joined first then
                                        // second, and a null list from either side adds nothing.
                                        @Override
                                        public void onsucess(final List<String> activityPath2) {
                                            List<String> activityPaths = new ArrayList<>();
                                            if (activityPath1 != null) {
                                                activityPaths.addAll(activityPath1);
                                            }
                                            if (activityPath2 != null) {
                                                activityPaths.addAll(activityPath2);
                                            }
                                            if (callback != null) {
                                                callback.onsucess(activityPaths);
                                            }

                                        }

                                        // The second manager failed, yet the first manager's paths
                                        // are still reported as success.
                                        @Override
                                        public void onfail(String message2) {
                                            List<String> activityPaths = new ArrayList<>();
                                            if (activityPath1 != null) {
                                                activityPaths.addAll(activityPath1);
                                            }
                                            if (callback != null) {
                                                callback.onsucess(activityPaths);
                                            }
                                        }
                                    });
                                }

                            } else {
                                callback.onsucess(activityPath1);
                            }

                        }

                        // The first manager failed, so with two keys the result rests on the
                        // second manager alone.
                        @Override
                        public void onfail(String message1) {
                            if (finalCount >= 2) {
                                GeckoBundleManager manager = mGeckoBundleManager.get(finalKeys[1]);
                                if (manager != null) {
                                    manager.getActivityBundle(new GeckoPackageResult() {
                                        @Override
                                        public void onsucess(List<String> activityPath2) {
                                            List<String> activityPaths = new ArrayList<>();
                                            if (activityPath2 != null) {
                                                activityPaths.addAll(activityPath2);
                                            }
                                            if (callback != null) {
                                                callback.onsucess(activityPaths);
                                            }
                                        }

                                        // Both failed, and only the second manager's message
                                        // reaches the callback.
                                        @Override
                                        public void onfail(String message) {
                                            if (callback != null) {
                                                callback.onfail(message);
                                            }
                                        }
                                    });
                                }
                            } else {
                                callback.onfail(message1);
                            }

                        }
                    });
                }
            }
        }

        // Differs from the other two resolvers at the start: an empty map answers with an empty
        // success list instead of staying silent. A null map still produces no callback. The merge
        // rules after that are identical.
        @Override
        public void getActivityBundleV2(String name, final ResultCallback callback) {
            if (mGeckoBundleManager != null) {
                int count = mGeckoBundleManager.size();
                if (count <= 0) {
                    // Reports an empty list rather than a failure, so a caller on this path can go
                    // on with zero activity bundles. This callback is not null-checked.
                    callback.onsucess(new ArrayList<String>());
                    return;
                }
                String[] keys = null;
                if (TextUtils.isEmpty(name)) {
                    keys = new String[count];
                    int index = 0;
                    Iterator it = mGeckoBundleManager.keySet().iterator();
                    while (it != null && it.hasNext()) {
                        keys[index] = (String) it.next();
                        index++;
                    }
                } else {
                    keys = new String[]{name}
                    ;
                }
                final String[] finalKeys = keys;
                final int finalCount = keys.length;
                // If the first key has no manager, this method also ends without any callback.
                GeckoBundleManager manager = mGeckoBundleManager.get(keys[0]);
                if (manager != null) {
                    manager.getActivityBundleV2(new GeckoPackageResult() {
                        @Override
                        public void onsucess(final List<String> activityPath1) {
                            if (finalCount >= 2) {

                                GeckoBundleManager manager = mGeckoBundleManager.get(finalKeys[1]);
                                if (manager != null) {
                                    // Two keys: the second manager's V2 activity bundle is
                                    // requested only after the first answers, so the two requests
                                    // run one after the other, not in parallel.
                                    manager.getActivityBundleV2(new GeckoPackageResult() {
                                        @Override
                                        public void onsucess(final List<String> activityPath2) {
                                            List<String> activityPaths = new ArrayList<>();
                                            if (activityPath1 != null) {
                                                activityPaths.addAll(activityPath1);
                                            }
                                            if (activityPath2 != null) {
                                                activityPaths.addAll(activityPath2);
                                            }
                                            if (callback != null) {
                                                callback.onsucess(activityPaths);
                                            }

                                        }

                                        // The second manager failed after the first succeeded. The
                                        // result is success with the first list only.
                                        @Override
                                        public void onfail(String message2) {
                                            List<String> activityPaths = new ArrayList<>();
                                            if (activityPath1 != null) {
                                                activityPaths.addAll(activityPath1);
                                            }
                                            if (callback != null) {
                                                callback.onsucess(activityPaths);
                                            }
                                        }
                                    });
                                }

                            } else {
                                callback.onsucess(activityPath1);
                            }

                        }

                        // The first manager failed. With two keys the outcome comes from the
                        // second manager; with one key message1 is reported.
                        @Override
                        public void onfail(String message1) {
                            if (finalCount >= 2) {
                                GeckoBundleManager manager = mGeckoBundleManager.get(finalKeys[1]);
                                if (manager != null) {
                                    manager.getActivityBundleV2(new GeckoPackageResult() {
                                        @Override
                                        public void onsucess(List<String> activityPath2) {
                                            List<String> activityPaths = new ArrayList<>();
                                            if (activityPath2 != null) {
                                                activityPaths.addAll(activityPath2);
                                            }
                                            if (callback != null) {
                                                callback.onsucess(activityPaths);
                                            }
                                        }

                                        // Both failed, and the second message is the one
                                        // delivered.
                                        @Override
                                        public void onfail(String message) {
                                            if (callback != null) {
                                                callback.onfail(message);
                                            }
                                        }
                                    });
                                }
                            } else {
                                callback.onfail(message1);
                            }

                        }
                    });
                }
            }
        }
    };

    /**
     * Stores the listener through UnityMessenger's static setter without touching the base
     * service. It therefore takes effect before init and in any process.
     */
    @Override
    public void registerRNUnityNotificationListener(IUnityNotificationListener listener) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "registerRNUnityNotificationListener", new String[]{"com.bytedance.ttgame.module.rn.api.IUnityNotificationListener"}, "void");
        UnityMessenger.setListener(listener);
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "registerRNUnityNotificationListener", new String[]{"com.bytedance.ttgame.module.rn.api.IUnityNotificationListener"}, "void");
    }


    /**
     * Called through onInit, and the order of steps matters. The config is parsed first, so
     * rnConfig is set even when the process check returns early. The framework hooks are installed
     * before the base service starts. Queued checkupdate names are replayed only once the base
     * service exists.
     */
    private void init(Application application, SdkConfig config) {
        Timber.tag(LOG_TAG).d("rn egine init started");
        // If the config has no "rn" key, "{}" is used instead, and Gson turns it into an RnConfig
        // instance with no fields set from JSON, not null.
        rnConfig = new Gson().fromJson(config.rawConfig.optString("rn", "{}"), RnConfig.class);
        // Secondary processes keep the parsed config but skip all engine wiring.
        // mReactEngineBaseService therefore stays null there, and every forwarding method returns
        // its default.
        if (!ProcessUtils.isInMainProcess(application)) {
            Timber.tag(LOG_TAG).d("rn init , not main process");
            return;
        }
        // The resolver, extend callback, logger and package provider are attached to the framework
        // singletons here, before the base service is initialized, so they are already in place
        // when it starts.
        BRNManager.newInstance().setActiveActivtManager(mBRNActiveManager);
        BRNManager.newInstance().setExtendCallBack(new RnExtendCallbackImpl());
        BRNManager.newInstance().setLogger(new RnLogger());
        BRNReactManager.newInstance().setBRNReactManager(new RnReactPackageProvider());
        GeckoClientManager.initBeforeDid();
        // Decides RNConfig.USE_RELEASE_BUNDLE before the engine is created; see setDebug for the
        // rule.
        setDebug(application);
        // Asset split mode is on only while the base service initializes and is turned off again
        // right after. Any code that reads it later sees false.
        RNConfig.ASSET_SPLIT_MODE = true;
        Timber.tag(LOG_TAG).d("rn init begin");
        // If getInstance returns null, the engine stays uninitialized, isEmulator keeps its
        // current value and pending names stay only in the local copy made below.
        mReactEngineBaseService = ReactEngineBaseService.getInstance();
        if (mReactEngineBaseService != null) {
            Log.e("dana", "init begin2");
            mReactEngineBaseService.init(application, rnConfig);
            // Seeds the emulator flag from the engine. If this sets it to 0 or 1, getIsEmulator
            // skips its own query.
            isEmulator = mReactEngineBaseService.getEmulator();
        }
        RNConfig.ASSET_SPLIT_MODE = false;

        // Reset to true on every init and changed only when both the main service's SDK config and
        // rnConfig are non-null. Example: old_version true makes newVersion false, and old_version
        // false keeps it true.
        newVersion = true;
        if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() != null && rnConfig != null) {
            newVersion = !rnConfig.old_version;
        }


        // The returned services are not used; these calls only look the services up.
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        ModuleManager.INSTANCE.getService(IMainInternalService.class);
        // The replay runs over a private snapshot, so the loop does not iterate the synchronized
        // list while checkupdate may be adding to it.
        List<String> queued = new ArrayList<>(pendingInit);
        // Cleared before the loop, so each queued name is replayed exactly once per init, and
        // names queued again during the replay stay pending.
        pendingInit.clear();
        for (String bundleName : queued) {
            // Each queued name is replayed with the newVersion just computed and isNewInstance set
            // to true, whatever the original caller passed.
            checkupdate(bundleName, newVersion, true);
        }

    }

    /**
     * Forwards to the base service. Before init, or outside the main process, the call does
     * nothing.
     */
    @Override
    public void copyCommonBundle(Context context) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "copyCommonBundle", new String[]{"android.content.Context"}, "void");
        if (mReactEngineBaseService != null) {
            mReactEngineBaseService.copyCommonBundle(context);
        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "copyCommonBundle", new String[]{"android.content.Context"}, "void");
    }

    /**
     * Release bundles are used only when neither the stored debug switch nor the debug marker file
     * is present. Example: switch false and no file gives true; switch true, or a file found,
     * gives false. getRNDebug is called here, so this step also produces a monitor enter and exit
     * pair during init.
     */
    private void setDebug(Context application) {
        // Any exception from either check is swallowed, and USE_RELEASE_BUNDLE keeps whatever
        // value it already had.
        try {
            RNConfig.USE_RELEASE_BUNDLE = getRNDebug() ? false : RNDebugUtil.checkDebugFile(application) ? false : true;
            Timber.tag(LOG_TAG).e(RNConfig.USE_RELEASE_BUNDLE + "");
        } catch (Exception e) {

        }

    }

    /**
     * Forwards the activity and bundle to the base service. With no base service, the page is not
     * opened and nothing tells the caller.
     */
    @Override
    public void openPage(Activity activity, Bundle bundle) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "openPage", new String[]{"android.app.Activity", "android.os.Bundle"}, "void");
        if (mReactEngineBaseService != null) {
            mReactEngineBaseService.openPage(activity, bundle);
        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "openPage", new String[]{"android.app.Activity", "android.os.Bundle"}, "void");
    }

    /**
     * Short form of the five-argument overload: it calls the base service with no create params,
     * no frame options and no page listener, so the caller learns only the immediate boolean
     * result.
     */
    @Override
    public boolean appOpenMarketUrl(Activity activity, String url) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "appOpenMarketUrl", new String[]{"android.app.Activity", "java.lang.String"}, "boolean");
        // onApiExit runs on both return paths, here and in the fallback, so every enter has a
        // matching exit.
        if (mReactEngineBaseService != null) {
            boolean ret = mReactEngineBaseService.appOpenMarketUrl(activity, url, null, null, null);
            moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "appOpenMarketUrl", new String[]{"android.app.Activity", "java.lang.String"}, "boolean");
            return ret;
        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "appOpenMarketUrl", new String[]{"android.app.Activity", "java.lang.String"}, "boolean");
        return false;
    }

    /**
     * Forwards to the base service and does nothing before init.
     */
    @Override
    public void initBundlePackages(Activity activity) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "initBundlePackages", new String[]{"android.app.Activity"}, "void");
        if (mReactEngineBaseService != null) {
            mReactEngineBaseService.initBundlePackages(activity);
        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "initBundlePackages", new String[]{"android.app.Activity"}, "void");
    }

    /**
     * Adds a bridge implementation to the shared CommonBridgeRegistry. A null bridge is ignored
     * but still bracketed by the begin and end reports.
     */
    @Override
    public void registerRNAPI(ICommonBridgeInterface ibc) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "registerRNAPI", new String[]{"com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface"}, "void");
        RNServiceLogUtil.reportBegin("registerRNAPI", "");
        if (ibc != null) {
            CommonBridgeRegistry.getInstance().registerBridge(ibc);
        }

        RNServiceLogUtil.reportEnd("registerRNAPI", "");
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "registerRNAPI", new String[]{"com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface"}, "void");
    }

    /**
     * Overload for listeners with the same begin and end reporting. It feeds the registry's
     * listener set instead of its bridges, and a null listener is skipped.
     */
    @Override
    public void registerRNAPI(ICommonBridgeListener listener) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "registerRNAPI", new String[]{"com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeListener"}, "void");
        RNServiceLogUtil.reportBegin("registerRNAPI", "");
        if (listener != null) {
            CommonBridgeRegistry.getInstance().addListener(listener);
        }

        RNServiceLogUtil.reportEnd("registerRNAPI", "");
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "registerRNAPI", new String[]{"com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeListener"}, "void");
    }

    /**
     * Adapts the framework's IOperationWindowListener to the public IWindowOperationListener,
     * passing the boolean through. A null callback is allowed. With no base service, the callback
     * is never invoked.
     */
    @Override
    public void hideRNWindow(Activity activity, String windowId, final IWindowOperationListener callback) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "hideRNWindow", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.module.rn.api.IWindowOperationListener"}, "void");
        if (mReactEngineBaseService != null) {
            mReactEngineBaseService.hideRNWindow(activity, windowId, new BRNWindowManager.IOperationWindowListener() {
                @Override
                public void onOperationResult(boolean b) {
                    if (callback != null) {
                        callback.onOperationResult(b);
                    }
                }
            });
        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "hideRNWindow", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.module.rn.api.IWindowOperationListener"}, "void");
    }

    /**
     * Mirrors hideRNWindow with the same adapter and null handling, for showing the window.
     */
    @Override
    public void showRNWindow(Activity activity, String windowId, final IWindowOperationListener callback) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "showRNWindow", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.module.rn.api.IWindowOperationListener"}, "void");
        if (mReactEngineBaseService != null) {
            mReactEngineBaseService.showRNWindow(activity, windowId, new BRNWindowManager.IOperationWindowListener() {
                @Override
                public void onOperationResult(boolean b) {
                    if (callback != null) {
                        callback.onOperationResult(b);
                    }
                }
            });

        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "showRNWindow", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.module.rn.api.IWindowOperationListener"}, "void");
    }

    /**
     * Returns the base service's immediate boolean and also relays the later close result through
     * a GumihoWindowListener adapter. Before init it returns false and never calls back.
     */
    @Override
    public boolean closeRNWindow(Activity activity, String windowId, final WindowListener callback) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "closeRNWindow", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.module.rn.api.WindowListener"}, "boolean");
        if (mReactEngineBaseService != null) {
            boolean ret = mReactEngineBaseService.closeRNWindow(activity, windowId, new GumihoWindowListener() {

                @Override
                public void onWindowClosed(boolean b) {
                    if (callback != null) {
                        callback.onWindowClosed(b);
                    }

                }
            });
            moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "closeRNWindow", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.module.rn.api.WindowListener"}, "boolean");
            return ret;
        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "closeRNWindow", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.module.rn.api.WindowListener"}, "boolean");
        return false;
    }

    /**
     * Forwards window id, event name and the parameter string exactly as given; nothing is checked
     * or parsed here.
     */
    @Override
    public void sendEventToRN(Activity activity, String windowId, String eventName, String eventParams) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "sendEventToRN", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "java.lang.String"}, "void");
        if (mReactEngineBaseService != null) {
            mReactEngineBaseService.sendEventToRN(activity, windowId, eventName, eventParams);
        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "sendEventToRN", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "java.lang.String"}, "void");
    }

    /**
     * Wraps pageListener in a GumihoPageListener that relays window creation, page creation,
     * failure, messages and close one to one. Each relay is null-checked, so a null pageListener
     * is accepted and the events are simply dropped.
     */
    @Override
    public boolean appOpenMarketUrl(Activity activity, String url, String createParams, Map<String, ?> frameOptions, final IRNPageListener pageListener) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "appOpenMarketUrl", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "java.util.Map", "com.bytedance.ttgame.module.rn.api.IRNPageListener"}, "boolean");
        if (mReactEngineBaseService != null) {
            // The returned boolean is the base service's immediate answer. The listener events
            // arrive separately, possibly after this method has returned.
            boolean ret = mReactEngineBaseService.appOpenMarketUrl(activity, url, createParams, frameOptions, new GumihoPageListener() {
                @Override
                public void onWindowCreated(String windowId) {
                    if (pageListener != null) {
                        pageListener.onWindowCreated(windowId);
                    }

                }

                @Override
                public void onPageCreated() {
                    if (pageListener != null) {
                        pageListener.onPageCreated();
                    }

                }

                @Override
                public void onFailed(String filedMsg) {
                    if (pageListener != null) {
                        pageListener.onFailed(filedMsg);
                    }
                }

                @Override
                public void onMessage(String windowId, String event, HashMap<String, Object> data, String err) {
                    if (pageListener != null) {
                        pageListener.onMessage(windowId, event, data, err);
                    }

                }

                @Override
                public void onClose(String windowId, String err) {
                    if (pageListener != null) {
                        pageListener.onClose(windowId, err);
                    }

                }
            });
            moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "appOpenMarketUrl", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "java.util.Map", "com.bytedance.ttgame.module.rn.api.IRNPageListener"}, "boolean");
            return ret;
        }

        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "appOpenMarketUrl", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "java.util.Map", "com.bytedance.ttgame.module.rn.api.IRNPageListener"}, "boolean");
        return false;
    }

    /**
     * Writes the debug switch only when the app context exists and the APK is debuggable. On a
     * non-debuggable build the call does nothing, so getRNDebug keeps returning whatever is
     * stored.
     */
    @Override
    public void setRNDebug(boolean bOpen) {

        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setRNDebug", new String[]{"boolean"}, "void");
        Context applicationContext = ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
        if (applicationContext != null && RNDebugUtil.isApkDebugable(applicationContext)) {
            RNDebugUtil.setRNDebug(applicationContext, bOpen);
        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setRNDebug", new String[]{"boolean"}, "void");
    }

    /**
     * Reads the switch through RNDebugUtil using the main internal service's app context. Unlike
     * most methods here, it does not depend on mReactEngineBaseService, so it works before init.
     */
    @Override
    public boolean getRNDebug() {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "getRNDebug", new String[]{}, "boolean");
        boolean rNDebug = RNDebugUtil.getRNDebug(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "getRNDebug", new String[]{}, "boolean");
        return rNDebug;
    }

    /**
     * Builds a new list of new RNWindow objects from the framework windows, so the caller can
     * change the list without affecting the engine's own list. A null framework list, or no base
     * service, gives an empty list.
     */
    @Override
    public List<RNWindow> getOpenWindowList() {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "getOpenWindowList", new String[]{}, "java.util.List");
        if (mReactEngineBaseService != null) {
            List<IBRNWindow> rnWindowList = mReactEngineBaseService.getOpenWindowList();
            List<RNWindow> rnWindows = new ArrayList<>();
            if (rnWindowList != null) {
                for (IBRNWindow window : rnWindowList) {
                    RNWindow rnWindow = new RNWindow();
                    rnWindow.inGameId = window.getInGameId();
                    rnWindow.isShowing = window.isShow();
                    // Whatever getType returns is turned into its text form. For example, 2
                    // becomes "2".
                    rnWindow.type = String.valueOf(window.getType());
                    // The public windowId field is filled from the framework window's token.
                    rnWindow.windowId = window.getWindowToken();
                    rnWindow.url = window.getRNUrl();
                    rnWindows.add(rnWindow);
                }
            }

            moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "getOpenWindowList", new String[]{}, "java.util.List");
            return rnWindows;
        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "getOpenWindowList", new String[]{}, "java.util.List");
        return new ArrayList<RNWindow>();
    }

    /**
     * Forwards to the base service with the given activity and does nothing before init.
     */
    @Override
    public void popAllWindow(Activity activity) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "popAllWindow", new String[]{"android.app.Activity"}, "void");
        if (mReactEngineBaseService != null) {
            mReactEngineBaseService.popAllWindow(activity);
        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "popAllWindow", new String[]{"android.app.Activity"}, "void");
    }

    /**
     * Forwards to the base service and does nothing before init.
     */
    @Override
    public void showTestPage(Activity activity) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "showTestPage", new String[]{"android.app.Activity"}, "void");
        if (mReactEngineBaseService != null) {
            mReactEngineBaseService.showTestPage(activity);
        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "showTestPage", new String[]{"android.app.Activity"}, "void");
    }

    /**
     * Entry point that runs init. The context is cast to Application, so passing an Activity or
     * any other non-Application Context throws ClassCastException. It makes no monitor calls,
     * unlike the interface methods.
     */
    public void onInit(Context context, SdkConfig config) {
        init((Application) context, config);
    }

    /**
     * Returns false while the base service is null, so a false result can mean either not
     * supported or not initialized yet.
     */
    @Override
    public boolean isRNSupported() {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "isRNSupported", new String[]{}, "boolean");
        if (mReactEngineBaseService != null) {
            boolean ret = mReactEngineBaseService.isRNSupported();
            moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "isRNSupported", new String[]{}, "boolean");
            return ret;
        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "isRNSupported", new String[]{}, "boolean");
        return false;
    }

    /**
     * Asks the base service whether the given path exists and returns false before init.
     */
    @Override
    public boolean jsFileExits(String assertPath) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "jsFileExits", new String[]{"java.lang.String"}, "boolean");
        if (mReactEngineBaseService != null) {
            boolean ret = mReactEngineBaseService.jsFileExits(assertPath);
            moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "jsFileExits", new String[]{"java.lang.String"}, "boolean");
            return ret;
        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "jsFileExits", new String[]{"java.lang.String"}, "boolean");
        return false;
    }

    /**
     * Before init the directory name is queued in pendingInit and later replayed by init, so the
     * update is not lost. Only the name survives; the replay substitutes the computed newVersion
     * and isNewInstance true.
     */
    @Override
    public void checkupdate(String rndir, boolean newVersion, boolean isNewInstance) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "checkupdate", new String[]{"java.lang.String", "boolean", "boolean"}, "void");
        if (mReactEngineBaseService == null) {
            pendingInit.add(rndir);
        } else {
            if (mReactEngineBaseService != null) {
                mReactEngineBaseService.checkupdate(rndir, newVersion, isNewInstance);
            }
        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "checkupdate", new String[]{"java.lang.String", "boolean", "boolean"}, "void");
    }

    /**
     * Starts the sync through the base service and does nothing before init.
     */
    @Override
    public void startByteSync() {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "startByteSync", new String[]{}, "void");
        if (mReactEngineBaseService != null) {
            mReactEngineBaseService.startByteSync();
        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "startByteSync", new String[]{}, "void");
    }

    /**
     * Passes the package name to the base service unchanged and does nothing before init.
     */
    @Override
    public void setCommonPackage(String pkgName) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setCommonPackage", new String[]{"java.lang.String"}, "void");
        if (mReactEngineBaseService != null) {
            mReactEngineBaseService.setCommonPackage(pkgName);
        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setCommonPackage", new String[]{"java.lang.String"}, "void");
    }

    /**
     * Passes the list itself to the base service and does nothing before init.
     */
    @Override
    public void setPrelodPackage(ArrayList<String> pkgs) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setPrelodPackage", new String[]{"java.util.ArrayList"}, "void");
        if (mReactEngineBaseService != null) {
            mReactEngineBaseService.setPrelodPackage(pkgs);
        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setPrelodPackage", new String[]{"java.util.ArrayList"}, "void");
    }

    /**
     * Relays the engine's list of bundle maps to bundleVersionCallback unchanged. A null callback
     * is tolerated, and before init no result is ever delivered.
     */
    @Override
    public void updateLocalBundleVersion(final BundleVersionCallback bundleVersionCallback) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "updateLocalBundleVersion", new String[]{"com.bytedance.ttgame.module.rn.api.model.BundleVersionCallback"}, "void");
        if (mReactEngineBaseService != null) {
            mReactEngineBaseService.updateLocalBundleVersion(new VersionCheckCallBack() {
                @Override
                public void onResult(List<HashMap<String, String>> bundleList) {
                    if (bundleVersionCallback != null) {
                        bundleVersionCallback.onResult(bundleList);
                    }
                }
            });
        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "updateLocalBundleVersion", new String[]{"com.bytedance.ttgame.module.rn.api.model.BundleVersionCallback"}, "void");
    }

    /**
     * -1 is the value returned when there is no base service; otherwise the engine's mode is
     * returned as is.
     */
    @Override
    public int getBundleMode() {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "getBundleMode", new String[]{}, "int");
        int ret = -1;
        if (mReactEngineBaseService != null) {
            ret = mReactEngineBaseService.getBundleMode();
            moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "getBundleMode", new String[]{}, "int");
            return ret;
        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "getBundleMode", new String[]{}, "int");
        return ret;
    }

    /**
     * Passes the count and data string to the base service and does nothing before init.
     */
    @Override
    public void preFetchData(int preFetchCount, String data) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "preFetchData", new String[]{"int", "java.lang.String"}, "void");
        if (mReactEngineBaseService != null) {
            mReactEngineBaseService.preFetchData(preFetchCount, data);
        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "preFetchData", new String[]{"int", "java.lang.String"}, "void");
    }

    /**
     * Passes the count and image string to the base service and does nothing before init.
     */
    @Override
    public void preFetchImage(int preFetchCount, String img) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "preFetchImage", new String[]{"int", "java.lang.String"}, "void");
        if (mReactEngineBaseService != null) {
            mReactEngineBaseService.preFetchImage(preFetchCount, img);
        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "preFetchImage", new String[]{"int", "java.lang.String"}, "void");
    }

    /**
     * A null or empty level is skipped, which leaves the engine's previous level in place.
     */
    @Override
    public void setDeviceLevel(String deviceLevel) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setDeviceLevel", new String[]{"java.lang.String"}, "void");
        if (mReactEngineBaseService != null && !TextUtils.isEmpty(deviceLevel)) {
            mReactEngineBaseService.setDeviceLevel(deviceLevel);
        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setDeviceLevel", new String[]{"java.lang.String"}, "void");
    }

    /**
     * Forwards the flag to the base service and does nothing before init.
     */
    @Override
    public void setFreshMode(boolean useFreshMode) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setFreshMode", new String[]{"boolean"}, "void");
        if (mReactEngineBaseService != null) {
            mReactEngineBaseService.setFreshMode(useFreshMode);
        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setFreshMode", new String[]{"boolean"}, "void");
    }

    /**
     * Sets the mode that getBundleMode later reads back from the base service, and does nothing
     * before init.
     */
    @Override
    public void setBundleMode(int mode) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setBundleMode", new String[]{"int"}, "void");
        if (mReactEngineBaseService != null) {
            mReactEngineBaseService.setBundleMode(mode);
        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setBundleMode", new String[]{"int"}, "void");
    }

    /**
     * Replaces the shared static interface for all instances. Passing null switches every static
     * getter below back to its fallback value.
     */
    @Override
    public void setIRNCommonInterface(IRNCommonInterface iRNCommonInterface) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setIRNCommonInterface", new String[]{"com.bytedance.ttgame.module.rn.api.IRNCommonInterface"}, "void");
        mIRNCommonInterface = iRNCommonInterface;
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setIRNCommonInterface", new String[]{"com.bytedance.ttgame.module.rn.api.IRNCommonInterface"}, "void");
    }

    /**
     * Falls back to a new empty list, so callers can iterate without a null check before the
     * interface is set.
     */
    public static List<Map<String, Object>> getPrefetchImage() {
        if (mIRNCommonInterface != null) return mIRNCommonInterface.getPrefetchImage();
        return new ArrayList<>();
    }

    /**
     * Same fallback as getPrefetchImage: a new empty list when no interface is set.
     */
    public static List<HashMap<String, Object>> getPrefetchData() {
        if (mIRNCommonInterface != null) return mIRNCommonInterface.getPrefetchData();
        return new ArrayList<>();
    }

    /**
     * Returns null, not an empty array, when no interface is set, so callers must check before
     * indexing.
     */
    public static String[] getVersionCode(String bundleId, String engineConfig) {
        if (mIRNCommonInterface != null) {
            return mIRNCommonInterface.getVersionCode(bundleId, engineConfig);
        }
        return null;
    }

    /**
     * Returns null without an interface, so callers must check before reading entries.
     */
    public static HashMap getBindCode() {
        if (mIRNCommonInterface != null) {
            return mIRNCommonInterface.getBindCode();
        }
        return null;
    }

    /**
     * Falls back to "" rather than null, so string operations on the result work before the
     * interface is set.
     */
    public static String getUrlByinGameID(String ingameId) {
        if (mIRNCommonInterface != null) {
            return mIRNCommonInterface.getUrlByIngameID(ingameId);
        }
        return "";
    }

    /**
     * Returns null both when no interface is set and, depending on the interface, possibly for an
     * unknown key, so null alone cannot tell these two cases apart.
     */
    public static Object getConfigByKey(String key) {
        if (mIRNCommonInterface != null) {
            return mIRNCommonInterface.getConfigByKey(key);
        }
        return null;
    }

    /**
     * Returns null without an interface.
     */
    public static HashMap getCommonInfo() {
        if (mIRNCommonInterface != null) {
            return mIRNCommonInterface.getCommonInfo();
        }
        return null;
    }

    /**
     * Does the same thing as startByteSync: both public names end in
     * mReactEngineBaseService.startByteSync.
     */
    @Override
    public void startSync() {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "startSync", new String[]{}, "void");
        if (mReactEngineBaseService != null) {
            mReactEngineBaseService.startByteSync();
        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "startSync", new String[]{}, "void");
    }

    /**
     * Forwards the flag to the base service and does nothing before init.
     */
    @Override
    public void setResizeMode(boolean use) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setResizeMode", new String[]{"boolean"}, "void");
        if (mReactEngineBaseService != null) {
            mReactEngineBaseService.setResizeMode(use);
        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "setResizeMode", new String[]{"boolean"}, "void");
    }

    /**
     * Goes straight to the BRNManager singleton instead of the base service, so it runs even
     * before init or in a secondary process.
     */
    @Override
    public void sendMessageToGame(String method, Map<String, Object> args, String from) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "sendMessageToGame", new String[]{"java.lang.String", "java.util.Map", "java.lang.String"}, "void");
        BRNManager.newInstance().sendMessageToGame(method, args, from);
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "sendMessageToGame", new String[]{"java.lang.String", "java.util.Map", "java.lang.String"}, "void");
    }

    /**
     * Three states: -1 unknown, 0 not an emulator, 1 emulator. init seeds it from the engine, and
     * the secure service callback in getIsEmulator updates it.
     */
    private static int isEmulator = -1;
    /**
     * Initial brand value until the secure service reports one. getEmulatorBrand shows it only
     * when isEmulator is 1.
     */
    private static String emulatorBrand = "be_null";

    /**
     * Queries the secure service only while the state is -1. Once the state is 0 or 1, the cached
     * value is returned with no lookup.
     */
    public static int getIsEmulator(final Context context) {
        if (isEmulator == -1) {
            ISecureService iSecureService = ModuleManager.INSTANCE.getService(ISecureService.class);
            if (iSecureService != null) {
                // If the callback runs after this method returns, the current call still returns
                // -1 and a later call sees the result. If no ISecureService is registered, the
                // state stays -1.
                iSecureService.isEmulatorBackUp(new ISecureEmulatorCallback() {
                    @Override
                    public void OnSuccess(boolean useSimulator, String brand) {
                        // The brand is stored on every success, even when the flag itself does not
                        // change.
                        emulatorBrand = brand;
                        // The flag is updated, persisted and pushed to the engine only when the
                        // value changes and a context is present. With a null context even the
                        // in-memory flag stays -1, so the next call queries again.
                        if ((useSimulator ? 1 : 0) != isEmulator && context != null) {
                            isEmulator = useSimulator ? 1 : 0;
                            // Saved as an int under "isEmulator" in the private "ReactKVConfig"
                            // preferences. apply writes to disk in the background, so this call
                            // does not block.
                            SharedPreferences sp = context.getSharedPreferences("ReactKVConfig", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putInt("isEmulator", isEmulator);
                            editor.apply();
                            // Keeps the engine's copy the same as the cached flag.
                            if (mReactEngineBaseService != null) {
                                mReactEngineBaseService.setEmulator(isEmulator);
                            }
                        }
                    }

                    // A failure is ignored, and the state stays -1 so the next call retries.
                    @Override
                    public void OnFailed(GSDKError error) {

                    }
                });
            }
        }
        return isEmulator;
    }

    /**
     * Uses the BRNManager application context, so the persistence step in getIsEmulator runs only
     * if that context is non-null.
     */
    @Override
    public int isEmulator() {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "isEmulator", new String[]{}, "int");
        int ret = getIsEmulator(BRNManager.newInstance().getApplicatonContext());
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "isEmulator", new String[]{}, "int");
        return ret;
    }

    /**
     * Example: with isEmulator at 0 or -1 this returns "", even if a brand was already received.
     */
    public static String getEmulatorBrand() {
        if (isEmulator == 1) {
            return emulatorBrand;
        } else {
            return "";
        }
    }

    /**
     * Reads the flag set in init; before any init it is true.
     */
    public static boolean isNewVersion() {
        return newVersion;
    }


    /**
     * The first registration for a name wins, and later managers with the same name are ignored. A
     * null manager is ignored too, but the map is still created. After that, getActivityBundleV2
     * sees an empty map and replies with an empty success list instead of nothing.
     */
    @Override
    public void addGeckoBundleManager(String name, GeckoBundleManager manager) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "addGeckoBundleManager", new String[]{"java.lang.String", "com.bytedance.ttgame.module.rn.api.model.GeckoBundleManager"}, "void");
        if (mGeckoBundleManager == null) {
            mGeckoBundleManager = new HashMap<>();
        }
        if (manager != null) {
            if (!mGeckoBundleManager.containsKey(name)) {
                mGeckoBundleManager.put(name, manager);
            }
        }
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "addGeckoBundleManager", new String[]{"java.lang.String", "com.bytedance.ttgame.module.rn.api.model.GeckoBundleManager"}, "void");
    }

    /**
     * Appends "-load" to the offline root directory. Example: a root of "/files/offline" gives
     * "/files/offline-load". It does not depend on init.
     */
    @Override
    public String bundlePrePath() {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "bundlePrePath", new String[]{}, "java.lang.String");
        String ret = GsdkGeckoConfig.offlineRootDir(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext()) + "-load";
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "bundlePrePath", new String[]{}, "java.lang.String");
        return ret;
    }

    /**
     * Adapts RNHttpRequestUtil's listener to the public CommonHttpRequestListener. requestListener
     * is used without a null check in every branch.
     */
    @Override
    public void sendRequest(String url, String method, Map<String, String> headers, Map<String, String> params, String data, int timeout, final CommonHttpRequestListener requestListener) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "sendRequest", new String[]{"java.lang.String", "java.lang.String", "java.util.Map", "java.util.Map", "java.lang.String", "int", "com.bytedance.ttgame.module.rn.api.model.CommonHttpRequestListener"}, "void");
        RNHttpRequestUtil.sendRequest(url, method, headers, params, data, timeout,
                new RNHttpRequestUtil.HttpRequestListener() {
                    @Override
                    public void onSuccess(Object response) {
                        // Only String responses reach onSuccess. Any other type, or null, produces
                        // no callback at all.
                        if (response != null && response instanceof String) {
                            requestListener.onSuccess(String.valueOf(response));
                        }
                    }

                    @Override
                    public void onFail(String err) {
                        // Failure text is passed through unchanged.
                        requestListener.onFail(err);
                    }

                    @Override
                    public void onError(Exception e) {
                        // Only the exception's message crosses over, and e.getMessage() may be
                        // null.
                        requestListener.onError(e.getMessage());
                    }
                });
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "sendRequest", new String[]{"java.lang.String", "java.lang.String", "java.util.Map", "java.util.Map", "java.lang.String", "int", "com.bytedance.ttgame.module.rn.api.model.CommonHttpRequestListener"}, "void");
    }

    /**
     * Posts the share to the activity's UI thread and returns right after posting, before any
     * result exists. The helper's result is reshaped into a map with code, channel and a nested
     * shareResult map.
     */
    @Override
    public void shareDouYinContent(Activity activity, final HashMap<String, Object> shareInfo, final ShareDouYinCallback callback) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "shareDouYinContent", new String[]{"android.app.Activity", "java.util.HashMap", "com.bytedance.ttgame.module.rn.api.ShareDouYinCallback"}, "void");
        activity.runOnUiThread(() -> {
            RnEnvHelper.shareDouYinContent(shareInfo, new ShareContent(shareInfo), activity, new RnEnvHelper.ShareResultCallback() {
                @Override
                public void onShareResult(HashMap<String, Object> result) {
                    HashMap<String, Object> resultMap = new HashMap<String, Object>();
                    // String.valueOf turns a missing errorCode into the text "null" rather than a
                    // null value. For example, an errorCode of 0 becomes "0".
                    resultMap.put("code", String.valueOf(result.get("errorCode")));
                    resultMap.put("channel", "douyin");

                    HashMap<String, Object> share = new HashMap<>();
                    // Optional fields are copied only when present and non-null. errorMsg is read
                    // twice, so it fills both message and extraErrorMessage.
                    Object value = parseVal(result, "errorMsg");
                    if (value != null) {
                        share.put("message", value);
                    }
                    value = parseVal(result, "subErrorCode");
                    if (value != null) {
                        share.put("extraErrorCode", value);
                    }
                    value = parseVal(result, "errorMsg");
                    if (value != null) {
                        share.put("extraErrorMessage", value);
                    }
                    value = parseVal(result, "state");
                    if (value != null) {
                        share.put("additionalInfo", value);
                    }

                    resultMap.put("shareResult", share);
                    // Reported through onSucc in every case; a failed share shows up only as the
                    // code inside the map.
                    callback.onSucc(resultMap);
                }
            });
        });
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "shareDouYinContent", new String[]{"android.app.Activity", "java.util.HashMap", "com.bytedance.ttgame.module.rn.api.ShareDouYinCallback"}, "void");
    }

    /**
     * Posts the request to the UI thread and wraps the callback. A success is reshaped into code
     * plus a nested linkAuthResult map, and a failure passes code and message straight through.
     */
    @Override
    public void authDouYinScope(Activity activity, String[] permissions, final LinkDouYinAuthCallback callback) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "authDouYinScope", new String[]{"android.app.Activity", "java.lang.String[]", "com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback"}, "void");
        activity.runOnUiThread(() -> {
            RnEnvHelper.authDouYinScope(activity, permissions, new LinkDouYinAuthCallback() {
                @Override
                public void onSucc(HashMap result) {
                    HashMap<String, Object> resultMap = new HashMap<String, Object>();
                    // Same String.valueOf rule as in the share result: a missing code becomes
                    // "null".
                    resultMap.put("code", String.valueOf(result.get("code")));

                    HashMap<String, Object> dyAuth = new HashMap<>();

                    // Six optional fields are copied under the same key names when present and
                    // non-null. Absent ones are left out of the nested map rather than stored as
                    // null.
                    Object value = parseVal(result, "nickname");
                    if (value != null) {
                        dyAuth.put("nickname", value);
                    }
                    value = parseVal(result, "avatarUrl");
                    if (value != null) {
                        dyAuth.put("avatarUrl", value);
                    }
                    value = parseVal(result, "platformCode");
                    if (value != null) {
                        dyAuth.put("platformCode", value);
                    }
                    value = parseVal(result, "accessToken");
                    if (value != null) {
                        dyAuth.put("accessToken", value);
                    }
                    value = parseVal(result, "openId");
                    if (value != null) {
                        dyAuth.put("openId", value);
                    }
                    value = parseVal(result, "scopeList");
                    if (value != null) {
                        dyAuth.put("scopeList", value);
                    }

                    resultMap.put("linkAuthResult", dyAuth);
                    callback.onSucc(resultMap);
                }

                @Override
                public void onFail(String code, String message) {
                    callback.onFail(code, message);
                }
            });
        });
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "authDouYinScope", new String[]{"android.app.Activity", "java.lang.String[]", "com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback"}, "void");
    }

    /**
     * Produces the same result shape as authDouYinScope, but needs no activity and is not posted
     * to the UI thread; the helper is called on the caller's thread.
     */
    @Override
    public void queryDouYinLinkInfo(final LinkDouYinAuthCallback callback) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "queryDouYinLinkInfo", new String[]{"com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback"}, "void");
        RnEnvHelper.queryDouYinLinkInfo(new LinkDouYinAuthCallback() {
            @Override
            public void onSucc(HashMap result) {
                HashMap<String, Object> resultMap = new HashMap<String, Object>();
                resultMap.put("code", String.valueOf(result.get("code")));

                HashMap<String, Object> dyAuth = new HashMap<>();

                Object value = parseVal(result, "nickname");
                if (value != null) {
                    dyAuth.put("nickname", value);
                }
                value = parseVal(result, "avatarUrl");
                if (value != null) {
                    dyAuth.put("avatarUrl", value);
                }
                value = parseVal(result, "platformCode");
                if (value != null) {
                    dyAuth.put("platformCode", value);
                }
                value = parseVal(result, "accessToken");
                if (value != null) {
                    dyAuth.put("accessToken", value);
                }
                value = parseVal(result, "openId");
                if (value != null) {
                    dyAuth.put("openId", value);
                }
                value = parseVal(result, "scopeList");
                if (value != null) {
                    dyAuth.put("scopeList", value);
                }

                resultMap.put("linkAuthResult", dyAuth);
                callback.onSucc(resultMap);
            }

            @Override
            public void onFail(String code, String message) {
                callback.onFail(code, message);
            }
        });
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "queryDouYinLinkInfo", new String[]{"com.bytedance.ttgame.module.rn.api.LinkDouYinAuthCallback"}, "void");
    }

    /**
     * Posts to the UI thread and hands the caller's callback to the helper unchanged, so the
     * result shape is whatever the helper sends.
     */
    @Override
    public void showDouYinCard(Activity activity, final HashMap linkCardInfo, final ShowDouyinCardCallback callback) {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "showDouYinCard", new String[]{"android.app.Activity", "java.util.HashMap", "com.bytedance.ttgame.module.rn.api.ShowDouyinCardCallback"}, "void");
        activity.runOnUiThread(() -> {
            RnEnvHelper.showDouYinCard(activity, linkCardInfo, callback);
        });
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "showDouYinCard", new String[]{"android.app.Activity", "java.util.HashMap", "com.bytedance.ttgame.module.rn.api.ShowDouyinCardCallback"}, "void");
    }

    /**
     * Returns the mapped value when the key is present with a non-null value, otherwise null. The
     * reshaping callers use a null result to leave that field out of their output map.
     */
    private Object parseVal(HashMap<String, Object> result, String key) {
        if (result.containsKey(key) && result.get(key) != null) {
            return result.get(key);
        }

        return null;
    }

    /**
     * Builds a new list on each call, with GReactPackage first and BRNReactPackage second. The
     * list is typed as Object, so callers must cast each entry.
     */
    @Override
    public ArrayList<Object> getReactPackages() {
        moduleApiMonitor.onApiEnter("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "getReactPackages", new String[]{}, "java.util.ArrayList");
        ArrayList<Object> packages = new ArrayList<>();
        packages.add(new GReactPackage());
        packages.add(new BRNReactPackage());
        moduleApiMonitor.onApiExit("rncore:impl:DEFAULT", "com.bytedance.ttgame.module.rn.api.IRNEngineService", "com.bytedance.ttgame.module.rn.RNEngineService", "getReactPackages", new String[]{}, "java.util.ArrayList");
        return packages;
    }

}
