/*
 * Watches the app's files/antisurvival directory and calls KeepAliveManager2.handleTaskRemoved
 * when a file named taskRemoved in it is deleted. startTaskRemovedWatch sets this up:
 * prepareWatchDir creates the directory and records the marker path in taskRemovedFile, and the
 * started observer is kept in the static instance field.
 */
package com.bytedance.bdauditsdkbase.keepalive;

import android.content.Context;
import android.os.FileObserver;
import android.text.TextUtils;

import com.bytedance.bdauditsdkbase.KeepAliveConfig;
import com.bytedance.bdauditsdkbase.KeepAliveManager2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

public class TaskRemovedObserver extends FileObserver {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Creations and modifications are delivered too, but only a deletion causes any action in
     * onEvent.
     */
    public static final int TASK_REMOVED_MASK = (MODIFY | CREATE | DELETE);
    public static final String TASK_REMOVED_EVENT = "taskRemoved";

    /**
     * Set by prepareWatchDir; the file itself is not created here.
     */
    public static File taskRemovedFile;
    /**
     * A static field keeps the observer reachable, since a FileObserver that is garbage collected
     * stops delivering events.
     */
    public static TaskRemovedObserver instance;

    public static void startTaskRemovedWatch(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "10160f55d59bf858bee384f3fe73270d") != null) {
            return;
        }
        String watchDir = prepareWatchDir(context);
        instance = new TaskRemovedObserver(watchDir);
        instance.startWatching();
        if (KeepAliveConfig.AuditHost.isLoggable()) {
            KeepAliveConfig.AuditHost.logInfo("AntiSurvivalTaskRemovedEvent createFile " + watchDir);
        }
    }

    public static String prepareWatchDir(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "e17458a9296e44b6a0602c5164d96148");
        if (result != null) {
            return (String) result.result;
        }
        File dir = new File(context.getFilesDir(), "antisurvival");
        // Creates the directory when it is absent and leaves an existing one as it is.
        dir.mkdirs();
        taskRemovedFile = new File(dir, TASK_REMOVED_EVENT);
        return dir.getAbsolutePath();
    }

    public TaskRemovedObserver(String path) {
        super(path, TASK_REMOVED_MASK);
    }

    @Override
    public void onEvent(int i, String s) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), s}, this, patchRedirect, false, "6793011048522507d507dd80ae2ca955") != null) {
            return;
        }
        // the marker file being deleted signals that the task was removed
        if ((i & FileObserver.DELETE) != 0 && TextUtils.equals(s, TASK_REMOVED_EVENT)) {
            if (KeepAliveConfig.AuditHost.isLoggable()) {
                KeepAliveConfig.AuditHost.logInfo("AntiSurvivalTaskRemovedEvent taskRemoved");
            }
            KeepAliveManager2.handleTaskRemoved();
        }
    }
}
