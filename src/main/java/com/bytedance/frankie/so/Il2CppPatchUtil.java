/*
 * Installs and tracks patches for the il2cpp runtime library and its global-metadata.dat file, and
 * drives a fetch flow that reports only il2cpp patch events to one caller-supplied listener. The
 * flow in fetchIl2CppPatch checks preconditions, fetches remote patch info, and compares it with
 * the locally known patch. It then either answers at once or stores the callback in a static field
 * and starts the patch task. A single FrankieListener forwards events to that stored callback
 * until the task finishes. Metadata is handled in one of two modes chosen by sMetaReplace: a
 * separate save file, or a pending file plus backup that overwrite the game's own metadata file.
 */
package com.bytedance.frankie.so;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.frankie.FrankieListener;
import com.bytedance.frankie.Frankie;
import com.bytedance.frankie.GlobalMetadataFileProvider;
import com.bytedance.frankie.PatchManager;
import com.bytedance.frankie.RemotePatchFetcher;
import com.bytedance.frankie.patch.model.PatchFetchInfo;
import com.bytedance.frankie.patch.sp.SpPatchStore;
import com.bytedance.frankie.patch.util.PatchUtils;
import com.bytedance.frankie.utils.FileUtils2;
import com.bytedance.frankie.utils.NetworkUtils2;
import com.bytedance.frankie.ttgame.SthenoHooker;
import com.bytedance.robust.monitor.PatchDataReport;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchExecutor;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

public class Il2CppPatchUtil {
    /**
     * Prefix of il2cpp patch names; isIl2cppPatchName expects it after "config_robust_".
     */
    public static final String PREFIX_IL2CPP = "stheno_il2cpp_";
    public static final String LIB_IL2CPP_NAME = "libil2cpp.so";
    public static final String META_DIR_NAME = "game_global_metadata";
    public static final String META_FILE_NAME = "global-metadata.dat";
    /**
     * Directory under the app's internal files dir that holds the pending and backup metadata
     * files used in replace mode.
     */
    public static final String META_REPLACE_DIR_NAME = "stheno_meta_replace";
    public static final String PENDING_META_FILE_NAME = "meta_replace_pending";
    public static final String BAK_META_FILE_NAME = "meta_origin_bak";
    public static final String GAME_INFO_FILE_NAME = "game-info.txt";
    /**
     * Chooses the metadata mode: true installs into a pending file that tryReplaceMetaFile later
     * copies over the game's metadata file with a backup kept; false installs into a separate save
     * file under external storage.
     */
    public static boolean sMetaReplace;
    public static boolean sEnabled;
    /**
     * Registered with Frankie at most once by registerFrankieListener and never removed, so later
     * events still reach whatever sIl2CppPatchListener holds at that moment.
     */
    private static FrankieListener sFrankieListener;
    /**
     * Callback of the fetch currently in progress; non-null means a patch task started by
     * fetchIl2CppPatch has not yet reported onPatchExecute, and further fetches are refused with
     * -5.
     */
    private static Il2CppPatchListener sIl2CppPatchListener;

    /**
     * Builds the path where the patch's extracted metadata is expected in the extracted so dir;
     * the file is not checked for existence here.
     */
    public static File getExtractedGlobalMetadataFile(Patch patch) {
        if (patch == null) {
            Log.e("Frankie", "getExtractedGlobalMetadataFile, patch is null");
            return null;
        }
        // Name is patch name, "-", plugin version, "-", then the metadata file name; for name "p"
        // and version 3 this gives "p-3-global-metadata.dat".
        return new File(SoPatchManager.getExtractedSoDir(),
                patch.getName() + "-" + patch.getPluginVersion() + "-" + META_FILE_NAME);
    }

    /**
     * Returns the save file used when sMetaReplace is false, creating its parent directory on
     * demand; any failure is reported and yields null, so callers must null-check.
     */
    public static File getGlobalMetadataSaveFile() {
        try {
            File dir = new File(Frankie.getInstance().getApplication().getExternalFilesDir("hotfix_so"), META_DIR_NAME);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return new File(dir, META_FILE_NAME);
        } catch (Throwable e) {
            reportException("getGlobalMetadataSaveFile", e);
        }
        return null;
    }

