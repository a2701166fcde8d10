/*
 * Acts as the dynamic-module service: it starts an engine and loads module rules, then opens
 * modules, windows and module APIs for callers. init runs once in the main process and builds one
 * task that, in order, fetches the engine service, registers a bundle manager under "dynamic",
 * asks for an update check, loads cached rules, schedules a remote rule request and prepares the
 * engine. Public interface methods wrap their work in paired moduleApiMonitor enter and exit calls
 * and hand off to the window stack, module manager, page opener and API manager. The openModuleBy*
 * methods turn a module record map into a degrade report, a page open or a failure code.
 * mRNEngineService is the one piece of instance state, written by the init task and read by
 * initBundlePackages.
 */
package com.bytedance.ttgame.module.dynamic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.dynamic.api.IDynamicData;
import com.bytedance.ttgame.module.dynamic.api.IDynamicListener;
import com.bytedance.ttgame.module.dynamic.api.IDynamicService;
import com.bytedance.ttgame.module.dynamic.api.IDynamicWindow;
import com.bytedance.ttgame.module.dynamic.api.ModulesCallBack;
import com.bytedance.ttgame.module.rn.api.IRNEngineService;
import com.bytedance.ttgame.module.rn.api.IUnityNotificationListener;
import com.bytedance.ttgame.module.rn.api.IWindowOperationListener;
import com.bytedance.ttgame.module.rn.api.WindowListener;
import com.bytedance.ttgame.module.rn.api.model.GeckoBundleManager;
import com.bytedance.ttgame.module.rn.api.model.GeckoPackageResult;
import com.bytedance.ttgame.module.rn.api.model.RNAPICallback;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;

import gsdk.impl.dynamic.DEFAULT.DynamicApiManager;
import gsdk.impl.dynamic.DEFAULT.DynamicModuleManager;
import gsdk.impl.dynamic.DEFAULT.DynamicPageOpener;
import gsdk.impl.dynamic.DEFAULT.DynamicUserInfo;
import gsdk.impl.dynamic.DEFAULT.DynamicWindowStack;
import gsdk.impl.dynamic.DEFAULT.EventReporter;
import gsdk.impl.dynamic.DEFAULT.RnDynamicManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import timber.log.Timber;

