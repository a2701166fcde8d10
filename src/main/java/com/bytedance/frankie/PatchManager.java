/*
 * Keeps the app's current list of patch descriptions (PatchFetchInfo) in memory, reconciles each
 * incoming list against it, saves the result through SpPatchStore, and then builds a Patcher that
 * downloads and applies the patches, either on a background thread or inline. Lists arrive from
 * stored preferences (applyStoredPatches), from a RemotePatchFetcher callback (onPatchesFetched)
 * or from direct callers. While a Patcher is executing, startPatch re-posts its list to a
 * main-looper handler every 3 seconds, and patchWithListener holds at most one waiting request.
 * Invalidation nulls the static ChangeQuickRedirect field of each class a patch recorded, then
 * tells listeners, and all listener fan-out iterates the shared listeners list under its own lock.
 * Most methods first call PatchProxy.proxy and return its result instead of running their body
 * when that result is non-null.
 */
package com.bytedance.frankie;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.frankie.patch.PatchCallBack;
import com.bytedance.frankie.patch.PatchDownloader;
import com.bytedance.frankie.patch.PatchInfoProvider;
import com.bytedance.frankie.patch.Patcher;
import com.bytedance.frankie.patch.model.PatchFetchInfo;
import com.bytedance.frankie.patch.sp.SpPatchStore;
import com.bytedance.frankie.so.SoPatchInfo;
import com.bytedance.frankie.so.SoPatchManager;
import com.bytedance.frankie.utils.CommonUtils;
import com.bytedance.frankie.utils.ReflectUtils;
import com.bytedance.frankie.utils.WeakHandler;
import com.bytedance.robust.monitor.PatchDataReport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchExecutor;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.meituan.robust.PatchedClassInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;

/**
 * Process-wide singleton that both receives fetch results (FetchListener) and handles its own
 * delayed retry messages (Callback2), so one instance owns the patch list, the running task and
 * the listeners.
 */
