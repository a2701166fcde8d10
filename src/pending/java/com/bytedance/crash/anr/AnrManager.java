/*
 * Turns a thread dump taken during an ANR into a crash report, then either sends it at once or
 * parks it in a pending file. A trace either comes through processTraceSafely, which lets one
 * caller at a time into reportAnr, or is dumped natively by fetchThreadStacks; splitThreadStacks
 * then separates the main thread from the rest and feeds per-thread numbers to the shared
 * AnrInfoCollector. The parsed trace, message snapshots from TicketGuardManager and system info
 * build up in currentState, and reportAnr pairs them with the ANR info text from
 * AvcVideoEncoder.readAnrInfo, which parseTraceLines mines for reason, load and CPU usage. A
 * report with info text is assembled and uploaded, and currentState is replaced; a trace without
 * info text is written as a pending file that a later full report or a stale reset deletes. A
 * per-process state file, written by prepareAnrDump and read back by readTraceState, turns native
 * trace dumps off once its count reaches TRACE_LEVEL_THRESHOLD.
 */
package com.bytedance.crash.anr;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.Ensure;
import com.bytedance.crash.ICrashCallback;
import com.bytedance.crash.NpthBus;
import com.bytedance.crash.NpthCore;
import com.bytedance.crash.entity.CrashInfo;
import com.bytedance.crash.entity.EntityUtils;
import com.bytedance.crash.entity.Header;
import com.bytedance.crash.entity.StackParser;
import com.bytedance.crash.entity.UploadCallbacks;
import com.bytedance.crash.alog.AlogManager;
import com.bytedance.crash.nativecrash.NativeLeakChecker;
import com.bytedance.crash.nativecrash.RootChecker;
import com.bytedance.crash.runtime.LogcatReader;
import com.bytedance.crash.runtime.PerfTracer;
import com.bytedance.crash.runtime.ProcessJiffies;
import com.bytedance.crash.runtime.RuntimeConfig;
import com.bytedance.crash.runtime.assembly.AssemblyDispatcher;
import com.bytedance.crash.runtime.assembly.CrashAssembly;
import com.bytedance.crash.upload.CrashUploader;
import com.bytedance.crash.upload.UploadClient;
import com.bytedance.crash.upload.UploadManager;
import com.bytedance.crash.constants.CrashConstants;
import com.bytedance.crash.util.AppUtils;
import com.bytedance.crash.util.CrashDirs;
import com.bytedance.crash.util.DateUtils;
import com.bytedance.crash.util.DefaultJson;
import com.bytedance.crash.util.FileTransfer;
import com.bytedance.crash.util.FileUtils;
import com.bytedance.crash.util.FileUtils2;
import com.bytedance.crash.util.JsonHelper;
import com.bytedance.crash.util.LogUtil;
import com.bytedance.crash.util.NativeTools;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnrManager {
    /**
     * Read by PatchProxy.proxy at the top of most methods below; when that call returns a non-null
     * result, the method returns that result (or just returns) without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Key names under which reportAnr stores the event fields, message snapshots and flags of a
     * report.
     */
    public static final String KEY_ANR_TIME = "anr_time";
    public static final String KEY_IS_ANR = "is_anr";
    public static final String KEY_ANR_INFO = "anr_info";
    public static final String KEY_PACKAGE = "package";
    public static final String KEY_IS_REMOTE_PROCESS = "is_remote_process";
    public static final String KEY_PID = "pid";
    public static final String KEY_HISTORY_MESSAGE = "history_message";
    public static final String KEY_CURRENT_MESSAGE = "current_message";
    public static final String KEY_PENDING_MESSAGES = "pending_messages";
    public static final String VALUE_INVALID = "invalid";
    /**
     * A foreground or background state counts only after it has lasted longer than this, in both
     * isForegroundAnr and hasNoForegroundSignal; for example, 1500 ms in the foreground still
     * yields false.
     */
    public static final long ANR_CHECK_DELAY_MS = 2000;
    /**
     * Filter key that holds whichever TYPE_ value reportAnr picked.
     */
    public static final String KEY_ANR_TYPE = "anrType";
    /**
     * reportAnr uses TYPE_NORMAL when it dumps the trace itself, TYPE_TRACE_LAST when a fresh
     * parsed trace meets ANR info text, and TYPE_TRACE_ONLY when a fresh trace has no info text.
     */
    public static final String TYPE_NORMAL = "normal";
    public static final String TYPE_TRACE_LAST = "trace_last";
    public static final String TYPE_TRACE_ONLY = "trace_only";
    public static final String TYPE_TRACE_AFTER = "trace_after";
    /**
     * A parsed state older than 35000 ms, measured from lastAnrTime with the wall clock, is
     * treated as stale by reportAnr, which then dumps again or discards it.
     */
    public static final long ANR_TIMEOUT_MS = 1000*35;
    /**
     * Shorter age after which reportAnr deletes the dump state file when it finds nothing to
     * report.
     */
    public static final long ANR_SHORT_TIMEOUT_MS = 2000;

    public static final String ACTION_DUMP_TRACE = "dump_trace";
    /**
     * Written only by splitThreadStacks, and only when allThreadStacks got at least one entry;
     * reportAnr copies it into thread_all_count.
     */
    public static long sAllThreadCount = 0; // 全部线程数
    /**
     * Reset to zero at the start of each splitThreadStacks and raised by parseThreadStack for each
     * thread whose attribute lines show state=D.
     */
    public static long sDstateCount = 0;   // D 状态线程数
    /**
     * Wall-clock time derived from the first CPU usage header that has a timestamp;
     * parseTraceLines writes it only while it is still zero, so later traces in the same process
     * keep the first value.
     */
    public static long sCpuUsageTime = 0;
    /**
     * Once the state file holds this count or more, readTraceState turns native ANR dumps off.
     */
    private static final int TRACE_LEVEL_THRESHOLD = 2;


    /**
     * Wall-clock time of the last parsed trace, seeded with the app start time in start();
     * reportAnr measures staleness against it.
     */
    private long lastAnrTime = -1;
    /**
     * Captured when a trace is parsed; the upload callback reads this field when it runs.
     */
    private boolean notCrashAfterCrash = true;
    private final Context context;
    /**
     * Taken only around the assignment of reported in reportAnr.
     */
    private final Object stateLock = new Object();

    // 记录Anr信息
    private final AnrInfoCollector anrInfoCollector = new AnrInfoCollector();
    /**
     * Uptime of the last report that was uploaded immediately; it stays -1 until then, which makes
     * last_anr_interval read none.
     */
    private long lastAnrUptime = -1;
    /**
     * Per-process dump state file, resolved lazily by getAnrFile.
     */
    private File anrFile;
    /**
     * Pending report written for a trace without info text; deletePendingFile deletes and clears
     * it when a full report goes out or the state turns stale.
     */
    private File pendingFile;

    /**
     * State of the ANR being collected; prepareAnrDump, tryCollectAnr and fetchThreadStacks fill
     * it, and reportAnr hands it off and replaces it after a full report.
     */
    private AnrState currentState = new AnrState();

    /**
     * Created in start() and dropped in stop(), so it is null whenever the manager is not started.
     */
    private SmashRecorder anrMonitor;

    /**
     * Dump count last read from the state file by readTraceState; prepareAnrDump writes this value
     * plus one without changing the field.
     */
    private int traceState;
    /**
     * Makes a repeated start() or stop() return without doing anything.
     */
    private volatile boolean started;
    /**
     * Shared by all instances and guarded by the AnrManager class monitor; true while one thread
     * is inside reportAnr through processTraceSafely.
     */
    private static volatile boolean sAnrHandling = false;

    /**
     * Only sets up process tagging and the message pool; recording starts with start().
     */
    public AnrManager(Context context) {
        this.context = context;

        // 用于区分是哪个进程上发生的ANR
        anrInfoCollector.setProcessInfo(AppUtils.getProcessName(context), context.getPackageName());
        // 对历史消息池进行初始化
        TicketGuardManager.init(100, 300);
    }

    /**
     * Returns early while already started; each start after a stop() builds a new SmashRecorder.
     */
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4edaac2296de0dc87570e57a6eef070f") != null) {
            return;
        }
        if(started) {
            return;
        }
        anrMonitor = new SmashRecorder(this);
        TicketGuardManager.start();
        // Seeds lastAnrTime so that the first staleness check in reportAnr measures from app
        // launch.
        lastAnrTime = NpthBus.getAppStartTime();
        started = true;
    }

    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "15ad8e24f0aaa07d8052072ce35170d2") != null) {
            return;
        }
        if(!started) {
            return;
        }
        // started is cleared before teardown, and anrMonitor is nulled only after its stop(), so a
        // later start() can build a new one.
        started = false;
        if(anrMonitor != null) {
            anrMonitor.stop();
        }
        TicketGuardManager.stop();
        anrMonitor = null;
    }

    /**
     * Pauses the monitor without clearing started or stopping TicketGuardManager; it does nothing
     * when not started, because anrMonitor is null then.
     */
    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a95b9b6799b76b9f9eb7c47a15cb972a") != null) {
            return;
        }
        if(anrMonitor != null) {
            anrMonitor.pause();
        }
    }

    /**
     * Lets one thread at a time, across all AnrManager instances, run reportAnr. Callers wait on
     * the class monitor while sAnrHandling is set, and the finally block clears the flag and wakes
     * all waiters even when reportAnr throws.
     */
    public void processTraceSafely(final JSONArray traceArray, final long time) {
        if (PatchProxy.proxy(new Object[]{traceArray, new Long(time)}, this, changeQuickRedirect, false, "c9ccf307a360a14a8685bc0177b83814") != null) {
            return;
        }
        try {
            synchronized (AnrManager.class) {
                // A loop rather than a single wait, so a woken thread checks the flag again in
                // case another waiter got in first; interruptions are swallowed and the wait
                // resumes.
                while (sAnrHandling) {
                    try {
                        AnrManager.class.wait();
                    } catch (Throwable ignored) {
                    }
                }
                sAnrHandling = true;
            }
            reportAnr(traceArray, time);
        } catch (Throwable t) {
            // Failures go to Ensure instead of the caller.
            Ensure.getInstance().reportError("NPTH_CATCH", t);
        } finally {
            synchronized (AnrManager.class) {
                sAnrHandling = false;
                AnrManager.class.notifyAll();
            }
        }
    }

    /**
     * Called as an ANR dump begins. It bumps the on-disk attempt count if dumps are enabled, then
     * starts a new state and snapshots the message queues at this moment.
     */
    public void prepareAnrDump() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ec703030283c4587ec67edf10b321f76") != null) {
            return;
        }
        AvcVideoEncoder.markDumpStart();
        if(NativeTools.getInstance().isAnrDumpEnabled()) {
            try {
                // Example: a file holding 1 makes traceState 1, so this writes 2; if the file is
                // still there at the next readTraceState, native dumps are turned off.
                FileUtils2.writeFile(getAnrFile(), String.valueOf(traceState + 1), false);
            } catch (Throwable t) {
                Ensure.getInstance().reportError("NPTH_CATCH", t);
            }
        }
        // Record current snapshot.
        currentState.reset();
        captureSnapshot(SystemClock.uptimeMillis());
    }

    /**
     * Reads the attempt count and sets the native dump switch: values below TRACE_LEVEL_THRESHOLD
     * enable dumps and 2 or more disable them, so "1" enables and "3" disables.
     */
    public void readTraceState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "478d92135d9a88c955e949983de7da41") != null) {
            return;
        }
        File anrFile = getAnrFile();
        try {
            String content = FileUtils2.readFile(anrFile.getAbsolutePath());
            // Integer.decode also accepts hex and octal forms such as 0x2; text it cannot decode
            // lands in the Throwable branch below.
            final int state = Integer.decode(content);
            traceState = state;
            if (state >= TRACE_LEVEL_THRESHOLD) {
                NativeTools.getInstance().setAnrDumpEnabled(false);
            } else {
                NativeTools.getInstance().setAnrDumpEnabled(true);
            }
        } catch (IOException e) {
            // A read failure counts as no recorded attempt and enables dumps.
            NativeTools.getInstance().setAnrDumpEnabled(true);
        } catch (Throwable t) {
            // Content that cannot be decoded deletes the file and leaves both the switch and
            // traceState as they were.
            FileUtils2.deleteFile(anrFile);
        }
    }

    /**
     * Handles a trace handed in by the caller. It records that a trace was supplied, keeps the
     * cost only when it is non-negative, parses the trace, and returns true unless
     * hasNoForegroundSignal says the app has been out of the foreground long enough. With no trace
     * it returns false and changes nothing.
     */
    private boolean tryCollectAnr(long uptimeMills, JSONArray traceArray, long traceCost){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(uptimeMills), traceArray, new Long(traceCost)}, this, changeQuickRedirect, false, "20469bb72d695b3c67260a56803da538");
        if (result != null) {
            return (Boolean) result.result;
        }
        if(traceArray != null) {
            currentState.hasTraceRequest = true;
            if(traceCost >= 0) {
                currentState.traceCost = traceCost;
            }
            fetchThreadStacks(uptimeMills, traceArray);
            return !hasNoForegroundSignal();
        }

        return false;
    }
    /**
     * True only when AppUtils reports the app in the foreground and CrashAssembly's current state
     * has lasted more than ANR_CHECK_DELAY_MS; fetchThreadStacks stores the negation as
     * isBackground.
     */
    public static boolean isForegroundAnr() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "7e619fb60a643065d4b03573923bcb83");
        if (result != null) {
            return (Boolean) result.result;
        }
        boolean foreground = AppUtils.isForeground(NpthBus.getContext());
        if (foreground) {
            if (CrashAssembly.getInstance().getStateDuration() > ANR_CHECK_DELAY_MS) {
                return true;
            }
            return false;
        }
        return foreground;
    }

    /**
     * In debug mode this is false, so every supplied trace is treated as foreground. Otherwise it
     * is true only when CrashAssembly has reported not-foreground for more than
     * ANR_CHECK_DELAY_MS: 3000 ms in the background gives true, 1000 ms gives false.
     */
    private boolean hasNoForegroundSignal(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "89a3c8a469e51a12bb1087052c6d970a");
        if (result != null) {
            return (Boolean) result.result;
        }

        if(RuntimeConfig.isDebugMode()) {
            return false;
        }

        boolean noForegroundSignal = !CrashAssembly.getInstance().isForeground();
        if (noForegroundSignal) {
            if (CrashAssembly.getInstance().getStateDuration() > ANR_CHECK_DELAY_MS) {
                return true;
            }
            return false;
        }
        return noForegroundSignal;
    }

    /**
     * Records the current, history and pending messages once per state. A non-null historyMessages
     * marks the snapshot as taken, so the call from fetchThreadStacks keeps what prepareAnrDump
     * captured; if TicketGuardManager returns null history, a later call tries again.
     */
    private void captureSnapshot(long uptimeMillis) {
        if (PatchProxy.proxy(new Object[]{new Long(uptimeMillis)}, this, changeQuickRedirect, false, "5c4e582560dfa3021689112b1bc20eb7") != null) {
            return;
        }
        if(currentState.historyMessages != null) {
            return;
        }

        currentState.currentMessage = TicketGuardManager.getCurrentMessage();
        currentState.historyMessages = TicketGuardManager.getHistoryMessages();
        // Pending messages are taken relative to the given uptime; reportAnr reads that uptime
        // before it collects the trace.
        currentState.pendingMessages = TicketGuardManager.getPendingMessages(100, uptimeMillis);
    }

    /**
     * Parses a trace into currentState. With a null array and no trace parsed yet in this state,
     * it dumps one natively to the ANR trace file and reads it back line by line. With a null
     * array after a parse, it only keeps traceParsed set.
     */
    private void fetchThreadStacks(long uptimeMills, JSONArray argTraceArray) {
        if (PatchProxy.proxy(new Object[]{new Long(uptimeMills), argTraceArray}, this, changeQuickRedirect, false, "b9c1303b6dad202c5598cf1fef247fb0") != null) {
            return;
        }

        if(argTraceArray == null && !currentState.traceParsed) {
            if(NativeTools.isNativeAvailable()) {
                File traceF = CrashDirs.getAnrTraceFile();
                // Report the ts fetched
                PerfTracer.record("anr_trace", traceF.getParentFile().getName());
                // traceCost is overwritten only when the native dump reports success, so a failed
                // dump keeps any earlier cost, or -1.
                long startTime = SystemClock.uptimeMillis();
                final boolean dump = NativeTools.getInstance().dumpTrace(traceF.getAbsolutePath());
                if(dump) {
                    long traceCost = SystemClock.uptimeMillis() - startTime;
                    currentState.traceCost = traceCost;
                }
                // report the time
                PerfTracer.record("after_trace", traceF.getParentFile().getName());
                // Any read failure yields an empty array, so parsing below still runs and falls
                // back to the default event and stack objects.
                try {
                    argTraceArray = FileUtils2.readLines(traceF.getAbsolutePath());
                } catch (IOException e) {
                    argTraceArray = new JSONArray();
                } catch (Throwable t) {
                    argTraceArray = new JSONArray();
                    Ensure.getInstance().reportError("NPTH_CATCH", t);
                }
            } else {
                // Without native support, an empty array takes the same fallback path.
                argTraceArray = new JSONArray();
            }
        }

        // Set before parsing, so even a failure below counts as parsed and reportAnr will not dump
        // again for this state.
        currentState.traceParsed = true;

        if(argTraceArray != null) {
            try {
                currentState.traceArray = argTraceArray;
                currentState.crashTime = System.currentTimeMillis();
                // Updated even for an empty trace; reportAnr's 35 s staleness checks count from
                // here.
                lastAnrTime = currentState.crashTime;

                // Does nothing if prepareAnrDump already took the snapshot for this state.
                captureSnapshot(uptimeMills);
                currentState.systemInfo = new JSONObject();
                AppUtils.fillSystemInfo(context, currentState.systemInfo);
                currentState.isBackground = !isForegroundAnr();
                notCrashAfterCrash = !NpthCore.hasCrashed();
            } catch (Throwable t) {
            }


            // Guarded apart from the metadata block above, so a failure in one still leaves the
            // other's results in place.
            try {
                // Parse the JSON Array
                final Pair<JSONObject, JSONObject> threadStacks = AnrManager.splitThreadStacks(currentState.traceArray, anrInfoCollector, true);
                currentState.eventJson = threadStacks.first;
                currentState.allThreadStacks = threadStacks.second;
            } catch (Throwable t) {
            }

            // Fallbacks replace a missing event or thread list, for example when an empty trace
            // made splitThreadStacks return two nulls.
            if(currentState.eventJson == null) {
                currentState.eventJson = AvcVideoEncoder.createDefaultEvent();
            }
            if(currentState.allThreadStacks == null) {
                currentState.allThreadStacks = DefaultJson.createEmpty((String) null);
            }
            FileUtils.onTraceParsed();
        }
    }

    /**
     * Two-state line parser. Lines before the first one starting with DALVIK THREADS, suspend or a
     * quote are header lines. After that, a line containing " prio=" opens a new thread, the
     * following lines join its body, and a blank line closes it. Returns the main thread's event
     * object (only when isMainProcess) and an object holding thread_all_count and thread_stacks
     * for the rest; either may be null.
     */
    public static Pair<JSONObject, JSONObject> splitThreadStacks(final JSONArray argTraceArray, AnrInfoCollector anrInfoCollector, boolean isMainProcess) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{argTraceArray, anrInfoCollector, new Byte(isMainProcess?(byte)1:(byte)0)}, null, changeQuickRedirect, true, "2ec6b51d77fdccd247d1c4185de78e53");
        if (result != null) {
            return (Pair<JSONObject, JSONObject>) result.result;
        }

        // A null trace gives two nulls and leaves sDstateCount and the collector untouched.
        if(argTraceArray == null) {
            return new Pair<>(null, null);
        }

        // Define the states of parser
        final int anrHeader = 0;
        final int threadStacks = 1;

        // Reset here so the D-state count describes only this trace.
        sDstateCount = 0;
        final JSONArray allThreadStacks = new JSONArray();
        final JSONArray mainStackHeader = new JSONArray();

        // Save the name of the current thread
        String mainThreadStackName = null;

        // Save the state of parser
        int state = anrHeader;

        // Create the main thread stack;
        JSONObject mainThreadStack = null;

        // Save current thread stack to save memory
        String checkLine;
        // Replaced by a new array rather than cleared, because the previous one has already been
        // passed to parseThreadStack and the collector.
        JSONArray threadStackBody = new JSONArray();

        for(int i = 0; i < argTraceArray.length(); ++i) {

            checkLine = argTraceArray.optString(i);
            // A blank line closes the current thread: its body goes to parseThreadStack, and the
            // name is cleared.
            if(TextUtils.isEmpty(checkLine)) {
                // Save thread stack to a Collection.
                final JSONObject theMainStack = parseThreadStack(threadStackBody, mainThreadStackName, allThreadStacks, anrInfoCollector, isMainProcess);
                if(theMainStack != null) {
                    mainThreadStack = theMainStack;
                }
                if(threadStackBody.length() > 0) {
                    threadStackBody = new JSONArray();
                }
                // With the name cleared, following lines without " prio=" go to the header list
                // until the next thread header.
                mainThreadStackName = null;
                continue;
            }

            switch (state) {
                case anrHeader:
                    if(checkLine.startsWith("DALVIK THREADS") || checkLine.startsWith("suspend") || checkLine.startsWith("\"")) {
                        // Header seg finished.
                        state = threadStacks;
                        // Also process this line
                    } else {
                        mainStackHeader.put(checkLine);
                        break;
                    }
                case threadStacks:
                    // A thread header first flushes the previous body, then starts a new body with
                    // this line; the name is the text between the first pair of quotes.
                    if(checkLine.contains(" prio=")) {
                        // Save the thread stack if needed.
                        JSONObject theMainStack = parseThreadStack(threadStackBody, mainThreadStackName, allThreadStacks, anrInfoCollector, isMainProcess);
                        if(theMainStack != null) {
                            mainThreadStack = theMainStack;
                        }
                        // Example: the line "Binder:1_2" prio=5 tid=8 Native gives the name
                        // Binder:1_2  ( prio=5 tid=8 Native ). Only the main thread of the main
                        // process keeps the bare name main, which is what parseThreadStack checks
                        // for.
                        mainThreadStackName = checkLine.substring(1, checkLine.indexOf('"', 1));
                        if(!isMainProcess || !"main".equals(mainThreadStackName)) {
                            mainThreadStackName = mainThreadStackName + "  (" + checkLine.substring(checkLine.indexOf('"', 2) + 1) + " )";
                        }
                        if(threadStackBody.length() > 0) {
                            threadStackBody = new JSONArray();
                        }
                        threadStackBody.put(checkLine);
                    } else {
                        // Tries to process out-stacks.
                        if(TextUtils.isEmpty(mainThreadStackName)) {
                            // Treats as error logs
                            mainStackHeader.put(checkLine);
                        } else {
                            // The stack of current thread.
                            threadStackBody.put(checkLine);
                        }
                    }
                default:
                    // Just ignore the content
                    break;
            }

        }

        // 统计多进程，异常信息
        if(anrInfoCollector != null) {
            // Runs after every thread has been handed to the collector, even when none was found.
            anrInfoCollector.onThreadsParsed();
        }

        // 统计所有的线程数信息
        final JSONObject allStacks;
        // In the main process the main thread is not in this list, so thread_all_count counts only
        // the other threads; with none, allStacks is null and sAllThreadCount keeps its earlier
        // value.
        if(allThreadStacks.length() > 0) {
            allStacks = new JSONObject();
            JsonHelper.put(allStacks, "thread_all_count", Integer.valueOf(allThreadStacks.length()));
            JsonHelper.put(allStacks, "thread_stacks", allThreadStacks);
            sAllThreadCount = allThreadStacks.length();
        } else {
            allStacks = null;
        }

        return new Pair<>(mainThreadStack, allStacks);
    }

    static String sMainThreadStack = "";
    static Pattern NON_DIGIT_PATTERN;

    /** 处理单个线程数据 **/
    private static JSONObject parseThreadStack(final JSONArray stack, String mainThreadStackName, final JSONArray allThreadStacks, AnrInfoCollector anrInfoCollector, boolean isMainProcess) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stack, mainThreadStackName, allThreadStacks, anrInfoCollector, new Byte(isMainProcess?(byte)1:(byte)0)}, null, changeQuickRedirect, true, "31cdfa8ac841b1147c75a1c8d3ad7d5e");
        if (result != null) {
            return (JSONObject) result.result;
        }

        // An empty name, as in the flush before the first thread header, returns null without
        // touching the counters, the list or the collector.
        if(stack.length() < 0 || TextUtils.isEmpty(mainThreadStackName)) {
            return null;
        }

        // 解析该线程的 utm/stm
        int utm[] = null;
        // A malformed utm line is reported as IllegalArgumentException; any other failure is
        // silent. In both cases utm stays null, so -1 is passed for both times.
        try{
            utm = parseUtmTimes(stack);
        }catch (IllegalArgumentException e){
            Ensure.getInstance().reportError("NPTH_CATCH", e);
        }catch (Throwable t){
            //捕获所有异常，可能utm没有
        }
        // schedstat 的三个值
        long [] linux = {-1, -1, -1};
        // Defaults used when a field is absent: tid 0, nice 0, and -1 for each schedstat value.
        String tid = "0";
        int nice = 0;
        // Only the first six lines are scanned; a field found on several of them keeps the last
        // value.
        for (int i = 0; i < 6 && i < stack.length(); i++) {
            String checkLine = stack.optString(i);
            if(!TextUtils.isEmpty(checkLine)) {
                try{
                    // Each value runs to the next space, so "| sysTid=1234 nice=-10 cgrp=x" gives
                    // tid 1234 and nice -10. If a sysTid or state value ends the line, indexOf
                    // returns -1, substring throws, the error is reported and the rest of that
                    // line is skipped.
                    int sysTidstart = checkLine.indexOf("sysTid=");
                    if(sysTidstart >= 0) {
                        sysTidstart = sysTidstart + 7;
                        int sysTidEnd = checkLine.indexOf(" ", sysTidstart);
                        tid = checkLine.substring(sysTidstart, sysTidEnd);
                    }
                    int niceStart = checkLine.indexOf("nice=");
                    if(niceStart >= 0) {
                        niceStart += 5;
                        int niceEnd = checkLine.indexOf(" ", niceStart);
                        // A nice value without a trailing space, or one that does not decode,
                        // leaves nice at 0 with no report.
                        try {
                            nice = Integer.decode(checkLine.substring(niceStart, niceEnd));
                        }catch (Throwable t){
                        }
                    }

                    int statStart = checkLine.indexOf("state=");
                    if(statStart >= 0){
                        statStart += 6;
                        String stat = checkLine.substring(statStart, checkLine.indexOf(" ", statStart));
                        // Feeds sDstateCount, which reportAnr reports as dstate_count.
                        if("D".equals(stat)) {
                            sDstateCount ++;
                        }
                    }

                    // Example: "schedstat=( 100 200 3 )" is trimmed to "100 200 3" and split on
                    // single spaces into three values. Any other count, such as one produced by
                    // doubled spaces, leaves all three at -1.
                    int schedstartstart = checkLine.indexOf("schedstat=(");
                    if(schedstartstart >= 0) {
                        schedstartstart += 11;
                        int schedEnd = checkLine.indexOf(")", schedstartstart);
                        String[] schedstrr = checkLine.substring(schedstartstart, schedEnd).trim().split(" ");
                        if(schedstrr.length == 3) {
                            linux[0] = Long.valueOf(schedstrr[0]);
                            linux[1] = Long.valueOf(schedstrr[1]);
                            linux[2] = Long.valueOf(schedstrr[2]);
                        }
                    }
                } catch (Exception e) {
                    Ensure.getInstance().reportError("NPTH_CATCH", e);
                }

            }
        }

        // The main thread of the main process goes to the collector under this process's pid and
        // becomes the event body; it is not added to allThreadStacks.
        if(isMainProcess && "main".equals(mainThreadStackName)) {
            if(anrInfoCollector != null) {
                anrInfoCollector.addThreadInfo(String.valueOf(android.os.Process.myPid()), AppUtils.getProcessName(NpthBus.getContext()), "main", stack, utm==null?-1:utm[0], utm==null?-1:utm[1],
                        nice, linux[0], linux[1], linux[2]);
            }
            return buildMainStack(stack);
        }

        // Stored under the decorated name, with the header text in parentheses.
        allThreadStacks.put(buildThreadStack(mainThreadStackName, stack));

        //所有线程
        try{
            // Strips the decorated suffix for the collector, so "Binder:1_2  ( prio=5 ... )"
            // becomes Binder:1_2; a name with no "(" makes substring throw and is passed on
            // unchanged.
            if(!"main".equals(mainThreadStackName)){
                    int start = mainThreadStackName.indexOf('(');
                    mainThreadStackName = mainThreadStackName.substring(0, start).trim();
            }
        }catch (Throwable t){
            //skip
        }

        if(anrInfoCollector != null) {
            anrInfoCollector.addThreadInfo(tid, AppUtils.getProcessName(NpthBus.getContext()), mainThreadStackName, stack,
                    utm==null?-1:utm[0], utm==null?-1:utm[1], nice, linux[0], linux[1], linux[2]);
        }

        return null;
    }

    /**
     * Example: "| state=S schedstat=( 1 2 3 ) utm=5 stm=2 core=0 HZ=100" is cut at utm= and split
     * on runs of non-digits into "", 5, 2, 0 and 100, giving {5, 2, 7}. Only the first line with
     * utm= past its first character is examined; if there is none, the result is null.
     */
    private static int[] parseUtmTimes(final JSONArray stack) throws IllegalArgumentException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stack}, null, changeQuickRedirect, true, "7a67e1ac8c88e2f12c6c0fd09c3fb492");
        if (result != null) {
            return (int[]) result.result;
        }
        // Returns {utm, stm, utm + stm} from the first line containing "utm=".

        for(int i = 0; i < stack.length(); i++) {
            String cmd = stack.optString(i);
            int index = cmd == null || cmd.isEmpty()? -1 : cmd.indexOf("utm=");
            if(index > 0) {
                // Compiled on first use and kept in a static field for later calls.
                if(NON_DIGIT_PATTERN == null) {
                    NON_DIGIT_PATTERN = Pattern.compile("[^0-9]+");
                }
                String subStr = cmd.substring(index);
                String[] infos = NON_DIGIT_PATTERN.split(subStr);
                if(infos != null && infos.length >= 2) {
                    try {
                        int utm1 = Integer.decode(infos[1]);
                        int utm2 = Integer.decode(infos[2]);
                        int[] utm = new int[] {utm1, utm2, utm1 + utm2};
                        return utm;
                    } catch (Throwable t) {
                        // Decode failures for the two numbers surface as IllegalArgumentException
                        // carrying the line, which parseThreadStack reports.
                        throw new IllegalArgumentException("Err stack line: " + cmd);
                    }
                }
                // If the split yields fewer than two parts, the search stops here and null is
                // returned.
                break;
            }
        }

        return null;
    }

    /**
     * Builds the event body from the main thread: the whole trimmed stack as text under
     * mainStackFromTrace, and, in sMainThreadStack, only the lines that start with "  | " or the
     * quoted main header.
     */
    private static JSONObject buildMainStack(final JSONArray mainStack) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mainStack}, null, changeQuickRedirect, true, "8477054867a2b418ac35c69cfaf1fd51");
        if (result != null) {
            return (JSONObject) result.result;
        }

        final JSONObject body = new JSONObject();
        final JSONArray trimStack = JsonHelper.trim(256, 128, mainStack);
        JsonHelper.put(body, "thread_number", Integer.valueOf(1));
        // Save the origin stack.
        final StringBuilder mainStackBuilder = new StringBuilder();
        // The simp main stack
        final StringBuilder simpMainStackBuilder = new StringBuilder();
        // Cleared first, so a failure while building leaves it empty rather than holding the
        // previous ANR's main stack.
        sMainThreadStack = "";
        for(int i = 0; i < trimStack.length(); ++i) {
            final String line = trimStack.optString(i);
            mainStackBuilder.append(line).append('\n');
            if(line.startsWith("  | ") || line.startsWith("\"main\" ")) {
                simpMainStackBuilder.append(line).append('\n');
            }
        }
        sMainThreadStack = simpMainStackBuilder.toString();
        JsonHelper.put(body, "mainStackFromTrace", mainStackBuilder.toString());

        return body;
    }

    /**
     * Entry for one non-main thread in thread_stacks, trimmed with the same arguments as the main
     * stack.
     */
    private static JSONObject buildThreadStack(String threadName, JSONArray stack) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{threadName, stack}, null, changeQuickRedirect, true, "16d8ef2f0455152cac9f9d0a49b1a039");
        if (result != null) {
            return (JSONObject) result.result;
        }

        final JSONObject body = new JSONObject();
        final JSONArray trimStack = JsonHelper.trim(256, 128, stack);
        JsonHelper.put(body, "thread_name", threadName);
        JsonHelper.put(body, "thread_stack", trimStack);
        return body;
    }

    /////////////////////////////////////////////////////////////////////
    // Implementations

    private File getAnrFile() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "6459e077353d73003f047b4404403fc2");
        if (result != null) {
            return (File) result.result;
        }
        // One file per process: ':' in the process name becomes '_', so process app:push uses the
        // prefix followed by app_push.
        if(anrFile == null) {
            anrFile = new File(context.getFilesDir(), CrashConstants.ANR_STATE_FILE_PREFIX + AppUtils.getProcessName(context).replaceAll(":", "_"));
        }
        return anrFile;
    }

    private void deletePendingFile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "9b9d63dee2e0a8b6f74590f5b63d6e90") != null) {
            return;
        }
        // Does nothing when no pending file has been written since the last delete.
        if(pendingFile != null) {
            FileUtils2.deleteFile(pendingFile);
            pendingFile = null;
        }
    }

    /////////////////////////////////////////////////////////////////////
    private String formatCrashTime(long crashTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(crashTime)}, this, changeQuickRedirect, false, "28e2c86949a0c9d0a32ab2f01ccb856b");
        if (result != null) {
            return (String) result.result;
        }
        //Format to readable time
        final SimpleDateFormat logDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return logDate.format(new Date(crashTime));
    }


    /**
     * Averages cpuDuration and duration over history entries whose type is 8, using integer
     * division. Example: two such entries with cpuDuration 10 and 31 and duration 100 and 300 give
     * {20, 200}. A null array, no matching entries, or any entry that getJSONObject or getInt
     * rejects leaves {0, 0}.
     */
    public static long[] calculateHistoryAverage(JSONArray jsonArray){

        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonArray}, null, changeQuickRedirect, true, "39214f7ba325bf12dbda6046ff9bd00c");
        if (result != null) {
            return (long[]) result.result;
        }
        long[] times = {0L,0L};
        if (null == jsonArray){
            return times;
        }
        try{
            int i = 0;
            int length = 0;
            long cpu_duration = 0L;
            long wall_duration = 0L;
            for (i = 0; i < jsonArray.length(); i++){
                if (8 == jsonArray.getJSONObject(i).getInt("type")){
                    cpu_duration += jsonArray.getJSONObject(i).getInt("cpuDuration");
                    wall_duration +=jsonArray.getJSONObject(i).getInt("duration");
                    length++;
                }
            }
            if (length > 0 ){
                times[0] = cpu_duration/length;
                times[1] = wall_duration/length;
            }

        }catch (Throwable e){

        }
        return times;
    }

    //////////////////////////////////////////////////////////////////
    public boolean reportAnr(final JSONArray preParsedTraceArray, long time) {
        // Decides whether the current ANR is reported now, stored as pending, or dropped, then
        // builds the report. Returns reported: true once a report with info text has been chosen,
        // even if building it then throws; false for a pending or dropped ANR.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{preParsedTraceArray, new Long(time)}, this, changeQuickRedirect, false, "6e36399679eb6dbd5a3ef50f32e4a02d");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Used only as the anr_no_run filter.
        final boolean ignoreAnrFile = Muxer.isAnrNoRun();
        // parse the anr
        final String anrType;
        // Try to parse the main stack stashed
        long uptimeMillis = SystemClock.uptimeMillis();
        // True when the caller supplied a trace and the app is not judged to have been out of the
        // foreground; by then the trace is already parsed into currentState.
        final boolean ignoreAnrTraceFile = tryCollectAnr(uptimeMillis, preParsedTraceArray, time);

        // Read the anr info
        final String dumpText = AvcVideoEncoder.readAnrInfo(context, 1);
        final boolean dataOnly;

        // Usable trace and info text gives an immediate report; usable trace without text gives a
        // pending one (dataOnly); text without a usable trace gives an immediate report using the
        // fresh parsed state or a trace dumped now; neither gives nothing.
        dataOnly = TextUtils.isEmpty(dumpText) && ignoreAnrTraceFile;

        final boolean reported;
        final AnrState report;
        if(ignoreAnrTraceFile || !TextUtils.isEmpty(dumpText)) {
            synchronized (stateLock) {
                reported = !dataOnly;
            }
            // Wait for ANR collected.
            if(!currentState.traceParsed ||
                    System.currentTimeMillis() - lastAnrTime > ANR_TIMEOUT_MS) {
                if(currentState.traceParsed) {
                    currentState.reset();
                }
                fetchThreadStacks(uptimeMillis, null);

                anrType = TYPE_NORMAL;
                LogUtil.log("found ANR without signal");
            } else {
                // Try to found an ANR time region.
                anrType = dataOnly? TYPE_TRACE_ONLY : TYPE_TRACE_LAST;
                LogUtil.log(dataOnly? "found foreground ANR signal" : "found ANR with signal");
            }

            // For an immediate report, the filled state is handed off and a fresh AnrState starts.
            // For a pending one, the state stays current, so a later call that brings info text
            // within ANR_TIMEOUT_MS reports the same trace as TYPE_TRACE_LAST.
            report = currentState;
            if(!dataOnly) {
                currentState = new AnrState();
            }
        } else {
            // 无数据、无轨迹 则放弃
            report = null;
            anrType = TYPE_NORMAL;
            reported = false;
        }

        // Reached exactly when there is neither a usable trace nor info text, so report is null
        // here. Nothing is sent; old state is only cleaned up. Past ANR_TIMEOUT_MS, the state, the
        // collector and any pending file are discarded; between ANR_SHORT_TIMEOUT_MS and
        // ANR_TIMEOUT_MS, the dump state file is removed instead while dumps are enabled.
        if (!dataOnly && TextUtils.isEmpty(dumpText)) {

            if(currentState.eventJson != null && System.currentTimeMillis() - lastAnrTime > ANR_TIMEOUT_MS) {
                currentState.reset();
                anrInfoCollector.reset();
                // 删除 pending 文件
                deletePendingFile();

                return false;
            }

            if (currentState.eventJson != null && System.currentTimeMillis() - lastAnrTime > ANR_SHORT_TIMEOUT_MS) {
                if(NativeTools.getInstance().isAnrDumpEnabled()) {
                    FileUtils2.deleteFile(getAnrFile());
                }


                return false;
            }

            return false;
        }

        if (report != null) {
            try {
                // 解析事件
                report.eventJson.put(AnrManager.KEY_PID, android.os.Process.myPid());
                report.eventJson.put(AnrManager.KEY_PACKAGE, context.getPackageName());
                report.eventJson.put(AnrManager.KEY_IS_REMOTE_PROCESS, 0);
                int is_new_stack = 10;
                report.eventJson.put("is_new_stack", is_new_stack);

                CrashInfo info = new CrashInfo(new JSONObject());

                // 替换成完整的事件
                info.put("data", (Object) report.eventJson.toString());
                info.put(AnrManager.KEY_IS_ANR, Integer.valueOf(1));
                info.put(KEY_ANR_TYPE, (Object) anrType);

                // Put history message to the header.
                info.put(AnrManager.KEY_HISTORY_MESSAGE, report.historyMessages);
                info.put(AnrManager.KEY_CURRENT_MESSAGE, report.currentMessage);
                info.put(AnrManager.KEY_PENDING_MESSAGES, report.pendingMessages);
                info.put(AnrManager.KEY_ANR_TIME, Long.valueOf(System.currentTimeMillis()));
                info.put("crash_time", Long.valueOf(report.crashTime));
                info.put("crash_time_readable", (Object) formatCrashTime(report.crashTime));

                info.putAll(report.systemInfo);

                // A pending report carries the fixed marker invalid in place of info text.
                info.put("anr_info", dataOnly? VALUE_INVALID : (Object) dumpText);

                // Check if need the all thread stacks.
                if(dataOnly || (report.allThreadStacks != null && report.allThreadStacks.length()>0)) {
                    info.put("all_thread_stacks", report.allThreadStacks);
                } else {
                    info.put("all_thread_stacks", DefaultJson.createEmpty((String) null));
                }

                // From here on, fields are written to the entity returned by the dispatcher, not
                // to info.
                CrashInfo entity = AssemblyDispatcher.getInstance().assemble(CrashType.ANR, info);

                entity.put("is_background", Boolean.valueOf(report.isBackground));
                entity.put("logcat", LogcatReader.getLogcat(NpthBus.getStartUuid()));
                entity.put("has_dump", (Object) "true");
                entity.putCustom("npth_trace_cost", String.valueOf(report.traceCost));
                /** 本次ANR距离上次anr的时间 **/
                if(lastAnrUptime > 0) {
                    entity.putCustom("last_anr_interval", String.valueOf(uptimeMillis - lastAnrUptime));
                } else {
                    entity.putCustom("last_anr_interval", "none");
                }

                // Built with the same arguments that name the pending file below.
                entity.put("crash_uuid", (Object) NpthBus.createCrashUuid(report.crashTime, CrashType.ANR, false, false));

                // 存储进程run-time信息
                entity.put("jiffy", Long.valueOf(ProcessJiffies.Jiffies.get()));

                // filters is fetched or created before fillHeader and filled after it; the puts
                // below write into this object.
                JSONObject filters = entity.getJson().optJSONObject("filters");
                if(filters == null) {
                    filters = new JSONObject();
                    entity.put("filters", filters);
                }
                // Now make the package header
                EntityUtils.fillHeader(entity.getJson());

                try {
                    filters.put(KEY_ANR_TYPE, anrType);

                    // Bucketed age of the app at crash time; see getAnrTimeRange.
                    filters.put("crash_length", getAnrTimeRange(report.crashTime));
                    filters.put("disable_looper_monitor", String.valueOf(RuntimeConfig.isLooperMonitorDisabled()));
                    filters.put("sdk_version", "3.1.6-rc.62-g");
                    filters.put("memory_leak", String.valueOf(entity.hasMemoryLeak()));
                    filters.put("fd_leak", String.valueOf(entity.hasFdLeak()));
                    filters.put("threads_leak", String.valueOf(entity.hasThreadsLeak()));
                    filters.put("is_64_devices", String.valueOf(Header.is64BitDevice()));
                    filters.put("is_64_runtime", String.valueOf(NativeTools.getInstance().is64BitRuntime()));
                    filters.put("is_x86_devices", String.valueOf(Header.isX86Device()));

                    filters.put("is_root", RootChecker.isRoot()?"true":"false");

                    filters.put("anr_no_run", String.valueOf(ignoreAnrFile));

                    filters.put("crash_after_crash", NpthCore.hasCrashed()?"true":"false");
                    filters.put("from_file", String.valueOf(AvcVideoEncoder.isFromFile()));
                    filters.put("has_dump", "true");

                    filters.put("from_kill", String.valueOf(dataOnly));
                    filters.put("last_resume_activity", CrashAssembly.getInstance().getLastResumeActivity());
                    filters.put("start_uuid", NpthBus.getStartUuid());


                    // Bucketed trace cost; the raw value was stored above as the custom field
                    // npth_trace_cost.
                    filters.put("npth_trace_cost", formatTimeCost(report.traceCost));

                    // Only an immediate report has info text to parse; parse failures are reported
                    // and building continues.
                    if (!dataOnly) {
                        try {
                            parseTraceLines(dumpText, anrInfoCollector);
                        } catch (Throwable t) {
                            Ensure.getInstance().reportError("NPTH_CATCH", t);
                        }
                    } else {
                        // For a pending report, unless the override is disabled, the header aid is
                        // swapped for a fixed value and the original is kept in filters under aid.
                        if (!shouldSkipUpload()) {
                            Object oldAid = entity.getHeader().getJson().opt("aid");
                            filters.put("aid", String.valueOf(oldAid));
                            entity.getHeader().getJson().put("aid", 2010);
                        }
                    }

                    // use time in seconds since start
                    entity.put("use_time", (report.crashTime-NpthBus.getAppStartTime())/1000);
                    // Both counters are static values from the most recent split, not stored in
                    // the state.
                    entity.put("dstate_count", sDstateCount);
                    entity.put("thread_all_count", sAllThreadCount);
                    // 获取历史消息cpu，wall平均运行时间
                    long[] avg = calculateHistoryAverage(report.historyMessages);
                    entity.put("history_message_cpu_avg",avg[0]);
                    entity.put("history_message_wall_avg",avg[1]);

                    report.systemInfo.optJSONObject("sys_memory_info");

                } catch (Throwable t) {
                }

                // Feature objects are created if absent before the collector fills them below.
                JSONObject numbers = entity.getJson().optJSONObject("features_num");
                JSONObject strange = entity.getJson().optJSONObject("features_str");
                if(numbers == null) {
                    numbers = new JSONObject();
                    entity.put("features_num", numbers);
                }
                if(strange == null) {
                    strange = new JSONObject();
                    entity.put("features_str", strange);
                }


                // Pending path: the collector's results go into the JSON, which is written with
                // the ANR upload URL and options for a later upload. Nothing is sent, analyze() is
                // not run, and lastAnrUptime is unchanged.
                if (dataOnly) {
                    anrInfoCollector.fillFilters(filters);
                    anrInfoCollector.fillFeatureNumbers(numbers);
                    anrInfoCollector.fillFeatureStrings(strange);
                    anrInfoCollector.fillEvent(entity.getJson());

                    // save to pending file
                    final String url = UploadClient.getAnrUrl();
                    pendingFile = new File(CrashDirs.getPendingDir(context), NpthBus.createCrashUuid(report.crashTime, CrashType.ANR, false, false));
                    FileUtils2.writePendingFile(pendingFile, pendingFile.getName(), url, entity.getJson(), UploadClient.getUploadOptions());

                } else {
                    // Report now
                    anrInfoCollector.analyze();
                    lastAnrUptime = SystemClock.uptimeMillis();
                    entity.putExtra("top_cpu_process_name", anrInfoCollector.getTopCpuProcessName());

                    // 输出 ANR信息
                    JSONObject atribute = anrInfoCollector.getAnrAttribute();
                    entity.put("anr_atribute", atribute);

                    anrInfoCollector.fillFilters(filters);
                    anrInfoCollector.fillFeatureNumbers(numbers);
                    anrInfoCollector.fillFeatureStrings(strange);
                    anrInfoCollector.fillEvent(entity.getJson());
                    // remove pending file
                    deletePendingFile();
                    if (!RuntimeConfig.isBlockMonitorDisabled()) {
                        com.bytedance.apm.block.j.a();
                    }

                    // flush() runs before collectFiles; the resulting list is stored in the report
                    // and also passed to the upload callback.
                    AlogManager.getInstance().flush();
                    final List<String> alogFiles = AlogManager.getInstance().collectFiles(report.crashTime, AppUtils.getProcessName(context));
                    entity.put("alogFiles", alogFiles);

                    // check the system trace file
                    try {
                        final File systemTraceF = CrashDirs.getSystemTraceFile(context);
                        long systemTraceLen = FileUtils.resolve(systemTraceF).length();
                        // Only a system trace file larger than 1024 bytes sets has_system_traces;
                        // a missing file or a failure just leaves the flag out.
                        if(systemTraceLen > 1024) {
                            entity.put("has_system_traces", "true");
                        }
                    } catch (Throwable t) {

                    }
                    try {
                        // Compares the threads-before and threads-after files of this launch and
                        // writes any listed threads to a file; a failure leaves leak_threads_count
                        // unset.
                        final JSONArray leakThreads = NativeLeakChecker.findLeakThreads(CrashDirs.getThreadsBeforeFile(NpthBus.getStartUuid()), CrashDirs.getThreadsAfterFile(NpthBus.getStartUuid()));
                        filters.put("leak_threads_count", String.valueOf(leakThreads.length()));
                        if(leakThreads.length() > 0) {
                            final File file = CrashDirs.getLeakThreadsFile(NpthBus.getStartUuid());
                            FileUtils2.writeFile(file, leakThreads, false);
                        }
                    } catch (Throwable throwable) {

                    }
                    final File traceFile = CrashDirs.getSystemTraceFile(context);
                    final File traceTmpFile = CrashDirs.getTraceCopyFile(NpthBus.getStartUuid());
                    // The system trace is copied to a per-launch file before upload.
                    FileTransfer.copy(traceFile, traceTmpFile);
                    // The main stack is read back from the text buildMainStack stored in the
                    // event.
                    final JSONArray mainThreadStack = StackParser.parse(report.eventJson.optString("mainStackFromTrace"));

                    // Callbacks receive the raw info text before the upload starts.
                    notifyCrashCallbacks(dumpText);


                    // Use for anonymous class
                    final long anrCrashTime = report.crashTime;

                    // Upload the report
                    CrashUploader.upload(entity.getJson(), mainThreadStack, new UploadCallbacks.UploadCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public boolean onUpload(JSONObject crashInfo) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{crashInfo}, this, changeQuickRedirect, false, "1ec3a2c61f1802fa08645f2e5cff4b1b");
                            if (result != null) {
                                return (Boolean) result.result;
                            }
                            // Passes the assembled JSON, this ANR's crash time and the collected
                            // log files; notCrashAfterCrash is read from the field when onUpload
                            // runs, not when the report was built.
                            UploadManager.getInstance().uploadAnr(crashInfo, anrCrashTime, notCrashAfterCrash, alogFiles);
                            return true;
                        }
                    });
                    // Only immediately reported states are added to the history.
                    AnrHistory.add(report);
                }
            } catch (Throwable t) {
                Ensure.getInstance().reportError("NPTH_CATCH", t);

            }
        }
        return reported;
    }



    /**
     * True when RuntimeConfig disables the aid override, which keeps the original aid on pending
     * reports.
     */
    private boolean shouldSkipUpload() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "53f3e6845b5336fa06d4730fb57f60c2");
        if (result != null) {
            return (Boolean) result.result;
        }
        return RuntimeConfig.isAidOverrideDisabled();
    }


    /** ANR时间范围 **/
    public static String getAnrTimeRange(long crashTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(crashTime)}, null, changeQuickRedirect, true, "0f54f5a00cdd65ce7c3c6bdb1d9bcc1a");
        if (result != null) {
            return (String) result.result;
        }
        // Buckets the time from app start to the crash: 45000 ms gives 30s - 1min, 600000 ms gives
        // 10min - 30min, and a negative value falls in 0 - 30s.
        final long need = crashTime - NpthBus.getAppStartTime();

        if(need < 30 * 1000) {
            return "0 - 30s";
        }
        if(need < 60 * 1000) {
            return "30s - 1min";
        }
        if(need < 2 * 60 * 1000) {
            return "1min - 2min";
        }
        if(need < 5 * 60 * 1000) {
            return "2min - 5min";
        }
        if(need < 10 * 60 * 1000) {
            return "5min - 10min";
        }
        if(need < 30 * 60 * 1000) {
            return "10min - 30min";
        }
        if(need < 60 * 60 * 1000) {
            return "30min - 1h";
        }
        return "1h - ";
    }


    /**
     * 解析 ANR 信息: 头部的 tag/processName, Reason/ShortMsg,
     * 负载行 (如 "Load: 0.13 / 0.12 / 0.20") 以及 CPU usage 段.
     */
    public static void parseTraceLines(String content, final AnrInfoCollector collector) {
        if (PatchProxy.proxy(new Object[]{content, collector}, null, changeQuickRedirect, true, "0a2c6ae3e08cdaaed13fed9eeccd5686") != null) {
            return;
        }
        // Walks the info text once with a forward-only state machine: header until a tag: line,
        // then reason lines, then the Load: line, then CPU usage sections to the end. Empty lines
        // are skipped in every stage.
        final String[] lines = content.split("\n");

        // Const vars
        final int READY_TO_PARSE_HEADER = 0;
        final int READY_TO_PARSE_BODY = 1;
        final int READY_TO_PARSE_LOAD = 2;
        final int READY_TO_PARSE_CPU = 3;
        final int PARSE_END = 4;
        // Any state at or above PARSE_END stops the loop, so an AppFreeze line ends parsing right
        // after the reason is set.
        final int APP_FREEZE = 10;

        float[] loadPerSecond = {-1, -1, -1};
        float minorFault = 0, majofFault = 0;
        String currentProcessName = "unknown";
        String tagName = "unknown";
        String reason = "unknown";
        String processName = "unknown";
        int parse_index = READY_TO_PARSE_HEADER;
        int cpuUsageCounts = 0;        // 已解析的 CPU usage 段数
        int cpuUsageInterval = 0;
        boolean isAgoUsage = true;    // 当前 CPU usage 段是否为 "ago"

        for (String cmdLine : lines) {
            if (!TextUtils.isEmpty(cmdLine)) {
                switch (parse_index) {
                    case READY_TO_PARSE_HEADER:
                        cmdLine = cmdLine.trim();
                        // Only a tag: line leaves the header stage; processName: lines before it
                        // set the name used to match this process's fault counts in the CPU
                        // section.
                        if (cmdLine.startsWith("tag:")) {
                            tagName = cmdLine.replace("tag:", "").trim();
                            collector.setTag(tagName);
                            parse_index = READY_TO_PARSE_BODY;
                        }else {
                            cmdLine = cmdLine.trim();
                            if (cmdLine.startsWith("processName:")) {
                                processName = cmdLine.replace("processName:", "").trim();
                            }
                        }
                        break;
                    // Skips lines until one starts with shortmsg or reason: (case-insensitive),
                    // then classifies it. A Reason line moves on to the Load stage; a ShortMsg
                    // line keeps this stage and also runs the Load check below.
                    case READY_TO_PARSE_BODY: {
                        cmdLine = cmdLine.trim();
                        final String lowerLine = cmdLine.toLowerCase();
                        if (lowerLine.contains("appfreeze")) {
                            parse_index = APP_FREEZE;
                            collector.setReason("AppFreeze");
                            break;
                        }
                        final boolean isReasonLine;
                        if (lowerLine.startsWith("shortmsg")) {
                            isReasonLine = false;
                        } else if (lowerLine.startsWith("reason:")) {
                            isReasonLine = true;
                        } else {
                            break;
                        }
                        String reasonStr = "executing service";
                        // Input timeouts get a finer reason only on a line that also contains
                        // reason:. A line with window is paused keeps that default, and an input
                        // line matching none of these phrases passes on the current reason, which
                        // starts as unknown.
                        if (lowerLine.contains("input dispatch") || lowerLine.contains("keydispatchingtimedout")) {
                            // 分析输入事件超时的原因
                            if (lowerLine.contains("reason:")) {
                                String inputReason = "window is paused";
                                if (lowerLine.contains("no window has focus but there is a focused application") || lowerLine.contains("does not have a focused window")) {
                                    reason = "no focused window";
                                    inputReason = reason;
                                } else if (lowerLine.contains("waiting to send non-key event because the touched window has not finished")) {
                                    reason = "non-key event not finished";
                                    inputReason = reason;
                                } else if (lowerLine.contains("waiting to send key event because the focused window has not finished")) {
                                    reason = "key event not finished";
                                    inputReason = reason;
                                } else if (!lowerLine.contains("window is paused")) {
                                    // These three phrases use the typographic apostrophe U+2019,
                                    // so a line written with a plain apostrophe does not match
                                    // them.
                                    if (lowerLine.contains("window\u2019s input channel is not registered")) {
                                        reason = "input channel not registered";
                                    } else if (lowerLine.contains("window\u2019s input connection is")) {
                                        reason = "window being removed";
                                    } else if (lowerLine.contains("window\u2019s input channel is full")) {
                                        reason = "input channel is full";
                                    } else if (lowerLine.contains("is not responding. waited")) {
                                        reason = "activity is not responding";
                                    }
                                    inputReason = reason;
                                }
                                collector.setInputReason(inputReason);
                                reason = inputReason;
                            }
                            reasonStr = "Input dispatching timed out";
                        } else if (lowerLine.contains("broadcast of intent")) {
                            try{
                                // When the tag is the literal null, the component is taken from
                                // inside the braces and cut to its last '/' part: "{ act=X
                                // cmp=com.app/.Receiver }" becomes .Receiver.
                                if("null".equalsIgnoreCase(tagName)){
                                    tagName = cmdLine.substring(cmdLine.indexOf("{") + 1, cmdLine.indexOf("}")).trim();
                                    try {
                                        final String[] split = tagName.split("/");
                                        if (split.length > 1) {
                                            tagName = split[split.length - 1];
                                        }
                                        collector.setTag(tagName);
                                    } catch (Throwable t) {

                                    }
                                }
                            }catch (Throwable t){
                                //skip
                            }
                            reasonStr = "Broadcast of Intent";
                        } else if (lowerLine.contains("executing service")) {
                            try {
                                if ("null".equalsIgnoreCase(tagName)) {
                                    tagName = cmdLine.substring(cmdLine.indexOf("service ") + 8).trim();
                                    try {
                                        final String[] split = tagName.split("/");
                                        if (split.length > 1) {
                                            tagName = split[split.length - 1];
                                        }
                                        collector.setTag(tagName);
                                    }catch (Throwable t){
                                    }
                                }
                            } catch (Throwable t) {

                            }


                        } else if (lowerLine.contains("service.startforeground")) {
                            reasonStr = "not call Service.startForeground";
                        } else {
                            reasonStr = "unknown";
                        }
                        collector.setReason(reasonStr);
                        if (isReasonLine) {
                            parse_index = READY_TO_PARSE_LOAD;
                            break;
                        }
                    }
                    // A ShortMsg line may also be the load line.
                    case READY_TO_PARSE_LOAD: {
                        String loadLine = cmdLine.trim();
                        // Example: "Load: 0.13 / 0.12 / 0.20" splits on '/' into three parts,
                        // which Float.valueOf reads despite the spaces. Any Load: line moves on to
                        // the CPU stage, whatever the count. A part that is not a number throws
                        // out of this method, so collector.finish() is skipped and reportAnr
                        // reports the error.
                        if (loadLine.startsWith("Load:")) {
                            String[] numbers = loadLine.replace("Load:", "").trim().split("/");
                            if(3 == numbers.length) {
                                for (int i = 0; i < numbers.length; i++) {
                                    loadPerSecond[i] = Float.valueOf(numbers[i]);
                                }
                                collector.setLoad(loadPerSecond[0], loadPerSecond[1], loadPerSecond[2]);
                            }
                            parse_index = READY_TO_PARSE_CPU;
                        }
                        break;
                    }
                    case READY_TO_PARSE_CPU: {
                        // Items are split on single whitespace characters, so runs of spaces leave
                        // empty items, and the indexes below count those empties.
                        String[] items = cmdLine.split("\\s");
                        if (items.length < 2) {
                            break;
                        }
                        // A CPU usage header starts a new section: ago or later sets its
                        // direction, and the ms values at items 3 and 5 give its length. For
                        // example, "CPU usage from 0ms to 5000ms later" is section 1, later, with
                        // interval 5000 and startMs 0.
                        if ("CPU".equalsIgnoreCase(items[0]) && "usage".equalsIgnoreCase(items[1])) {
                            cpuUsageCounts++;
                            if (cmdLine.contains("ago")) {
                                isAgoUsage = true;
                            } else if (cmdLine.contains("later")) {
                                isAgoUsage = false;
                            }
                            int startMs;
                            if (items.length >= 6 && items[3].contains("ms") && items[5].contains("ms")) {
                                cpuUsageInterval = 0;
                                try {
                                    startMs = Integer.valueOf(items[3].replace("ms", ""));
                                    cpuUsageInterval = Math.abs(Integer.valueOf(items[5].replace("ms", "")).intValue() - startMs);
                                } catch (Throwable t) {
                                    startMs = 0;
                                }
                            } else {
                                startMs = 0;
                            }
                            // When a timestamp in parentheses follows, its first two words are
                            // parsed with DateUtils' format and shifted by startMs, plus for ago
                            // and minus for later; this happens only while sCpuUsageTime is still
                            // zero.
                            if (items.length >= 12 && items[7].contains("(") && items[11].contains(")") && sCpuUsageTime == 0L) {
                                String timeStr = items[7].substring(1, items[7].length()) + " " + items[8];
                                try {
                                    long usageTime = DateUtils.getDateFormat().parse(timeStr).getTime();
                                    sCpuUsageTime = usageTime;
                                    if (isAgoUsage) {
                                        sCpuUsageTime = usageTime + startMs;
                                    } else {
                                        sCpuUsageTime = usageTime - startMs;
                                    }
                                } catch (Throwable t) {
                                    sCpuUsageTime = 0L;
                                }
                            }
                            break;
                        }

                        // A TOTAL line has TOTAL: as its second item. Any other line is a process
                        // line when its third character is not a space, and otherwise a thread
                        // line of the last process line.
                        final boolean isTotal = items[1].equalsIgnoreCase("TOTAL:");
                        // Process lines are indented less than thread lines.
                        final boolean isProcessLine = !isTotal && cmdLine.charAt(2) != ' ';
                        int index = 0;
                        // Finds the first item containing %, then moves to the pid/name item after
                        // it; a line without such a pair is skipped.
                        while (!items[index].contains("%")) {
                            index++;
                            if (index >= items.length) {
                                break;
                            }
                        }
                        index++;
                        if (index >= items.length) {
                            break;
                        }
                        String pid;
                        String name;
                        if (isTotal) {
                            pid = null;
                            name = "TOTAL";
                        } else {
                            // Example: in "  25% 1234/com.app: 20% user + 5% kernel / faults: 100
                            // minor 2 major", the item 1234/com.app: loses its last character and
                            // splits into pid 1234 and name com.app.
                            String[] pidAndName = items[index].substring(0, items[index].length() - 1).split("/");
                            if (pidAndName.length <= 1) {
                                LogUtil.log("err", "err cmdLine: " + cmdLine);
                                break;
                            }
                            pid = pidAndName[0];
                            name = pidAndName[1];
                            if (isProcessLine) {
                                currentProcessName = name;
                            }
                        }
                        index++;
                        float user = -1;
                        float iowait = -1;
                        float irq = -1;
                        float softirq = -1;
                        float kernel = -1;
                        // Reads value/label pairs three items apart (value%, label, +). In the
                        // example, user becomes 20 and kernel 5, and the loop stops at faults:;
                        // labels not listed keep -1.
                        for (; index < items.length && items[index].endsWith("%"); index += 3) {
                            if (index + 1 >= items.length) {
                                break;
                            }
                            try {
                                float value = Float.valueOf(items[index].substring(0, items[index].length() - 1));
                                switch (items[index + 1].toLowerCase()) {
                                    case "softirq":
                                        softirq = value;
                                        break;
                                    case "iowait":
                                        iowait = value;
                                        break;
                                    case "kernel":
                                        kernel = value;
                                        break;
                                    case "irq":
                                        irq = value;
                                        break;
                                    case "user":
                                        user = value;
                                        break;
                                    default:
                                        break;
                                }
                            } catch (Throwable t) {
                            }
                        }
                        // Scans the rest for "N minor" and "N major": in the example, minor
                        // becomes 100 and major 2, but only while the current process name equals
                        // the processName from the header. The values persist into later lines,
                        // including the TOTAL line.
                        for (; index < items.length; index++) {
                            if (index + 1 >= items.length) {
                                break;
                            }
                            try {
                                String faultType = items[index + 1].toLowerCase();
                                if ("minor".equals(faultType)) {
                                    float fault = Long.valueOf(items[index]).longValue();
                                    if (processName.equals(currentProcessName)) {
                                        minorFault = fault;
                                    }
                                } else if ("major".equals(faultType)) {
                                    float fault = Long.valueOf(items[index]).longValue();
                                    if (processName.equals(currentProcessName)) {
                                        majofFault = fault;
                                    }
                                }
                            } catch (Throwable t) {
                            }
                        }
                        // Ago sections feed the Ago setters whatever their count. cpuUsageCounts
                        // also counts ago sections, so a later section that follows an ago section
                        // goes to the Second setters, and any third or later section is ignored.
                        if (isTotal) {
                            if (isAgoUsage) {
                                collector.setTotalCpuAgo(user, kernel, iowait, irq, softirq, minorFault, majofFault, cpuUsageInterval);
                            } else if (cpuUsageCounts == 1) {
                                collector.setTotalCpuFirst(user, kernel, iowait, irq, softirq, minorFault, majofFault, cpuUsageInterval);
                            } else if (cpuUsageCounts == 2) {
                                collector.setTotalCpuSecond(user, kernel, iowait, irq, softirq, minorFault, majofFault, cpuUsageInterval);
                            }
                        } else if (isAgoUsage) {
                            collector.addProcessCpuAgo(pid, name, user, kernel);
                        } else if (cpuUsageCounts == 1) {
                            if (isProcessLine) {
                                collector.addProcessCpuFirst(pid, name, user, kernel);
                            } else {
                                collector.addThreadCpuFirst(pid, currentProcessName, name, user, kernel);
                            }
                        } else if (cpuUsageCounts == 2) {
                            if (isProcessLine) {
                                collector.addProcessCpuSecond(pid, name, user, kernel);
                            } else {
                                collector.addThreadCpuSecond(pid, currentProcessName, name, user, kernel);
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }

                if (parse_index >= PARSE_END) {
                    break;
                }
            }
        }


        // Runs even when parsing stopped early at AppFreeze, but not when an exception escaped the
        // loop.
        collector.finish();
    }

    /**
     * Each registered callback gets CrashType.ANR and the info text; an exception in one callback
     * is reported, and the rest still run.
     */
    private static void notifyCrashCallbacks(String data) {
        if (PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, "539e7ba6482c808f25aae1dbc9b47e30") != null) {
            return;
        }
        final List<ICrashCallback> crashCallbacks = NpthCore.getCallbackCenter().getCrashCallbacks();
        for(final ICrashCallback callback : crashCallbacks) {
            try {
                callback.onCrash(CrashType.ANR, data, null);
            } catch (Throwable t) {
                Ensure.getInstance().reportError("NPTH_CATCH", t);

            }
        }
    }


    /**
     * Returns true at most once while the marker file exists: only in the main process, only more
     * than 60 s after app start, and only when it creates the marker named from a fixed prefix
     * plus the process name's hash. Any failure returns false.
     */
    private boolean checkFirstLaunch() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ffa4a4d531f768c4f6ce02745aedb946");
        if (result != null) {
            return (Boolean) result.result;
        }
        try {
            if(!AppUtils.isMainProcess(context)) {
                return false;
            }

            if(System.currentTimeMillis() - NpthBus.getAppStartTime() <= 60 * 1000) {
                return false;
            }

            final String processName = AppUtils.getProcessName(context);
            final File file = new File(context.getFilesDir(), "test9876" + processName.hashCode());
            if(file.exists()) {
                return false;
            }
            file.getParentFile().mkdirs();
            file.createNewFile();
            AvcVideoEncoder.record("test_once");
            return true;
        } catch (Throwable t) {

        }
        return false;
    }

    /**
     * Buckets a cost in ms: -1, the value when no cost was measured, falls in the first bucket,
     * and 350 gives the second bucket string.
     */
    private String formatTimeCost(long timeCost) {
        if(timeCost < 100) {
            return "0 - 100ms";
        }
        if(timeCost < 500) {
            return "100mss - 500ms";
        }
        if(timeCost < 1000) {
            return "500ms - 1s";
        }
        if(timeCost < 5000) {
            return "1s - 5s";
        }
        if(timeCost < 10000) {
            return "5s - 10s";
        }
        if(timeCost < 20000) {
            return "10s - 20s";
        }
        return "20s - ";
    }




    /**
     * Mutable record of one ANR being collected; a new one starts with crashTime and traceCost at
     * -1. reset() clears the parse results and the snapshot but leaves traceCost, isBackground and
     * hasTraceRequest as they were.
     */
    class AnrState {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Wall-clock time set when the trace is parsed; -1 until then.
         */
        long crashTime = -1;
        /**
         * Milliseconds the dump took, taken from the caller or from a successful native dump; -1
         * when unknown.
         */
        long traceCost = -1;
        JSONObject systemInfo;

        boolean isBackground;
        /**
         * Set by fetchThreadStacks before parsing; it blocks a second native dump for the same
         * state.
         */
        boolean traceParsed;
        /**
         * Set when a caller supplied a trace; reset() does not clear it.
         */
        boolean hasTraceRequest;

        JSONArray traceArray;
        JSONObject eventJson;
        JSONObject allThreadStacks;
        JSONObject currentMessage;
        /**
         * A non-null value marks the message snapshot as taken; see captureSnapshot.
         */
        JSONArray historyMessages;
        JSONArray pendingMessages;

        // Reset the state.
        void reset() {
            this.eventJson = null;
            this.currentMessage = null;
            this.traceArray = null;
            this.allThreadStacks = null;
            this.crashTime = -1;
            this.pendingMessages = null;
            this.historyMessages = null;
            this.systemInfo = null;
            // Clearing traceParsed lets the next fetchThreadStacks call with a null array dump a
            // new trace.
            this.traceParsed = false;
        }
    }
}