    /**
     * Resolves the game's live metadata file: the configured provider's file if it returns an
     * existing file, otherwise the default Metadata path under the app's external "il2cpp" dir.
     */
    public static File getGlobalMetadataFile() {
        try {
            GlobalMetadataFileProvider provider = Frankie.getInstance().getGlobalMetadataFileProvider();
            File originFile = null;
            if (provider != null) {
                try {
                    // A throwing provider is reported but does not abort; control falls through to
                    // the default path.
                    originFile = provider.provide();
                } catch (Throwable e) {
                    reportException("GlobalMetadataFileProvider provide", e);
                }
            }
            // The fallback path is returned even if it does not exist, so callers still check
            // exists().
            if (originFile == null || !originFile.exists()) {
                originFile = new File(Frankie.getInstance().getApplication().getExternalFilesDir("il2cpp"),
                        "Metadata" + File.separator + META_FILE_NAME);
            }
            return originFile;
        } catch (Throwable e) {
            reportException("getGlobalMetadataSaveFile", e);
        }
        return null;
    }

    /**
     * Deletes only the save-mode file and returns true unless an exception was caught; the
     * replace-mode pending and backup files are untouched.
     */
    public static boolean clearGlobalMetadataSaveFile() {
        try {
            Log.d("Frankie", "clearGlobalMetadataSaveFile");
            File file = getGlobalMetadataSaveFile();
            FileUtils2.deleteFile(file);
            return true;
        } catch (Throwable e) {
            reportException("clearGlobalMetadataSaveFile", e);
        }
        return false;
    }

    /**
     * Undoes installed metadata according to the current mode; returns true unless an exception
     * was caught, even when nothing needed undoing.
     */
    public static boolean resetGlobalMetadataFile() {
        try {
            Log.d("Frankie", "resetGlobalMetadataFile, sMetaReplace:" + sMetaReplace);
            // Replace mode: drop any not-yet-applied pending file, then restore the game's
            // metadata from the backup and delete the backup.
            if (sMetaReplace) {
                File pendingFile = getPendingMetaFile();
                if (pendingFile != null && pendingFile.exists()) {
                    Log.d("Frankie", "resetGlobalMetadataFile, delete pendingFile");
                    pendingFile.delete();
                }
                File bakFile = getMetaBakFile();
                if (bakFile != null && bakFile.exists()) {
                    Log.d("Frankie", "resetGlobalMetadataFile, copy bak to origin");
                    FileUtils2.copyFile(bakFile, getGlobalMetadataFile());
                    // Deleting the backup after restoring makes a second call a no-op, which takes
                    // the else branch below.
                    bakFile.delete();
                } else {
                    Log.d("Frankie", "resetGlobalMetadataFile, no bak file, already reset before");
                }
            } else {
                // Save mode never touched the game's own file, so removing the save file is
                // enough.
                Log.d("Frankie", "resetGlobalMetadataFile, directly delete GlobalMetadataSaveFile");
                File file = getGlobalMetadataSaveFile();
                FileUtils2.deleteFile(file);
            }
            return true;
        } catch (Throwable e) {
            reportException("resetGlobalMetadataFile", e);
        }
        return false;
    }

    /**
     * Exact match on "libil2cpp.so"; null or any other name gives false.
     */
    public static boolean isIl2cppLibrary(String libName) {
        return TextUtils.equals(libName, LIB_IL2CPP_NAME);
    }

    /**
     * Logs under the "Frankie" tag and also reports to the hotfix monitor, with the method name
     * prefixed by "Il2CppUtil.".
     */
    private static void reportException(String methodName, Throwable e) {
        String errorMsg = "Il2CppUtil." + methodName;
        Log.e("Frankie", errorMsg, e);
        PatchDataReport.reportHotfixException(errorMsg, e);
    }

