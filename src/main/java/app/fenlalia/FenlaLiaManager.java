/*
 * Singleton that installs the crash-catch plugin, retries failed installs, and then relays game
 * lifecycle events to the crash-catch object that the plugin exposes. initPlugin starts an install
 * through the plugin manager. InstallCallback either records a success result and hands off to
 * VersionLogTask on a background task, or routes the failure to handleInstallFailure.
 * handleInstallFailure schedules a retry after one second while the attempt count is at most 3.
 * Work that needs the crash-catch object is queued with addTask and later drained in sorted order
 * by runDelayedTasks. The static accessors let the task and listener classes in this package reach
 * the private state.
 */
package app.fenlalia;

import android.app.Application;
import android.util.Log;

import com.aliott.agileplugin.AgilePlugin;
import com.aliott.agileplugin.AgilePluginManager;
import com.eldanex.bridge.crashsdk.CrashCatchHandle;
import com.eldanex.bridge.crashsdk.ICrashCatch;
import com.eldanex.gamesdk.entity.WLPluginInstallResult;
import com.eldanex.gamesdk.entity.WLUpdateBase;
import com.eldanex.gamesdk.listener.WLPluginInstallListener;
import com.eldanex.gamesdk.listener.WLPluginUpdateListener;
import com.eldanex.storage.AsyncTask;

import java.util.Collections;
import java.util.LinkedList;

import app.plugin.callback.PluginInstallLogger;
import app.plugin.callback.PluginToggle;
import app.task.PriorityTask;
import app.util.LogBuilder;
import sdk.agile.plugin.info.PluginInitInfo;
import plugin.util.LogTag;
import plugin.util.LogUtils2;
import plugin.util.PluginHostUtils;
import plugin.util.PluginReporter;

/**
 * 日志sdk管理类，单例，提供在主工程使用对象
 */
public class FenlaLiaManager implements GameLifecycle {

    public static final String TAG = LogTag.wrapTag("CrashCatchPlugin");

    private AgilePluginManager pluginManager;
    private AgilePlugin plugin;
    /**
     * Pending tasks. runDelayedTasks drains and empties this list, and it also locks on it.
     */
    private LinkedList<PriorityTask> delayedTasks = new LinkedList<>();
    private Application application;
    /**
     * Stays null until the first successful install. The lifecycle forwards skip their call while
     * it is null.
     */
    public ICrashCatch crashCatch ;
    /**
     * Non-null once an install has succeeded, and from then on initPlugin returns at once.
     */
    private WLPluginInstallResult installResult;
    /**
     * Holds the last failure once no more retries are scheduled.
     */
    private WLPluginInstallResult failedResult;
    private String channel;
    private InstallCallback installCallback;
    /**
     * Incremented once per initPlugin attempt and never reset in this class. handleInstallFailure
     * compares it with the retry limit.
     */
    private int installCount = 0;
    /**
     * True from initPlugin until a callback or handleInstallFailure clears it. While it is true,
     * initPlugin will not start another install.
     */
    private boolean installing = false;

    /**
     * Stays -1 until VersionLogTask stores the value read from the plugin.
     */
    private int pluginBaseVersionCode = -1;

    private FenlaLiaManager(){
        pluginManager = AgilePluginManager.instance();
    }

    //懒汉式单例
    private static class InstanceHolder {
        /**
         * The instance is built when getInstance first touches InstanceHolder, and class
         * initialization guarantees this happens only once.
         */
        public static final FenlaLiaManager INSTANCE = new FenlaLiaManager();
    }
    public static final FenlaLiaManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void initPlugin(WLPluginInstallListener installListener) {

        // 插件已经初始化完毕
        if (installResult != null) {
            Log.i(TAG, "initPlugin already done！");
            return;
        }
        // 插件初始化中
        if (installing) {
            Log.w(TAG, "initPlugin ing...,please wait");
            return;
        }

        // Marks the install as in progress and counts this attempt before installing. A failure
        // reads this count to decide whether to retry: for example, the fourth attempt gives 4 and
        // stops the retries.
        installing = true;
        installCount += 1;

        Log.v(TAG, LogBuilder.build("start install GamePlugin,current install count=").append(installCount).toString());

        // The plugin handle is kept so the callbacks can read its version code and its
        // Application.
        plugin = pluginManager.getPlugin("wl_catchcrash");
        // Created only once, so later calls keep the listener that was given on the first call.
        if (installCallback == null) {
            installCallback = new InstallCallback(installListener);
        }

        pluginManager.install("wl_catchcrash", installCallback, null);

    }