public class PatchManager implements RemotePatchFetcher.FetchListener,
        WeakHandler.Callback2 {
    /**
     * Passed to every PatchProxy.proxy guard in this class; invalidatePatchClasses looks for
     * static fields of this same type on patched classes and sets them to null.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Message code for a delayed startPatch retry; handleMsg acts on no other code.
     */
    private static final int MSG_APPLY_PATCH = 1000;

    /**
     * 60000 ms is 60 seconds, used for both the connect and the read timeout of the download
     * client built in createPatchTask.
     */
    private static final int CONNECT_TIMEOUT_MS = 60000;
    private static final int READ_TIMEOUT_MS = 60000;

    /**
     * Volatile so the unlocked first check in getInstance sees a fully constructed instance.
     */
    private volatile static PatchManager instance;

    /**
     * Set only by the constructor, so the Context passed on the first getInstance call is the one
     * every later call uses.
     */
    private Context context;
    /**
     * Null until setPatchDirectory accepts a non-empty value; used as the Patcher cache directory
     * and by clearPatchForCrash to find files to delete.
     */
    private String patchDirectory;
    /**
     * Read only when a Patcher is built, so setClassLoader affects only tasks created after it is
     * called; null if never set.
     */
    private ClassLoader classLoader;
    /**
     * The most recently created Patcher; volatile because isPatching and isReady read it without
     * holding the instance lock.
     */
    private volatile Patcher patchTask = null;
    /**
     * Replaced as a whole by dealWithOnlinePatchInfo on each reconciliation; starts empty, and the
     * Patcher callback marks entries in it as applied.
     */
    private List<PatchFetchInfo> patchInfos = new ArrayList<>();
    /**
     * Guarded by synchronizing on the list itself, both for add and remove and for every fan-out
     * loop.
     */
    private final List<FrankieListener> listeners = new ArrayList<>();

    /**
     * Bound to the main looper, so retry messages from startPatch are handled on the main thread
     * whatever thread posted them.
     */
    private final WeakHandler handler;
    /**
     * Single slot filled only by patchWithListener while a task is executing, and emptied by
     * startPendingPatch.
     */
    private PendingPatch pendingPatch = null;

    /**
     * Pairs a list with its result listener; when startPatch builds one for a retry message the
     * listener stays null.
     */
    private static class PendingPatch {
        List<PatchFetchInfo> patchInfos;
        PatchExecutor.PatchExecuteListener listener;
    }

    private PatchManager(Context context) {
        this.context = context;
        this.handler = new WeakHandler(Looper.getMainLooper(), this);
    }

    /**
     * The first caller's context creates the instance; a later call with a different context gets
     * the same instance and its context is ignored.
     */
    public static PatchManager getInstance(Context context)
    {
        // The static form of the guard passes no target object and marks the call as static.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "d5ede8dcfd006c63e6bf9fd2e1e52740");
        if (result != null) {
            return (PatchManager)result.result;
        }
        // Double-checked locking: the unlocked check avoids taking the class lock once the
        // instance exists, and the locked check stops two threads from both constructing it.
        if (instance == null) {
            synchronized (PatchManager.class) {
                if (instance == null) {
                    instance = new PatchManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 设置补丁目录
     * @param patchDirectory 由外部传入
     * @return true 成功
     */
    public boolean setPatchDirectory(String patchDirectory) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{patchDirectory}, this, changeQuickRedirect, false, "13565b36ad1f90fce62bbaaa09e8511b");
        if (result != null) {
            return (Boolean)result.result;
        }
        // A null or empty path is rejected: the old directory stays and SpPatchStore is not
        // initialized.
        if (!TextUtils.isEmpty(patchDirectory)) {
            this.patchDirectory = patchDirectory;
            // The store is initialized only after a usable directory has been recorded.
            SpPatchStore.init();
            return true;
        }
        return false;
    }

    /**
     * Returns the live list held by the manager; getProcessedPatchList is the variant that hands
     * out a new list.
     */
    public List<PatchFetchInfo> getPatchInfos() {
        return patchInfos;
    }

    public List<PatchFetchInfo> getPatchInfosByName(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, "ae2598ceeaa4925abbb2d8a9ea2f7b27");
        if (result != null) {
            return (List)result.result;
        }
        // A null name, or an empty manager list, yields an empty list rather than null; any
        // exception during the scan is logged and the matches gathered so far are returned.
        List<PatchFetchInfo> patchFetchInfos = new ArrayList<>();
        List<PatchFetchInfo> patchInfos = getPatchInfos();
        if (name != null && patchInfos != null && !patchInfos.isEmpty()) {
            try {
                for(PatchFetchInfo patch : patchInfos) {
                    if (patch != null) {
                        // Matches by name only, so every version stored under that name is
                        // returned, each through copy().
                        if (TextUtils.equals(patch.getName(), name)) {
                            patchFetchInfos.add(patch.copy());
                        }
                    }
                }
            } catch (Throwable t) {
                Log.e("Frankie", "getProcessedPatchInfo failed", t);
            }
        }
        return patchFetchInfos;
    }

    /**
     * 清除patch相关的文件信息 包括存储的信息，patch .jar 文件，so补丁文件
     */
    public boolean clearPatchFiles(PatchFetchInfo patch) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{patch}, this, changeQuickRedirect, false, "305a92bd60dacfe3a1bc2cfed775b26f");
        if (result != null) {
            return (Boolean)result.result;
        }
        boolean success;
        // A null patch is rejected before anything is touched.
        if (patch == null) {
            return false;
        }
        // Only the main process may delete stored records and files; other processes get false
        // without any change.
        if (!Frankie.getInstance().getFrankieConfig().isMainProcess()) {
            Log.d("Frankie", "clearPatchRelatedFile abort, not main process");
            return false;
        }
        try {
           // Removes the native-library records kept for this exact name and version.
           SpPatchStore.clearPatchOnlySoRecord(patch.getName(), patch.getVersionCode());
           SpPatchStore.clearPatchSoInstallStatus(patch.getName(), patch.getVersionCode());
            // Force-patch names and patch files are cleared by name, so this step covers every
            // version carrying the same name, not only the given version.
            Set<String> patchNames = new HashSet<>();
            patchNames.add(patch.getName());
            SpPatchStore.removeForcePatchNames(context, patchNames);
            CommonUtils.clearInvalidPatchesAsync(Frankie.getInstance().getFrankieConfig().getPatchDirName(), patchNames);
            // Reloads the saved list, drops entries equal to the given patch by
            // PatchFetchInfo.equals, and writes the shortened list back.
            List<PatchFetchInfo> patches = SpPatchStore.loadPatchesWithoutClean(context, true);
            patches.remove(patch);
            SpPatchStore.savePatchesToSp(context, patches);
            success = true;
        } catch (Throwable e) {
            Log.e("Frankie", "clearPatchRelatedFile failed", e);
            success = false;
        }
        return success;
    }

    /**
     * 使得当前生效的patch失效，不删除对应的存储和文件等，主要是清除内存中的信息
     */
    public boolean invalidatePatch(String patchName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{patchName}, this, changeQuickRedirect, false, "e2f903f473c8ba8d97641348f5d3aa27");
        if (result != null) {
            return (Boolean)result.result;
        }
        // Passes false, so the patch stops taking effect in memory while its stored records and
        // files stay.
        return invalidatePatchByName(patchName, false);
    }


    /***
     * 将patch置为失效，并不立即重启App
     * @param patchName 要invalidate的patch名字
     *
     * @param clearPatchRelatedFile true:清除patch的相关文件（包括内存和文件存储中的junk）
     *                              false:不清除patch相关文件，比如不删除dex，so文件等操作(只是
     *                              清理内存中的patch信息)
     */
    public boolean invalidatePatchByName(String patchName, boolean clearPatchRelatedFile) {
        // The boolean is boxed into a Byte of 1 or 0 for the guard's argument array.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{patchName, new Byte(clearPatchRelatedFile ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c40b382c1efafecaf0fa40fa090f3246");
        if (result != null) {
            return (Boolean)result.result;
        }
        boolean success = false;
        try {
            List<PatchFetchInfo> currentPatchInfos = getPatchInfos();
            if (currentPatchInfos == null || currentPatchInfos.isEmpty()) {
                return false;
            }

            // The loop does not stop at the first match: every entry with this name, whatever its
            // version, is invalidated, and the result is true if at least one matched.
            for (PatchFetchInfo mossInfo : currentPatchInfos) {
                if (mossInfo != null) {
                    if (TextUtils.equals(mossInfo.getName(), patchName)) {
                        invalidatePatchClasses(mossInfo);
                        // Marking the entry not applied keeps the in-memory state in line with the
                        // nulled redirect fields.
                        mossInfo.setAppliedSuccess(false);

                        if (clearPatchRelatedFile) {
                            // The result of clearPatchFiles is not checked; outside the main
                            // process it returns false and the in-memory invalidation still counts
                            // as success.
                            clearPatchFiles(mossInfo);
                        }

                        success = true;
                    }
                }
            }
        } catch (Throwable t) {
            Log.e("Frankie", "invalidateSpecificPatch failed", t);
        }
        return success;
    }

    /**
     * Version-specific form that leaves stored records and files in place.
     */
    public boolean invalidatePatchByVersion(String patchName, int patchVersion) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{patchName, new Integer(patchVersion)}, this, changeQuickRedirect, false, "1db148d6c501c8642a4baa07f2fcf8ec");
        if (result != null) {
            return (Boolean)result.result;
        }
        return invalidatePatchByNameAndVersion(patchName, patchVersion, false);
    }

    /***
     * 将某个version的patch置为失效，并不立即重启App
     * @param patchName 要invalidate的patch名字
     * @param patchVersion 要invalidate的patch version
     * @param clearPatchRelatedFile true:清除patch的相关文件（包括内存和文件存储中的junk）
     *                              false:不清除patch相关文件，比如不删除dex，so文件等操作(只是
     *                              清理内存中的patch信息)
     */
    public boolean invalidatePatchByNameAndVersion(String patchName, int patchVersion, boolean clearPatchRelatedFile) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{patchName, new Integer(patchVersion), new Byte(clearPatchRelatedFile ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "81f15ab231e6ac053bee402504df813c");
        if (result != null) {
            return (Boolean)result.result;
        }
        boolean success = false;
        try {
            List<PatchFetchInfo> currentPatchInfos = getPatchInfos();
            if (currentPatchInfos == null || currentPatchInfos.isEmpty()) {
                return false;
            }

            for (PatchFetchInfo mossInfo : currentPatchInfos) {
                if (mossInfo != null) {
                    // Both name and version must match, so for example name A with version 3
                    // leaves an entry A version 2 untouched.
                    if (TextUtils.equals(mossInfo.getName(), patchName)
                            && mossInfo.getVersionCode() == patchVersion) {
                        invalidatePatchClasses(mossInfo);

                        mossInfo.setAppliedSuccess(false);

                        if (clearPatchRelatedFile) {
                            clearPatchFiles(mossInfo);
                        }
                        success = true;
                    }
                }
            }
        } catch (Throwable t) {
            Log.e("Frankie", "invalidateSpecificPatch failed", t);
        }
        return success;
    }

    public void applyStoredPatches() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a531018ba5d9e9d6b2d5307fb53d4837") != null) {
            return;
        }
        // The main-process flag decides which stored patches SpPatchStore hands back for this
        // process.
        List<PatchFetchInfo> fetches = SpPatchStore.loadPatches(context, Frankie.getInstance().getFrankieConfig().isMainProcess());
        if (fetches.isEmpty()) {
            // With nothing stored, native libraries left over from earlier patches are removed;
            // null is passed as the argument.
            SoPatchManager.getInstance().deleteRedundantSo(null);
            return;
        }
        boolean mainProcess = Frankie.getInstance().getFrankieConfig().isMainProcess();
        // A sub-process goes on only when at least one stored patch supports sub-processes.
        if (!mainProcess && !SpPatchStore.anyPatchSupportsSubProcess(fetches)) {
            return;
        }
        // Native libraries are loaded before the patch task starts.
        SoPatchManager.getInstance().loadPatchesSo(fetches, mainProcess);
        startPatch(fetches);
    }

    /***
     * 清除对应的dex和so文件等
     */
    public boolean clearPatchForCrash() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b2b458adeb67076b4ad4228d575c1c0e");
        if (result != null) {
            return (Boolean)result.result;
        }
        try {
            Log.e("Frankie", "crashed for too many times. clearMoss now.");
            // Clears stored preferences, deletes patch files under patchDirectory and removes all
            // patch native libraries; the in-memory patchInfos and any running task are left as
            // they are.
            SpPatchStore.clearPatchSp(context);
            CommonUtils.deleteRobustPatchFiles(patchDirectory);
            SpPatchStore.clearPatchSp(context);
            SoPatchManager.getInstance().clearAllPatchSo();
            return true;
        } catch (Throwable throwable) {
            Log.e("Frankie", "clearPatchForCrash", throwable);
            return false;
        }
    }

    /**
     * patchInfos 与 patchTask 均存在且 patchTask 未在执行时返回 true
     */
    public boolean isPatching() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "32575e2526f21ce20f59a66c4e5a54a7");
        if (result != null) {
            return (Boolean)result.result;
        }
        // True only when a task exists and is not executing, so it returns false both before any
        // task is created and while one runs; isReady, by contrast, returns true when no task
        // exists.
        return (patchInfos != null && patchTask != null && !patchTask.isExecuting());
    }

    /** 添加FrankieListener **/
    public void addListener(FrankieListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, "f880cdd5a050994ae0ea91e60ba8ca1d") != null) {
            return;
        }
        // ArrayList accepts duplicates, so a listener added twice receives every callback twice
        // until removed twice.
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    /** 删除FrankieListener **/
    public void removeListener(FrankieListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, "8005a0c55bc9f532fb434b91177c1e49") != null) {
            return;
        }
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public synchronized void startPatch(List<PatchFetchInfo> fetchInfos) {
        if (PatchProxy.proxy(new Object[]{fetchInfos}, this, changeQuickRedirect, false, "3d34343a48031ed3906aa15535459e1d") != null) {
            return;
        }
        // A null list is ignored, but an empty list goes through and makes dealWithOnlinePatchInfo
        // invalidate every non-preset patch.
        if (fetchInfos == null) {
            Log.w("Frankie", "start Moss, fetchInfos is null. just ignore it.");
            return;
        }
        // A busy task delays the request: the list rides in a message, and the holder it builds
        // lives only in that message, so startPendingPatch never sees it.
        if (patchTask != null && patchTask.isExecuting()) {
            // 当前任务执行中，3秒后重试
            final Message msg = handler.obtainMessage(MSG_APPLY_PATCH);
            PendingPatch pendingPatch = new PendingPatch();
            pendingPatch.patchInfos = fetchInfos;
            msg.obj = pendingPatch;

            // 3000 ms is 3 seconds; handleMsg calls startPatch again, which re-posts for another 3
            // seconds for as long as the task still reports executing.
            handler.sendMessageDelayed(msg, 3000);
        } else {
            // No result listener is attached on this path.
            applyPatches(fetchInfos, null);
        }

    }

    /**
     * 调用点进行patch，并提供带回调的{@link PatchExecutor.PatchExecuteListener}；
     * 已有任务执行时最多挂起一个待执行的请求，其余请求直接回调失败
     */
    public synchronized void patchWithListener(List<PatchFetchInfo> fetchInfos, PatchExecutor.PatchExecuteListener resultListener) {
        if (PatchProxy.proxy(new Object[]{fetchInfos, resultListener}, this, changeQuickRedirect, false, "85fe360187df7d44b62169f038e22919") != null) {
            return;
        }
        // While a task runs, one request is held and later ones fail at once; for example three
        // calls during one run hold the first, and the second and third each get
        // onPatchExecute(false).
        if (patchTask != null && patchTask.isExecuting()) {
            if (pendingPatch == null) {
                pendingPatch = new PendingPatch();
                pendingPatch.patchInfos = fetchInfos;
                pendingPatch.listener = resultListener;
                Log.d("Frankie", "patchWithListener wait, mLastPatcher already running");
            } else {
                // A null listener is tolerated; the request is dropped without any callback.
                if (resultListener != null){
                    resultListener.onPatchExecute(false);
                }
                Log.d("Frankie", "patchWithListener abort, mLastPatcher already running");
            }
        } else {
            Log.d("Frankie", "patchWithListener start");
            applyPatches(fetchInfos, resultListener);
        }
    }

    /**
     * Runs the single held request, if any. The field is cleared before the attempt, so a held
     * request is tried at most once by this method. The task
     * starters in this class call it from their failure paths.
     */
    public void startPendingPatch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "36f586219c74b82f0f2418adc2d342a2") != null) {
            return;
        }
        // Not synchronized itself; the task starters call it from their catch blocks while still
        // holding the instance lock.
        if (pendingPatch != null) {
            Log.d("Frankie", "startPendingPatch");
            PendingPatch pending = pendingPatch;
            // Emptying the slot before the attempt matters: a failing attempt reaches
            // startPatchTask's catch, which calls back here, and the empty slot ends that chain
            // instead of retrying the same request forever.
            pendingPatch = null;
            try {
                applyPatches(pending.patchInfos, pending.listener);
            } catch (Throwable t) {
                Log.e("Frankie", "startPendingPatch", t);
            }
        }
    }

    /**
     * 调用安装方法
     */
    public synchronized void applyPatches(List<PatchFetchInfo> patchInfos, PatchExecutor.PatchExecuteListener resultListener) {
        if (PatchProxy.proxy(new Object[]{patchInfos, resultListener}, this, changeQuickRedirect, false, "be5b45e4c69656d9c0cae75360620edd") != null) {
            return;
        }

        // Always false for patchSync, so the task may run in the background; the two trailing
        // false values mean downloads are not skipped and loading is not forced.
        boolean allowLoadInAnyProcess = false;
        startPatchTask(patchInfos, resultListener, allowLoadInAnyProcess,  false, false);
    }

    /**
     * Each call builds a new Patcher bound to the given list; callbacks feed the manager's
     * patchInfos and listeners, and the cache directory and class loader are read at this moment.
     */
    private Patcher createPatchTask(List<PatchFetchInfo> fetchInfos) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fetchInfos}, this, changeQuickRedirect, false, "5658d150c0e8f7eade6a48488cfb791e");
        if (result != null) {
            return (Patcher)result.result;
        }
        return new Patcher.Builder(context)
                .setFetcher(new PatchInfoProvider() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public List<PatchFetchInfo> loadPatchInfos() throws Exception {
                        // Returns the same list object that dealWithOnlinePatchInfo may already
                        // have extended with kept preset patches, since that method appends to the
                        // list it receives.
                        return fetchInfos;
                    }
                })
                .setDownloader(new PatchDownloader() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    protected OkHttpClient createClient() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "af684e80c57bc3797bd2c16082bd8bf9");
                        if (result != null) {
                            return (OkHttpClient)result.result;
                        }
                        // Client used for patch downloads: 60-second connect and read timeouts,
                        // following redirects.
                        OkHttpClient.Builder builder = new OkHttpClient.Builder();
                        builder.connectTimeout(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS);
                        builder.readTimeout(READ_TIMEOUT_MS, TimeUnit.MILLISECONDS);
                        builder.followRedirects(true);
                        return builder.build();
                    }
                })
                .setCallBack(new PatchCallBack() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onPatchDownloadResult(int result, Patch patch) {
                        if (PatchProxy.proxy(new Object[]{new Integer(result), patch}, this, changeQuickRedirect, false, "85ce056d2cce7206510af976dddfdf81") != null) {
                            return;
                        }
                        // Forwards each download result to every non-null listener while holding
                        // the listeners lock.
                        synchronized (listeners) {
                            Iterator<FrankieListener> iterator = listeners.iterator();
                            while (iterator.hasNext()) {
                                FrankieListener listener = iterator.next();
                                if (listener != null) {
                                    listener.onPatchDownloadResult(result, patch);
                                }
                            }
                        }
                    }

                    @Override
                    public void onPatchResult(boolean success, Patch patch, String message) {
                        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), patch, message}, this, changeQuickRedirect, false, "d7d134c740746b1835914e2f29c6a134") != null) {
                            return;
                        }
                        // Only a patch that reports itself applied updates state: entries whose
                        // md5 and name both match are marked applied and take the patched-class
                        // list that invalidatePatchClasses later walks.
                        if (patch != null && patch.isAppliedSuccess() && PatchManager.this.patchInfos != null) {
                            for (PatchFetchInfo info : PatchManager.this.patchInfos) {
                                if (info != null) {
                                    if (TextUtils.equals(info.getMd5(), patch.getMd5())
                                            && TextUtils.equals(info.getName(), patch.getName())) {
                                        info.setAppliedSuccess(true);
                                        info.setPatchedClasses(patch.getPatchedClasses());
                                    }
                                }
                            }
                        }
                        // The in-memory entries are updated before listeners are told, so a
                        // listener reading getPatchInfos during onPatchResult already sees the
                        // applied flag.
                        synchronized (listeners) {
                            Iterator<FrankieListener> iterator = listeners.iterator();
                            while (iterator.hasNext()) {
                                FrankieListener listener = iterator.next();
                                if (listener != null) {
                                    listener.onPatchResult(success, patch, message);
                                }
                            }
                        }
                    }

                    @Override
                    public void log(String info) {
                        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, "6b06da4a90c4364cd34e7b657739edf5") != null) {
                            return;
                        }
                        // Log text from the Patcher reaches listeners through exceptionLog.
                        synchronized (listeners) {
                            Iterator<FrankieListener> iterator = listeners.iterator();
                            while (iterator.hasNext()) {
                                FrankieListener listener = iterator.next();
                                if (listener != null) {
                                    listener.exceptionLog(info);
                                }
                            }
                        }
                    }
                })
                .setCacheDir(patchDirectory)
                .setClassLoader(classLoader)
                .build();
    }


    /**
     * patchSync true always runs the task on the calling thread; otherwise it runs in the
     * background only when every patch in the list allows async loading. Any exception reports
     * failure to the listener and then tries the held request.
     */
    public synchronized void startPatchTask(List<PatchFetchInfo> fetchInfos, PatchExecutor.PatchExecuteListener listener, boolean patchSync, boolean skipDownload, boolean forceLoad) {
        if (PatchProxy.proxy(new Object[]{fetchInfos, listener, new Byte(patchSync ? (byte) 1 : (byte) 0), new Byte(skipDownload ? (byte) 1 : (byte) 0), new Byte(forceLoad ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1e0fbf0aff5048347a14d445d97ca324") != null) {
            return;
        }
        Log.d("Frankie", "start Moss, newFetchInfos=" + fetchInfos);

        try {
            // Checks whether sub-processes need to be told about this list before the in-memory
            // list is replaced.
            SpPatchStore.checkNeedNotifySubProcess(fetchInfos, Frankie.getInstance().getFrankieConfig().isMainProcess());
            // Reconciles and saves the list before the task is built, so patchInfos already holds
            // the new list while the task runs.
            dealWithOnlinePatchInfo(fetchInfos);
            // Replaces the previous task reference without checking whether that task is still
            // executing.
            patchTask = createPatchTask(fetchInfos);
            patchTask.setExecuteListener(listener);
            patchTask.setSkipDownload(skipDownload);
            patchTask.setForceLoad(forceLoad);
            // The executing flag is set here only on the background path; the inline run path does
            // not set it in this class.
            if (!patchSync && SpPatchStore.allPatchesAsyncLoad(fetchInfos)) {
                patchTask.start();
                patchTask.setExecuting(true);
            } else {
                patchTask.run();
            }

        } catch (Throwable t) {
            Log.e("Frankie", "start Moss failed. newFetchInfos=" + fetchInfos, t);
            PatchDataReport.reportHotfixException("PatchManager.patch", t);
            if (listener != null) {
                listener.onPatchExecute(false);
            }
            startPendingPatch();
        }
    }

    /**
     * Unlike startPatchTask, this skips dealWithOnlinePatchInfo, so patchInfos and the saved list
     * are unchanged; the task is marked for specific loading and given handleExceptPatch, and
     * forceLoad is not set.
     */
    public synchronized void startSpecificPatchTask(List<PatchFetchInfo> fetchInfos, PatchExecutor.PatchExecuteListener listener, boolean patchSync, boolean skipDownload, boolean handleExceptPatch) {
        if (PatchProxy.proxy(new Object[]{fetchInfos, listener, new Byte(patchSync ? (byte) 1 : (byte) 0), new Byte(skipDownload ? (byte) 1 : (byte) 0), new Byte(handleExceptPatch ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a0a592c86e39f7524bd92bab3a454f44") != null) {
            return;
        }
        Log.d("Frankie", "startSpecificPatch, newFetchInfos=" + fetchInfos);

        try {
            SpPatchStore.checkNeedNotifySubProcess(fetchInfos, Frankie.getInstance().getFrankieConfig().isMainProcess());
            patchTask = createPatchTask(fetchInfos);
            patchTask.setExecuteListener(listener);
            patchTask.setSkipDownload(skipDownload);
            patchTask.setSpecificLoad(true);
            patchTask.setHandleExceptPatch(handleExceptPatch);
            if (!patchSync && SpPatchStore.allPatchesAsyncLoad(fetchInfos)) {
                patchTask.start();
                patchTask.setExecuting(true);
            } else {
                patchTask.run();
            }
        } catch (Throwable t) {
            Log.e("Frankie", "startSpecificPatch failed, newFetchInfos=" + fetchInfos, t);
            PatchDataReport.reportHotfixException("PatchManager.startSpecificPatch", t);
            if (listener != null) {
                listener.onPatchExecute(false);
            }
            startPendingPatch();
        }
    }


    /**
     * Picks one of four cases (new list empty, old list empty, same entries, changed) and ends
     * with patchInfos pointing at newPatchInfos; all but the same-entries case also save that
     * list.
     */
    private void dealWithOnlinePatchInfo(List<PatchFetchInfo> newPatchInfos) {
        if (PatchProxy.proxy(new Object[]{newPatchInfos}, this, changeQuickRedirect, false, "fa8473436b9b72c27a2dc62b39174f10") != null) {
            return;
        }
        Set<String> clearPatchName = new HashSet<>();
        // An empty new list keeps preset patches by moving them into it and invalidates and clears
        // everything else.
        if (newPatchInfos.isEmpty()) {
            Log.d("Frankie", "new patches empty, try invalidate all old patches");
            for (PatchFetchInfo info : patchInfos) {
                if (info != null && info.isPreset()) {
                    // 预置补丁不移除
                    Log.d("Frankie", "dealWithOnlinePatchInfo, new patches empty, auto add old preset patch");
                    // Appends to the caller's list, which is also the list the Patcher's provider
                    // returns.
                    newPatchInfos.add(info);
                } else {
                    invalidatePatchClasses(info);
                    SpPatchStore.clearPatchOnlySoRecord(info.getName(), info.getVersionCode());
                    SpPatchStore.clearPatchSoInstallStatus(info.getName(), info.getVersionCode());
                    clearPatchName.add(info.getName());
                }
            }
            // Every cleared name is dropped from the stored force-patch names, and its files are
            // cleared in the background.
            SpPatchStore.removeForcePatchNames(context, clearPatchName);
            CommonUtils.clearInvalidPatchesAsync(Frankie.getInstance().getFrankieConfig().getPatchDirName(), clearPatchName);
            patchInfos = newPatchInfos;
            SpPatchStore.savePatchesList(context, newPatchInfos, Frankie.getInstance().getFrankieConfig().isMainProcess());
        } else if (patchInfos.isEmpty()) {
            Log.d("Frankie", "old patches empty, use all new patches");
            SpPatchStore.clearPatchSp(context);
            patchInfos = newPatchInfos;
            SpPatchStore.savePatchesList(context, newPatchInfos, Frankie.getInstance().getFrankieConfig().isMainProcess());
        } else if (isSamePatchList(patchInfos, newPatchInfos)) {
            for (PatchFetchInfo newFetch : newPatchInfos) {
                for (PatchFetchInfo lastFetchFromLocal : patchInfos) {
                    if (newFetch.equals(lastFetchFromLocal)) {
                        newFetch.setAppliedSuccess(lastFetchFromLocal.isAppliedSuccess());
                        newFetch.setPatchedClasses(lastFetchFromLocal.getPatchedClasses());
                    }
                }
            }
            Log.d("Frankie", "old patches equals new patches");
            //结构没有变化，直接覆盖对应的值
            patchInfos = newPatchInfos;
        } else {
            // Example: old [A v1, B v1 preset], new [A v2]. A v1 is missing and not preset, so it
            // is invalidated and A goes into clearPatchName; B is preset with no B in the new
            // list, so it is appended, giving [A v2, B v1].
            Set<String> forcePatchNeedClearName = new HashSet<>();
            for (PatchFetchInfo oldInfo : patchInfos) {
                if (!newPatchInfos.contains(oldInfo)) {
                    // A preset is kept only when the new list has no entry of the same name, so a
                    // new B v2 replaces a preset B v1.
                    if (oldInfo != null && oldInfo.isPreset() && !hasPatchWithName(oldInfo.getName(), newPatchInfos)) {
                        // 预置补丁且新列表中没有同名补丁，不移除
                        Log.d("Frankie", "dealWithOnlinePatchInfo, auto add old preset patch");
                        newPatchInfos.add(oldInfo);
                    } else {
                        //本地有，但云端没有，则清除
                        invalidatePatchClasses(oldInfo);
                        SpPatchStore.clearPatchOnlySoRecord(oldInfo.getName(), oldInfo.getVersionCode());
                        SpPatchStore.clearPatchSoInstallStatus(oldInfo.getName(), oldInfo.getVersionCode());
                        clearPatchName.add(oldInfo.getName());
                        // A cleared name keeps its force-patch record when the new list carries a
                        // force patch with that name.
                        if (!hasForcePatchWithName(oldInfo.getName(), newPatchInfos)) {
                            //新列表中没有同名的强制补丁，就置为需要清除的
                            forcePatchNeedClearName.add(oldInfo.getName());
                        }
                    }
                } else {
                    //本地新地都有，则同步状态信息
                    int index = newPatchInfos.indexOf(oldInfo);
                    // indexOf relies on PatchFetchInfo.equals, the same test contains just used,
                    // so a match is expected here.
                    if (index >= 0) {// 正常这里都会>=0，这里只是为了保险做一下预防处理
                        PatchFetchInfo patchFetchInfo = newPatchInfos.get(index);
                        if (patchFetchInfo != null && oldInfo != null) {
                            patchFetchInfo.setAppliedSuccess(oldInfo.isAppliedSuccess());
                            patchFetchInfo.setPatchedClasses(oldInfo.getPatchedClasses());
                        }
                    }
                }
            }
            SpPatchStore.removeForcePatchNames(context, forcePatchNeedClearName);
            CommonUtils.clearInvalidPatchesAsync(Frankie.getInstance().getFrankieConfig().getPatchDirName(), clearPatchName);
            //更新时，本地会保存新的List信息
            patchInfos = newPatchInfos;
            SpPatchStore.savePatchesList(context, newPatchInfos, Frankie.getInstance().getFrankieConfig().isMainProcess());
        }
    }

    /**
     * True when some non-null force patch in the list has exactly this name; a null name or list,
     * or any exception, gives false.
     */
    private boolean hasForcePatchWithName(String name, List<PatchFetchInfo> patchInfos) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, patchInfos}, this, changeQuickRedirect, false, "fff7d799040d7307f6f04c9ecbe44242");
        if (result != null) {
            return (Boolean)result.result;
        }
        try {
            if (name != null && patchInfos != null) {
                for (PatchFetchInfo info : patchInfos) {
                    if (info != null && info.isForce()) {
                        if (name.equals(info.getName())) {
                            return true;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            Log.e("Frankie", "hasSameNameForcePatch", e);
        }
        return false;
    }

    /**
     * Name-only lookup over the list; a null name or list gives false, and exceptions are logged
     * and give false.
     */
    public static boolean hasPatchWithName(String name, List<PatchFetchInfo> patchInfos) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, patchInfos}, null, changeQuickRedirect, true, "ab5373baa563ca105a186231ed4a50bf");
        if (result != null) {
            return (Boolean)result.result;
        }
        try {
            if (name != null && patchInfos != null) {
                for (PatchFetchInfo info : patchInfos) {
                    if (info != null && name.equals(info.getName())) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            Log.e("Frankie", "hasSameNamePatch", e);
        }
        return false;
    }

    /**
     * Same size plus every new entry found in the old list by equals; duplicates are not counted,
     * so old [A, B, B] and new [A, A, B] count as the same.
     */
    private boolean isSamePatchList(List<PatchFetchInfo> oldPatchInfos, List<PatchFetchInfo> newPatchInfos) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{oldPatchInfos, newPatchInfos}, this, changeQuickRedirect, false, "01ad599d1f0d56ccd0d96b46774d658e");
        if (result != null) {
            return (Boolean)result.result;
        }
        // dealWithOnlinePatchInfo handles both empty cases before calling this, so from there
        // these early returns are not reached.
        if (oldPatchInfos.isEmpty() && newPatchInfos.isEmpty()) {
            return true;
        }
        if (oldPatchInfos.isEmpty() || newPatchInfos.isEmpty()) {
            return false;
        }
        if (oldPatchInfos.size() != newPatchInfos.size()) {
            return false;
        }

        for (PatchFetchInfo info : newPatchInfos) {
            if (!oldPatchInfos.contains(info)) {
                return false;
            }
        }
        return true;
    }

    private void notifyPatchInvalidate(PatchFetchInfo mossFetchInfo) {
        if (PatchProxy.proxy(new Object[]{mossFetchInfo}, this, changeQuickRedirect, false, "3943e9975f6329a3de24a10f32e23cde") != null) {
            return;
        }
        // Exceptions thrown by any listener are caught and logged, which also stops the remaining
        // listeners from being told.
        if (listeners != null) {
            try {
                synchronized (listeners) {
                    Iterator<FrankieListener> iterator = listeners.iterator();
                    while (iterator.hasNext()) {
                        FrankieListener listener = iterator.next();
                        if (listener != null) {
                            listener.onPatchInvalidate(mossFetchInfo);
                        }
                    }
                }
            } catch (Throwable t) {
                Log.e("Frankie", "notifyPatchInvalidate failed", t);
            }
        }
    }

    /**
     * @param mossFetchInfo 让MossFetchInfo相关的补丁全部失效
     */
    private void invalidatePatchClasses(PatchFetchInfo mossFetchInfo) {
        if (PatchProxy.proxy(new Object[]{mossFetchInfo}, this, changeQuickRedirect, false, "145fc375d17466efc0360c8ea36945ca") != null) {
            return;
        }
        Log.d("Frankie", "invalidateMoss: MossFetchInfo=" + mossFetchInfo);

        // With no recorded classes (for instance a patch never marked applied), listeners are
        // still notified.
        List<PatchedClassInfo> mossedClasses = mossFetchInfo.getPatchedClasses();
        if (CommonUtils.isCollectionEmpty(mossedClasses)) {
            Log.d("Frankie", "invalidateMoss->MossedClasses==null");
            notifyPatchInvalidate(mossFetchInfo);
            return;
        }

        for (PatchedClassInfo patchedClassInfo : mossedClasses) {
            try {
                String className = patchedClassInfo.patchedClassName;
                // The name is trimmed and loaded through the class loader of PatchExecutor, not
                // the classLoader field given to the Patcher.
                Class<?> aClass = PatchExecutor.class.getClassLoader().loadClass(className.trim());
                Field[] declaredFields = aClass.getDeclaredFields();
                Log.d("Frankie", "invalidateMoss:oldClass :" + aClass + "     fields " + declaredFields.length);
                Field field;
                for (Field declaredField : declaredFields) {
                    // The field must have type ChangeQuickRedirect and be declared by the class
                    // itself, not inherited.
                    if (TextUtils.equals(declaredField.getType().getCanonicalName(), ChangeQuickRedirect.class.getCanonicalName())
                            && TextUtils.equals(declaredField.getDeclaringClass().getCanonicalName(), aClass.getCanonicalName())) {
                        field = declaredField;
                        ReflectUtils.setStaticFieldValue(declaredField, null);
                        Log.i("Frankie", "invalidateMoss：set :" + aClass + " changeQuickRedirectField " + field.getName() + "=null");
                        // Only the first matching field per class is nulled.
                        break;
                    }
                }
            } catch (Throwable t) {
                Log.e("Frankie", "invalidateMoss failed! ", t);
            }
        }
        //通知监听者该MossFetchInfo的Moss失效
        notifyPatchInvalidate(mossFetchInfo);
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, "3400e5c86405517e0264377a3d2d398e") != null) {
            return;
        }
        // Runs on the main looper; the listener is not carried through, only the list.
        switch (msg.what) {
            case MSG_APPLY_PATCH:
                if (msg.obj instanceof PendingPatch) {
                    startPatch(((PendingPatch) msg.obj).patchInfos);
                }
                break;
        }
        return;
    }

    public JSONArray getPatchMd5Array() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5be891942d072c17e7e59a442a0ded9e");
        if (result != null) {
            return (JSONArray)result.result;
        }
        JSONArray jsonArray = new JSONArray();
        // One md5 per entry, in list order; an empty list gives an empty array.
        for (PatchFetchInfo info : patchInfos) {
            jsonArray.put(info.getMd5());
        }
        return jsonArray;
    }

    /*****
     * 主动从云端获取patch的配置信息表
     */
    public void fetchPatchInfo(boolean fetchPatchIfUpdated) {
        if (PatchProxy.proxy(new Object[]{new Byte(fetchPatchIfUpdated ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "716e6ec456c5f6f44c4b1a8ad8174cf5") != null) {
            return;
        }
        // Each call starts a new fetcher; its results come back through onPatchInfoReceived and
        // onPatchesFetched.
        new RemotePatchFetcher(this, fetchPatchIfUpdated).start();
    }

    public void setClassLoader(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    /**
     * The raw configuration JSON from the fetcher is forwarded unchanged to every listener.
     */
    @Override
    public void onPatchInfoReceived(String configJson) {
        if (PatchProxy.proxy(new Object[]{configJson}, this, changeQuickRedirect, false, "df20cf2b4088175cdcbb433b60e15040") != null) {
            return;
        }
        synchronized (listeners) {
            Iterator<FrankieListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                FrankieListener listener = iterator.next();
                if (listener != null) {
                    listener.onPatchInfoResponse(configJson);
                }
            }
        }
    }

    @Override
    public void onPatchesFetched(List<PatchFetchInfo> patchesFetched) {
        if (PatchProxy.proxy(new Object[]{patchesFetched}, this, changeQuickRedirect, false, "5100178c636cbef3773cd02f610bb6fd") != null) {
            return;
        }
        // Fetched lists go through startPatch, so they get the 3-second retry when a task is busy
        // and no result listener.
        startPatch(patchesFetched);
    }

    /**
     * Fetch completion needs no action here.
     */
    @Override
    public void onFetchComplete() {

    }

    public void notifySoPatchInstall(boolean isSuccess, Patch patch, SoPatchInfo soPatchInfo, String msg) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), patch, soPatchInfo, msg}, this, changeQuickRedirect, false, "7ce92ecffe3452e167b1c84d28afc504") != null) {
            return;
        }
        // Fans the native-library install result out to every non-null listener under the
        // listeners lock.
        synchronized (listeners) {
            Iterator<FrankieListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                FrankieListener listener = iterator.next();
                if (listener != null) {
                    listener.onPatchSoInstall(isSuccess, patch, soPatchInfo, msg);
                }
            }
        }
    }

    public void notifySoAutoLoadAfterInstall(boolean isSuccess, String cpuAbi, List<String> needAutoLoadLibsName, String libsInstallDir) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), cpuAbi, needAutoLoadLibsName, libsInstallDir}, this, changeQuickRedirect, false, "6f8adb0ecb5f1a1c8c002ab3d7b5c4d5") != null) {
            return;
        }
        // Reports which libraries were auto-loaded for which ABI and directory after install.
        synchronized (listeners) {
            Iterator<FrankieListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                FrankieListener listener = iterator.next();
                if (listener != null) {
                    listener.onPatchSoAutoLoadAfterInstall(isSuccess, cpuAbi, needAutoLoadLibsName, libsInstallDir);
                }
            }
        }
    }

    public void notifySoLoad(String soName) {
        if (PatchProxy.proxy(new Object[]{soName}, this, changeQuickRedirect, false, "e3a7cb2670a62a28bb8908e4992dbbcc") != null) {
            return;
        }
        // Reports a single native library load by name.
        synchronized (listeners) {
            Iterator<FrankieListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                FrankieListener listener = iterator.next();
                if (listener != null) {
                    listener.onPatchSoLoad(soName);
                }
            }
        }
    }



    // Members under the names Frankie calls them by.

    /** Sets the patch directory. */
    public boolean initDir(String dir) {
        // False for a null or empty directory, exactly as setPatchDirectory.
        return setPatchDirectory(dir);
    }

    /** Applies the patches stored by the last fetch. */
    public void loadLocal() {
        applyStoredPatches();
    }

    /** Fetches the patch list from the server. */
    public void fetchRemote(boolean fetchPatchIfUpdated) {
        fetchPatchInfo(fetchPatchIfUpdated);
    }

    /**
     * Goes through the one-slot hold, so a second waiting call fails at once.
     */
    public void loadPatches(List<PatchFetchInfo> fetchInfos, PatchExecutor.PatchExecuteListener listener) {
        patchWithListener(fetchInfos, listener);
    }

    /**
     * Calls startPatchTask directly, with no check for a running task and no retry.
     */
    public void loadPatches(List<PatchFetchInfo> fetchInfos, PatchExecutor.PatchExecuteListener listener, boolean patchSync, boolean skipDownload, boolean forceLoad) {
        startPatchTask(fetchInfos, listener, patchSync, skipDownload, forceLoad);
    }

    /**
     * Force loading skips reconciliation, so the stored and in-memory lists stay unchanged.
     */
    public void loadForcePatches(List<PatchFetchInfo> fetchInfos, PatchExecutor.PatchExecuteListener listener, boolean patchSync, boolean skipDownload, boolean handleExceptPatch) {
        startSpecificPatchTask(fetchInfos, listener, patchSync, skipDownload, handleExceptPatch);
    }

    /** Applies a patch list another process changed: its native libraries, then its patches. */
    public void updatePatchList(List<PatchFetchInfo> fetchInfos) {
        // Unlike applyStoredPatches, there is no sub-process support check before loading.
        if (fetchInfos == null) {
            return;
        }
        SoPatchManager.getInstance().loadPatchesSo(fetchInfos, Frankie.getInstance().getFrankieConfig().isMainProcess());
        startPatch(fetchInfos);
    }

    /** True while no patch task is running. */
    public boolean isReady() {
        // Reads the volatile field once so the null check and isExecuting act on the same task.
        Patcher task = patchTask;
        return task == null || !task.isExecuting();
    }

    public List<PatchFetchInfo> getProcessedPatchList() {
        // A new list holding the same entry objects, so adding or removing entries does not affect
        // the manager's list.
        return new ArrayList<>(getPatchInfos());
    }

    public List<PatchFetchInfo> getProcessedPatchInfo(String patchName) {
        // Name match only; all versions are returned.
        return getPatchInfosByName(patchName);
    }

    public boolean invalidatePatch(String patchName, boolean deleteFile) {
        // deleteFile true also clears stored records and files for each matching patch.
        return invalidatePatchByName(patchName, deleteFile);
    }

    public boolean invalidatePatch(String patchName, int version, boolean deleteFile) {
        // Affects only entries matching both name and version.
        return invalidatePatchByNameAndVersion(patchName, version, deleteFile);
    }
}
