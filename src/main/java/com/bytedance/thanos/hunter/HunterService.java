/*
 * Runs upgrade work on a background IntentService. The static helpers pack either init parameters
 * or a task with its Parcelable lifecycle-callback wrapper into an Intent under a matching action,
 * and onHandleIntent unpacks it on the worker thread. The pre-start action initializes ThanosV2
 * from the packed values. The three task actions report a start to the callbacks, give them this
 * instance's InteractiveController, and then hand off to ThanosTaskExecuteUtils. Each method first
 * asks the Robust PatchProxy and returns early when a patch handles the call, and intents are
 * processed one at a time in arrival order.
 */
package com.bytedance.thanos.hunter;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;

import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.hunter.util.HunterLogger;
import com.bytedance.thanos.v2.ThanosV2;
import com.bytedance.thanos.v2.callback.ThanosTaskLifecycleCallbacksWrapper;
import com.bytedance.thanos.v2.controller.InteractiveController;
import com.bytedance.thanos.v2.task.HandleSingleUpgradeInfoTask;
import com.bytedance.thanos.v2.task.UpgradeHandleTask;
import com.bytedance.thanos.v2.task.UpgradeRequestAndHandleTask;
import com.bytedance.thanos.v2.util.ThanosTaskExecuteUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HunterService extends IntentService {
    /**
     * Each action selects one branch in onHandleIntent and is paired with one of the extra keys
     * below.
     */
    private static final String ACTION_PRE_START_HUNTER_TASK = "v2_action_pre_start_hunter_service";
    private static final String ACTION_HANDLE_UPGRADE_HANDLE_TASK = "v2_action_handle_upgrade_handle_task";
    private static final String ACTION_HANDLE_UPGRADE_REQUEST_AND_HANDLE_TASK = "v2_action_handle_upgrade_request_and_handle_task";
    private static final String ACTION_HANDLE_SINGLE_UPGRADE_INFO_TASK = "v2_action_handle_single_upgrade_info_task";

    /**
     * Sender and receiver must use the same key, or getParcelableExtra returns null and the intent
     * is dropped without any callback.
     */
    private static final String EXTRA_UPGRADE_HANDLE_TASK = "extra_upgrade_handle_task";
    private static final String EXTRA_UPGRADE_REQUEST_AND_HANDLE_TASK = "extra_upgrade_request_and_handle_task";
    private static final String EXTRA_HANDLE_SINGLE_UPGRADE_TASK = "extra_handle_single_upgrade_task";
    private static final String EXTRA_THANOS_LIFECYCLE_CALLBACKS = "extra_thanos_lifecycle_callbacks";

    /**
     * Read only by the pre-start branch.
     */
    private static final String EXTRA_INIT_AID = "extra_init_aid";
    private static final String EXTRA_INIT_DID = "extra_init_did";
    private static final String EXTRA_INIT_CHANNEL = "extra_init_channel";
    private static final String EXTRA_INIT_BOEDOMAIN = "extra_init_boedomain";
    private static final String EXTRA_INIT_ONLINEDOMAIN = "extra_init_onlinedomain";
    private static final String EXTRA_INIT_MIGRATECHANNELINFO = "extra_init_migratechannelinfo";

    // Robust hotfix redirect hook
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created once per service instance and passed to every task handled by that instance through
     * onTaskStartInHunter.
     */
    private final InteractiveController mPingController;

    /**
     * Packs the init values into an intent so that ThanosV2 init runs on the service worker
     * thread, not the caller's; AppEnvironment.context must already be set.
     */
    public static void preStartHunterService(String aid,
                                             String did,
                                             String channel,
                                             String boeDomain,
                                             String onlineDomain,
                                             boolean migrateChannelInfo) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy argument array; a non-null result
        // means a patch handled the call.
        if (PatchProxy.proxy(new Object[]{aid, did, channel, boeDomain, onlineDomain,
                        new Byte(migrateChannelInfo ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, "64f4d114269dec954dc87be46c5c05f3") != null) {
            return;
        }
        Context context = AppEnvironment.context;
        Intent intent = new Intent(context, HunterService.class);
        intent.setAction(ACTION_PRE_START_HUNTER_TASK);
        intent.putExtra(EXTRA_INIT_AID, aid);
        intent.putExtra(EXTRA_INIT_DID, did);
        intent.putExtra(EXTRA_INIT_CHANNEL, channel);
        intent.putExtra(EXTRA_INIT_BOEDOMAIN, boeDomain);
        intent.putExtra(EXTRA_INIT_ONLINEDOMAIN, onlineDomain);
        intent.putExtra(EXTRA_INIT_MIGRATECHANNELINFO, migrateChannelInfo);
        // startService can throw, for example when the system refuses a background start; the
        // failure is only printed, so the caller gets no sign that init was not queued.
        try {
            context.startService(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Stopping needs only the component, so the intent carries no action or extras.
     */
    public static void stopHunterService() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "a3157ffe374fa1f1c38249ee92835ebf") != null) {
            return;
        }
        Context context = AppEnvironment.context;
        Intent intent = new Intent(context, HunterService.class);
        try {
            context.stopService(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The task and the callback wrapper travel as Parcelable extras; the wrapper cast sits outside
     * the try, so a wrapper that isn't Parcelable throws ClassCastException to the caller.
     */
    public static void startUpgradeHandleTask(UpgradeHandleTask task,
                                              ThanosTaskLifecycleCallbacksWrapper thanosTaskLifecycleCallbacksWrapper) {
        if (PatchProxy.proxy(new Object[]{task, thanosTaskLifecycleCallbacksWrapper}, null,
                changeQuickRedirect, true, "01240fd03519306b23df7d5150dd5842") != null) {
            return;
        }
        Context context = AppEnvironment.context;
        Intent intent = new Intent(context, HunterService.class);
        intent.setAction(ACTION_HANDLE_UPGRADE_HANDLE_TASK);
        intent.putExtra(EXTRA_UPGRADE_HANDLE_TASK, task);
        intent.putExtra(EXTRA_THANOS_LIFECYCLE_CALLBACKS, (Parcelable) thanosTaskLifecycleCallbacksWrapper);
        try {
            context.startService(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as startUpgradeHandleTask, differing only in the action and the extra key.
     */
    public static void startUpgradeRequestAndHandleTask(UpgradeRequestAndHandleTask task,
                                                        ThanosTaskLifecycleCallbacksWrapper thanosTaskLifecycleCallbacksWrapper) {
        if (PatchProxy.proxy(new Object[]{task, thanosTaskLifecycleCallbacksWrapper}, null,
                changeQuickRedirect, true, "01174514a86567f7a8dd4940c9401fd2") != null) {
            return;
        }
        Context context = AppEnvironment.context;
        Intent intent = new Intent(context, HunterService.class);
        intent.setAction(ACTION_HANDLE_UPGRADE_REQUEST_AND_HANDLE_TASK);
        intent.putExtra(EXTRA_UPGRADE_REQUEST_AND_HANDLE_TASK, task);
        intent.putExtra(EXTRA_THANOS_LIFECYCLE_CALLBACKS, (Parcelable) thanosTaskLifecycleCallbacksWrapper);
        try {
            context.startService(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as startUpgradeHandleTask, differing only in the action and the extra key.
     */
    public static void startHandleSingleUpgradeInfoTask(HandleSingleUpgradeInfoTask task,
                                                        ThanosTaskLifecycleCallbacksWrapper thanosTaskLifecycleCallbacksWrapper) {
        if (PatchProxy.proxy(new Object[]{task, thanosTaskLifecycleCallbacksWrapper}, null,
                changeQuickRedirect, true, "b1e90edddbf68d43df67802674061612") != null) {
            return;
        }
        Context context = AppEnvironment.context;
        Intent intent = new Intent(context, HunterService.class);
        intent.setAction(ACTION_HANDLE_SINGLE_UPGRADE_INFO_TASK);
        intent.putExtra(EXTRA_HANDLE_SINGLE_UPGRADE_TASK, task);
        intent.putExtra(EXTRA_THANOS_LIFECYCLE_CALLBACKS, (Parcelable) thanosTaskLifecycleCallbacksWrapper);
        try {
            context.startService(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public HunterService() {
        // IntentService needs a name for its worker thread.
        super("HunterService");
        mPingController = new InteractiveController();
        HunterLogger.debug("HunterService constructor");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Runs on the IntentService worker thread, one intent at a time, so a pre-start intent
        // sent before a task intent is handled first.
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false,
                "e75666d5391f22077c2fdf239b3e231e") != null) {
            return;
        }
        // Null intents, intents with no action, and unknown actions are all ignored; the switch
        // has no default branch.
        if (intent == null) {
            return;
        }
        final String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case ACTION_PRE_START_HUNTER_TASK: {
                HunterLogger.warn("HunterService onHandleIntent for pre");
                String aid = intent.getStringExtra(EXTRA_INIT_AID);
                String did = intent.getStringExtra(EXTRA_INIT_DID);
                String channel = intent.getStringExtra(EXTRA_INIT_CHANNEL);
                String boeDomain = intent.getStringExtra(EXTRA_INIT_BOEDOMAIN);
                String onlineDomain = intent.getStringExtra(EXTRA_INIT_ONLINEDOMAIN);
                // A missing string extra arrives as null, and a missing migrate flag defaults to
                // false, before they reach the config builder.
                boolean migrateChannelInfo = intent.getBooleanExtra(EXTRA_INIT_MIGRATECHANNELINFO, false);

                Log.i("gsdk_thanos", "HunterService init thanosV2 start");
                ThanosV2.init(new ThanosV2.ThanosConfig.Builder()
                        .aid(aid)
                        .did(did)
                        .channel(channel)
                        .boeDomain(boeDomain)
                        .onlineDomain(onlineDomain)
                        .migrateChannelInfo(migrateChannelInfo)
                        .build());
                Log.i("gsdk_thanos", "HunterService init thanosV2 end");
                break;
            }
            case ACTION_HANDLE_UPGRADE_HANDLE_TASK: {
                UpgradeHandleTask task = intent.getParcelableExtra(EXTRA_UPGRADE_HANDLE_TASK);
                ThanosTaskLifecycleCallbacksWrapper callbacks = intent.getParcelableExtra(EXTRA_THANOS_LIFECYCLE_CALLBACKS);
                // If either extra is missing or cannot be read, the task is dropped without
                // notifying the callbacks.
                if (task == null || callbacks == null) {
                    return;
                }
                // Both notifications come before execution starts, so the callbacks learn about
                // the start before any work runs.
                callbacks.onTaskStart();
                callbacks.onTaskStartInHunter(mPingController);
                ThanosTaskExecuteUtils.startUpgradeHandleTask(task, callbacks);
                break;
            }
            case ACTION_HANDLE_UPGRADE_REQUEST_AND_HANDLE_TASK: {
                UpgradeRequestAndHandleTask task = intent.getParcelableExtra(EXTRA_UPGRADE_REQUEST_AND_HANDLE_TASK);
                ThanosTaskLifecycleCallbacksWrapper callbacks = intent.getParcelableExtra(EXTRA_THANOS_LIFECYCLE_CALLBACKS);
                // If either extra is missing, the task is dropped without notifying the callbacks.
                if (task == null || callbacks == null) {
                    return;
                }
                callbacks.onTaskStart();
                callbacks.onTaskStartInHunter(mPingController);
                ThanosTaskExecuteUtils.startUpgradeRequestAndHandleTask(task, callbacks);
                break;
            }
            case ACTION_HANDLE_SINGLE_UPGRADE_INFO_TASK: {
                HandleSingleUpgradeInfoTask task = intent.getParcelableExtra(EXTRA_HANDLE_SINGLE_UPGRADE_TASK);
                ThanosTaskLifecycleCallbacksWrapper callbacks = intent.getParcelableExtra(EXTRA_THANOS_LIFECYCLE_CALLBACKS);
                // If either extra is missing, the task is dropped without notifying the callbacks.
                if (task == null || callbacks == null) {
                    return;
                }
                callbacks.onTaskStart();
                callbacks.onTaskStartInHunter(mPingController);
                ThanosTaskExecuteUtils.startHandleSingleUpgradeInfo(task, callbacks);
                break;
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // flags and startId are boxed for the proxy array; a patch result replaces the returned
        // start mode.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent, new Integer(flags), new Integer(startId)},
                this, changeQuickRedirect, false, "c27f2dbce3e81574474dd03cd6c553ee");
        if (result != null) {
            return (Integer) result.result;
        }
        HunterLogger.warn("HunterService onStartCommand");
        // The super call queues the intent for onHandleIntent; without it, the intent would never
        // be handled.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // When a patch handles this call, super.onDestroy is skipped, so the worker looper is not
        // shut down here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "4f1ac82c1ad05b36269617c7a4d82dbf") != null) {
            return;
        }
        super.onDestroy();
        HunterLogger.debug("HunterService onDestroy");
    }
}