    /**
     * @return null if success, otherwise return errorMsg
     */
    public static String installGlobalMetadata(Patch patch, List<GameInfo> gameInfoList) {
        // Only the first GameInfo is used, and its name must be exactly global-metadata.dat. Three
        // cases then pick the source file: noChange reuses the base file, isDiff merges the base
        // with a diff from the patch, and otherwise the extracted file is taken as a full
        // replacement.
        try {
            if (gameInfoList == null || gameInfoList.isEmpty()) {
                Log.e("Frankie", "installGlobalMetadata, gameInfoList got empty");
                return "installGlobalMetadata, gameInfoList got empty";
            }
            GameInfo gameInfo = gameInfoList.get(0);
            if (gameInfo == null || !TextUtils.equals(gameInfo.name, META_FILE_NAME)) {
                Log.e("Frankie", "installGlobalMetadata, gameInfo invalid");
                return "installGlobalMetadata, gameInfo invalid";
            }
            File extractedMetaFile = getExtractedGlobalMetadataFile(patch);
            // A missing extracted file is tolerated only when noChange is set, because that branch
            // never reads it; the isDiff and full branches both use it.
            if (extractedMetaFile == null || !extractedMetaFile.exists()) {
                if (gameInfo.noChange) {
                    Log.d("Frankie", "installGlobalMetadata, global-metadata.dat not found, gameInfo.noChange=true");
                } else {
                    Log.e("Frankie", "installGlobalMetadata, extracted global-metadata.dat not found");
                    return "installGlobalMetadata, extracted global-metadata.dat not found";
                }
            }
            // Destination depends on mode: the pending file in replace mode, the save file
            // otherwise.
            File metaInstallDestFile = getMetaInstallDestFile();
            if (metaInstallDestFile == null) {
                Log.e("Frankie", "installGlobalMetadata, metaInstallDestFile got null");
                return "installGlobalMetadata, metaInstallDestFile got null";
            }
            File metaSrcFile;
            File originMetadataFile;
            // The base file must hash to gameInfo.oldMd5 so the patch is only installed over the
            // metadata it was built against.
            if (gameInfo.noChange) {
                // In replace mode this prefers the backup, since the live file may already hold an
                // earlier patched copy.
                originMetadataFile = getMetaOriginFileForInstall();
                if (originMetadataFile == null || !originMetadataFile.exists()) {
                    Log.e("Frankie", "installGlobalMetadata, originMetadataFile not found");
                    return "installGlobalMetadata, originMetadataFile not found";
                }
                String md5 = PatchUtils.getFileMd5(originMetadataFile.getAbsolutePath());
                if (!TextUtils.equals(md5, gameInfo.oldMd5)) {
                    String errorMsg = "installGlobalMetadata, originMetadataFile md5 not match, md5:" + md5
                            + ", gameInfo.oldMd5:" + gameInfo.oldMd5;
                    Log.e("Frankie", errorMsg);
                    return errorMsg;
                }
                metaSrcFile = originMetadataFile;
                Log.d("Frankie", "global-metadata.dat no change, use originMetadataFile as src file");
            } else if (gameInfo.isDiff) {
                originMetadataFile = getMetaOriginFileForInstall();
                if (originMetadataFile == null || !originMetadataFile.exists()) {
                    Log.e("Frankie", "installGlobalMetadata, originMetadataFile not found");
                    return "installGlobalMetadata, originMetadataFile not found";
                }
                // The base is copied into the extracted so dir as
                // "<name>-<version>-origin-global-metadata.dat" and the hash is taken on that
                // copy, so the merge input is the exact bytes that were verified.
                File extractedOriginMetadataFile = new File(SoPatchManager.getExtractedSoDir(),
                        patch.getName() + "-" + patch.getPluginVersion() + "-origin-" + META_FILE_NAME);
                FileUtils2.copyFile(originMetadataFile, extractedOriginMetadataFile);
                if (!extractedOriginMetadataFile.exists()) {
                    Log.e("Frankie", "installGlobalMetadata, extractedOriginMetadataFile not exists");
                    return "installGlobalMetadata, extractedOriginMetadataFile not exists";
                }
                String md5 = PatchUtils.getFileMd5(extractedOriginMetadataFile.getAbsolutePath());
                if (!TextUtils.equals(md5, gameInfo.oldMd5)) {
                    String errorMsg = "installGlobalMetadata, extractedOriginMetadataFile md5 not match, md5:" + md5
                            + ", gameInfo.oldMd5:" + gameInfo.oldMd5;
                    Log.e("Frankie", errorMsg);
                    return errorMsg;
                }
                // Merge output goes to "<name>-<version>-combined-global-metadata.dat"; combineSo
                // takes (old, diff, output) paths and any non-zero return counts as failure.
                File combinedMetadataFile = new File(SoPatchManager.getExtractedSoDir(),
                        patch.getName() + "-" + patch.getPluginVersion() + "-combined-" + META_FILE_NAME);
                if (SoPatchManager.getInstance().combineSo(extractedOriginMetadataFile.getAbsolutePath(),
                        extractedMetaFile.getAbsolutePath(), combinedMetadataFile.getAbsolutePath()) != 0) {
                    Log.e("Frankie", "installGlobalMetadata, combine global-metadata.dat failed");
                    return "installGlobalMetadata, combine global-metadata.dat failed";
                }
                // A zero return is not trusted alone; the output file must also exist.
                if (!combinedMetadataFile.exists()) {
                    Log.e("Frankie", "installGlobalMetadata, combinedMetadataFile not exist");
                    return "installGlobalMetadata, combinedMetadataFile not exist";
                }
                metaSrcFile = combinedMetadataFile;
                Log.d("Frankie", "combine global-metadata.dat success");
            } else {
                metaSrcFile = extractedMetaFile;
            }
            // The copy's boolean result and the destination's existence are both checked before
            // the install counts as done.
            if (!FileUtils2.copyFile(metaSrcFile, metaInstallDestFile)) {
                Log.e("Frankie", "installGlobalMetadata, copy global-metadata.dat failed");
                return "installGlobalMetadata, copy global-metadata.dat failed";
            }
            if (!metaInstallDestFile.exists()) {
                Log.e("Frankie", "installGlobalMetadata, metaInstallDestFile not exists");
                return "installGlobalMetadata, metaInstallDestFile not exists";
            }
            // In replace mode a backup of the live file is taken now if none exists, so the first
            // backup made is kept and is not overwritten by later installs.
            if (sMetaReplace) {
                File bakFile = getMetaBakFile();
                if (bakFile != null) {
                    if (!bakFile.exists()) {
                        Log.d("Frankie", "installGlobalMetadata finish, copy origin to bak");
                        FileUtils2.copyFile(getGlobalMetadataFile(), bakFile);
                    } else {
                        Log.d("Frankie", "installGlobalMetadata finish, bak file already exists");
                    }
                }
            }
            Log.d("Frankie", "installGlobalMetadata success");
        } catch (Throwable e) {
            reportException("installGlobalMetadata", e);
            // On exceptions the error string carries the full stack trace.
            return "installGlobalMetadata exception: " + Log.getStackTraceString(e);
        }
        return null;
    }

