/*
 * Registers and fetches Frankie config patches for three app states: the installed package (OLD),
 * the self-update state and the hot-updated state. OLD takes the installed package's versionCode,
 * while SELFUPDATE and HOTUPDATED both take the larger of the hot-update and restart-effect codes
 * from HotUpdateManager and are skipped when that maximum is zero or below. Registration reports
 * the state name with the version plus ".0" to FrankiePatchManager and excludes Frankie's default
 * patch for that state. Fetching builds names of the form config_robust_<state>_<version> and
 * hands them to FrankiePatchManager.
 */
package com.bytedance.thanos.stheno;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.bytedance.frankie.Frankie;
import com.bytedance.thanos.common.util.HotUpdateChecker;
import com.bytedance.thanos.common.util.PackageInfoUtils;
import com.bytedance.thanos.hotupdate.sdkupdate.ThanosApplicationInjectorProxy;
import com.bytedance.thanos.hunter.helper.HotUpdateManager;
import com.bytedance.ttgame.channel.FrankiePatchManager;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Stheno补丁管理器，用于更新补丁
 *
 */
public class SthenoPatchManager {
    private static String TAG = "gsdk_thanos";

    /**
     * Thanos 的三种状态，方便注册和更新补丁
     */
    public enum UpdateState {
        //旧版本
        OLD, //渠道包版本
        //已经热更新的版本
        HOTUPDATED, //热更新包更新后的版本
        //正在自更新
        SELFUPDATE; //自升级版本

    }

    /**
     * Self-update is checked first, so a process that is both self-updating and hot-updated
     * reports SELFUPDATE; OLD is the fallback.
     */
    public static UpdateState getCurrentStatus() {
        if (ThanosApplicationInjectorProxy.isInSelfUpdate()) {
            return UpdateState.SELFUPDATE;
        } else if (HotUpdateChecker.isCurrentProcessHotUpdated()) {
            return UpdateState.HOTUPDATED;
        } else {
            return UpdateState.OLD;
        }
    }

    /**
     * Short state names shared by registration and patch naming, for example HOTUPDATED gives
     * "thanosnew".
     */
    private static String statusName(UpdateState state) {
        switch (state) {
            case OLD:
                return "thanosold";
            case HOTUPDATED:
                return "thanosnew";
            case SELFUPDATE:
                return "thanosselfupdate";
            default:
                return "unknown";
        }
    }

    /**
     * Builds a fetchable patch name, for example OLD with version 305 gives
     * "config_robust_thanosold_305"; unlike registration, no ".0" is appended.
     */
    private static String configPatchName(UpdateState state, String versionCode) {
        switch (state) {
            case OLD:
                return "config_robust_thanosold_" + versionCode;
            case HOTUPDATED:
                return "config_robust_thanosnew_" + versionCode;
            case SELFUPDATE:
                return "config_robust_thanosselfupdate_" + versionCode;
            default:
                return "unknown";
        }
    }

    /**
     * Stheno的初始化流程 SDK接入后，否则{@link Frankie#getInstance()}获取失败。
     */
    public static boolean registerAll(Context context) {
        // Uses |= rather than || so all three registrations run even after one returns true. The
        // self and hot registrations return true both when skipped and after registering, so the
        // result is true whenever those two complete.
        boolean initResult = false;
        //注册旧版本
        initResult |= registerOldVersion(context);
        //注册自更新版本
        initResult |= registerSelfUpdate(context);
        //注册热更新版本
        initResult |= registerHotUpdated(context);
        return initResult;
    }

