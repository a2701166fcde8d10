/*
 * When started, registers the tracking receiver and prepares the task-removal watch directory.
 * When the app's task is removed, it stops itself and every name in aliveSerivces. Each name is
 * stopped twice: once on the CPU executor and once synchronously, in reverse order, after this
 * service itself is stopped.
 */
package com.bytedance.bdauditsdkbase.keepalive;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.bytedance.bdauditsdkbase.ExecutorManager;
import com.bytedance.bdauditsdkbase.KeepAliveConfig;
import com.bytedance.bdauditsdkbase.KeepAliveManager2;

import java.util.HashSet;
import java.util.Stack;
import java.util.concurrent.ThreadPoolExecutor;

public class AntiSurvivalService extends Service {


    /**
     * A plain HashSet that is not thread-safe, so writers must not run while onTaskRemoved is
     * looping over it.
     */
    public static HashSet<String> aliveSerivces = new HashSet<>();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AntiSurvivalReceiver.registerReceiver(this);
        TaskRemovedObserver.prepareWatchDir(this);
        // START_NOT_STICKY: the system does not restart this service after it is killed.
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        final boolean debugEnabled = KeepAliveConfig.INSTANCE.isDebugMode();
        if (debugEnabled) {
            KeepAliveConfig.INSTANCE.logDebug("AntiSurvivalService onTaskRemoved.");
        }
        if (debugEnabled) {
            KeepAliveConfig.INSTANCE.logDebug("AntiSurvivalService delete file to notify FileObserver");
        }
        // Deletes the file held in TaskRemovedObserver.taskRemovedFile, which the log above
        // describes as the signal to a FileObserver.
        if (TaskRemovedObserver.taskRemovedFile != null) {
            TaskRemovedObserver.taskRemovedFile.delete();
        }
        // Pushing names onto a stack makes the synchronous pass below run in reverse of the
        // iteration order.
        Stack<String> serivce = new Stack<>();
        ThreadPoolExecutor executor = ExecutorManager.getInstance().getCpuExecutor();
        for (final String aliveService : aliveSerivces) {

            if (TextUtils.isEmpty(aliveService)) {
                continue;
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    KeepAliveManager2.stopServiceByName(aliveService);
                    if(debugEnabled){
                        KeepAliveConfig.INSTANCE.logDebug("AntiSurvivalService stopServiceByName " + aliveService);
                    }
                }
            });
            serivce.push(aliveService);
        }
        KeepAliveManager2.stopServiceByName(AntiSurvivalService.class.getName());
        if(debugEnabled){
            KeepAliveConfig.INSTANCE.logDebug("AntiSurvivalService stopServiceByName " + AntiSurvivalService.class.getName());
        }
        // A second, synchronous stop of the same names, so they are stopped even if the queued
        // tasks have not run yet.
        while (!serivce.empty()) {
            String remove = serivce.pop();
            KeepAliveManager2.stopServiceByName(remove);
            if(debugEnabled){
                KeepAliveConfig.INSTANCE.logDebug("AntiSurvivalService stopServiceByName " + remove);
            }
        }
        super.onTaskRemoved(rootIntent);
    }
}
