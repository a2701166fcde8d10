/*
 * Stores the patch list, the list of force patch names and per-patch flags in one
 * SharedPreferences file named by init(), so init() must run before any other call here. The patch
 * list is a single ";"-joined string under one key, and force names are a ","-joined string under
 * another. The main process reads the file directly and drops entries whose SDK version no longer
 * matches the current version map, then rewrites the file and notifies other processes through a
 * ContentProvider call. Other processes read through that provider and fall back to the local file
 * if the call fails. needNotifySubProcess, set by checkNeedNotifySubProcess, decides whether a
 * non-forced save sends that notification.
 */
package com.bytedance.frankie.patch.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.bytedance.frankie.Frankie;
import com.bytedance.frankie.patch.model.PatchFetchInfo;
import com.bytedance.frankie.patch.util.PatchUtils;
import com.bytedance.frankie.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class SpPatchStore {
    private static final String SP_PATCH_KEY = "patch_sdk_key";
    private static final String PATCH_SEPARATOR = ";";
    /**
     * Null until init() runs, and every getSharedPreferences call in this class passes it as the
     * file name.
     */
    private static String spName;
    /**
     * Cache of SDK name to version, used to validate stored patches; ensureSdkVersionMap refills
     * it from Frankie whenever it is empty.
     */
    private static Map<String, String> sdkVersionMap = new HashMap<>();
    /**
     * Defaults to false, so savePatchesList sends no notification until checkNeedNotifySubProcess
     * has set it to true.
     */
    private static boolean needNotifySubProcess;

    //记录补丁只有so
    private static final String ONLY_SO_PREFIX = "only_so_";
    //so安装状态前缀
    private static final String SO_INSTALL_STATUS_PREFIX = "so_install_status_";

    /**
     * Reads the file name and the process role from config; both statics are needed before loads,
     * saves and main-process-only writes work as intended.
     */
    public static void init() {
        spName = Frankie.getInstance().getFrankieConfig().getPatchDirName();
        isMainProcess = Frankie.getInstance().getFrankieConfig().isMainProcess();
        //补丁管理SharedPreference名称
    }

    public static List<PatchFetchInfo> loadPatches(Context context, boolean mainProcess) {
        if (mainProcess) {
            //读取sp配置，并清理非法补丁
            return getPatchesFromSpWithClean(context);
        } else {
            return getPatchesFromProvider(context);
        }
    }

    //取最原始的sp配置，不清理非法补丁
    public static List<PatchFetchInfo> loadPatchesWithoutClean(Context context, boolean mainProcess) {
        if (mainProcess) {
            return getPatchesFromSpWithoutClean(context);
        } else {
            return getPatchesFromProvider(context);
        }
    }

    /**
     * A missing key yields "", which goes to splitFetchInfos unchanged; unlike the main-process
     * path, version-mismatched entries stay in the list and in storage.
     */
    public static List<PatchFetchInfo> getPatchesFromSpWithoutClean(Context context) {
        if (context == null) {
            return new ArrayList<>();
        }
        Log.d("Frankie", "getPatchesFromSpWithoutOldClean");
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        String patchString = sp.getString(SP_PATCH_KEY, "");
        return PatchUtils.splitFetchInfos(patchString, PATCH_SEPARATOR);
    }

    // only main process
    private static List<PatchFetchInfo> getPatchesFromSpWithClean(Context context) {
        if (context == null) {
            throw new RuntimeException("Context could not be null");
        }
        // The empty-map check matters: with no versions, every entry whose version is not null
        // would compare unequal to null and be deleted. Throwing prevents that.
        ensureSdkVersionMap();
        if (null == sdkVersionMap || sdkVersionMap.isEmpty()) {
            throw new RuntimeException("updateVersionMap could not be empty");
        }
        Log.d("Frankie", "getPatchesFromSpWithOldClean");
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        String string = sp.getString(SP_PATCH_KEY, "");
        if (TextUtils.isEmpty(string)) {//如果string最开始为空，list为空
            //空数组
            return new ArrayList<>();
        }
        List<PatchFetchInfo> list = PatchUtils.splitFetchInfos(string, PATCH_SEPARATOR);
        if (null != list && !list.isEmpty()) {
            boolean needClean = false;
            Iterator<PatchFetchInfo> i = list.iterator();
            Set<String> needRemoveForce = new HashSet<>();
            while (i.hasNext()) {
                PatchFetchInfo name = i.next();
                if (null == name || name.getName() == null) {
                    continue;
                }
                // Entries with a null name, or a name that cannot be parsed, or one with no SDK
                // name, are kept as they are; only parsed entries are checked against the map.
                Pair<String, String> sdkNameAndVersion = PatchUtils.parseSdkNameAndVersion(name.getName());
                if (null == sdkNameAndVersion) {
                    continue;
                }
                String sdkName = sdkNameAndVersion.first;
                String sdkVersion = sdkNameAndVersion.second;
                if (null == sdkName) {
                    continue;
                }
                // An entry is removed when its version differs from the map's. For example, with
                // map {"sdkA":"1.2"}, a parsed pair ("sdkA","1.1") is removed, and so is
                // ("sdkB","1.0"), because the lookup returns null.
                if (!TextUtils.equals(sdkVersion, sdkVersionMap.get(sdkName))) {
                    // Removing through the iterator changes the list that is both saved and
                    // returned, so callers never see the dropped entries.
                    i.remove();
                    needRemoveForce.add(name.getName());
                    needClean = true;
                }
            }
            if (needClean) {
                //清理非法补丁记录
                Log.d("Frankie", "getPatchesFromSp, clear invalid patch");
                // isLoop is true, so the cleaned list is written only if its joined string
                // differs, and other processes may be notified.
                savePatchesList(context, list, true);
                // The removed names are also cleared from the force list, so getForcePatchList
                // cannot return patches that were just dropped.
                if (!needRemoveForce.isEmpty()) {
                    //清理非法补丁所对应的文件信息
                    CommonUtils.clearInvalidPatchesAsync(spName, needRemoveForce);
                    //从强更list里面移除
                    removeForcePatchNames(context, needRemoveForce);
                }
            }
        } else {
            // Covers a null or empty split result; a fresh list is returned instead of null.
            return new ArrayList<>();
        }
        return list;
    }

    /**
     * An empty result from Frankie leaves the map empty, so the next call asks again; null is
     * replaced with an empty map so callers can call isEmpty() without a null check.
     */
    private static void ensureSdkVersionMap() {
        if (null == sdkVersionMap || sdkVersionMap.isEmpty()) {
            sdkVersionMap = Frankie.getInstance().getSdkVersionMap();
        }
        if (null == sdkVersionMap) {//防止读取失败
            sdkVersionMap = new HashMap<>();
        }
    }

    /**
     * 从ContentProvider读取补丁信息，失败时读取SharedPreferences中的补丁信息
     */
    public static List<PatchFetchInfo> getPatchesFromProvider(Context context) {
        if (context == null) {
            return new ArrayList<>();
        }
        List<PatchFetchInfo> list;
        try {
            Log.d("Frankie", "getPatchesFromProvider");
            // The authority is the package name plus ".frankie". The provider's "query" method
            // returns the patch string in a Bundle under the same key used in the file.
            Uri uri = Uri.parse("content://" + context.getPackageName() + ".frankie");
            Bundle result = context.getContentResolver().call(uri, "query", null, null);
            String string = "";
            // A null Bundle leaves "", while a Bundle without the key passes null to
            // splitFetchInfos.
            if (null != result) {
                string = result.getString(SP_PATCH_KEY);
            }
            list = PatchUtils.splitFetchInfos(string, PATCH_SEPARATOR);
            return list;
        } catch (Throwable e) {
            Log.e("Frankie", "getPatchesFromProvider failed", e);
        }
        try {
            SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
            String spStr = sp.getString(SP_PATCH_KEY, "");
            list = PatchUtils.splitFetchInfos(spStr, PATCH_SEPARATOR);
            return list;
        } catch (Throwable e) {
            Log.e("Frankie", "getPatchesFromProvider failed", e);
        }
        return new ArrayList<>();
    }

    /**
     * @param patches 保存到sp中
     */
    public static void savePatchesToSp(Context context, List<PatchFetchInfo> patches) {
        // Writes with apply(), so the write is asynchronous, and skips the change comparison and
        // the cross-process notification that savePatchesList performs.
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        String s = PatchUtils.joinFetchInfos(patches, PATCH_SEPARATOR);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SP_PATCH_KEY, s);
        editor.apply();
    }

    /**
     * Does nothing when isLoop is false. Otherwise it compares the new string with the stored one
     * first, so an unchanged list causes no write and no notification.
     */
    public static void savePatchesList(Context context, List<PatchFetchInfo> patches, boolean isLoop) {

        if (!isLoop) {
            return;
        }
        Objects.requireNonNull(context, "Context could not be null");

        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        // Calling s.equals here requires joinFetchInfos to return a non-null string; an empty list
        // joins to whatever that helper gives for no entries.
        String s = PatchUtils.joinFetchInfos(patches, PATCH_SEPARATOR);
        //有可能全删光了，这里会是空
        if (s.equals(sp.getString(SP_PATCH_KEY, ""))) {
            return;
        }

        SharedPreferences.Editor editor = sp.edit();
        if (s == null) {//前面有提前return了，这时s不可能会为null。
            s = "";
        }
        editor.putString(SP_PATCH_KEY, s);
        editor.apply();
        //补丁有变化才通知
        notifySubProcess(context, false);
        Log.d("Frankie", "savePatchesList, sp changed! notifySubProcess");
    }

    //同步保存补丁配置信息到SharedPreferences
    public static void commitPatchList(Context context, List<PatchFetchInfo> patches) {
        // Synchronous commit() so the list is on disk when this returns; errors are logged rather
        // than thrown, and no process is notified.
        try {
            Log.d("Frankie", "savePatchListToSp");
            String s = PatchUtils.joinFetchInfos(patches, PATCH_SEPARATOR);
            context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putString(SP_PATCH_KEY, s).commit();
        } catch (Throwable e) {
            Log.e("Frankie", "savePatchListToSp", e);
        }
    }


    //清空补丁配置信息
    public static void clearPatchSp(Context context) {
        // clear() removes every key in the file: the patch list, the force names, the auto-restart
        // flag and all only-so and so-status records.
        context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().clear().commit();
    }


    /**
     * Set by init(). When false, force-name removals and the per-patch record and clear methods
     * return without writing.
     */
    public static boolean isMainProcess;

    /**
     * A forced call always reaches the provider's "notify" method; otherwise it depends on
     * needNotifySubProcess. Exceptions from the call are logged and swallowed.
     */
    public static void notifySubProcess(Context context, boolean force) {
        try {
            if (force || (!force && needNotifySubProcess)) {
                Uri uri = Uri.parse("content://" + context.getPackageName() + ".frankie");
                context.getContentResolver().call(uri, "notify", null, null);
            }
        } catch (Exception e) {
            Log.e("Frankie", "sharePref notifySubProcess error!");
        }
    }

    /**
     * An empty list counts as supporting other processes, a null list does not, and null items are
     * skipped. For example, [x(false), y(true)] returns true at y.
     */
    public static boolean anyPatchSupportsSubProcess(List<PatchFetchInfo> list) {
        //空补丁时返回true
        if (list != null && list.size() <= 0) {
            return true;
        }
        if (list != null) {
            for (PatchFetchInfo item : list) {
                if (item != null && item.isSupportSubProcess()) {
                    //只要有一个支持多进程的，就返回true
                    Log.d("Frankie", "isSupportSubProcess:true");
                    return true;
                }
            }
        }
        Log.d("Frankie", "isSupportSubProcess:false");
        return false;
    }

    /**
     * When isLoop is false, the previous flag is kept. A null or empty list clears it; otherwise
     * it becomes true if any item supports other processes. For example, [a(false), b(true)] gives
     * true.
     */
    public static void checkNeedNotifySubProcess(List<PatchFetchInfo> ori, boolean isLoop) {
        if (!isLoop) {
            return;
        }
        if (ori != null && ori.size() <= 0) {
            //空列表
            needNotifySubProcess = false;
            return;
        }

        if (ori != null && ori.size() > 0) {
            needNotifySubProcess = false;
            for (int i = 0; i < ori.size(); i++) {
                PatchFetchInfo item = ori.get(i);
                if (item.isSupportSubProcess()) {//如果有一个支持跨进程那么就通知
                    needNotifySubProcess = true;
                }
            }
        } else {
            needNotifySubProcess = false;
        }
        Log.d("Frankie", "checkNeedNotifySubProcess:" + needNotifySubProcess);
    }

    /**
     * Returns false only if some non-null item cannot load asynchronously. Null lists and lists of
     * only null items also return true, because the loop finds nothing to reject.
     */
    public static boolean allPatchesAsyncLoad(List<PatchFetchInfo> list) {
        //空补丁也是能进行后台静默加载
        if (list != null && list.size() <= 0) {
            Log.d("Frankie", "list.size()==0;isAsyncLoad:true");
            return true;
        }
        if (list != null) {
            for (PatchFetchInfo item : list) {
                if (item != null && !item.isAsyncLoad()) {
                    //只要有一个不能，就不能
                    Log.d("Frankie", "isAsyncLoad:false");
                    return false;
                }
            }
        }
        Log.d("Frankie", "isAsyncLoad:true");
        return true;
    }

    /**
     * Only IllegalStateException from opening the file is treated as "no access"; any other
     * exception propagates to the caller.
     */
    public static boolean canAccessSp(Context context) {
        try {
            context.getSharedPreferences(spName, Context.MODE_PRIVATE);
            Log.d("Frankie", "try to get sp successfully!");
        } catch (IllegalStateException illegalStateException) {
            Log.d("Frankie", "try to get sp failed", illegalStateException);
            return false;
        }
        return true;
    }

    /**
     * A stored value that is empty or only whitespace, as setForcePatchNames writes for an empty
     * list, counts as no force patch.
     */
    public static boolean hasForcePatch(Context context) {
        if (null == context) {
            return false;
        }
        if (TextUtils.isEmpty(spName)) {
            Log.e("Frankie", "hasForcePatch, spName empty");
            return false;
        }
        try {
            String s = context.getSharedPreferences(spName, Context.MODE_PRIVATE).getString("patch_force_key", null);
            if (null == s || TextUtils.isEmpty(s.trim())) {
                return false;
            }
            return true;
        } catch (Throwable e) {
            Log.e("Frankie", "hasForcePatch", e);
        }
        return false;
    }

    /**
     * Returns a new mutable list, or null when the value is missing or blank. Parts are not
     * trimmed one by one: "a, b" gives ["a", " b"], while String.split drops trailing empties, so
     * "a,b," gives ["a","b"].
     */
    public static List<String> getForcePatchNames(Context context) {
        if (context == null) {
            return null;
        }
        if (TextUtils.isEmpty(spName)) {
            Log.e("Frankie", "getForcePatchNames, spName empty");
            return null;
        }
        try {
            String s = context.getSharedPreferences(spName, Context.MODE_PRIVATE).getString("patch_force_key", null);
            if (s == null) {
                return null;
            }
            String trim = s.trim();
            if (TextUtils.isEmpty(trim)) {
                return null;
            }
            return new ArrayList<>(Arrays.asList(trim.split(",")));
        } catch (Throwable e) {
            Log.e("Frankie", "getForcePatchNames", e);
            return null;
        }
    }

    /**
     * A null or empty list stores "", which the readers treat as no force patches. The write uses
     * apply(), and a name containing "," would read back as two names.
     */
    public static boolean setForcePatchNames(Context context, List<String> list) {
        if (context == null) {
            return false;
        }
        if (TextUtils.isEmpty(spName)) {
            Log.e("Frankie", "setForcePatchNames, spName empty");
            return false;
        }
        try {
            String s = "";
            SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
            if (list != null && !list.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0, size = list.size(); i < size; i++) {
                    sb.append(list.get(i));
                    if (i != size - 1) {
                        sb.append(",");
                    }
                }
                s = sb.toString();
            }
            sp.edit().putString("patch_force_key", s).apply();
            return true;
        } catch (Throwable e) {
            Log.e("Frankie", "setForcePatchNames", e);
            return false;
        }
    }

    /**
     * removeAll then addAll keeps each inserted name once relative to the stored ones and moves it
     * to the end: stored [a,b] plus [b,c] becomes [a] and then [a,b,c]. Unlike the removals, this
     * does not check isMainProcess.
     */
    public static boolean insertForcePatchNames(Context context, List<String> list) {
        if (context == null || list == null || list.isEmpty()) {
            return false;
        }
        if (TextUtils.isEmpty(spName)) {
            Log.e("Frankie", "insertForcePatchNames, spName empty");
            return false;
        }
        List<String> forcePatchNames = getForcePatchNames(context);
        try {
            if (null == forcePatchNames) {
                forcePatchNames = new ArrayList<>();
            }
            forcePatchNames.removeAll(list);
            forcePatchNames.addAll(list);
            setForcePatchNames(context, forcePatchNames);
            return true;
        } catch (Throwable e) {
            Log.e("Frankie", "insertForcePatchNames", e);
        }
        return false;
    }

    /**
     * List.remove(Object) drops only the first occurrence of the name, and the list is rewritten
     * only when it held the name.
     */
    public static void removeForcePatchName(Context context, String name) {
        if (null == context || null == name) {
            return;
        }
        //只在主进程执行
        if (!isMainProcess) {
            return;
        }
        List<String> forcePatchNames = getForcePatchNames(context);
        if (null == forcePatchNames) {
            return;
        }
        if (forcePatchNames.contains(name)) {
            forcePatchNames.remove(name);
            setForcePatchNames(context, forcePatchNames);
        }
    }

    /**
     * Removes one occurrence per name and rewrites the stored list only if something was removed,
     * so names absent from the force list cause no write.
     */
    public static void removeForcePatchNames(Context context, Set<String> list) {
        if (null == context || null == list || list.isEmpty()) {
            return;
        }
        //只在主进程执行
        if (!isMainProcess) {
            return;
        }
        List<String> forcePatchNames = getForcePatchNames(context);
        if (null == forcePatchNames) {
            return;
        }
        boolean modified = false;
        for (String name : list) {
            if (null == name) {
                continue;
            }
            if (forcePatchNames.contains(name)) {
                forcePatchNames.remove(name);
                modified = true;
            }
        }
        if (modified) {
            setForcePatchNames(context, forcePatchNames);
        }
    }

    //不应该在子进程中记录
    public static void recordFromAutoRestart(boolean fromAutoRestart) {
        // Uses Frankie's application context instead of a caller's context and commits
        // synchronously.
        try {
            if (!isMainProcess) {
                return;
            }
            SharedPreferences sp = Frankie.getInstance().getApplication().getSharedPreferences(spName, Context.MODE_PRIVATE);
            sp.edit().putBoolean("from_auto_restart", fromAutoRestart).commit();
        } catch (Throwable e) {
            Log.e("Frankie", "recordFromAutoRestart", e);
        }
    }

    /**
     * May be read from any process; it returns false when the flag was never recorded or the read
     * throws.
     */
    public static boolean isFromAutoRestart() {
        try {
            SharedPreferences sp = Frankie.getInstance().getApplication().getSharedPreferences(spName, Context.MODE_PRIVATE);
            return sp.getBoolean("from_auto_restart", false);
        } catch (Throwable e) {
            Log.e("Frankie", "isFromAutoRestart", e);
        }
        return false;
    }

    /**
     * Because the prefixes end in "_", keys get a double underscore: prefix "only_so_", name "p",
     * version 3 gives "only_so__p_3".
     */
    private static String buildSpKey(String patchName, int patchVersionCode, String prefix) {
        return prefix + "_" + patchName + "_" + patchVersionCode;
    }

    //记录补丁是否只包含有so内容
    public static void recordPatchOnlySo(String patchName, int patchVersionCode, boolean isOnlySo) {
        // The key includes the version code, so each version of a patch has its own record.
        try {
            if (!isMainProcess) {
                return;
            }
            SharedPreferences sp = Frankie.getInstance().getApplication().getSharedPreferences(spName, Context.MODE_PRIVATE);
            String key = buildSpKey(patchName, patchVersionCode, ONLY_SO_PREFIX);
            sp.edit().putBoolean(key, isOnlySo).commit();
        } catch (Throwable e) {
            Log.e("Frankie", "recordPatchOnlySo", e);
        }
    }

    /**
     * A missing record reads as false, the same as an explicit "not only so".
     */
    public static boolean isPatchOnlySo(String patchName, int patchVersionCode) {
        try {
            SharedPreferences sp = Frankie.getInstance().getApplication().getSharedPreferences(spName, Context.MODE_PRIVATE);
            String key = buildSpKey(patchName, patchVersionCode, ONLY_SO_PREFIX);
            return sp.getBoolean(key, false);
        } catch (Throwable e) {
            Log.e("Frankie", "isPatchOnlySo", e);
        }
        return false;
    }

    /**
     * The contains() check avoids a synchronous commit when there is no record to remove.
     */
    public static void clearPatchOnlySoRecord(String patchName, int patchVersionCode) {
        try {
            if (!isMainProcess) {
                return;
            }
            SharedPreferences sp = Frankie.getInstance().getApplication().getSharedPreferences(spName, Context.MODE_PRIVATE);
            String key = buildSpKey(patchName, patchVersionCode, ONLY_SO_PREFIX);
            if (sp.contains(key)) {
                sp.edit().remove(key).commit();
            }
        } catch (Throwable e) {
            Log.e("Frankie", "clearPatchOnlySoRecord", e);
        }
    }

    //记录so安装状态
    public static void recordPatchSoInstallStatus(String patchName, int patchVersionCode, int status) {
        try {
            if (!isMainProcess) {
                return;
            }
            SharedPreferences sp = Frankie.getInstance().getApplication().getSharedPreferences(spName, Context.MODE_PRIVATE);
            String key = buildSpKey(patchName, patchVersionCode, SO_INSTALL_STATUS_PREFIX);
            sp.edit().putInt(key, status).commit();
        } catch (Throwable e) {
            Log.e("Frankie", "recordPatchSoInstallStatus", e);
        }
    }

    /**
     * Returns 0 both when no status was recorded and when the read fails, so callers cannot tell
     * these apart from a stored 0.
     */
    public static int getPatchSoInstallStatus(String patchName, int patchVersionCode) {
        try {
            SharedPreferences sp = Frankie.getInstance().getApplication().getSharedPreferences(spName, Context.MODE_PRIVATE);
            String key = buildSpKey(patchName, patchVersionCode, SO_INSTALL_STATUS_PREFIX);
            return sp.getInt(key, 0);
        } catch (Throwable e) {
            Log.e("Frankie", "getPatchSoInstallStatus", e);
        }
        return 0;
    }

    public static void clearPatchSoInstallStatus(String patchName, int patchVersionCode) {
        try {
            if (!isMainProcess) {
                return;
            }
            SharedPreferences sp = Frankie.getInstance().getApplication().getSharedPreferences(spName, Context.MODE_PRIVATE);
            String key = buildSpKey(patchName, patchVersionCode, SO_INSTALL_STATUS_PREFIX);
            if (sp.contains(key)) {
                sp.edit().remove(key).commit();
            }
        } catch (Throwable e) {
            Log.e("Frankie", "clearPatchSoInstallStatus", e);
        }
    }

    /** The stored patches whose names are in the force list. */
    public static List<PatchFetchInfo> getForcePatchList(Context context, boolean mainProcess) {
        // Reads through loadPatchesWithoutClean, so no version cleaning happens here. The result
        // keeps the stored patch order and matches names exactly against the force list.
        List<String> forceNames = getForcePatchNames(context);
        List<PatchFetchInfo> result = new ArrayList<>();
        if (forceNames == null || forceNames.isEmpty()) {
            return result;
        }
        for (PatchFetchInfo info : loadPatchesWithoutClean(context, mainProcess)) {
            if (info != null && forceNames.contains(info.getName())) {
                result.add(info);
            }
        }
        return result;
    }

    /** Drops the named patches from the stored list and the force list. */
    public static void removePatches(Context context, Set<String> names) {
        // Reads the local file directly even outside the main process and saves with
        // savePatchesToSp, so no notification is sent. Null entries in the stored list are dropped
        // as well, and the force-list update takes effect only in the main process.
        if (names == null || names.isEmpty()) {
            return;
        }
        List<PatchFetchInfo> kept = new ArrayList<>();
        for (PatchFetchInfo info : getPatchesFromSpWithoutClean(context)) {
            if (info != null && !names.contains(info.getName())) {
                kept.add(info);
            }
        }
        savePatchesToSp(context, kept);
        removeForcePatchNames(context, names);
    }

    /**
     * Wraps one name in a set; a null name becomes a one-element set, so removePatches still
     * proceeds.
     */
    public static void removePatch(Context context, String name) {
        Set<String> names = new HashSet<>();
        names.add(name);
        removePatches(context, names);
    }
}
