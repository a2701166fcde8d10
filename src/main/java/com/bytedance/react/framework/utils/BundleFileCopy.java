/*
 * Copies a bundle source folder tree into a target folder on one background thread, holding copies
 * back while either bundle-running flag is set and running them in order once both flags clear. A
 * failed copy is retried once after five seconds in the same process. If that retry also fails,
 * the paths are saved in shared preferences so that retryOnLaunch can try again after a restart.
 * The retriedSrc and retriedOnLaunch lists record which sources have had each kind of retry, so a
 * source that fails during a launch retry is not saved again.
 */
package com.bytedance.react.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.react.framework.core.RNLogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class BundleFileCopy {
    private final static String TAG = "BundleFileCopy";
    /**
     * Runnables held back by submitTask while a bundle is running; both setters run them first-in
     * first-out.
     */
    private static List<Runnable> pendingTasks = new ArrayList<>();
    private static boolean bundleRunning;
    private static boolean ruBundleRunning;
    /**
     * A single worker thread, so copies run one at a time in the order they reach the executor.
     */
    private static Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Sources that already got the in-process delayed retry; a second failure for one of them goes
     * to the next-launch path instead.
     */
    private static List<String> retriedSrc = new ArrayList<>();
    /**
     * Sources replayed by retryOnLaunch in this process; their failures are not saved again, which
     * ends the retry chain.
     */
    private static List<String> retriedOnLaunch = new ArrayList<>();

    // 重启后再拷贝一次
    private final static String SP_NAME = "gsdk_gecko_bundle_file_copy";
    /**
     * The stored value is a ';'-separated list of 'src:dest:channel:version' entries, appended by
     * scheduleRetryNextLaunch and consumed by retryOnLaunch.
     */
    private final static String SP_KEY = "need_retried";

    public static void retryOnLaunch(Context context) {
        try {
            SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            String retry = sp.getString(SP_KEY, "");
            if (TextUtils.isEmpty(retry)) {
                return;
            }

            // The store is cleared before replaying, so each saved entry is replayed once; because
            // each source is added to retriedOnLaunch, a failure here is not saved again.
            sp.edit().clear().apply();

            String[] items = TextUtils.split(retry, ";");
            for (String item : items) {
                Log.d(TAG, "retry on launch: " + item);

                // Fields are read by position, so each entry needs four ':'-separated parts in the
                // order written by scheduleRetryNextLaunch; a shorter entry throws, and the catch
                // below skips all remaining entries.
                String[] info = TextUtils.split(item, ":");
                String src = info[0];
                retriedOnLaunch.add(src);
                String dest = info[1];
                String channel = info[2];
                String version = info[3];
                // The empty listener means nothing waits on a launch retry.
                copy(src, dest, channel, version, new FileCopyListener() {
                    @Override
                    public void onCopyEnd() {

                    }
                });
            }
        } catch (Throwable e) {
            Log.d(TAG, "retry fail");
            e.printStackTrace();
        }
    }

    private static void scheduleRetryNextLaunch(String src, String dest, String channel, String version) {
        try {
            // The app context comes from BRNManager because this runs on the copy thread without a
            // Context argument.
            Context context = BRNManager.newInstance().getAppContext();
            SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            String retry = sp.getString(SP_KEY, "");

            SharedPreferences.Editor edit = sp.edit();
            String item = TextUtils.join(":", new String[] {src, dest, channel, version});
            // Adds a ';' separator only if the store already holds entries, so an empty store gets
            // just the item, while 'a:b:c:1' becomes 'a:b:c:1;x:y:d:2'.
            retry = (!retry.isEmpty() ? (retry + ";") : retry) + item;

            edit.putString(SP_KEY, retry);
            // commit writes synchronously, so the entry is stored before the copy thread
            // continues.
            edit.commit();
        } catch (Throwable e) {
            Log.d(TAG, "schedule fail.");
            e.printStackTrace();
        }
    }

    public interface FileCopyListener {
        void onCopyEnd();
    }

    public static void copy(final String sourceFolder, final String targetFolder, String channel, String version, FileCopyListener fileCopyListener) {
        Log.d(TAG, "copy sourceFolder = " + sourceFolder);
        Log.d(TAG, "copy targetFolder = " + targetFolder);

        // A missing source returns at once, without calling the listener and without scheduling a
        // retry.
        if (!new File(sourceFolder).exists()) {
            return;
        }

        // The copy runs now on the executor, or later if submitTask queues it.
        submitTask(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "copy " + channel + " " + version + " start in thread " + Thread.currentThread().getName() + ", start time " + System.currentTimeMillis());
                RNLogUtil.reportLog("rn_bundle_copy_start", "result", channel + "/" + version + "time start " + System.currentTimeMillis());

                boolean ret = copyFolder(sourceFolder, targetFolder, channel + "/" + version);
                // The first failure of a source schedules a 5-second retry. If that retry fails
                // too, the source is saved for the next launch, unless it came from retryOnLaunch,
                // in which case it is dropped.
                if (!ret) {
                    if (!retriedSrc.contains(sourceFolder)) {
                        Log.d(TAG, "retry at same process.");

                        scheduleRetryLater(sourceFolder, targetFolder, channel, version, fileCopyListener);
                        retriedSrc.add(sourceFolder);
                    } else if (!retriedOnLaunch.contains(sourceFolder)) {
                        // 重试了次数不够才记录
                        scheduleRetryNextLaunch(sourceFolder, targetFolder, channel, version);
                    }
                }
                // The listener fires after every attempt, success or failure, so a retried source
                // calls it again after each later attempt.
                if (fileCopyListener != null) {
                    fileCopyListener.onCopyEnd();
                }

                RNLogUtil.reportLog("rn_bundle_copy_end", "result", channel + "/" + version + "time end " + System.currentTimeMillis());
                Log.d(TAG, "copy " + channel + " " + version + " end in thread " + Thread.currentThread().getName() + " end time " + System.currentTimeMillis() + ", ret: " + ret);
            }
        });
    }

    private static void submitTask(Runnable runnable) {
        // If either flag is set, the copy waits until a setter sees both flags false.
        if (bundleRunning || ruBundleRunning) {
            Log.d(TAG, "bundle running, pending");
            pendingTasks.add(runnable);
            return;
        }

        Log.d(TAG, "no bundle running, copy directly");
        runTask(runnable);
    }

    private static void runTask(Runnable runnable) {
        executor.execute(runnable);
    }

    public static void setRUBundleRunning(boolean isRUBundleRunning) {
        Log.d(TAG, "change ru bundle running: " + isRUBundleRunning);
        ruBundleRunning = isRUBundleRunning;

        // Queued copies run in order only once both flags are false; setBundleRunning uses the
        // same loop.
        while (!bundleRunning && !ruBundleRunning && !pendingTasks.isEmpty()) {
            runTask(pendingTasks.remove(0));
        }
    }

    public static void setBundleRunning(boolean isBundleRunning) {
        Log.d(TAG, "change rn bundle running: " + isBundleRunning);
        bundleRunning = isBundleRunning;

        while (!bundleRunning && !ruBundleRunning && !pendingTasks.isEmpty()) {
            runTask(pendingTasks.remove(0));
        }
    }

    private static void scheduleRetryLater(final String src, final String dest, String channel, String version, FileCopyListener fileCopyListener) {
        // 延迟后再拷贝
        {
            // Posts to the main looper, so after five seconds the retry re-enters copy and passes
            // through the running-flag check in submitTask again.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    copy(src, dest, channel, version, fileCopyListener);
                }
            }, 5000);
        }
    }

    /**
     * Returns true when every file and subdirectory is copied; any exception becomes false, after
     * this level's target folder is deleted and a failure event is reported.
     */
    public static boolean copyFolder(String oldPath, String newPath, String tag) {
        boolean ret = true;
        try {
            (new File(newPath)).mkdirs(); // 如果文件夹不存在 则建立新文件夹
            File oldDir = new File(oldPath);
            // list() returns null when oldPath is not a readable directory; the length access then
            // throws, and the catch handles it as a failure.
            String[] file = oldDir.list();
            File temp = null;
            for (int i = 0; i < file.length; i++) {
                // Joins path and name with exactly one separator: '/data/src/' + 'a.js' and
                // '/data/src' + '/' + 'a.js' both give '/data/src/a.js'.
                if (oldPath.endsWith(File.separator)) {
                    temp = new File(oldPath + file[i]);
                } else {
                    temp = new File(oldPath + File.separator + file[i]);
                }

                if (temp.isFile()) {
                    // Each file is streamed in 64 KB chunks and overwrites any file with the same
                    // name in the target.
                    try (FileInputStream input = new FileInputStream(temp);
                         FileOutputStream output = new FileOutputStream(newPath + "/" +
                             (temp.getName()).toString())) {
                        byte[] b = new byte[1024 * 64];
                        int len;
                        while ((len = input.read(b)) != -1) {
                            output.write(b, 0, len);
                        }
                        output.flush();
                        output.close();
                        input.close();
                    }
                }
                if (temp.isDirectory()) {//如果是子文件夹
                    ret = copyFolder(oldPath + "/" + file[i], newPath + "/" + file[i], tag);
                    // A failed subdirectory stops the walk; that subdirectory's own catch deleted
                    // only its target, and this level returns false without deleting its own
                    // target.
                    if (!ret) {
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            ret = false;
            // 上报拷贝失败
            Log.d(TAG, "copy file fail: " + e.getMessage() + ", src: " + oldPath + ", dest: " + newPath);
            e.printStackTrace();

            // 删除目标文件夹
            try {
                // Cleanup failures are ignored so that the failure report below still runs.
                FileUtils.deleteDir(new File(newPath));
            } catch (Exception ig) {
            }

            RNLogUtil.reportLog("rn_bundle_copy_failed", "result", tag + " copy file failed");
        }

        return ret;
    }

}