    public void startUpdate(WLUpdateBase updateInfo, WLPluginUpdateListener listener, PluginToggle pPluginToggle) {

    }

    public void alwaysCanUpdate(boolean bool) {
        Log.d(TAG,"current plugin always can update!!!");
    }

    /**
     * Receives install outcomes for the crash plugin. On success it fills installResult and
     * crashCatch. Every failure path ends in handleInstallFailure with result code 120.
     */
    class InstallCallback extends PluginInstallLogger {

        // 外部管理对象，供 VersionLogTask 使用
        final FenlaLiaManager owner = FenlaLiaManager.this;

        private WLPluginInstallListener listener;

        public InstallCallback(WLPluginInstallListener pListener) {
            listener = pListener;
        }

        @Override
        public void onInitFailure(PluginInitInfo result) {
            super.onInitFailure(result);

            // Starts from the converted init info, then marks it as failure code 120 with the
            // plugin's version code and the init error code.
            WLPluginInstallResult installFailResult = PluginHostUtils.toInstallResult(result);
            installFailResult.installResultCode = 120;
            installFailResult.currentVersion = plugin.getVersionCode();
            installFailResult.errorCode = result.errorCode;
            installFailResult.channel = channel;
            installFailResult.extraMsg = PluginHostUtils.toJson(result);

            handleInstallFailure(FenlaLiaManager.this, installFailResult, listener);

        }

        @Override
        public void onInitSuccess(PluginInitInfo result) {
            super.onInitSuccess(result);
            // Cleared before the checks below, so a failure in them still leaves no install in
            // progress.
            installing = false;
            try {
                Application pluginApplication = plugin.getApplication();
                Log.i(TAG, "pluginApplication---->" + pluginApplication);

                if (pluginApplication == null){
                    PluginReporter.sendPluginInstallUpdateResult2Server(application, 6021, "mCrashPlugin的Application是null");
                    throw new IllegalStateException("plugin application is null");
                }
                // The cast throws ClassCastException if the plugin Application does not implement
                // CrashCatchHandle. The catch below turns that into an install failure.
                CrashCatchHandle pluginHandle = (CrashCatchHandle) pluginApplication;
                // An object kept from an earlier install is not replaced.
                if (crashCatch == null) {
                    crashCatch = pluginHandle.getCrashCatch();
                }
                // Set before VersionLogTask is scheduled, because that task reads installResult to
                // report it.
                installResult = PluginHostUtils.toInstallResult(result);
                installResult.installResultCode = 110;
                installResult.currentVersion = plugin.getVersionCode();
                installResult.extraMsg = "install success！";
                installResult.channel = channel;
                installResult.installCount = installCount;

                // Version logging, reporting and the queued tasks then run away from this callback
                // through AsyncTask.
                AsyncTask.run(new VersionLogTask(this, pluginHandle), 101);

            } catch (Exception e) {

                // Any exception here, such as the null Application above, is reported as failure
                // code 120 with error code -1020 and the stack trace as the message.
                String errorStack = PluginHostUtils.getStackTraceString(e);

                Log.e(TAG, "installsuccess but has exception：" + errorStack);

                WLPluginInstallResult installFailResult = new WLPluginInstallResult("wl_catchcrash");
                installFailResult.installResultCode = 120;
                installFailResult.currentVersion = plugin.getVersionCode();
                installFailResult.errorCode = -1020;
                installFailResult.channel = channel;
                installFailResult.extraMsg = LogBuilder.concat("install fail: ", errorStack);
                handleInstallFailure(FenlaLiaManager.this, installFailResult, listener);

            }

        }
    }

    /**
     * Shared failure path. It copies the attempt count into the result and clears installing.
     * While the count is at most 3, it reports event 121 and schedules an InstallPluginTask one
     * second later. For example, a third failure (count 3) retries, while a fourth (count 4)
     * stores the result in failedResult and reports it under its own result code.
     */
    public static void handleInstallFailure(FenlaLiaManager cgPluginManager, final WLPluginInstallResult pResult, final WLPluginInstallListener listener) {


        pResult.installCount = cgPluginManager.installCount;
        cgPluginManager.installing = false;
        int installResultCode = pResult.installCount;

        if (installResultCode <= 3){

            Log.v(TAG, Thread.currentThread().getName() + " install fail will retry,current install count=" + cgPluginManager.installCount);

            PluginReporter.reportInstallResultEvent(cgPluginManager.application, 121, pResult, false, true);

            PluginReporter.runDelayed(new InstallPluginTask(cgPluginManager, listener), 1000L);

        }else {
            Log.w(TAG, Thread.currentThread().getName() + " install fail,already install count=" + cgPluginManager.installCount + " max install count=" + 3);

            cgPluginManager.failedResult = pResult;

            PluginReporter.reportInstallResultEvent(cgPluginManager.application, pResult.installResultCode, pResult, false, true);

        }
    }