    /**
     * Requires the name to start with "config_robust_stheno_il2cpp_"; for example
     * "config_robust_stheno_il2cpp_a" matches, while "stheno_il2cpp_a" does not because the prefix
     * must start at index 0.
     */
    public static boolean isIl2cppPatchName(String name) {
        return name != null && name.startsWith("config_robust_" + PREFIX_IL2CPP);
    }

    public static boolean isIl2cppPatch(Patch patch) {
        if (patch == null) {
            return false;
        }
        return isIl2cppPatchName(patch.getName());
    }

    /**
     * Returns the first il2cpp entry in list order, skipping null entries; null or empty input
     * gives null.
     */
    public static PatchFetchInfo findIl2cppPatch(List<PatchFetchInfo> fetchInfos) {
        if (fetchInfos == null || fetchInfos.isEmpty()) {
            return null;
        }
        for (PatchFetchInfo fetchInfo : fetchInfos) {
            if (fetchInfo != null && isIl2cppPatchName(fetchInfo.getName())) {
                return fetchInfo;
            }
        }
        return null;
    }

    /**
     * Creates and registers the forwarding listener once; later calls only rely on
     * sIl2CppPatchListener being swapped.
     */
    private static void registerFrankieListener() {
        if (sFrankieListener == null) {
            sFrankieListener = new FrankieListener() {
                @Override
                public void onPatchSoLoad(String soName) {
                    if (sIl2CppPatchListener != null) {
                        sIl2CppPatchListener.onPatchSoLoad(soName);
                    }
                }

                @Override
                public void onPatchResult(boolean applySuccess, Patch patch, String errMsg) {
                    // Result, download and install events for non-il2cpp patches are dropped so
                    // the caller sees only its own patch.
                    if (!isIl2cppPatch(patch)) {
                        return;
                    }
                    if (sIl2CppPatchListener != null) {
                        sIl2CppPatchListener.onPatchResult(applySuccess, patch, errMsg);
                    }
                }

                @Override
                public void onPatchInvalidate(PatchFetchInfo fetchInfo) {
                    if (fetchInfo != null && isIl2cppPatchName(fetchInfo.getName())) {
                        if (sIl2CppPatchListener != null) {
                            sIl2CppPatchListener.onPatchInvalidate(fetchInfo);
                        }
                    }
                }

                @Override
                public void exceptionLog(String logStr) {
                    if (sIl2CppPatchListener != null) {
                        sIl2CppPatchListener.exceptionLog(logStr);
                    }
                }

                @Override
                public void onPatchDownloadResult(int result, Patch patch) {
                    if (!isIl2cppPatch(patch)) {
                        return;
                    }
                    if (sIl2CppPatchListener != null) {
                        sIl2CppPatchListener.onPatchDownloadResult(result, patch);
                    }
                }

                @Override
                public void onPatchInfoResponse(String patchInfoResp) {
                    if (sIl2CppPatchListener != null) {
                        sIl2CppPatchListener.onPatchInfoResponse(patchInfoResp);
                    }
                }

                @Override
                public void onPatchSoInstall(boolean success, Patch patch, SoPatchInfo soPatchInfo, String msg) {
                    if (!isIl2cppPatch(patch)) {
                        return;
                    }
                    if (sIl2CppPatchListener != null) {
                        sIl2CppPatchListener.onPatchSoInstall(success, patch, soPatchInfo, msg);
                    }
                }

                @Override
                public void onPatchSoAutoLoadAfterInstall(boolean success, String soAutoLoadMode, List<String> soNames, String msg) {
                    // Here the auto-load mode string, not a patch, is passed through the il2cpp
                    // name test.
                    if (sIl2CppPatchListener != null && isIl2cppPatchName(soAutoLoadMode)) {
                        sIl2CppPatchListener.onPatchSoAutoLoadAfterInstall(success, soAutoLoadMode, soNames, msg);
                    }
                }
            };
            Frankie.getInstance().addFrankieListener(sFrankieListener);
        }
    }

