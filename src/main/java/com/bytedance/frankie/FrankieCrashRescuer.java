/*
 * Guards against startup crash loops in the main process by clearing applied patches through
 * PatchManager. rescueIfInitTooFrequently stores each startup time in per-process
 * SharedPreferences and clears patches when too many startups fall inside a short window.
 * rescueIfCannotFetchRemote reads flags left by the previous run and clears patches after runs in
 * a row that applied a patch but never received the remote config. notifyPatchApplied and
 * notifyRemoteFetched write those flags during the current run, so the next startup's check
 * depends on them being called. Instances come from a lazily created singleton.
 */
package com.bytedance.frankie;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.frankie.patch.sp.SpPatchStore;
import com.bytedance.frankie.utils.ProcessUtils2;
import com.bytedance.frankie.utils.FileNameUtils;
import com.bytedance.robust.monitor.PatchDataReport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class FrankieCrashRescuer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String CRASH_ALARM_PREF = "crash_alarm";
    private static final String CRASH_BEFORE_FETCH_COUNT_KEY = "crash_before_remote_fetched_count";
    private static final String CRASH_TIME_KEY = "crash_time";
    private static final String CRASH_TIME_SEPARATOR = ";";
    private static final int DEFAULT_BEFORE_FETCH_CRASH_COUNT = 2;
    private static final int DEFAULT_CRASH_COUNT = 2;
    /**
     * Default length of the window in which startups are counted; the live value is
     * sTimeSectionMs.
     */
    private static final long DEFAULT_TIME_SECTION_MS = 5000;
    private static final String PATCH_APPLIED_KEY = "patch_applied_before_remote_fetched";
    private static final String REMOTE_FETCHED_KEY = "remote_fetched";
    /**
     * Same value as the one-hour age limit the constructor applies when it loads stored startup
     * times.
     */
    private static final long ONE_HOUR_MS = 3600000;
    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    private static volatile FrankieCrashRescuer sInstance;
    /**
     * Static, so setTimeSectionMs changes the window for every instance.
     */
    private static long sTimeSectionMs = 5000;
    private Context context;
    /**
     * Startup times in milliseconds. They are loaded from the "crash_time" preference as
     * ';'-separated values and cut to the newest maxCrashCount entries when saved.
     */
    private List<Long> crashTimes;
    /**
     * Only the main process runs the rescue checks and records notifications; in other processes
     * the checks return false and the notify methods do nothing.
     */
    private boolean isMainProcess;
    /**
     * Number of startups inside the window that triggers clearing. It also caps how many times are
     * kept in storage.
     */
    private int maxCrashCount;
    private boolean patchAppliedNotified;
    private SharedPreferences prefs;
    private boolean remoteFetched;
    /**
     * Together with initRescueExecuted, this makes each rescue check run at most once per
     * instance.
     */
    private boolean cannotFetchRescued;
    private boolean initRescueExecuted;

    /**
     * The first caller's context is the one the instance keeps; later calls return the same
     * instance and ignore their argument.
     */
    public static FrankieCrashRescuer getInstance(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "f07d92d8aa140aeaf464b323b9dc0870");
        if (proxy != null) {
            return (FrankieCrashRescuer) proxy.result;
        } else if (sInstance == null) {
            synchronized (FrankieCrashRescuer.class) {
                if (sInstance == null) {
                    sInstance = new FrankieCrashRescuer(context);
                }
            }
        }

        return sInstance;
    }

    // Clears the auto-restart flag once the remote config has been fetched.
    static class ResetAutoRestartRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        ResetAutoRestartRunnable() {
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e76597d564ea3f606b049f8ff1002184") != null) {
                return;
            }
            SpPatchStore.recordFromAutoRestart(false);
        }
    }

    /**
     * The process counts as the main process only when its name equals the package name. A null
     * context leaves every field at its default and skips loading.
     */
    public FrankieCrashRescuer(Context context) {
        this.maxCrashCount = 2;
        this.isMainProcess = false;
        this.patchAppliedNotified = false;
        this.remoteFetched = false;
        this.cannotFetchRescued = false;
        this.initRescueExecuted = false;
        this.context = null;
        if (context == null) {
            Log.e("Frankie", "FrankieCrashRescuer constructor, context is null");
        } else {
            this.context = context;
            String currentProcessName = ProcessUtils2.getProcessName(context);
            boolean mainProcess;
            if (currentProcessName != null && currentProcessName.equals(context.getPackageName())) {
                mainProcess = true;
            } else {
                mainProcess = false;
            }

            this.isMainProcess = mainProcess;
            Log.d("Frankie", "FrankieCrashRescuer constructor processName:" + currentProcessName + ", mIsMainProcess:" + this.isMainProcess);
            // The preferences file name is built from the process name, so each process keeps its
            // own crash history and flags.
            this.prefs = context.getSharedPreferences("crash_alarm_" + FileNameUtils.toSafeName(currentProcessName), Context.MODE_PRIVATE);
            // A missing key yields "". Splitting it gives a single empty part, which is skipped
            // below.
            String savedCrashTimes = this.prefs.getString("crash_time", "");
            this.crashTimes = new ArrayList<>();
            if (savedCrashTimes != null) {
                String[] parts = savedCrashTimes.split(";");
                long currentTimeMillis = System.currentTimeMillis();
                int index = 0;

                for (int length = parts.length; index < length; ++index) {
                    String part = parts[index];
                    if (!TextUtils.isEmpty(part)) {
                        try {
                            long crashTime = Long.parseLong(part);
                            // Keeps only entries younger than one hour. Example: with now =
                            // 10,000,000, a stored 6,000,000 (4,000,000 ms old) is dropped and
                            // 7,000,000 (3,000,000 ms old) is kept. Parts that fail to parse are
                            // skipped silently.
                            if (currentTimeMillis - crashTime < 3600000) {
                                this.crashTimes.add(crashTime);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Changes both the rescue threshold and how many startup times saveCrashTimes keeps.
     */
    public void setMaxCrashCount(int maxCrashCount) {
        this.maxCrashCount = maxCrashCount;
    }

    public static void setTimeSectionMs(long timeSectionMs) {
        sTimeSectionMs = timeSectionMs;
    }

    /**
     * Treats each main-process startup as a possible crash. It adds the current time, counts
     * stored times inside the window, and clears patches when the count reaches maxCrashCount. It
     * returns true only when patches were cleared.
     */
    public boolean rescueIfInitTooFrequently() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ae965e47392e4cb006e48039a28d082c");
        if (proxy != null) {
            return (Boolean) proxy.result;
        } else if (!this.isMainProcess) {
            return false;
        } else if (SpPatchStore.isFromAutoRestart()) {
            Log.d("Frankie", "rescueIfInitTooFrequently, is from auto restart, abort");
            return false;
        } else if (this.initRescueExecuted) {
            Log.d("Frankie", "rescueIfInitTooFrequently already executed, abort");
            return false;
        } else {
            long currentTime = System.currentTimeMillis();
            // Example: with a 5000 ms window, a maxCrashCount of 2 and a stored time 3000 ms ago,
            // both that time and the new one fall inside, so crashCount is 2 and patches are
            // cleared. A stored time 6000 ms ago would leave the count at 1.
            long timeSectionAgo = currentTime - sTimeSectionMs;
            this.crashTimes.add(currentTime);
            Log.d("Frankie", "rescueIfInitTooFrequently: now=" + currentTime + ", timeSectionAgo=" + timeSectionAgo);
            int crashCount = 0;

            for (Long crashTime : this.crashTimes) {
                long crashTimeValue = crashTime;
                Log.d("Frankie", "crash time: " + crashTimeValue);
                if (crashTimeValue >= timeSectionAgo) {
                    ++crashCount;
                }
            }

            Log.d("Frankie", "crashCount: " + crashCount);
            boolean rescued;
            // The test uses >=, so with the default of 2 the second startup inside the window
            // triggers the rescue.
            if (crashCount >= this.maxCrashCount) {
                Log.e("Frankie", "crashCount >= " + this.maxCrashCount + ", clearPatchForCrash");
                PatchManager.getInstance(this.context).clearPatchForCrash();
                PatchDataReport.reportHotfixException("FrankieCrashRescuer.rescueIfInitTooFrequently", "crashCount >= " + this.maxCrashCount);
                // Emptying the history after a rescue makes the next startup count from zero.
                this.crashTimes.clear();
                rescued = true;
            } else {
                rescued = false;
            }

            // Saved in both branches, so this startup counts toward the next run's check.
            this.saveCrashTimes();
            this.initRescueExecuted = true;
            return rescued;
        }
    }

    /**
     * Writes the times as ';'-joined milliseconds, keeping only the newest maxCrashCount entries.
     * With a maximum of 2, [t1,t2,t3] is stored as "t2;t3", and an empty list stores "". apply
     * writes asynchronously.
     */
    private void saveCrashTimes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4b3690f812fcd4011adb5cddc43049dc") == null) {
            String serialized = "";
            if (this.crashTimes != null && !this.crashTimes.isEmpty()) {
                if (this.crashTimes.size() > this.maxCrashCount) {
                    int size = this.crashTimes.size();
                    this.crashTimes = this.crashTimes.subList(size - this.maxCrashCount, size);
                }

                StringBuilder builder = new StringBuilder();
                int count = this.crashTimes.size();

                for (int index = 0; index < count; ++index) {
                    if (this.crashTimes.get(index) != null) {
                        if (index != 0) {
                            builder.append(";");
                        }

                        builder.append(this.crashTimes.get(index).toString());
                    }
                }
                serialized = builder.toString();
            }

            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putString("crash_time", serialized);
            editor.apply();
        }
    }

    /**
     * Records that a patch was applied before the remote config arrived. It runs once per instance
     * and only until notifyRemoteFetched has run. commit writes synchronously, so the flag is on
     * disk before an early crash; write errors are only logged.
     */
    public void notifyPatchApplied() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "32db5d568ab898fd95391f16baf99bf0") == null && this.isMainProcess && !this.remoteFetched && !this.patchAppliedNotified) {
            Log.d("Frankie", "notifyPatchApplied");
            this.patchAppliedNotified = true;

            try {
                this.prefs.edit().putBoolean("patch_applied_before_remote_fetched", true).commit();
            } catch (Throwable th) {
                Log.e("Frankie", "notifyPatchApplied", th);
            }

        }
    }

    /**
     * Marks the remote config as fetched in memory and in prefs, which stops later
     * notifyPatchApplied calls from writing. It runs once per instance in the main process.
     */
    public void notifyRemoteFetched() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "289f9dd6ad75d60dd005c0a323ba4c29") == null && this.isMainProcess && !this.remoteFetched) {
            Log.d("Frankie", "notifyRemoteFetched");
            this.remoteFetched = true;
            try {
                this.prefs.edit().putBoolean("remote_fetched", true).commit();
            } catch (Throwable th) {
                Log.e("Frankie", "notifyRemoteFetched", th);
            }

            if (SpPatchStore.isFromAutoRestart()) {
                // When this run came from an auto restart, the auto-restart marker is cleared by
                // posting ResetAutoRestartRunnable through Frankie with a 10000 ms delay.
                Frankie.getInstance().postRunnable(new ResetAutoRestartRunnable(), 10000L);
            }

        }
    }

    /**
     * Reads the flags from the previous run: if that run applied a patch and never fetched the
     * remote config, the counter goes up and patches are cleared when it reaches 2. Any other case
     * resets the counter to 0. Returns true only when patches were cleared.
     */
    public boolean rescueIfCannotFetchRemote() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f7beaa3b6b72b601e4b682a2f1dfd103");
        if (proxy != null) {
            return (Boolean) proxy.result;
        } else if (!this.isMainProcess) {
            return false;
        } else if (this.cannotFetchRescued) {
            Log.d("Frankie", "rescueIfCannotFetchRemote already executed, abort");
            return false;
        } else if (SpPatchStore.isFromAutoRestart()) {
            Log.d("Frankie", "rescueIfCannotFetchRemote, is from auto restart, abort");
            return false;
        } else {
            // All writes go through this single editor and are stored together in one synchronous
            // commit at the end.
            SharedPreferences.Editor editor = this.prefs.edit();
            boolean patchAppliedBefore = this.prefs.getBoolean("patch_applied_before_remote_fetched", false);
            boolean remoteFetchedBefore = this.prefs.getBoolean("remote_fetched", false);
            int crashCount = this.prefs.getInt("crash_before_remote_fetched_count", 0);
            boolean rescued = false;
            // Example: run A applies a patch and crashes before fetching, so run B raises the
            // counter to 1. If B does the same, run C raises it to 2, clears patches and resets
            // the counter.
            if (patchAppliedBefore && !remoteFetchedBefore) {
                ++crashCount;
                Log.e("Frankie", "rescueIfCannotFetchRemote, crashBeforeRemoteFetchedCount:" + crashCount);
                if (crashCount >= 2) {
                    PatchManager.getInstance(this.context).clearPatchForCrash();
                    editor.putInt("crash_before_remote_fetched_count", 0);
                    rescued = true;
                    PatchDataReport.reportHotfixException("FrankieCrashRescuer.rescueIfCannotFetchRemote", "crashBeforeRemoteFetchedCount reach 2");
                } else {
                    editor.putInt("crash_before_remote_fetched_count", crashCount);
                }
            } else {
                editor.putInt("crash_before_remote_fetched_count", 0);
            }

            // Both flags are reset, so the next check reflects only what notifyPatchApplied and
            // notifyRemoteFetched record during this run.
            editor.putBoolean("patch_applied_before_remote_fetched", false);
            editor.putBoolean("remote_fetched", false);
            editor.commit();
            this.cannotFetchRescued = true;
            Log.d("Frankie", "rescueIfCannotFetchRemote, rescued:" + rescued);
            return rescued;
        }
    }
}
