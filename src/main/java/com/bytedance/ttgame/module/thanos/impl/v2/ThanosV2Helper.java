/*
 * Translates update records between the update engine's types (FileInfo, ApkInfo, PatchInfo,
 * UpgradeInfo and the task types) and the SDK's wrapper types, and turns server UpgradeData into
 * either kind. The convertToReal* methods build engine objects from wrappers from the inside out:
 * file info goes into APK or patch info, that goes into upgrade info, and upgrade info goes into
 * tasks. The make* methods walk the same nesting in reverse. The single-info task builders also
 * read BOE, sandbox and test-mode flags from the cache service and SDK config. Each method first
 * asks PatchProxy with the shared changeQuickRedirect and returns that result when it is non-null.
 */
package com.bytedance.ttgame.module.thanos.impl.v2;

import com.bytedance.thanos.v2.info.ApkInfo;
import com.bytedance.thanos.v2.info.FileInfo;
import com.bytedance.thanos.v2.info.PatchInfo;
import com.bytedance.thanos.v2.info.UpgradeInfo;
import com.bytedance.thanos.v2.info.UpgradeInfoListCarrier;
import com.bytedance.thanos.v2.task.HandleSingleUpgradeInfoTask;
import com.bytedance.thanos.v2.task.UpgradeHandleTask;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.module.thanos.api.IThanosService;
import com.bytedance.ttgame.module.thanos.api.ThanosPackageInfo;
import com.bytedance.ttgame.module.thanos.api.v2.UpgradeHandleTaskWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.info.ApkInfoWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.info.FileInfoWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.info.PatchInfoWrapper;
import com.bytedance.ttgame.module.thanos.api.v2.info.UpgradeInfoWrapper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.impl.thanos.DEFAULT.ThanosUpgradeResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * v2引擎的实体转换辅助类
 */
public class ThanosV2Helper {
    /**
     * Hook passed to PatchProxy.proxy by every method in this class; whenever the proxy yields a
     * non-null result for a call, that result is returned in place of the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static and mutable, so one value is shared by all callers in the process; the task builders
     * below take this flag from each UpgradeInfoWrapper, not from this field.
     */
    public static boolean needUploadEntryInfo = false;//是否需要上报安装时机
    /**
     * 内部使用的更新类型
     */
    public static class UpdateType {
        /** 覆盖安装 */
        public static int OverWriteInstall = 1;
        /** 增量更新 */
        public static int HotUpdate = 2;
    }

    /**
     * 内部使用的下载类型
     */
    public static class DownloadType {
        /** 预下载 */
        public static int PreDownload = 1;
        /** 强制更新 */
        public static int ForceUpdate = 2;
        /** 参与自定义规则的单独下载 */
        public static int OwnRuleUpdate = 4;
    }

    /**
     * 将 {@code FileInfoWrapper} 封装到真实的数据类型 {@code FileInfo}
     */
    public static FileInfo convertToRealFileInfo(FileInfoWrapper fileInfoWrapper) {
        // The same guard opens each method: the arguments, a null receiver because the methods are
        // static, and a per-method signature string go to PatchProxy, and a non-null result is
        // cast to the return type and returned at once.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fileInfoWrapper}, null, changeQuickRedirect, true, "122aef32028f94d44a5f96589e03beea");
        if (proxy != null) {
            return (FileInfo) proxy.result;
        }
        // The wrapper is dereferenced directly, so callers must pass a non-null one;
        // convertToRealUpgradeInfo skips null APK and patch wrappers, but their nested
        // fileInfoWrapper reaches here unchecked.
        return new FileInfo.Builder()
                .md5(fileInfoWrapper.md5)
                .crc32(fileInfoWrapper.crc32)
                .downloadUrl(fileInfoWrapper.downloadUrl)
                .addBackupDownloadUrl(fileInfoWrapper.backupDownloadUrl)
                .fileLength(fileInfoWrapper.fileLength)
                .build();
    }