    /**
     * 注册A版本
     */
    public static boolean registerOldVersion(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
                // The version is the installed package's versionCode, so 305 registers as "305.0";
                // any lookup failure returns false.
                PackageInfo thanosPackageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                int versionCode = thanosPackageInfo.versionCode;
                return invokeSthenoRegister(UpdateState.OLD, versionCode + ".0");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * True when neither HotUpdateManager code is positive, which is the case where the self and
     * hot steps below register and collect nothing.
     */
    public static boolean hasNoVersion(Context context) {
        int hotUpdateCode = HotUpdateManager.getHotUpdateVersionCode(context);
        int selfUpdataCode = HotUpdateManager.getRestartEffectVersionCode(context);
        int max = Math.max(hotUpdateCode, selfUpdataCode);
        return max <= 0;
    }

    /**
     * 注册自更新版本
     */
    public static boolean registerSelfUpdate(Context context) {
        int hotUpdateCode = HotUpdateManager.getHotUpdateVersionCode(context);
        int selfUpdataCode = HotUpdateManager.getRestartEffectVersionCode(context);
        // Example: hot-update code 120 and restart-effect code 0 give max 120, registered as
        // "120.0"; a max of zero or below skips registration but still reports success.
        int max = Math.max(hotUpdateCode, selfUpdataCode);
        if (max <= 0) {
            return true;
        } else {
            return invokeSthenoRegister(UpdateState.SELFUPDATE, max + ".0");
        }
    }

    /**
     * 注册热更新版本
     */
    public static boolean registerHotUpdated(Context context) {
        int hotUpdateCode = HotUpdateManager.getHotUpdateVersionCode(context);
        int selfUpdataCode = HotUpdateManager.getRestartEffectVersionCode(context);
        // Uses the same maximum as registerSelfUpdate, so both states register the same version
        // under different state names.
        int max = Math.max(hotUpdateCode, selfUpdataCode);
        if (max <= 0) {
            return true;
        } else {
            return invokeSthenoRegister(UpdateState.HOTUPDATED, max + ".0");
        }
    }

    private static boolean invokeSthenoRegister(UpdateState status, String versionCode) {
        Log.d(TAG, "realInvokeSthenoRegister, current status is "
                + statusName(status) + "version code is " + versionCode);

        // Maps the state name to the version string in FrankiePatchManager's preset SDK versions.
        FrankiePatchManager.addPresetSdkVersionMap(statusName(status), versionCode);
        //将注册的补丁名称传入到Except列表中，过滤Stheno默认的宿主注册补丁
        Frankie.getInstance().addExceptPatchName("config_robust_" + statusName(status));

        // Returns true whenever the two calls above complete without throwing.
        return true;
    }

    /**
     * Collects only the OLD patch name; an exception while reading package info leaves the list
     * empty, so nothing is fetched.
     */
    public static void fetchPatches(boolean forGame, Application app, Context context) {
        List<String> maybeUsefulPatches = new ArrayList<>();
        collectOldVersion(forGame, context, maybeUsefulPatches);
        if (!maybeUsefulPatches.isEmpty()) {
            fetchFromStheno(app, maybeUsefulPatches);
        }
    }

    /**
     * 更新所有注册的版本的补丁
     */
    public static void fetchAllPatches(boolean forGame, Application application, Context context) {
        List<String> maybeUsefulPatches = new ArrayList<>();

        // The collection order sets the order of names passed to FrankiePatchManager: OLD, then
        // self-update, then hot-updated.
        collectOldVersion(forGame, context, maybeUsefulPatches);
        collectSelfUpdate(context, maybeUsefulPatches);
        collectHotUpdated(context, maybeUsefulPatches);

        if (!maybeUsefulPatches.isEmpty()) {
            fetchFromStheno(application, maybeUsefulPatches);
        }
    }

    public static void collectOldVersion(boolean forGame, Context context, List<String> maybeUsefulPatches) {
        try {
            // forGame reads the version from PackageInfoUtils.getThanosPackageInfo(0) instead of
            // the context's own package; a null result throws inside the try and adds nothing.
            if (forGame) {
                PackageInfo thanosPackageInfo = PackageInfoUtils.getThanosPackageInfo(0);
                int gameVersionCode = thanosPackageInfo.versionCode;
                maybeUsefulPatches.add(configPatchName(UpdateState.OLD, gameVersionCode + ""));
            } else {
                PackageManager packageManager = context.getPackageManager();
                    PackageInfo thanosPackageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                    int versionCode = thanosPackageInfo.versionCode;
                    maybeUsefulPatches.add(configPatchName(UpdateState.OLD, versionCode + ""));
            }
        } catch (Exception e) {
            // Failures are only printed, so callers get a list without the OLD name rather than an
            // exception.
            e.printStackTrace();
        }
    }

    public static void collectSelfUpdate(Context context, List<String> maybeUsefulPatches) {
        int hotUpdateCode = HotUpdateManager.getHotUpdateVersionCode(context);
        int selfUpdataCode = HotUpdateManager.getRestartEffectVersionCode(context);
        int max = Math.max(hotUpdateCode, selfUpdataCode);

        // Same skip rule as registration; with max 120 this adds
        // "config_robust_thanosselfupdate_120".
        if (max <= 0) {
            return;
        } else {
            maybeUsefulPatches.add(configPatchName(UpdateState.SELFUPDATE, max + ""));
        }
    }

    public static void collectHotUpdated(Context context, List<String> maybeUsefulPatches) {
        int hotUpdateCode = HotUpdateManager.getHotUpdateVersionCode(context);
        int selfUpdataCode = HotUpdateManager.getRestartEffectVersionCode(context);
        int max = Math.max(hotUpdateCode, selfUpdataCode);

        if (max <= 0) {
            return;
        } else {
            maybeUsefulPatches.add(configPatchName(UpdateState.HOTUPDATED, max + ""));
        }
    }

    private static void fetchFromStheno(Application app, List<String> patchNamesToFetch) {
        // The null check guards only the logging loop; the list is passed to FrankiePatchManager
        // as it is.
        if (patchNamesToFetch != null && !patchNamesToFetch.isEmpty()) {
            for (int i = 0; i < patchNamesToFetch.size(); i++) {
                Log.d(TAG, "realFetchPatchFromStheno, current patchName is " + patchNamesToFetch.get(i));
            }
        }
        FrankiePatchManager.checkSpecificForcePatch(app, patchNamesToFetch);
    }

    /**
     * 更新一种版本的补丁
     */
    public static void fetchForState(Application app, UpdateState state, Context appContext) {
        // Only OLD and HOTUPDATED load anything here; SELFUPDATE matches neither branch and
        // returns without loading.
        if (state == UpdateState.OLD) {
            try {
                PackageManager packageManager = appContext.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(appContext.getPackageName(), 0);
                int versionCode = packageInfo.versionCode;
                loadPatchFromStheno(app, state, versionCode + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (state == UpdateState.HOTUPDATED) {
            int hotUpdateCode = HotUpdateManager.getHotUpdateVersionCode(appContext);
            int selfUpdataCode = HotUpdateManager.getRestartEffectVersionCode(appContext);
            int max = Math.max(hotUpdateCode, selfUpdataCode);
            // A non-positive maximum means no hot-update version exists, so no patch is loaded.
            if (max <= 0) {
                return;
            } else {
                loadPatchFromStheno(app, state, max + "");
            }
        }
    }

    /**
     * 加载并执行补丁
     */
    public static void fetchForState(Application app, UpdateState status, int versionCode) {
        // Skips all version lookup, and the caller's versionCode goes straight into the patch
        // name; for example HOTUPDATED with 120 loads "config_robust_thanosnew_120".
        loadPatchFromStheno(app, status, versionCode + "");
    }

    private static void loadPatchFromStheno(Application app, UpdateState status, String versionCode) {
        Log.d(TAG, "realLoadPatchFromStheno, current status is "
                + statusName(status) + "version code is " + versionCode);
        // Loads a single patch by its full config name, unlike fetchFromStheno, which passes a
        // list to checkSpecificForcePatch.
        FrankiePatchManager.loadSpecificForcePatch(app, configPatchName(status, versionCode));
    }
}
