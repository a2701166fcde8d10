/*
 * Reconciles the patch records kept in shared preferences with the preset patches listed in the
 * asset file stheno_preset/indicator.txt. preparePresetPatch loads the stored records, reads the
 * comma-separated indicator names, decodes each name's three-flag suffix into a new preset
 * PatchFetchInfo, drops entries whose SDK version does not match Frankie's SDK version map, and
 * clears stored preset records that the indicator no longer lists. presetPath builds an asset path
 * in the same name-plus-flags form that the indicator entries use. copyAssetToFile copies one
 * asset to a target file.
 */
package com.bytedance.frankie.preset;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.bytedance.frankie.Frankie;
import com.bytedance.frankie.patch.model.PatchFetchInfo;
import com.bytedance.frankie.patch.sp.SpPatchStore;
import com.bytedance.frankie.patch.util.PatchUtils;
import com.bytedance.frankie.utils.CommonUtils;
import com.bytedance.frankie.utils.FileUtils2;
import com.meituan.robust.Patch;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PresetPatchManager {

    /**
     * Asset directory that holds both the indicator file and the preset patch files addressed by
     * presetPath.
     */
    private static final String PRESET_DIR = "stheno_preset";
    private static final String INDICATOR_FILE_NAME = "indicator.txt";

    /**
     * Returns false for a null context, an empty path or any Throwable from opening or copying;
     * otherwise returns the result of copyStreamToFile.
     */
    public static boolean copyAssetToFile(Context context, String assetPath, File targetFile) {
        InputStream inputStream = null;
        if (context != null && !TextUtils.isEmpty(assetPath)) {
            try {
                inputStream = context.getAssets().open(assetPath);
                return FileUtils2.copyStreamToFile(inputStream, targetFile);
            } catch (Throwable e) {
                Log.e("Frankie", "copyFileFromAssets", e);
                return false;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

            }
        } else {
            return false;
        }
    }

    /**
     * Returns null for a null patch or name; otherwise, for example, name "config_robust_abc" with
     * async on, sub-process off and force on gives "stheno_preset/abc_1_0_1".
     */
    public static String presetPath(Patch patch) {
        if (patch == null || patch.getName() == null) {
            return null;
        }
        return PRESET_DIR + "/" +
                patch.getName().replaceFirst("config_robust_", "") + "_" +
                (patch.isAsyncLoad() ? "1" : "0") + "_" +
                (patch.isSupportSubProcess() ? "1" : "0") + "_" +
                (patch.isForce() ? "1" : "0");
    }

    //判断前补丁是否已存在
    private static PatchFetchInfo findPatchInfo(List<PatchFetchInfo> patchInfoList, String targetName) {
        // Returns the first non-null record whose name equals targetName, or null when the list is
        // empty or the name is empty.
        if (patchInfoList == null || patchInfoList.isEmpty() || TextUtils.isEmpty(targetName)) {
            return null;
        }
        for (PatchFetchInfo fetchInfo : patchInfoList) {
            if (fetchInfo != null && TextUtils.equals(fetchInfo.getName(), targetName)) {
                return fetchInfo;
            }
        }

        return null;
    }


    //清除就预置补丁相关数据
    private static boolean clearOldPresetPatches(Context context, List<PatchFetchInfo> patchFetchInfoList) {
        // Returns false for an empty list or for any Throwable; true once the SP records are
        // removed and the async file cleanup has been started.
        if (patchFetchInfoList == null || patchFetchInfoList.isEmpty()) {
            return false;
        }
        try {
            Log.d("Frankie", "clearOldPresetPatches:" + patchFetchInfoList.size());
            Set<String> oldPatches = new HashSet<>();
            for (PatchFetchInfo fetchInfo : patchFetchInfoList) {
                if (fetchInfo != null) {
                    // The so-related records are keyed by name and version code, so they are
                    // cleared per record before the records themselves are removed by name.
                    SpPatchStore.clearPatchOnlySoRecord(fetchInfo.getName(), fetchInfo.getVersionCode());
                    SpPatchStore.clearPatchSoInstallStatus(fetchInfo.getName(), fetchInfo.getVersionCode());

                    oldPatches.add(fetchInfo.getName());
                }
            }

            SpPatchStore.removePatches(context, oldPatches);

            String patchDirName = Frankie.getInstance().getFrankieConfig().getPatchDirName();
            // Patch files of the removed names are deleted asynchronously under the configured
            // patch directory.
            CommonUtils.clearInvalidPatchesAsync(patchDirName, oldPatches);
            return true;
        } catch (Throwable t) {
            Log.e("Frankie", "clearOldPresetPatches", t);
            return false;
        }
    }

    public static String[] readIndicatorNames(Context context) {
        String indicatorText = FileUtils2.readAssetToString(context, PRESET_DIR + '/' + INDICATOR_FILE_NAME);
        // A missing or empty indicator gives null; String.split drops trailing empty pieces but
        // keeps empty ones in the middle, so callers must skip empty names.
        return TextUtils.isEmpty(indicatorText) ? null : indicatorText.split(",");
    }

    /**
     * Returns the preset records decoded from the indicator, which may be empty, or null when the
     * indicator is missing or empty or when any Throwable occurs.
     */
    public static List<PatchFetchInfo> preparePresetPatch(Context context) {
        try {
            List<PatchFetchInfo> patchFetchInfoList = SpPatchStore.getPatchesFromSpWithoutClean(context);

            // Starts as every stored preset record; each one matched by an indicator entry is
            // taken out, so what is left at the end is stale and gets cleared.
            List<PatchFetchInfo> patchFetchInfosSpCache = new ArrayList<>();
            List<String> needForceLoadPatch = null;

            for (PatchFetchInfo patchFetchInfo : patchFetchInfoList) {
                if (patchFetchInfo != null && patchFetchInfo.isPreset()) {
                    patchFetchInfosSpCache.add(patchFetchInfo);
                }
            }

            String[] indicatorName = readIndicatorNames(context);

            // With no indicator, every stored preset is stale: its data is cleared, it is dropped
            // from the full list and the shortened list is saved.
            if (indicatorName == null || indicatorName.length == 0) {
                if (!patchFetchInfosSpCache.isEmpty()) {
                    clearOldPresetPatches(context, patchFetchInfosSpCache);
                    patchFetchInfoList.removeAll(patchFetchInfosSpCache);
                    SpPatchStore.savePatchesToSp(context, patchFetchInfoList);
                }
                return null;
            }

            List<PatchFetchInfo> presetPatches = new ArrayList<>();

            boolean hasPatchChange = false;
            for (String name : indicatorName) {
                if (TextUtils.isEmpty(name)) {
                    continue;
                }
                //去掉后缀标志位，获取真正的patch name
                int length = name.length();
                // Each entry ends in a 6-character flag suffix such as "_1_0_1", so "abc_1_0_1"
                // becomes "config_robust_abc". An entry shorter than 6 characters throws here, and
                // the outer catch then returns null for the whole call.
                String patchName = "config_robust_" + name.substring(0, length - 6);

                Pair<String, String> sdkInfoPair = PatchUtils.parseSdkNameAndVersion(patchName);
                if (sdkInfoPair == null) {
                    Log.d("Frankie", "preparePresetPatch, got sdkInfoPair null");
                    continue;
                }
                String sdkName = sdkInfoPair.first;
                String sdkVersion = sdkInfoPair.second;
                if (sdkName == null) {
                    Log.d("Frankie", "preparePresetPatch, sdkName null");
                    continue;
                } else {
                    //判断版本号是否命中，若命中保持不变，否则删除
                    Map<String, String> compatibleSdkMap = Frankie.getInstance().getSdkVersionMap();
                    // Without a version map no version check is done; an SDK missing from the map
                    // gives a null desired version, which matches only a null parsed version.
                    if (compatibleSdkMap != null) {
                        String desiredVersion = compatibleSdkMap.get(sdkName);
                        if (!TextUtils.equals(sdkVersion, desiredVersion)) {
                            Log.d("Frankie",
                                    "preparePresetPatch abort because sdkVersion invalid, "
                                            + "sdkName:" + sdkName
                                            + ", found version " + sdkVersion
                                            + ", desired version " + desiredVersion);
                            // On a version mismatch the patch file and its SP record are both
                            // removed, and the entry is skipped.
                            File patchFile = CommonUtils.getPatchFile(context, patchName);
                            if (patchFile != null && patchFile.exists()) {
                                patchFile.delete();
                            }
                            SpPatchStore.removePatch(context, patchName);
                            continue;
                        }
                    }
                }

                PatchFetchInfo patchFetchInfo = findPatchInfo(patchFetchInfoList, patchName);
                // A stored record with the same name that is not a preset takes priority, so no
                // preset record is built for that name.
                if (patchFetchInfo != null && !patchFetchInfo.isPreset()) {
                    Log.d("Frankie", "preparePresetPatch, find " + patchName + " already exists in sp, skip");
                    continue;
                }

                // For "abc_1_0_1" this takes "1_0_1", which splits into the async, sub-process and
                // force flags in that order.
                String extra = name.substring(length - 5);
                String[] extraArr = extra.split("_");
                if (extraArr.length != 3) {
                    Log.e("Frankie", "preparePresetPatch, extraArr.length != 3");
                    continue;
                }

                boolean isAsync = "1".equals(extraArr[0]);
                boolean supportSubProcess = "1".equals(extraArr[1]);
                boolean isForce = "1".equals(extraArr[2]);

                // The preset record has empty string fields and version code 0; only its name and
                // flags come from the indicator.
                PatchFetchInfo presetPatchInfo = new PatchFetchInfo(
                        "", "", "", patchName, supportSubProcess, isAsync, 0);
                presetPatchInfo.setPreset(true);
                presetPatchInfo.setForce(isForce);
                presetPatches.add(presetPatchInfo);

                Log.d("Frankie", "preparePresetPatch patchName:" + patchName
                        + ", asyncLoad:" + isAsync + ", supportSubprocess:" + supportSubProcess
                        + ", force:" + isForce);

                try {
                    // Removal depends on PatchFetchInfo equality to find the stored preset record
                    // that this entry still covers.
                    patchFetchInfosSpCache.remove(presetPatchInfo);
                } catch (Throwable t) {
                    Log.e("Frankie", "preparePresetPatch", t);
                }

                // Force names are collected for every accepted entry, including those already
                // stored.
                if (isForce) {
                    if (needForceLoadPatch == null) {
                        needForceLoadPatch = new ArrayList<>();
                    }
                    needForceLoadPatch.add(patchName);
                }

                // Only names without any stored record are added, and only these additions mark
                // the list as changed.
                if (patchFetchInfo == null) {
                    patchFetchInfoList.add(presetPatchInfo);
                    hasPatchChange = true;
                }
            }

            boolean hasOutDatePatch = !patchFetchInfosSpCache.isEmpty();
            if (hasOutDatePatch) {
                clearOldPresetPatches(context, patchFetchInfosSpCache);
                patchFetchInfoList.removeAll(patchFetchInfosSpCache);
            }

            // The list is written back only when a preset was added or stale presets were removed.
            if (hasPatchChange || hasOutDatePatch) {
                SpPatchStore.savePatchesToSp(context, patchFetchInfoList);
            }

            // Force names are stored only when some preset was newly added; if every forced entry
            // was already stored, nothing is inserted.
            if (hasPatchChange && needForceLoadPatch != null && !needForceLoadPatch.isEmpty()) {
                SpPatchStore.insertForcePatchNames(context, needForceLoadPatch);
            }

            return presetPatches;
        } catch (Throwable t) {
            Log.e("Frankie", "preparePresetPatch", t);
            return null;
        }
    }
}