    /**
     * Callback exceptions are caught and logged so callers are not interrupted.
     */
    public static void notifyNoPatch() {
        if (sIl2CppPatchListener != null) {
            try {
                sIl2CppPatchListener.onNoPatch();
            } catch (Throwable e) {
                Log.e("Frankie", "notifyIl2CppPatchNotSupported", e);
            }
        }
    }

    /**
     * Same guard as notifyNoPatch; does nothing while no fetch listener is stored.
     */
    public static void notifyPatchAlreadyApplied(PatchFetchInfo patchFetchInfo) {
        if (sIl2CppPatchListener != null) {
            try {
                sIl2CppPatchListener.onPatchAlreadyApplied(patchFetchInfo);
            } catch (Throwable e) {
                Log.e("Frankie", "notifyIl2CppPatchAlreadyApplied", e);
            }
        }
    }

    /**
     * Failure codes reported to the listener are -2 for not inited or null context, -3 for a
     * non-main process and -4 for no network. Codes -5, -6, -1 and another -4 come from the
     * asynchronous steps below. Every early return here reports before any fetch starts, and a
     * null listener is allowed.
     */
    public static void fetchIl2CppPatch(Il2CppPatchListener il2CppPatchListener) {
        if (!Frankie.getInstance().isInited()) {
            Log.d("Frankie", "fetchIl2CppPatch abort, not inited");
            if (il2CppPatchListener != null) {
                il2CppPatchListener.onFetchPatchFailed(-2, "not inited");
            }
            return;
        }
        final Context context = Frankie.getInstance().getApplication();
        if (context == null) {
            Log.d("Frankie", "fetchIl2CppPatch abort, context is null");
            if (il2CppPatchListener != null) {
                il2CppPatchListener.onFetchPatchFailed(-2, "context is null");
            }
            return;
        }
        if (!Frankie.getInstance().getFrankieConfig().isMainProcess()) {
            Log.d("Frankie", "fetchIl2CppPatch abort, not in main process");
            if (il2CppPatchListener != null) {
                il2CppPatchListener.onFetchPatchFailed(-3, "not main process");
            }
            return;
        }
        if (!NetworkUtils2.isNetworkConnected(context)) {
            Log.e("Frankie", "fetchIl2CppPatch abort, network unavailable");
            if (il2CppPatchListener != null) {
                il2CppPatchListener.onFetchPatchFailed(-4, "network unavailable");
            }
            return;
        }
        Log.d("Frankie", "fetchIl2CppPatch start");
        // Captured as a final copy so the anonymous callbacks can use it; it stays separate from
        // the static field, which is only set once the task is started.
        final Il2CppPatchListener callback = il2CppPatchListener;

        RemotePatchFetcher fetcher = new RemotePatchFetcher(
                new RemotePatchFetcher.FetchListener() {
                    @Override
                    public void onPatchInfoReceived(String response) {
                        if (callback != null) {
                            callback.onPatchInfoResponse(response);
                        }
                    }

                    // Compares the fetched il2cpp patch with the one already known to PatchManager
                    // to decide whether to answer at once or start a patch task.
                    @Override
                    public void onPatchesFetched(List<PatchFetchInfo> patchFetchInfos) {
                        // only a listener set by this call is cleared on failure
                        boolean isNeedClearSIl2CppPatchListener = false;
                        try {
                            PatchFetchInfo fetchInfo = findIl2cppPatch(patchFetchInfos);
                            PatchFetchInfo currentFetchInfo = findIl2cppPatch(PatchManager.getInstance(context).getPatchInfos());
                            if (fetchInfo == null) {
                                // Nothing fetched and nothing successfully applied locally: report
                                // no patch. If a local patch was applied, control falls through so
                                // the patch task runs with the fetched list (for example to remove
                                // it), and success then reports onNoPatch.
                                if (currentFetchInfo == null || !currentFetchInfo.isAppliedSuccess()) {
                                    Log.d("Frankie", "fetchIl2CppPatch found no il2cpp patch");
                                    if (callback != null) {
                                        callback.onNoPatch();
                                    }
                                    return;
                                }
                            } else if (currentFetchInfo != null && currentFetchInfo.equals(fetchInfo)) {
                                Log.d("Frankie", "fetchIl2CppPatch found same old il2cpp patch");
                                // The same patch is already applied: nothing to do.
                                if (currentFetchInfo.isAppliedSuccess()) {
                                    Log.d("Frankie", "fetchIl2CppPatch found same old il2cpp patch already applied");
                                    if (callback != null) {
                                        callback.onPatchAlreadyApplied(currentFetchInfo);
                                    }
                                    return;
                                }
                                // Install status 1 is treated as a completed install, and it only
                                // counts when the metadata is actually in place: in replace mode
                                // tryReplaceMetaFile copies any pending file now; in save mode the
                                // save file must exist.
                                if (SpPatchStore.getPatchSoInstallStatus(currentFetchInfo.getName(), currentFetchInfo.getVersionCode()) == 1 && ensureUpdatedMetaFile()) {
                                    Log.d("Frankie", "fetchIl2CppPatch found same old il2cpp patch already installed success");
                                    if (callback != null) {
                                        callback.onPatchAlreadyApplied(currentFetchInfo);
                                    }
                                    return;
                                }
                            }
                            // Only one patch task started by this flow may be in progress; the
                            // already-stored listener stays in place.
                            if (sIl2CppPatchListener != null) {
                                Log.d("Frankie", "fetchIl2CppPatch abort, sIl2cppPatchListener already set");
                                if (callback != null) {
                                    callback.onFetchPatchFailed(-5, "already doing");
                                }
                                return;
                            }
                            // The field is set before the listener is registered and the task
                            // started, so forwarded events during the task reach this callback.
                            sIl2CppPatchListener = callback;
                            isNeedClearSIl2CppPatchListener = true;
                            registerFrankieListener();
                            PatchManager.getInstance(context).startPatchTask(patchFetchInfos, new PatchExecutor.PatchExecuteListener() {
                                @Override
                                public void onPatchExecute(boolean success) {
                                    Log.d("Frankie", "fetchIl2CppPatch, onPatchExecute result:" + success);
                                    // The listener may already be null here; it is cleared in
                                    // every case so the next fetch can proceed.
                                    if (sIl2CppPatchListener != null) {
                                        if (success) {
                                            // Success with no fetched il2cpp patch means the task
                                            // only dealt with the old local patch, so the caller
                                            // gets onNoPatch; when a patch was fetched, success is
                                            // reported through the forwarded patch events instead.
                                            if (fetchInfo == null) {
                                                sIl2CppPatchListener.onNoPatch();
                                            }
                                        } else {
                                            sIl2CppPatchListener.onFetchPatchFailed(-6, "onPatchExecute failed");
                                        }
                                    }
                                    sIl2CppPatchListener = null;
                                }
                            }, false, false, true);
                        } catch (Throwable e) {
                            Log.e("Frankie", "fetchIl2CppPatch", e);
                            if (callback != null) {
                                callback.onFetchPatchFailed(-1, "exception when notifyToPatch");
                            }
                            // The flag prevents clearing a listener that belongs to another fetch
                            // already in progress, for example when this call hit the -5 path.
                            if (isNeedClearSIl2CppPatchListener) {
                                sIl2CppPatchListener = null;
                            }
                        }
                    }

                    // Reports -4 to the callback whenever the fetcher invokes this method, the
                    // same code as the no-network abort.
                    @Override
                    public void onFetchComplete() {
                        Log.d("Frankie", "fetchIl2CppPatch fail, onFetchRemoteFailed");
                        if (callback != null) {
                            callback.onFetchPatchFailed(-4, "fetch remote failed");
                        }
                    }
                }
        );
        fetcher.start();
    }