    /**
     * A null task is only logged. The list is recreated if it was set to null.
     */
    public void addTask(PriorityTask task) {
        if (task == null) {
            Log.w(TAG, "TaskRunnable is Null");
            return;
        }
        if (delayedTasks == null) {
            delayedTasks = new LinkedList<>();
        }
        Log.i(TAG, LogBuilder.build("off to task:").append(task.getName()).toString());
        delayedTasks.offer(task);
    }

    /**
     * Sorts the queue by the tasks' natural ordering, then polls until it is empty, running each
     * task in that order. Tasks added later wait for the next call. The tasks in this package use
     * crashCatch without a null check, so call this only after a successful install.
     */
    public final void runDelayedTasks() {

        LogUtils2.debug(TAG, LogBuilder.build("delayTaskList size：").append(delayedTasks.size()).toString());
        synchronized (delayedTasks) {

            Collections.sort(delayedTasks);

            while (!delayedTasks.isEmpty()) {
                PriorityTask task = delayedTasks.poll();
                if (task != null) {

                    Log.i(TAG, "run task ：" + task.getName());
                    task.run();
                }
            }
        }
    }

    /**
     * This forward and the ones below do nothing until an install has set crashCatch.
     */
    @Override
    public void onResume() {
        if (crashCatch != null) {
            crashCatch.callGameResume();
        }
    }

    @Override
    public void onStart() {
        if (crashCatch != null) {
            crashCatch.callGameStart();
        }
    }

    public void notifyGetNodeEnd() {
        if (crashCatch != null) {
            crashCatch.callGetNodeEnd();
        }
    }

    @Override
    public void onStop() {
        if (crashCatch != null) {
            crashCatch.callGamePause();
        }
    }

    @Override
    public void onExit(boolean normalExit) {
        if (crashCatch != null) {
            crashCatch.callGameExit(normalExit);
        }
    }

    /**
     * Static accessors that give the package's tasks and listeners access to private state. Each
     * setter returns the value it stores.
     */
    public static WLPluginInstallResult getInstallResult(FenlaLiaManager manager) {
        return manager.installResult;
    }

    public static WLPluginInstallResult setInstallResult(FenlaLiaManager manager, WLPluginInstallResult installResult) {
        manager.installResult = installResult;
        return installResult;
    }

    public static String getChannel(FenlaLiaManager manager) {
        return manager.channel;
    }

    public static int getInstallCount(FenlaLiaManager manager) {
        return manager.installCount;
    }

    public static Application getApplication(FenlaLiaManager manager) {
        return manager.application;
    }

    public static Application setApplication(FenlaLiaManager manager, Application application) {
        manager.application = application;
        return application;
    }

    public static void runPendingTasks(FenlaLiaManager manager) {
        manager.runDelayedTasks();
    }

    public static ICrashCatch getCrashCatch(FenlaLiaManager manager) {
        return manager.crashCatch;
    }

    public static ICrashCatch setCrashCatch(FenlaLiaManager manager, ICrashCatch crashCatch) {
        manager.crashCatch = crashCatch;
        return crashCatch;
    }

    public static AgilePlugin getPlugin(FenlaLiaManager manager) {
        return manager.plugin;
    }

    public static int getPluginBaseVersionCode(FenlaLiaManager manager) {
        return manager.pluginBaseVersionCode;
    }

    public static int setPluginBaseVersionCode(FenlaLiaManager manager, int pluginBaseVersionCode) {
        manager.pluginBaseVersionCode = pluginBaseVersionCode;
        return pluginBaseVersionCode;
    }

    /**
     * Lets callers set or clear the in-progress flag that initPlugin checks.
     */
    public static boolean setInstalling(FenlaLiaManager manager, boolean installing) {
        manager.installing = installing;
        return installing;
    }

}
