/*
 * Works out which component started the process and reports it as JSON through an EventListener2.
 * init installs this instance as the callback of ActivityThread's mH handler, so handleMessage
 * sees framework messages on the main thread. It records the first message codes and passes copies
 * to a single worker thread, which reflects into each message object, sets firstEvent and wakes
 * threads waiting on lock. A file lock and the main-process check decide who reports: the main
 * process waits 10 s and reports only if no activity was created, while another process holding
 * the lock starts waiting for the event at once. A first activity whose intent has neither
 * ACTION_MAIN nor source bounds is reported directly from the lifecycle callback.
 */
package com.bytedance.bdauditsdkbase.monitor;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bytedance.bdauditsdkbase.KeepAliveConfig;
import com.bytedance.bdauditsdkbase.keepalive.ActivityThreadHandlerHook;
import com.bytedance.bdauditsdkbase.keepalive.ProcessUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoStartMonitor implements Handler.Callback {
    public static ChangeQuickRedirect patchRedirect;
    private static final String AUTO_START_EVENT = "auto_start_event";

    /**
     * Codes matched against msg.what in dispatchMessage; any other code is only recorded in
     * messageHistory.
     */
    private static final int MSG_ACTIVITY_CREATE = 100;
    private static final int MSG_LAUNCH_ACTIVITY = 159;
    private static final int MSG_RECEIVER_CREATE = 113;
    private static final int MSG_SERVICE_CREATE = 114;

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile AutoStartMonitor instance;

    /**
     * A CopyOnWriteArrayList, because handleMessage appends on the main thread while reportEvent
     * reads from other threads.
     */
    private final List<Integer> messageHistory;
    /**
     * Written only by the capture methods on the worker thread and only while still null, so the
     * first captured component wins.
     */
    private ComponentEvent firstEvent;
    /**
     * Set by the lifecycle callback; checkDelayedReport skips its report when this is true.
     */
    private boolean activityStarted = false;
    /**
     * The callback mH had before this monitor was installed; handleMessage passes each message on
     * to it.
     */
    private Handler.Callback originalCallback = null;
    /**
     * The monitor that report threads wait on and that the capture methods notify.
     */
    private final Object lock = new Object();
    /**
     * Runs the delayed check and waitAndReport off the main thread, where they may block for up to
     * 60 s.
     */
    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(3);
    /**
     * A single thread, so captures run in message order and only this thread assigns firstEvent.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private Context appContext;
    /**
     * Kept open for the life of the process, since closing the channel releases processLock.
     */
    private FileChannel lockChannel = null;
    private FileLock processLock = null;
    private EventListener2 listener = null;

    public static AutoStartMonitor getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "9234323e616534f6e843c101e7e1bb57");
        if (result != null) {
            return (AutoStartMonitor) result.result;
        }
        if (instance == null) {
            synchronized (AutoStartMonitor.class) {
                if (instance == null) {
                    instance = new AutoStartMonitor();
                }
            }
        }
        return instance;
    }

    private AutoStartMonitor() {
        messageHistory = new CopyOnWriteArrayList<Integer>();
    }

    public void init(Application app, EventListener2 listener) {
        if (PatchProxy.proxy(new Object[]{app, listener}, this, patchRedirect, false, "2c8be28c7c536832dbd7b1be1a7144cc") != null) {
            return;
        }
        appContext = app;
        this.listener = listener;
        hookActivityThreadCallback();
        registerLifecycleCallbacks(app);
        // && short-circuits, so a non-main process tries the lock only in the else-if. A main
        // process that fails the first try gets a second try there.
        if (ProcessUtils2.isMainProcess(app) && tryAcquireMainLock()) {
            scheduleDelayedCheck();
        } else if (tryAcquireMainLock()) {
            // Starts waitAndReport right away on the scheduler, with no delay.
            scheduler.execute(() -> waitAndReport());

        }
    }

    private void waitAndReport() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "ec50ce933032c6fab23bf9916246efe0") != null) {
            return;
        }
        // Waits only if no event has been captured yet. A notifyAll from a capture ends the wait
        // early; after 60000 ms the method goes on anyway.
        synchronized (lock) {
            if (firstEvent == null) {
                try {
                    lock.wait(60000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // reportEvent drops a null event, so a timeout with nothing captured sends nothing.
        reportEvent(firstEvent);
    }

    /**
     * Takes an exclusive lock on files/antisurvival/main_process_flag. The file is opened in
     * append mode so it is never truncated, and tryLock returns null without blocking when another
     * process holds the lock. Returns true only while this instance holds the lock.
     */
    private boolean tryAcquireMainLock() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "92dc67baca7528d7fe49a63fcdc94f1d");
        if (result != null) {
            return (Boolean) result.result;
        }
        try {
            File lockDir = new File(appContext.getFilesDir(), "antisurvival");
            if (!lockDir.exists()) {
                lockDir.mkdirs();
            }
            File lockFile = new File(lockDir, "main_process_flag");
            FileOutputStream fos = new FileOutputStream(lockFile, true);
            lockChannel = fos.getChannel();
            processLock = lockChannel.tryLock();
            if (processLock == null) {
                // Closing on failure releases the channel, and processLock stays null, so the
                // result is false.
                lockChannel.close();
            }
        } catch (IOException e) {
            KeepAliveConfig.AuditHost.logError(e);
        }
        return processLock != null;
    }

    private void scheduleDelayedCheck() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "843e664232d68dafd796c4e326a3c45a") != null) {
            return;
        }
        // Gives the process 10 seconds to create an activity before deciding whether to report.
        scheduler.schedule(() -> checkDelayedReport(), 10, TimeUnit.SECONDS);
    }

    private void checkDelayedReport() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "14f89036ea3132f60eb637e68b83ce19") != null) {
            return;
        }
        // Once an activity has been created, the lifecycle callback has already decided about
        // reporting, so nothing is sent from here.
        if (!activityStarted) {
            synchronized (lock) {
                if (firstEvent == null) {
                    try {
                        lock.wait(60000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            reportEvent(firstEvent);
        }
    }

    /**
     * Replaces the mCallback field of ActivityThread's mH handler with this monitor, using
     * reflection on hidden members. The field is set last, so any failure before it is logged and
     * leaves the handler unchanged.
     */
    private void hookActivityThreadCallback() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "fdac3069e1aace0ef5aaf940943edf8a") != null) {
            return;
        }
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");
            currentActivityThreadMethod.setAccessible(true);
            // currentActivityThread is static, so the receiver argument is ignored.
            Object activityThread = currentActivityThreadMethod.invoke(activityThreadClass);
            Field mHField = activityThreadClass.getDeclaredField("mH");
            mHField.setAccessible(true);
            Handler mH = (Handler) mHField.get(activityThread);
            Field callbackField = Handler.class.getDeclaredField("mCallback");
            callbackField.setAccessible(true);
            Handler.Callback originalCallback = (Handler.Callback) callbackField.get(mH);
            // If the current callback is an ActivityThreadHandlerHook, this monitor is not
            // installed and sees no messages.
            if (!(originalCallback instanceof ActivityThreadHandlerHook)) {
                this.originalCallback = originalCallback;
                callbackField.set(mH, this);
            }
        } catch (Exception e) {
            KeepAliveConfig.AuditHost.logError(e);
        }
    }

    private void registerLifecycleCallbacks(Application app) {
        if (PatchProxy.proxy(new Object[]{app}, this, patchRedirect, false, "5b28d09bbd3338a5c1d8c9ffa6702de2") != null) {
            return;
        }
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public static ChangeQuickRedirect patchRedirect;
            // Makes sure only the first activity created after registration is examined.
            private boolean reported = false;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (PatchProxy.proxy(new Object[]{activity, savedInstanceState}, this, patchRedirect, false, "c999689535fbae615d4b57f37b193e90") != null) {
                    return;
                }
                if (!reported && activity != null) {
                    reported = true;
                    activityStarted = true;
                    Intent intent = activity.getIntent();
                    // A first activity whose intent has action MAIN or carries source bounds is
                    // not reported here. Any other first activity is reported at once, under its
                    // local class name.
                    if (!Intent.ACTION_MAIN.equals(intent.getAction()) && intent.getSourceBounds() == null) {
                        ComponentEvent event = new ComponentEvent(ComponentEvent.TYPE_ACTIVITY, activity.getLocalClassName());
                        reportEvent(event);
                    }
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Builds an object with component_name, component_type and message_list, where message_list is
     * the list's string form: codes 113 then 114 give "[113, 114]". Without a listener the JSON is
     * built but not delivered.
     */
    private void reportEvent(ComponentEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, "f2f8d26f5fd1cb856c304615efdfacca") != null) {
            return;
        }
        if (event == null) {
            return;
        }
        JSONObject eventJson = new JSONObject();
        try {
            eventJson.put("component_name", event.getComponentName());
            eventJson.put("component_type", event.getType());
            eventJson.put("message_list", messageHistory.toString());
            if (listener != null) {
                listener.onReport(eventJson.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            KeepAliveConfig.AuditHost.logError(e);
        }
    }

    /**
     * Returns what the previous callback returns, so a message it consumed is not handled by mH
     * again. Without a previous callback it returns false and mH handles the message itself.
     */
    @Override
    public boolean handleMessage(Message msg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, this, patchRedirect, false, "2fad9082426ce78d111531ae326676b6");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (msg == null) {
            return false;
        }
        // The size check runs before adding, so at most 11 codes are kept: at size 10 one more is
        // added, and at 11 none.
        if (messageHistory.size() <= 10) {
            messageHistory.add(msg.what);
        }
        // After an event is captured, later messages are no longer decoded.
        if (firstEvent == null) {
            // A copy is needed because the framework recycles msg after dispatch. The copy shares
            // msg.obj, which the worker reads later.
            Message copy = Message.obtain(msg);
            worker.execute(() -> dispatchMessage(copy));
        }
        if (originalCallback != null) {
            return originalCallback.handleMessage(msg);
        }
        return false;
    }

    /**
     * Runs on the worker thread.
     */
    private void dispatchMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, patchRedirect, false, "aae9234c913d58a0eef4231463a4ee7c") != null) {
            return;
        }
        switch (msg.what) {
            case MSG_ACTIVITY_CREATE:
                captureActivityInfo(msg.obj);
                break;
            case MSG_LAUNCH_ACTIVITY:
                captureLaunchActivityInfo(msg.obj);
                break;
            case MSG_RECEIVER_CREATE:
                captureReceiverInfo(msg.obj);
                break;
            case MSG_SERVICE_CREATE:
                captureServiceInfo(msg.obj);
                break;
        }
    }

    /**
     * Reads the activity field of the message object. Any exception, including a null ref or a
     * missing field, is logged and leaves firstEvent unchanged.
     */
    private void captureActivityInfo(Object ref) {
        if (PatchProxy.proxy(new Object[]{ref}, this, patchRedirect, false, "acfeb6e4129180010e5d3a9a14026f84") != null) {
            return;
        }
        Field activityField = null;
        try {
            activityField = ref.getClass().getDeclaredField("activity");
            activityField.setAccessible(true);
            Activity activity = (Activity) activityField.get(ref);
            if (firstEvent == null && activity != null) {
                String className = activity.getClass().getName();
                firstEvent = new ComponentEvent(ComponentEvent.TYPE_ACTIVITY, className);
                // notifyAll must hold the lock's monitor; it wakes any thread waiting in
                // waitAndReport or checkDelayedReport.
                synchronized (lock) {
                    lock.notifyAll();
                }
            }
        } catch (Exception e) {
            KeepAliveConfig.AuditHost.logError(e);
        }

    }

    /**
     * Expects msg.obj to hold an mActivityCallbacks list whose first item's simple class name ends
     * in LaunchActivityItem. It reads the activity class name from that item's mInfo field.
     */
    private void captureLaunchActivityInfo(Object ref) {
        if (PatchProxy.proxy(new Object[]{ref}, this, patchRedirect, false, "fbc7f9c1613ca7101543c094c6ee3c59") != null) {
            return;
        }
        Field field = null;
        try {
            field = ref.getClass().getDeclaredField("mActivityCallbacks");
            field.setAccessible(true);
            List<?> callbacks = (List<?>) field.get(ref);
            // With no callbacks nothing is recorded, and waiters keep waiting until another
            // capture or the timeout.
            if (callbacks == null || callbacks.size() < 1) {
                return;
            }
            Object launchActivityItem = callbacks.get(0);
            if (launchActivityItem == null || !launchActivityItem.getClass().getSimpleName().endsWith("LaunchActivityItem")) {
                return;
            }
            Field activityInfoField = launchActivityItem.getClass().getDeclaredField("mInfo");
            activityInfoField.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) activityInfoField.get(launchActivityItem);
            if (firstEvent == null && activityInfo != null) {
                String className = activityInfo.name;
                firstEvent = new ComponentEvent(ComponentEvent.TYPE_ACTIVITY, className);
                synchronized (lock) {
                    lock.notifyAll();
                }
            }
        } catch (Exception e) {
            KeepAliveConfig.AuditHost.logError(e);
        }
    }

    /**
     * Records the class of the intent's explicit component. An intent without a component makes
     * getClassName throw, and that exception is logged.
     */
    private void captureReceiverInfo(Object ref) {
        if (PatchProxy.proxy(new Object[]{ref}, this, patchRedirect, false, "ce28f5b8e59fba3f0d26f8b71057563b") != null) {
            return;
        }
        Field field = null;
        try {
            field = ref.getClass().getDeclaredField("intent");
            field.setAccessible(true);
            Intent intent = (Intent) field.get(ref);
            if (firstEvent == null && intent != null) {
                ComponentName component = intent.getComponent();
                String className = component.getClassName();
                firstEvent = new ComponentEvent(ComponentEvent.TYPE_RECEIVER, className);
                synchronized (lock) {
                    lock.notifyAll();
                }
            }
        } catch (Exception e) {
            KeepAliveConfig.AuditHost.logError(e);
        }
    }


    /**
     * Takes the class name from the ServiceInfo held in the info field.
     */
    private void captureServiceInfo(Object ref) {
        if (PatchProxy.proxy(new Object[]{ref}, this, patchRedirect, false, "b14c9606ff9280773de7a320c64ea1f9") != null) {
            return;
        }
        Field field = null;
        try {
            field = ref.getClass().getDeclaredField("info");
            field.setAccessible(true);
            ServiceInfo serviceInfo = (ServiceInfo) field.get(ref);
            if (firstEvent == null && serviceInfo != null) {
                String className = serviceInfo.name;
                firstEvent = new ComponentEvent(ComponentEvent.TYPE_SERVICE, className);
                synchronized (lock) {
                    lock.notifyAll();
                }
            }
        } catch (Exception e) {
            KeepAliveConfig.AuditHost.logError(e);
        }
    }

    /**
     * Receives the report as a JSON string on the thread that reported: the main thread for
     * lifecycle reports, a scheduler thread otherwise.
     */
    public interface EventListener2 {
        public void onReport(String eventJson);
    }

}