    /**
     * Directory is created on demand; mkdirs failure is not checked, so later file operations may
     * still fail.
     */
    public static File getMetaReplaceDir() {
        File dir = new File(Frankie.getInstance().getApplication().getFilesDir(), META_REPLACE_DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Holds metadata installed in replace mode but not yet copied over the game's file.
     */
    public static File getPendingMetaFile() {
        return new File(getMetaReplaceDir(), PENDING_META_FILE_NAME);
    }

    /**
     * Holds the game's metadata as it was before the first replacement, used both as the base for
     * later installs and for restoring.
     */
    public static File getMetaBakFile() {
        return new File(getMetaReplaceDir(), BAK_META_FILE_NAME);
    }

    /**
     * 尝试替换 global-metadata.dat 文件
     */
    public static boolean tryReplaceMetaFile() {
        // Returns true when the live metadata now holds a replacement: either a pending file was
        // just copied in, or no pending file exists but a backup does, meaning an earlier
        // replacement is in place.
        try {
            File pendingFile = getPendingMetaFile();
            File bakFile = getMetaBakFile();
            boolean hasBak = false;
            if (pendingFile.exists()) {
                Log.d("Frankie", "tryReplaceMetaFile, has pending file");
                File globalMetaFile = getGlobalMetadataFile();
                // The backup must exist before the live file is overwritten; if the backup copy
                // fails the partial backup is deleted and the live file is left untouched.
                if (!bakFile.exists()) {
                    Log.d("Frankie", "tryReplaceMetaFile, no bak file, copy origin to bak first");
                    if (!FileUtils2.copyFile(globalMetaFile, bakFile)) {
                        bakFile.delete();
                        return false;
                    }
                }
                Log.d("Frankie", "tryReplaceMetaFile, copy pending to origin");
                // If this copy fails the pending file is kept, so a later call can retry.
                if (!FileUtils2.copyFile(pendingFile, globalMetaFile)) {
                    return false;
                }
                // Removing the pending file after a successful copy makes the next call take the
                // backup-only branch.
                pendingFile.delete();
                return true;
            } else {
                hasBak = bakFile.exists();
                Log.d("Frankie", "tryReplaceMetaFile, no pending file and bak file exists:" + hasBak);
                return hasBak;
            }
        } catch (Throwable e) {
            // Exceptions yield false without reporting to the hotfix monitor, unlike most methods
            // here.
            Log.e("Frankie", "tryReplaceMetaFile", e);
        }
        return false;
    }

    /**
     * Returns whether patched metadata is available in the current mode; in replace mode this has
     * the side effect of applying a pending file.
     */
    public static boolean ensureUpdatedMetaFile() {
        boolean result = false;
        if (sMetaReplace) {
            result = tryReplaceMetaFile();
        } else {
            File saveFile = getGlobalMetadataSaveFile();
            if (saveFile != null && saveFile.exists()) {
                result = true;
            }
        }
        Log.d("Frankie", "ensureUpdatedMetaFile, sMetaReplace:" + sMetaReplace + ", result:" + result);
        return result;
    }

    /**
     * 安装补丁时，meta 文件复制的目标位置
     */
    public static File getMetaInstallDestFile() {
        // Must agree with ensureUpdatedMetaFile and resetGlobalMetadataFile, which look in the
        // same place for each value of sMetaReplace.
        if (sMetaReplace) {
            Log.d("Frankie", "getMetaInstallDestFile, sMetaReplace=true, use meta replace pending file");
            return getPendingMetaFile();
        } else {
            Log.d("Frankie", "getMetaInstallDestFile, sMetaReplace=false, use meta save file");
            return getGlobalMetadataSaveFile();
        }
    }

    /**
     * 安装补丁时，基础 meta 文件的原始位置
     */
    public static File getMetaOriginFileForInstall() {
        // The backup is preferred because after a replacement the live file is no longer the
        // unpatched base that gameInfo.oldMd5 describes.
        if (sMetaReplace) {
            File bakFile = getMetaBakFile();
            if (bakFile != null && bakFile.exists()) {
                Log.d("Frankie", "getMetaOriginFileForInstall, sMetaReplace=true, use bak file");
                return bakFile;
            } else {
                Log.d("Frankie", "getMetaOriginFileForInstall, sMetaReplace=true, no bak file, use origin file");
                return getGlobalMetadataFile();
            }
        } else {
            Log.d("Frankie", "getMetaOriginFileForInstall, sMetaReplace=false, use origin file");
            return getGlobalMetadataFile();
        }
    }

    /**
     * True if the bundled SthenoHooker reports a failed load hook. Otherwise a separately packaged
     * SthenoHooker class is queried by reflection through its static isIl2cppLoadHookFailed
     * method.
     */
    public static boolean checkIl2cppLoadHookFailed() {
        if (SthenoHooker.isIl2cppLoadHookFailed()) {
            Log.d("Frankie", "checkIl2cppLoadHookFailed, inner SthenoHooker il2cppLoadHookFailed");
            return true;
        }
        try {
            Class sthenoHookerClass = Class.forName("com.bytedance.stheno.engine_hooker.SthenoHooker");
            Method method = sthenoHookerClass.getDeclaredMethod("isIl2cppLoadHookFailed");
            Object result = method.invoke(null);
            Log.d("Frankie", "checkIl2cppLoadHookFailed, independent SthenoHooker il2cppLoadHookFailed:" + result);
            // A non-Boolean result, a missing class or method, or any reflection error all fall
            // through to false.
            if (result instanceof Boolean) {
                return (Boolean) result;
            }
        } catch (Throwable e1) {
            Log.d("Frankie", "checkIl2cppLoadHookFailed:" + e1);
        }
        return false;
    }
}