public class DynamicService implements IDynamicService {
    private static final String TAG = "DynamicService";
    /**
     * Set only inside the init task, so it stays null before that task runs and in any process
     * other than the main one; initBundlePackages skips its update check while it is null.
     */
    private IRNEngineService mRNEngineService;
    /**
     * Each interface method below passes the same strings to onApiEnter and onApiExit: module key,
     * interface name, class name, method name, parameter type names and return type. Keep them
     * matching the signature when a method changes.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    public void onInit(Context context, SdkConfig config) {
        // The cast requires the caller to pass an Application; any other Context type throws
        // ClassCastException here.
        init((Application) context,config);
    }

    private void init(Application application, SdkConfig config) {

        Log.i(TAG, "init dynamic begin");

        // Outside the main process nothing below runs: no engine service, no bundle manager and no
        // rules are loaded there.
        if(!ProcessUtils.isInMainProcess(application)){
            Timber.tag(TAG).d("rn init , not main process");
            return;
        }

        // mainService may be null. In that case the bundle callbacks drop incoming packages and
        // init falls back to posting the task on the current thread's looper.
        IMainInternalService mainService = ModuleManager.INSTANCE.getService(IMainInternalService.class);

        // The steps inside run in a fixed order. The engine service must be fetched before
        // addGeckoBundleManager and initBundlePackages read it, and Looper.loop must come last
        // because it blocks this thread.
        Runnable initTask = new Runnable() {
            @Override
            public void run() {
                // 在工作线程上运行时需要自己的Looper，供下面的Handler使用
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    // On the main thread the existing main looper is used, so prepare runs only
                    // when the task executes on an executor thread.
                    Looper.prepare();
                }

                //上报打开事件
                EventReporter.reportStartEngine();

                // Assigned to the field rather than a local so initBundlePackages, a public
                // method, can reach the same service later.
                mRNEngineService = ModuleManager.INSTANCE.getService(IRNEngineService.class);

                // Both activity callbacks move work off the engine's calling thread onto
                // mainService.getExecutor(1) and forward the package to getAllBundleList. If
                // mainService or that executor is null, the package is silently ignored.
                mRNEngineService.addGeckoBundleManager("dynamic", new GeckoBundleManager() {
                    @Override
                    public void getActivityBundle(GeckoPackageResult activityPackage) {
                        if (mainService == null) {
                            return;
                        } else {
                            ExecutorService executor = mainService.getExecutor(1);
                            if (executor != null) {
                                executor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        getAllBundleList(activityPackage);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void getActivityBundleV2(GeckoPackageResult activityPackage) {
                        if (mainService == null) {
                            return;
                        } else {
                            ExecutorService executor = mainService.getExecutor(1);
                            if (executor != null) {
                                executor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        getAllBundleList(activityPackage);
                                    }
                                });
                            }
                        }
                    }


                    // Common packages are accepted and ignored; only activity packages reach the
                    // module manager.
                    @Override
                    public void getCommonBundle(GeckoPackageResult commonPackage) {

                    }
                });

                // Asks the engine to check updates for "dynamic" with the flags true and false;
                // any activity package that results arrives through the manager registered just
                // above. The null Activity is fine because initBundlePackages never reads it.
                initBundlePackages(null);

                // Cached rules are loaded synchronously first, so lookups have data before the
                // delayed network request completes.
                DynamicModuleManager.getInstance().loadModuleRulesFromCache();

                // The no-argument Handler binds to this thread's looper, which is why
                // Looper.prepare must already have run on a worker thread.
                final Handler handler = new Handler();
                // The remote rule request starts 1000 ms after setup. On failure it is retried
                // once, 1000 ms later, on the same handler; a second failure is dropped. Results
                // of a successful request are not used here.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DynamicModuleManager.getInstance().requestModuleRules(new ModulesCallBack() {
                            @Override
                            public void onSuccess(List<HashMap<String, Object>> modules) {

                            }

                            @Override
                            public void onfailed(String msg) {
                                // 失败后延迟重试一次
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        DynamicModuleManager.getInstance().requestModuleRules(new ModulesCallBack() {
                                            @Override
                                            public void onSuccess(List<HashMap<String, Object>> modules) {

                                            }

                                            @Override
                                            public void onfailed(String msg) {

                                            }
                                        });
                                    }
                                },1000);
                            }
                        });
                    }
                },1000);

                // The engine is prepared last among setup calls, after the bundle manager, update
                // check and cached rules are in place.
                DynamicApiManager.getInstance().prepareEngine(application,null);

                // Loop blocks this thread and dispatches the delayed rule requests posted above.
                // Nothing placed after it in run executes until the loop quits.
                Looper.loop();

            }
        };

        // The executor path needs an API level above LOLLIPOP_MR1 (22), a non-null mainService and
        // a non-null executor. For example, an API 22 device always takes the handler fallback
        // below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && mainService != null) {
            ExecutorService executor = mainService.getExecutor(1);
            if (executor != null) {
                executor.execute(initTask);
                return;
            }
        }

        // Fallback: the task is posted to the calling thread's looper, so it runs after init
        // returns rather than inline.
        Handler innerHandler = new Handler(Looper.myLooper());
        innerHandler.post(initTask);


    }

    @Override
    public void registerRNUnityNotificationListener(IUnityNotificationListener listener) {
        moduleApiMonitor.onApiEnter("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "registerRNUnityNotificationListener", new String[]{"com.bytedance.ttgame.module.rn.api.IUnityNotificationListener"}, "void");
        moduleApiMonitor.onApiExit("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "registerRNUnityNotificationListener", new String[]{"com.bytedance.ttgame.module.rn.api.IUnityNotificationListener"}, "void");
    }

    private void getAllBundleList(GeckoPackageResult geckoPackageResult) {
        // Runs on the executor thread picked in the bundle callbacks and passes the engine's
        // package result straight to the module manager.
        DynamicModuleManager.getInstance().requestGeckoPackages(geckoPackageResult);
    }

    @Override
    public void initBundlePackages(Activity activity) {
        moduleApiMonitor.onApiEnter("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "initBundlePackages", new String[]{"android.app.Activity"}, "void");
        // The Activity argument is not read. Before the init task has fetched the engine service,
        // this call only records monitor enter and exit.
        if (mRNEngineService != null) {
            mRNEngineService.checkupdate("dynamic", true, false);
        }
        moduleApiMonitor.onApiExit("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "initBundlePackages", new String[]{"android.app.Activity"}, "void");
    }

    /**
     * 主动隐藏RN
     */
    @Override
    public void hideRNWindow(Activity activity, String instant, IWindowOperationListener listener) {
        moduleApiMonitor.onApiEnter("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "hideRNWindow", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.module.rn.api.IWindowOperationListener"}, "void");
        // The outcome arrives asynchronously through Callback2; a null listener just means the
        // result is dropped.
        DynamicWindowStack.hideWindow(activity, instant, new DynamicWindowStack.Callback2() {
            @Override
            public void onResult(boolean success) {
                if (listener != null) {
                    listener.onOperationResult(success);
                }
            }
        });
        moduleApiMonitor.onApiExit("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "hideRNWindow", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.module.rn.api.IWindowOperationListener"}, "void");
    }

    /**
     * 重新显示RN窗口
     */
    @Override
    public void showRNWindow(Activity activity, String instant, IWindowOperationListener listener) {
        moduleApiMonitor.onApiEnter("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "showRNWindow", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.module.rn.api.IWindowOperationListener"}, "void");
        // Mirrors hideRNWindow: the window stack reports success later, and it is forwarded only
        // when a listener was given.
        DynamicWindowStack.showWindow(activity, instant, new DynamicWindowStack.Callback2() {
            @Override
            public void onResult(boolean success) {
                if (listener != null) {
                    listener.onOperationResult(success);
                }
            }
        });
        moduleApiMonitor.onApiExit("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "showRNWindow", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.module.rn.api.IWindowOperationListener"}, "void");
    }

    /**
     * 关闭rn页面
     */
    @Override
    public boolean closeRNWindow(Activity activity, String instant, WindowListener listener) {
        moduleApiMonitor.onApiEnter("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "closeRNWindow", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.module.rn.api.WindowListener"}, "boolean");
        // The close result goes to listener.onWindowClosed. The boolean returned below does not
        // depend on it.
        DynamicWindowStack.closeWindow(activity, instant, new DynamicWindowStack.Callback2() {
            @Override
            public void onResult(boolean success) {
                if (listener != null) {
                    listener.onWindowClosed(success);
                }
            }
        });
        moduleApiMonitor.onApiExit("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "closeRNWindow", new String[]{"android.app.Activity", "java.lang.String", "com.bytedance.ttgame.module.rn.api.WindowListener"}, "boolean");
        // Always true, whatever the window stack later reports.
        return true;
    }

    @Override
    public void sendEventToRN(Activity activity, String instant, String eventName, String params) {
        moduleApiMonitor.onApiEnter("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "sendEventToRN", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "java.lang.String"}, "void");
        // The Activity is not used. Note the argument order changes here: event name, params, then
        // instance id.
        DynamicWindowStack.sendMessage(eventName, params, instant);
        moduleApiMonitor.onApiExit("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "sendEventToRN", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "java.lang.String"}, "void");
    }

    @Override
    public List<IDynamicWindow> getOpenWindowList() {
        moduleApiMonitor.onApiEnter("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "getOpenWindowList", new String[]{}, "java.util.List");
        // The list is returned as DynamicWindowStack.getAll gives it, with no copying or filtering
        // here.
        List<IDynamicWindow> list = DynamicWindowStack.getAll();
        moduleApiMonitor.onApiExit("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "getOpenWindowList", new String[]{}, "java.util.List");
        return list;
    }

    @Override
    public void popAllWindow(Activity activity) {
        moduleApiMonitor.onApiEnter("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "popAllWindow", new String[]{"android.app.Activity"}, "void");
        moduleApiMonitor.onApiExit("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "popAllWindow", new String[]{"android.app.Activity"}, "void");
    }

    @Override
    public void updateUserInfo(Activity activity, String userId, String userName, String userExtra) {
        moduleApiMonitor.onApiEnter("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "updateUserInfo", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "java.lang.String"}, "void");
        // A null or empty userId leaves all three fields unchanged. A non-empty one overwrites all
        // three, even when name or extra is null; for example ("42", null, null) clears the stored
        // name and extra.
        if (!TextUtils.isEmpty(userId)) {
            DynamicUserInfo.userId = userId;
            DynamicUserInfo.userName = userName;
            DynamicUserInfo.userExtra = userExtra;
        }
        moduleApiMonitor.onApiExit("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "updateUserInfo", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "java.lang.String"}, "void");
    }

    @Override
    public void getModuleLists(Activity activity, ModulesCallBack callback) {
        moduleApiMonitor.onApiEnter("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "getModuleLists", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.dynamic.api.ModulesCallBack"}, "void");
        // Differs from getLatestModuleLists only in this flag: false here, true there.
        DynamicModuleManager.getInstance().getModuleRules(callback, false);
        moduleApiMonitor.onApiExit("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "getModuleLists", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.dynamic.api.ModulesCallBack"}, "void");
    }

    @Override
    public void getLatestModuleLists(Activity activity, ModulesCallBack callback) {
        moduleApiMonitor.onApiEnter("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "getLatestModuleLists", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.dynamic.api.ModulesCallBack"}, "void");
        DynamicModuleManager.getInstance().getModuleRules(callback, true);
        moduleApiMonitor.onApiExit("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "getLatestModuleLists", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.dynamic.api.ModulesCallBack"}, "void");
    }

    @Override
    public void openModuleByID(Activity activity, String module_id, Map<String, ?> params, IDynamicListener listener) {
        moduleApiMonitor.onApiEnter("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "openModuleByID", new String[]{"android.app.Activity", "java.lang.String", "java.util.Map", "com.bytedance.ttgame.module.dynamic.api.IDynamicListener"}, "void");
        // A null or empty id never reaches the module manager; the listener, if any, receives "3"
        // from the branch below.
        if (!TextUtils.isEmpty(module_id)) {
            DynamicModuleManager.getInstance().getModuleById(module_id, new IDynamicData() {
                @Override
                public void onSuccess(HashMap<String, Object> module) {
                    // The record must hold "downgrade" as a Boolean. The unboxing cast throws if
                    // the value is missing or of another type, while "url" may be absent and is
                    // checked later.
                    String url = (String) module.get("url");
                    boolean downgrade = (boolean) module.get("downgrade");

                    int downgradeType = 0;
                    String downgradeUrl = "";

                    // The type may arrive as Integer or Double. A Double is truncated, so 2.0 and
                    // 2.7 both become 2, and any other type leaves the default 0.
                    if (module.containsKey("downgrade_type")) {
                        try {
                            Object downgradeTypeObject = module.get("downgrade_type");// 下发的类型可能为Integer或Double
                            if (downgradeTypeObject instanceof Integer) {
                                downgradeType = (Integer) downgradeTypeObject;
                            } else if (downgradeTypeObject instanceof Double) {
                                downgradeType = ((Double) downgradeTypeObject).intValue();
                            }
                        } catch (Exception ignored) {

                        }
                    }

                    if (module.containsKey("downgrade_url")) {
                        downgradeUrl = (String) module.get("downgrade_url");
                    }

                    // Both keys are always present, defaulting to 0 and "", so onDegrade and
                    // DynamicPageOpener always see a complete map.
                    HashMap<String, Object> downgrades = new HashMap<>();
                    downgrades.put("downgrade_type", downgradeType);
                    downgrades.put("downgrade_url", downgradeUrl);

                    // Exactly one outcome per record: a downgrade flag means onDegrade plus a
                    // degrade report, with no page opened; otherwise a non-empty url opens the
                    // page; otherwise the listener gets "5".
                    if (downgrade) {
                        if (listener != null) {
                            listener.onDegrade(downgrades);
                        }

                        // The module name is used only for the degrade report and falls back to ""
                        // when the key is absent or its value is empty.
                        String rnModuleName = "";
                        if (module.containsKey("module_name")) {
                            rnModuleName = (String) module.get("module_name");
                            if (TextUtils.isEmpty(rnModuleName)) {
                                rnModuleName = "";
                            }
                        }

                        Log.e(TAG, "open rn page failed, force degrade, moduleID = " + module_id);
                        EventReporter.reportDegrade(true, rnModuleName, downgradeUrl);
                    } else if (!TextUtils.isEmpty(url)) {
                        // Passes the caller's requested id, not any id stored in the record.
                        openModuleByUrl(activity, module_id, url, downgrades, params, listener);
                    } else {
                        if (listener != null) {
                            listener.onFailed("5");
                        }
                        Log.e(TAG, "open rn page failed, url is empty, moduleID = " + module_id);
                    }
                }

                @Override
                public void onFailed(String error) {
                    // The manager's error string is forwarded unchanged, so the listener sees
                    // whatever code the lookup produced.
                    if (listener != null) {
                        listener.onFailed(error);
                    }
                    Log.e(TAG, "open rn page failed, moduleID not regist, moduleID = " + module_id);
                }
            });
        } else if (listener != null) {
            // Only the empty-id case yields "3"; nothing is reported when the listener is null.
            if (TextUtils.isEmpty(module_id)) {
                listener.onFailed("3");
                Log.e(TAG, "open rn page failed, module id empty");
            } else {
                listener.onFailed("0");
                Log.e(TAG, "open rn page failed, engine not init, moduleID = " + module_id);
            }
        }
        moduleApiMonitor.onApiExit("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "openModuleByID", new String[]{"android.app.Activity", "java.lang.String", "java.util.Map", "com.bytedance.ttgame.module.dynamic.api.IDynamicListener"}, "void");
    }

    @Override
    public void openModuleByName(Activity activity, String module_name, Map<String, ?> params, IDynamicListener listener) {
        moduleApiMonitor.onApiEnter("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "openModuleByName", new String[]{"android.app.Activity", "java.lang.String", "java.util.Map", "com.bytedance.ttgame.module.dynamic.api.IDynamicListener"}, "void");
        if (!TextUtils.isEmpty(module_name)) {
            DynamicModuleManager.getInstance().getModuleByName(module_name, new IDynamicData() {
                @Override
                public void onSuccess(HashMap<String, Object> module) {
                    String url = (String) module.get("url");
                    // Unlike openModuleByID, the id forwarded to openModuleByUrl comes from the
                    // record's "module_id", because the caller supplied only a name.
                    String id = (String) module.get("module_id");

                    // The same precondition as in openModuleByID: "downgrade" must be a Boolean in
                    // the record or this cast throws.
                    boolean downgrade = (boolean) module.get("downgrade");

                    int downgradeType = 0;

                    if (module.containsKey("downgrade_type")) {
                        try {
                            Object downgradeTypeObject = module.get("downgrade_type");// 下发的类型可能为Integer或Double
                            if (downgradeTypeObject instanceof Integer) {
                                downgradeType = (Integer) downgradeTypeObject;
                            } else if (downgradeTypeObject instanceof Double) {
                                downgradeType = ((Double) downgradeTypeObject).intValue();
                            }
                        } catch (Exception ignored) {

                        }
                    }

                    String downgradeUrl = "";
                    if (module.containsKey("downgrade_url")) {
                        downgradeUrl = (String) module.get("downgrade_url");
                    }

                    HashMap<String, Object> downgrades = new HashMap<>();
                    downgrades.put("downgrade_type", downgradeType);
                    downgrades.put("downgrade_url", downgradeUrl);

                    // Same three-way choice as in openModuleByID: degrade, open the url, or fail
                    // with "5".
                    if (downgrade) {
                        if (listener != null) {
                            listener.onDegrade(downgrades);
                        }

                        String rnModuleName = "";
                        if (module.containsKey("module_name")) {
                            rnModuleName = (String) module.get("module_name");
                            if (TextUtils.isEmpty(rnModuleName)) {
                                rnModuleName = "";
                            }
                        }

                        // Logs the name taken from the record, which may be "" even though
                        // module_name itself was non-empty.
                        Log.e(TAG, "open rn page failed, force degrade, moduleName = " + rnModuleName);
                        EventReporter.reportDegrade(true, rnModuleName, downgradeUrl);
                    } else if (!TextUtils.isEmpty(url)) {
                        openModuleByUrl(activity, id, url, downgrades, params, listener);
                    } else {
                        if (listener != null) {
                            listener.onFailed("5");
                        }
                        Log.e(TAG, "open rn page failed, url is empty, moduleName = " + module_name);
                    }
                }

                @Override
                public void onFailed(String error) {
                    if (listener != null) {
                        listener.onFailed(error);
                    }
                    Log.e(TAG, "open rn page failed, module not regist, moduleName = " + module_name);
                }
            });
        } else if (listener != null) {
            if (TextUtils.isEmpty(module_name)) {
                // An empty name fails with "2", distinct from the "3" used by openModuleByID for
                // an empty id.
                listener.onFailed("2");
                Log.e(TAG, "open rn page failed, name is empty, moduleName = " + module_name);
            } else {
                listener.onFailed("0");
                Log.e(TAG, "open rn page failed, engine not init, moduleName = " + module_name);
            }
        }
        moduleApiMonitor.onApiExit("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "openModuleByName", new String[]{"android.app.Activity", "java.lang.String", "java.util.Map", "com.bytedance.ttgame.module.dynamic.api.IDynamicListener"}, "void");
    }

    public void openModuleByUrl(Activity activity, String module_id, String url, HashMap<String, Object> downgrades, Map<String, ?> params, IDynamicListener listener) {
        // The caller's params are copied into a fresh map, so adding the flag below does not
        // modify the caller's map.
        Map<String, Object> rnParams = new HashMap<>();
        if (params != null) {
            rnParams.putAll(params);
        }
        // Put after putAll, so true replaces any "isDynamic" value the caller supplied.
        rnParams.put("isDynamic", true);

        // Repeats the url check because the public overload below reaches here without any earlier
        // url validation; an empty url yields "5".
        if (!TextUtils.isEmpty(url)) {
            DynamicPageOpener.openPage(activity, url, downgrades, rnParams, listener);
        } else {
            if (listener != null) {
                listener.onFailed("5");
            }
            Log.e(TAG, "open rn page failed, url is empty");
        }
    }

    @Override
    public void openModuleByUrl(Activity activity, String url, Map<String, ?> params, final IDynamicListener listener) {
        moduleApiMonitor.onApiEnter("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "openModuleByUrl", new String[]{"android.app.Activity", "java.lang.String", "java.util.Map", "com.bytedance.ttgame.module.dynamic.api.IDynamicListener"}, "void");
        // Direct url opens carry an empty downgrade map and an empty id, so DynamicPageOpener
        // receives neither a downgrade type nor a downgrade url.
        HashMap<String, Object> downgrades = new HashMap<String, Object>();
        openModuleByUrl(activity, "", url, downgrades, params, listener);
        moduleApiMonitor.onApiExit("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "openModuleByUrl", new String[]{"android.app.Activity", "java.lang.String", "java.util.Map", "com.bytedance.ttgame.module.dynamic.api.IDynamicListener"}, "void");
    }

    @Override
    public void runApiWithModuleName(final String module_name, final String api_name, final Map params, final RNAPICallback callback) {
        moduleApiMonitor.onApiEnter("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "runApiWithModuleName", new String[]{"java.lang.String", "java.lang.String", "java.util.Map", "com.bytedance.ttgame.module.rn.api.model.RNAPICallback"}, "void");
        // Queries with the flag true. An empty record map skips all checks and still calls the
        // API; a record with a downgrade flag or an empty url fails with code 1000 and reports a
        // degrade using the module name for both name and url. A lookup failure also maps to 1000.
        DynamicModuleManager.getInstance().queryModule(module_name, new IDynamicData() {
            @Override
            public void onSuccess(HashMap<String, Object> module) {
                if (module.size() > 0) {
                    String url = (String) module.get("url");
                    String id = (String) module.get("module_id");

                    boolean downgrade = (boolean) module.get("downgrade");

                    if (downgrade || TextUtils.isEmpty(url)) {
                        callback.onFailed(1000);
                        EventReporter.reportDegrade(true, module_name, module_name);
                        return;
                    }
                }
                EventReporter.reportOpenUrlBegin(0, module_name);
                // Without an Activity, the API runs against the app context held by
                // RnDynamicManager.
                DynamicApiManager.getInstance().callApi(RnDynamicManager.getInstance().getAppContext2(), module_name, api_name, params, callback);
            }

            @Override
            public void onFailed(String error) {
                callback.onFailed(1000);
            }
        }, true);

        moduleApiMonitor.onApiExit("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "runApiWithModuleName", new String[]{"java.lang.String", "java.lang.String", "java.util.Map", "com.bytedance.ttgame.module.rn.api.model.RNAPICallback"}, "void");
    }

    @Override
    public void runApiWithModuleName(final Activity activity,final String module_name, final String api_name, final Map<String, ?> params, final RNAPICallback callback) {
        moduleApiMonitor.onApiEnter("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "runApiWithModuleName", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "java.util.Map", "com.bytedance.ttgame.module.rn.api.model.RNAPICallback"}, "void");
        // Same flow as the overload above, including the 1000 failure code and the empty-map
        // pass-through, except the caller's Activity is used as the context.
        DynamicModuleManager.getInstance().queryModule(module_name, new IDynamicData() {
            @Override
            public void onSuccess(HashMap<String, Object> module) {
                if (module.size() > 0) {
                    String url = (String) module.get("url");
                    String id = (String) module.get("module_id");

                    boolean downgrade = (boolean) module.get("downgrade");

                    if (downgrade || TextUtils.isEmpty(url)) {
                        callback.onFailed(1000);
                        EventReporter.reportDegrade(true, module_name, module_name);
                        return;
                    }
                }
                EventReporter.reportOpenUrlBegin(0, module_name);
                // The Activity captured from the caller is handed to the API call in place of the
                // app context.
                DynamicApiManager.getInstance().callApi(activity, module_name, api_name, params, callback);
            }

            @Override
            public void onFailed(String error) {
                callback.onFailed(1000);
            }
        }, true);

        moduleApiMonitor.onApiExit("dynamic:impl:DEFAULT", "com.bytedance.ttgame.module.dynamic.api.IDynamicService", "com.bytedance.ttgame.module.dynamic.DynamicService", "runApiWithModuleName", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String", "java.util.Map", "com.bytedance.ttgame.module.rn.api.model.RNAPICallback"}, "void");
    }

}