    /**
     * 将 {@code ApkInfoWrapper} 封装到真实的数据类型 {@code ApkInfo}
     */
    public static ApkInfo convertToRealApkInfo(ApkInfoWrapper apkInfoWrapper) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{apkInfoWrapper}, null, changeQuickRedirect, true, "db4c2dd07d69207d99441395be32d31c");
        if (proxy != null) {
            return (ApkInfo) proxy.result;
        }
        // The file info is converted first and nested in the result; the package name, version
        // code, name and identity then describe the full APK that the file holds.
        return new ApkInfo.Builder()
                .fileInfo(convertToRealFileInfo(apkInfoWrapper.fileInfoWrapper))
                .packageName(apkInfoWrapper.packageName)
                .versionCode(apkInfoWrapper.versionCode)
                .versionName(apkInfoWrapper.versionName)
                .apkIdentity(apkInfoWrapper.apkIdentity)
                .build();
    }

    /**
     * 将 {@code PatchInfoWrapper} 封装到真实的数据类型 {@code PatchInfo}
     */
    public static PatchInfo convertToRealPatchInfo(PatchInfoWrapper patchInfoWrapper) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{patchInfoWrapper}, null, changeQuickRedirect, true, "fb6473fe88af243a558b500f1b4c3170");
        if (proxy != null) {
            return (PatchInfo) proxy.result;
        }
        // A patch records both ends: the base APK version code, name and identity it applies to
        // and the new ones it produces, plus the converted file info of the patch file itself.
        return new PatchInfo.Builder()
                .fileInfo(convertToRealFileInfo(patchInfoWrapper.fileInfoWrapper))
                .patchType(patchInfoWrapper.patchType)
                .packageName(patchInfoWrapper.packageName)
                .baseApkVersionCode(patchInfoWrapper.baseApkVersionCode)
                .baseApkVersionName(patchInfoWrapper.baseApkVersionName)
                .baseApkIdentity(patchInfoWrapper.baseApkIdentity)
                .newApkVersionCode(patchInfoWrapper.newApkVersionCode)
                .newApkVersionName(patchInfoWrapper.newApkVersionName)
                .newApkIdentity(patchInfoWrapper.newApkIdentity)
                .build();
    }

    /**
     * 将 {@code UpgradeInfoWrapper} 封装到真实的数据类型 {@code UpgradeInfo}
     */
    public static UpgradeInfo convertToRealUpgradeInfo(UpgradeInfoWrapper upgradeInfoWrapper) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{upgradeInfoWrapper}, null, changeQuickRedirect, true, "e247832112f0bc293407e6de367c6e11");
        if (proxy != null) {
            return (UpgradeInfo) proxy.result;
        }
        UpgradeInfo.Builder upgradeInfoBuilder = new UpgradeInfo.Builder();
        // The APK and patch parts are optional, and a null wrapper becomes null rather than being
        // converted; convertUpgradeInfoWrapper fills exactly one of the two, according to apkType.
        upgradeInfoBuilder.upgradeType(upgradeInfoWrapper.upgradeType)
                .effectiveMode(upgradeInfoWrapper.effectiveMode)
                .customRule(upgradeInfoWrapper.customRule)
                .apkInfo(upgradeInfoWrapper.apkInfoWrapper == null ? null : convertToRealApkInfo(upgradeInfoWrapper.apkInfoWrapper))
                .patchInfo(upgradeInfoWrapper.patchInfoWrapper == null ? null : convertToRealPatchInfo(upgradeInfoWrapper.patchInfoWrapper))
                .showPreDownloadNotifyDialog(upgradeInfoWrapper.showPreDownloadNotifyDialog);
        return upgradeInfoBuilder.build();
    }

    /**
     * 将 {@code UpgradeInfoWrapper} 列表封装到真实的数据类型 {@code UpgradeInfo} 列表
     */
    public static List<UpgradeInfo> convertToRealUpgradeInfoList(List<UpgradeInfoWrapper> upgradeInfoWrapperList) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{upgradeInfoWrapperList}, null, changeQuickRedirect, true, "5e95b2027f8b03502b44731ad5ccc317");
        if (proxy != null) {
            return (List) proxy.result;
        }
        List<UpgradeInfo> upgradeInfoList = new ArrayList<>();
        // Null and empty input both give a new empty list, never null, so
        // convertToRealUpgradeHandleTask can hand the result straight to addUpgradeInfo.
        if (upgradeInfoWrapperList == null || upgradeInfoWrapperList.isEmpty()) return upgradeInfoList;
        for (UpgradeInfoWrapper upgradeInfoWrapper : upgradeInfoWrapperList) {
            // Elements are converted in list order, so the output lines up index for index with
            // the input.
            upgradeInfoList.add(convertToRealUpgradeInfo(upgradeInfoWrapper));
        }
        return upgradeInfoList;
    }

    /**
     * 将 {@code UpgradeHandleTaskWrapper} 封装到真实的数据类型 {@code UpgradeHandleTask}
     */
    public static UpgradeHandleTask convertToRealUpgradeHandleTask(UpgradeHandleTaskWrapper upgradeHandleTaskWrapper) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{upgradeHandleTaskWrapper}, null, changeQuickRedirect, true, "118df3ed9a8ac5b4d7911e01655f8a12");
        if (proxy != null) {
            return (UpgradeHandleTask) proxy.result;
        }
        UpgradeHandleTask.Builder handleTaskBuilder = new UpgradeHandleTask.Builder();
        // Every task setting is copied from the wrapper as given, unlike the single-info builders
        // below, which read BOE, sandbox and test mode from cache and config themselves; the
        // wrapper's excuteInSubProcess feeds executeInSubProcess.
        handleTaskBuilder
                .needUploadEntryInfo(upgradeHandleTaskWrapper.needUploadEntryInfo)
                .useCustomRule(upgradeHandleTaskWrapper.useCustomRule)
                .useBoeService(upgradeHandleTaskWrapper.useBoeService)
                .useSandBoxService(upgradeHandleTaskWrapper.useSandBoxService)
                .inTestMode(upgradeHandleTaskWrapper.isTestMode)
                .duringPreload(upgradeHandleTaskWrapper.duringPreload)
                .boeDomain(upgradeHandleTaskWrapper.boeDomain)
                .onlineDomain(upgradeHandleTaskWrapper.onlineDomain)
                .executeInSubProcess(upgradeHandleTaskWrapper.excuteInSubProcess)
                .uploadEntryInfoPath(upgradeHandleTaskWrapper.uploadEntryInfoPath)
                .addUpgradeInfo(convertToRealUpgradeInfoList(upgradeHandleTaskWrapper.upgradeInfoWrapperList))
                .customRequestParams(upgradeHandleTaskWrapper.customRequestParams)
                .backGroundUrls(upgradeHandleTaskWrapper.backGroundUrls);
        return handleTaskBuilder.build();
    }

    /**
     * 将 {@code UpgradeInfoWrapper} 封装到真实的数据类型 {@code HandleSingleUpgradeInfoTask}
     */
    public static HandleSingleUpgradeInfoTask convertToHandleSingleUpgradeInfoTask(UpgradeInfoWrapper upgradeInfoWrapper) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{upgradeInfoWrapper}, null, changeQuickRedirect, true, "518a55933ed3e3c54388d42a3e3e0951");
        if (proxy != null) {
            return (HandleSingleUpgradeInfoTask) proxy.result;
        }
        // BOE and sandbox flags come from the "shared_prefs_doraemon" cache store, and a missing
        // key reads as false, so both services stay off unless the key was set to true.
        ICacheService cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
        boolean useBoeService = cacheService.getBoolean("shared_prefs_doraemon", "boe_flag_open", false);
        boolean useSandBoxService = cacheService.getBoolean("shared_prefs_doraemon", "is_sandbox_last", false);

        // 判断是否是测试环境配置
        JSONObject thanosConfig = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().rawConfig
                .optJSONObject("thanos");
        // optJSONObject gives null when the SDK config has no "thanos" object, and optBoolean
        // defaults to false, so test mode is on only when thanos.testMode is true.
        boolean inTestMode = thanosConfig != null && thanosConfig.optBoolean("testMode", false);
        // The engine UpgradeInfo is built before the task because its effectiveMode decides
        // duringPreload below.
        UpgradeInfo upgradeInfo = convertToRealUpgradeInfo(upgradeInfoWrapper);
        HandleSingleUpgradeInfoTask.Builder upgradeHandleTaskBuilder = new HandleSingleUpgradeInfoTask.Builder();
        // This overload always runs the task in a subprocess. duringPreload is true only for
        // effectiveMode 1, which convertUpgradeInfoWrapper sets when the server's isPreload is
        // true: isPreload true gives mode 1 and preload, and false gives mode 2 and no preload.
        upgradeHandleTaskBuilder.executeInSubProcess(true)
            .singleUpgradeInfo(upgradeInfo)
            .useBoeService(useBoeService) //boe
            .useSandBoxService(useSandBoxService) //sand_box
            .inTestMode(inTestMode)
            .duringPreload(upgradeInfo.effectiveMode == 1)
            .needUploadEntryInfo(upgradeInfoWrapper.needUploadEntryInfo)//是否需要上报安装时机
            .uploadEntryInfoPath("gsdk/update_platform/uploadEntryInfos")
            .customRequestParams(new HashMap<String, String>() {
                {
                    // Anonymous HashMap subclass with an instance initializer; the version name is
                    // fetched from IThanosService while the map is built, that is, on each call of
                    // this method and not when the task runs.
                    put("version_name", ModuleManager.INSTANCE.getService(IThanosService.class).getCurrentVersionNameV2());
                }
            });
        return upgradeHandleTaskBuilder.build();
    }

    /**
     * 将 {@code UpgradeInfoWrapper} 封装到真实的数据类型 {@code HandleSingleUpgradeInfoTask}
     */
    public static HandleSingleUpgradeInfoTask convertToHandleSingleUpgradeInfoTask(UpgradeInfoWrapper upgradeInfoWrapper, boolean isExecuteInSubProcess) {
        // The boolean argument is boxed as a Byte, 1 or 0, to fit the proxy's Object argument
        // array.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{upgradeInfoWrapper, new Byte(isExecuteInSubProcess ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "f97fb028f0c9945e3565af37b1c77504");
        if (proxy != null) {
            return (HandleSingleUpgradeInfoTask) proxy.result;
        }
        // Same environment lookup, keys and defaults as the one-argument overload; a change to
        // either overload's flags or request params has to be made in both to keep them alike.
        ICacheService cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
        boolean useBoeService = cacheService.getBoolean("shared_prefs_doraemon", "boe_flag_open", false);
        boolean useSandBoxService = cacheService.getBoolean("shared_prefs_doraemon", "is_sandbox_last", false);

        // 判断是否是测试环境配置
        JSONObject thanosConfig = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().rawConfig
                .optJSONObject("thanos");
        boolean inTestMode = thanosConfig != null && thanosConfig.optBoolean("testMode", false);
        UpgradeInfo upgradeInfo = convertToRealUpgradeInfo(upgradeInfoWrapper);
        HandleSingleUpgradeInfoTask.Builder upgradeHandleTaskBuilder = new HandleSingleUpgradeInfoTask.Builder();
        // The only difference from the one-argument overload is here: executeInSubProcess follows
        // the caller's flag instead of always being true.
        upgradeHandleTaskBuilder.executeInSubProcess(isExecuteInSubProcess)//执行进程
            .singleUpgradeInfo(upgradeInfo)
            .useBoeService(useBoeService) //boe
            .useSandBoxService(useSandBoxService) //sand_box
            .inTestMode(inTestMode)
            .duringPreload(upgradeInfo.effectiveMode == 1)
            .needUploadEntryInfo(upgradeInfoWrapper.needUploadEntryInfo)//是否需要上报安装时机
            .uploadEntryInfoPath("gsdk/update_platform/uploadEntryInfos")
            .customRequestParams(new HashMap<String, String>() {
                {
                    put("version_name", ModuleManager.INSTANCE.getService(IThanosService.class).getCurrentVersionNameV2());
                }
            });
        return upgradeHandleTaskBuilder.build();
    }

    /**
     * 将 {@code FileInfo} 封装到数据类型 {@code FileInfoWrapper}
     */
    public static FileInfoWrapper makeFileInfoWrapper(FileInfo fileInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fileInfo}, null, changeQuickRedirect, true, "b36e0eb619867395002e90f07ec779b9");
        if (proxy != null) {
            return (FileInfoWrapper) proxy.result;
        }

        FileInfoWrapper.Builder fileInfoBuilder = new FileInfoWrapper.Builder();
        // Reverse of convertToRealFileInfo, with the same fields; there is no null check, so
        // makeApkInfoWrapper and makePatchInfoWrapper hand in their nested fileInfo directly.
        fileInfoBuilder.md5(fileInfo.md5)
                .crc32(fileInfo.crc32)
                .downloadUrl(fileInfo.downloadUrl)
                .addBackupDownloadUrl(fileInfo.backupDownloadUrl)
                .fileLength(fileInfo.fileLength);
        return fileInfoBuilder.build();
    }

    /**
     * 将 {@code ApkInfo} 封装到数据类型 {@code ApkInfoWrapper}
     */
    public static ApkInfoWrapper makeApkInfoWrapper(ApkInfo apkInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{apkInfo}, null, changeQuickRedirect, true, "2b7ff4fa18838c128a7941b47942de2b");
        if (proxy != null) {
            return (ApkInfoWrapper) proxy.result;
        }
        // Null APK info maps to null, so makeUpgradeInfoWrapper can pass any upgrade's apkInfo
        // whether or not it has one; the check comes after the proxy guard, so a proxied call also
        // receives null inputs.
        if(apkInfo == null) return null;

        ApkInfoWrapper.Builder apkInfoBuilder = new ApkInfoWrapper.Builder();
        apkInfoBuilder.fileInfoWrapper(makeFileInfoWrapper(apkInfo.fileInfo))
                .packageName(apkInfo.packageName)
                .versionCode(apkInfo.versionCode)
                .versionName(apkInfo.versionName)
                .apkIdentity(apkInfo.apkIdentity);

        return apkInfoBuilder.build();
    }

    /**
     * 将 {@code PatchInfo} 封装到数据类型 {@code PatchInfoWrapper}
     */
    public static PatchInfoWrapper makePatchInfoWrapper(PatchInfo patchInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{patchInfo}, null, changeQuickRedirect, true, "261e73e3e6dee08fea211191739cdb96");
        if (proxy != null) {
            return (PatchInfoWrapper) proxy.result;
        }
        // Null patch info maps to null, in the same way as makeApkInfoWrapper, so an upgrade
        // without patch info gets a null patch wrapper.
        if(patchInfo == null) return null;

        PatchInfoWrapper.Builder patchInfoBuilder = new PatchInfoWrapper.Builder();
        patchInfoBuilder.fileInfoWrapper(makeFileInfoWrapper(patchInfo.fileInfo))
                .patchType(patchInfo.patchType)
                .packageName(patchInfo.packageName)
                .baseApkIdentity(patchInfo.baseApkIdentity)
                .baseApkVersionCode(patchInfo.baseApkVersionCode)
                .baseApkVersionName(patchInfo.baseApkVersionName)
                .newApkIdentity(patchInfo.newApkIdentity)
                .newApkVersionCode(patchInfo.newApkVersionCode)
                .newApkVersionName(patchInfo.newApkVersionName);

        return patchInfoBuilder.build();
    }

    /**
     * 将 {@code UpgradeInfo} 封装到数据类型 {@code UpgradeInfoWrapper}
     */
    public static UpgradeInfoWrapper makeUpgradeInfoWrapper(UpgradeInfo upgradeInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{upgradeInfo}, null, changeQuickRedirect, true, "db514d7de9d8830cbf27caff62523b19");
        if (proxy != null) {
            return (UpgradeInfoWrapper) proxy.result;
        }
        // Null in gives null out; makeUpgradeInfoWrapperList therefore adds a null entry for each
        // null element of its input.
        if(upgradeInfo == null) return  null;

        UpgradeInfoWrapper.Builder upgradeInfoBuilder = new UpgradeInfoWrapper.Builder();
        // The child conversions handle their own null inputs here, whereas
        // convertToRealUpgradeInfo checks for null before calling its child conversions.
        upgradeInfoBuilder.upgradeType(upgradeInfo.upgradeType)
                .customRule(upgradeInfo.customRule)
                .effectiveMode(upgradeInfo.effectiveMode)
                .apkInfo(makeApkInfoWrapper(upgradeInfo.apkInfo))
                .patchInfo(makePatchInfoWrapper(upgradeInfo.patchInfo))
                .showPreDownloadNotifyDialog(upgradeInfo.showPreDownloadNotifyDialog);

        return upgradeInfoBuilder.build();
    }

    /**
     * 将 {@code UpgradeInfo} 列表封装到数据类型 {@code UpgradeInfoWrapper} 列表
     */
    public static List<UpgradeInfoWrapper> makeUpgradeInfoWrapperList(List<UpgradeInfo> upgradeInfoList) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{upgradeInfoList}, null, changeQuickRedirect, true, "4b3f027c98b2f264d2ddca72702e1ed3");
        if (proxy != null) {
            return (List) proxy.result;
        }
        List<UpgradeInfoWrapper> upgradeInfoWrapperList = new ArrayList<>();
        // Null or empty input gives a new empty list; otherwise the order of the input is kept.
        if (upgradeInfoList == null || upgradeInfoList.isEmpty()) return upgradeInfoWrapperList;
        for (UpgradeInfo upgradeInfo : upgradeInfoList) {
            upgradeInfoWrapperList.add(makeUpgradeInfoWrapper(upgradeInfo));
        }
        return upgradeInfoWrapperList;
    }

    /**
     * 将 {@code ThanosUpgradeResponse.UpgradeData} 封装到数据类型 {@code ThanosPackageInfo}
     */
    public static ThanosPackageInfo mockThanosPackageInfo(ThanosUpgradeResponse.UpgradeData upgradeData, int updateType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{upgradeData, updateType}, null, changeQuickRedirect, true, "77ab1ade9e2c6dd59d790fe0a6d80b99");
        if (proxy != null) {
            return (ThanosPackageInfo) proxy.result;
        }
        // Only the update type, URLs and custom rule come from the inputs; every other field gets
        // a fixed value, so checksums and version fields in the result do not describe a real
        // package.
        ThanosPackageInfo packageInfo = new ThanosPackageInfo();
        packageInfo.updateType = updateType;
        // 4 is the value of DownloadType.OwnRuleUpdate.
        packageInfo.downloadType = 4;
        packageInfo.preDownloadWifiNotify = 0;//UN_SET
        packageInfo.fileLength = 1;//占位
        packageInfo.curNeedDownloadFileLength = 1;//占位
        packageInfo.url = upgradeData.url;
        // Arrays.asList gives a fixed-size list with exactly one entry, which is null when
        // upgradeData.backupUrl is null; adding to or removing from backupUrls later throws
        // UnsupportedOperationException.
        packageInfo.backupUrls = Arrays.asList(new String[]{upgradeData.backupUrl});
        packageInfo.packageName = "stub";//占位
        packageInfo.versionCode = 1;//占位
        packageInfo.versionName = "1.0";//占位
        packageInfo.patchBaseVersionCode = 1;//占位
        packageInfo.patchMd5 = "stub";//占位
        packageInfo.patchCrc32 = "stub";//占位
        packageInfo.apkMd5 = "stub";//占位
        packageInfo.apkCrc32 = "stub";//占位
        packageInfo.apkIdentity = "stub";//占位
        packageInfo.customRule = upgradeData.customizedRule;
        packageInfo.packType = 1;
        return packageInfo;
    }

    /**
     * 将响应内容单个更新数据转换为V2的封装数据 {@code UpgradeInfoWrapper}
     */
    public static UpgradeInfoWrapper convertUpgradeInfoWrapper(ThanosUpgradeResponse.UpgradeData upgradeData) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{upgradeData}, null, changeQuickRedirect, true, "45dfa92d4e4e67c8c6a87971ddeb8ea3");
        if (proxy != null) {
            return (UpgradeInfoWrapper) proxy.result;
        }
        UpgradeInfoWrapper upgradeInfoWrapper = new UpgradeInfoWrapper();
        upgradeInfoWrapper.upgradeType = upgradeData.updateType;
        // isPreload true gives 1 and false gives 2; the task builders above read effectiveMode ==
        // 1 as duringPreload.
        upgradeInfoWrapper.effectiveMode = upgradeData.isPreload ? 1 : 2;
        upgradeInfoWrapper.customRule = upgradeData.customizedRule;
        upgradeInfoWrapper.needUploadEntryInfo = upgradeData.needUploadEntryInfo;
        // apkType 1 selects a full APK; any other value is treated as a patch and also stored as
        // its patchType, e.g. apkType 3 gives a PatchInfoWrapper with patchType 3. Exactly one of
        // apkInfoWrapper and patchInfoWrapper is set.
        if (upgradeData.apkType == 1) {
            // The full-package branch takes the target version name, code and identity and the APK
            // checksums; packageInfo must be non-null in both branches, since it is dereferenced
            // directly.
            ApkInfoWrapper apkInfoWrapper = new ApkInfoWrapper.Builder()
                    .packageName(upgradeData.packageInfo.packageName)
                    .apkIdentity(upgradeData.packageInfo.targetApkIdentity)
                    .versionName(upgradeData.packageInfo.targetPackageVersion)
                    .versionCode(upgradeData.packageInfo.targetPackageVersionCode)
                    .fileInfoWrapper(new FileInfoWrapper.Builder()
                            .downloadUrl(upgradeData.url)
                            .addBackupDownloadUrl(upgradeData.backupUrl)
                            .md5(upgradeData.packageInfo.apkMd5)
                            .crc32(upgradeData.packageInfo.apkCrc32)
                            .fileLength(upgradeData.packageInfo.fileLength).build()
                    )
                    .build();
            upgradeInfoWrapper.apkInfoWrapper = apkInfoWrapper;
        } else {
            // The patch branch takes the base fields from the patchBase* values, the new ones from
            // the target* values and the checksums from patchMd5 and patchCrc32; the URLs and
            // fileLength come from the same places as in the APK branch.
            PatchInfoWrapper patchInfoWrapper = new PatchInfoWrapper.Builder()
                    .packageName(upgradeData.packageInfo.packageName)
                    .patchType(upgradeData.apkType)
                    .baseApkVersionCode(upgradeData.packageInfo.patchBaseVersionCode)
                    .baseApkVersionName(upgradeData.packageInfo.patchBaseVersion)
                    .baseApkIdentity(upgradeData.packageInfo.patchBaseApkIdentity)
                    .newApkVersionCode(upgradeData.packageInfo.targetPackageVersionCode)
                    .newApkVersionName(upgradeData.packageInfo.targetPackageVersion)
                    .newApkIdentity(upgradeData.packageInfo.targetApkIdentity)
                    .fileInfoWrapper(new FileInfoWrapper.Builder()
                            .downloadUrl(upgradeData.url)
                            .addBackupDownloadUrl(upgradeData.backupUrl)
                            .md5(upgradeData.packageInfo.patchMd5)
                            .crc32(upgradeData.packageInfo.patchCrc32)
                            .fileLength(upgradeData.packageInfo.fileLength).build()
                    )
                    .build();
            upgradeInfoWrapper.patchInfoWrapper = patchInfoWrapper;
        }
        return upgradeInfoWrapper;
    }

    /**
     * 转换ownrule更新结束回调消息
     */
    public static GSDKError convertOwnRuleUpdateProcessErrorMsg(int upgradeCode, String upgradeMessage, int endCode, String endMessage) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{upgradeCode, upgradeMessage, endCode, endMessage}, null, changeQuickRedirect, true, "63755eae76cda5aa4c1fe187b53f60b2");
        if (proxy != null) {
            return (GSDKError) proxy.result;
        }
        GSDKError gsdkError;
        // upgradeCode decides how the four inputs fill the two code-message pairs of the
        // GSDKError.
        switch (upgradeCode) {
            case 4096:
                // For 4096 the first pair is fixed to -380003 and "upgrade request error", and the
                // end code and message become the second pair.
                gsdkError = new GSDKError(-380003, "upgrade request error", endCode, endMessage);
                break;
            case 4097:
                // For 4097 the first pair is fixed to -380002 and "not need upgrade", the upgrade
                // code and message move to the second pair, and the end values are dropped.
                gsdkError = new GSDKError(-380002, "not need upgrade", upgradeCode, upgradeMessage);
                break;
            case 8201:
            case 8204:
            case 12288:
            case 8195:
            case 8196:
            case 8197:
                // For these six codes the upgrade code fills both code slots and the end values
                // are joined by a space, e.g. upgradeCode 8201, endCode 5, endMessage "timeout"
                // give GSDKError(8201, upgradeMessage, 8201, "5 timeout").
                gsdkError = new GSDKError(upgradeCode, upgradeMessage, upgradeCode, endCode + " " + endMessage);
                break;
            default:
                // Any other code passes all four values through unchanged.
                gsdkError = new GSDKError(upgradeCode, upgradeMessage, endCode, endMessage);
        }
        return gsdkError;
    }

    /**
     * 转换list<ThanosPackageInfo>
     */
    public static List<ThanosPackageInfo> convertToThanosPackageInfoList(UpgradeInfoListCarrier upgradeInfoListCarrier) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{upgradeInfoListCarrier}, null, changeQuickRedirect, true, "69e5bf961af5f3954e42fb3be8f84816");
        if (proxy != null) {
            return (List) proxy.result;
        }
        List<ThanosPackageInfo> list = new ArrayList<>();
        // A null carrier, or a null or empty custom-rule list, gives an empty list; no other list
        // is read from the carrier.
        if (upgradeInfoListCarrier != null) {
            List<UpgradeInfo> upgradeInfoList = upgradeInfoListCarrier.getCustomRuleUpgradeInfoList();
            if (upgradeInfoList != null && !upgradeInfoList.isEmpty()) {
                for (UpgradeInfo upgradeInfo : upgradeInfoList) {
                    // Each engine UpgradeInfo is wrapped first because parseFromUpgradeInfo takes
                    // a wrapper; the result keeps the carrier's order.
                    list.add(ThanosPackageInfo.parseFromUpgradeInfo(makeUpgradeInfoWrapper(upgradeInfo)));
                }
            }
        }
        return list;
    }

    /**
     * 转换list<ThanosPackageInfo>
     */
    public static List<ThanosPackageInfo> convertToThanosPackageInfoList(UpgradeInfoWrapper upgradeInfoWrapper, int suffixLength) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{upgradeInfoWrapper, suffixLength}, null, changeQuickRedirect, true, "66e885897281191061fbc66e9043ec03");
        if (proxy != null) {
            return (List) proxy.result;
        }
        List<ThanosPackageInfo> list = new ArrayList<>();
        ThanosPackageInfo thanosPackageInfo = ThanosPackageInfo.parseFromUpgradeInfo(upgradeInfoWrapper);
        // The suffix length is taken off fileLength to give what still has to be downloaded, e.g.
        // fileLength 1000 and suffixLength 200 give 800; 0 gives the full 1000, and any negative
        // value also leaves 1000.
        if(suffixLength >= 0) {
            thanosPackageInfo.curNeedDownloadFileLength = thanosPackageInfo.fileLength - suffixLength;
        }else{
            thanosPackageInfo.curNeedDownloadFileLength = thanosPackageInfo.fileLength;
        }
        list.add(thanosPackageInfo);

        // The result is always a list with exactly one element.
        return list;
    }

    /**
     * 转换list<ThanosPackageInfo>
     */
    public static List<ThanosPackageInfo> convertToThanosPackageInfoList(UpgradeInfoWrapper upgradeInfoWrapper) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{upgradeInfoWrapper}, null, changeQuickRedirect, true, "d4c5ab63a3ce8408e5e4fac90c0db770");
        if (proxy != null) {
            return (List) proxy.result;
        }
        List<ThanosPackageInfo> list = new ArrayList<>();
        // Same one-element list as the overload above, but curNeedDownloadFileLength keeps
        // whatever value parseFromUpgradeInfo set.
        list.add(ThanosPackageInfo.parseFromUpgradeInfo(upgradeInfoWrapper));
        return list;
    }

}
