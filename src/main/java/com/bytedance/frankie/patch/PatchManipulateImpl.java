/*
 * Adapts a Patcher to the Robust PatchManipulate flow: fetched patch info becomes Patch objects,
 * each patch file is made to exist locally, and it is XOR-decrypted into a per-process temp file
 * for loading. fetchPatchList builds the list and drops patches whose paths leave their directory,
 * so-only patches that are already installed or unsupported, and il2cpp patches when loading is
 * not allowed. ensurePatchExist finds or downloads the encrypted file and writes the decrypted
 * temp copy, and verifyPatch checks the patch through PatchUtils. Most methods first let a
 * PatchProxy redirect supply their result.
 */
package com.bytedance.frankie.patch;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.frankie.Frankie;
import com.bytedance.frankie.constant.FrankieConstants;
import com.bytedance.frankie.decrypt.XorDecryptor;
import com.bytedance.frankie.patch.model.PatchFetchInfo;
import com.bytedance.frankie.patch.sp.SpPatchStore;
import com.bytedance.frankie.patch.util.PatchUtils;
import com.bytedance.frankie.preset.PresetPatchManager;
import com.bytedance.frankie.so.Il2CppPatchUtil;
import com.bytedance.frankie.so.SoPatchManager;
import com.bytedance.frankie.utils.CommonUtils;
import com.bytedance.frankie.utils.ProcessUtils2;
import com.bytedance.frankie.utils.FileUtils3;
import com.bytedance.robust.monitor.PatchDataReport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchManipulate;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PatchManipulateImpl extends PatchManipulate {

    public static ChangeQuickRedirect redirect;
    /**
     * Supplies the patch infos, cache directory and load-allowed flag, performs downloads and
     * receives applied notifications.
     */
    private Patcher infoProvider;

    public PatchManipulateImpl(Patcher infoProvider) {
        this.infoProvider = infoProvider;
    }

    @Override
    protected List<Patch> fetchPatchList(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, redirect, false, "c1104261a9af5aebdd714c360357a20f");
        if (proxyResult != null) {
            return (List<Patch>) proxyResult.result;
        }

        List<PatchFetchInfo> infos = infoProvider.fetchPatchInfos();
        // A null or empty info list yields null rather than an empty list.
        if (CommonUtils.isCollectionEmpty(infos)) {
            return null;
        }
        List<Patch> patches = new ArrayList<>();
        // Read once for the whole loop, so every patch in this call sees the same value.
        boolean isLoadAllowed = infoProvider.isLoadAllowed();

        // The hash of the current process name, cut to its first 8 characters, goes into the temp
        // file name so each process decrypts into its own file; a null hash would appear as the
        // text null.
        String contextHash = FileUtils3.hash(ProcessUtils2.getProcessName(context));
        if (contextHash != null && contextHash.length() > 8) {
            contextHash = contextHash.substring(0, 8);
        }

        for (PatchFetchInfo info : infos) {
            if (info == null) {
                continue;
            }
            Patch patch = new Patch();
            patch.setUrl(info.getUrl());
            patch.setName(info.getName());
            patch.setMd5(info.getMd5());
            patch.setPluginVersion(info.getVersionCode());
            patch.setSupportSubProcess(info.isSupportSubProcess());

            // cacheDir is joined to the name with no separator added, so it must end in one for
            // the patch to sit inside it.
            String cacheDir = infoProvider.getCacheDir();
            String tempDir = context.getCacheDir() + File.separator + "robust" + File.separator;
            String localPath = cacheDir + patch.getName() + "_robust";
            String tempPath = tempDir + patch.getName() + "_" + contextHash + "_robust";
            // Example: with cacheDir /a/b/ and a name of ../../x, localPath resolves to /x_robust,
            // outside /a/b, so the patch is skipped with a log line.
            if (!isPathInDir(cacheDir, localPath) || !isPathInDir(tempDir, tempPath)) {
                Log.d(FrankieConstants.APP_NAME, "fetchPatchList skip patch with invalid name: " + info.getName());
                continue;
            }
            patch.setLocalPath(localPath);
            patch.setTempPath(tempPath);

            patch.setPatchesInfoImplClassFullName("com.bytedance.ies.patch." + getPatchPrefix(patch) + "PatchesInfoImpl");
            patch.setAppliedSuccess(info.isAppliedSuccess());
            patch.setPreset(info.isPreset());
            patch.setAsyncLoad(info.isAsyncLoad());
            patch.setIsForce(info.isForce());
            patch.setGameServerIds(info.getGameServerIds());

            // only-so 补丁的特殊处理
            if (SpPatchStore.isPatchOnlySo(info.getName(), info.getVersionCode())) {
                // 仅 so 补丁
                patch.setHasSo(true);
                patch.setHasJava(false);

                // Status 1 is logged as already installed and status 2 as not supported; any other
                // value falls through, and the so-only patch is queued like the rest.
                int installStatus = SpPatchStore.getPatchSoInstallStatus(info.getName(), info.getVersionCode());
                if (installStatus == 1) {
                    // Installed earlier but not yet marked applied: mark it, notify the provider
                    // and report it, then skip loading it again.
                    if (!patch.isAppliedSuccess()) {
                        Log.d(FrankieConstants.APP_NAME, "fetchPatchList skip handle already installed only-so patch: " + info.getName() + ", setAppliedSuccess");
                        // 已经安装过，但补丁列表里 appliedSuccess=false，补充上报下
                        patch.setAppliedSuccess(true);
                        infoProvider.notifyPatchApplied(true, patch, "");
                        SoPatchManager.getInstance().reportOnlySoPatch(patch);
                    } else {
                        Log.d(FrankieConstants.APP_NAME, "fetchPatchList skip handle already installed only-so patch: " + info.getName() + ", already applied success");
                        // For an applied il2cpp patch, Il2CppPatchUtil is told that it is already
                        // applied, but only when loading is allowed.
                        if (isLoadAllowed) {
                            if (Il2CppPatchUtil.isIl2cppPatchName(info.getName())) {
                                Log.d(FrankieConstants.APP_NAME, "fetchPatchList handle already applied il2cpp patch: " + info.getName());
                                Il2CppPatchUtil.notifyPatchAlreadyApplied(info);
                            }
                        }
                    }
                    continue;
                } else if (installStatus == 2) {
                    // An unsupported il2cpp patch triggers notifyNoPatch when loading is allowed;
                    // either way the patch is skipped.
                    if (isLoadAllowed) {
                        if (Il2CppPatchUtil.isIl2cppPatchName(info.getName())) {
                            Log.d(FrankieConstants.APP_NAME, "fetchPatchList handle unsupported il2cpp patch: " + info.getName());
                            Il2CppPatchUtil.notifyNoPatch();
                            continue;
                        }
                    }
                    Log.d(FrankieConstants.APP_NAME, "fetchPatchList skip handle not supported only-so patch: " + info.getName());
                    continue;
                }
            }

            // il2cpp 补丁仅在 isLoadAllowed 为 true 时处理
            if (isLoadAllowed || !Il2CppPatchUtil.isIl2cppPatchName(info.getName())) {
                // Non-il2cpp patches are always kept here; il2cpp ones only when loading is
                // allowed.
                patches.add(patch);
            } else {
                Log.d(FrankieConstants.APP_NAME, "fetchPatchList skip handle il2cpp patch: " + info.getName());
            }
        }
        return patches;
    }

    private static boolean isPathInDir(String dirPrefix, String path) {
        try {
            // Appending _ and taking the parent yields the directory part of dirPrefix: /d/cache/
            // gives /d/cache, while a prefix with no trailing separator gives its parent instead.
            File baseDir = new File(dirPrefix + "_").getAbsoluteFile().getParentFile();
            if (baseDir == null) {
                return false;
            }
            String basePath = baseDir.getCanonicalPath();
            // The trailing separator keeps a sibling such as /d/cache2/x from matching the base
            // /d/cache.
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            return new File(path).getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    public static String getPatchPrefix(Patch patch) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{patch}, null, redirect, true, "229c53f3319669bda2dc0dfbaa8a3629");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        if (patch == null || TextUtils.isEmpty(patch.getName())) {
            return "";
        }

        String patchName = patch.getName();
        // A name with no underscore gives an empty prefix.
        int index = patchName.lastIndexOf("_");
        if (index == -1) {
            return "";
        }

        // Cuts at the last underscore, then removes every config_robust_ occurrence; for example,
        // config_robust_feed_12 becomes config_robust_feed, then feed.
        return patchName.substring(0, patchName.lastIndexOf("_")).replace("config_robust_", "");
    }

    /**
     * 验证下载的补丁的正确性
     *
     * @param context Context
     * @param patch   下载的补丁信息
     * @return true 补丁可用；false 补丁不可用
     */
    @Override
    protected boolean verifyPatch(Context context, Patch patch) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, patch}, this, redirect, false, "64382a60cfdea9959ac7b624f87caa28");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        // Only the dex md5 check in PatchUtils decides, and its result is logged.
        boolean result = PatchUtils.verifyPatchDexMd5(patch);
        Log.d(FrankieConstants.APP_NAME, "verifyPatch result:" + result);
        return result;
    }

    /**
     * 寻找补丁jar包，检查是否存在
     *
     * @param patch        需要打的补丁
     * @param autoDownload 当patch本地不存在时，是否自动下载
     * @return true：补丁存在，false：补丁不存在
     */
    @Override
    protected boolean ensurePatchExist(Patch patch, boolean autoDownload) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{patch, new Byte(autoDownload ? (byte) 1 : (byte) 0)}, this, redirect, false, "c6af44599e11a6b0d87d2e77d739eedb");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        // Preset patches may lack an md5; all others need one, because the local file is judged
        // valid by comparing its md5 with this value.
        boolean isPreset = patch != null && patch.isPreset();
        if (!isPreset && TextUtils.isEmpty(patch.getMd5())) {
            PatchDataReport.reportHotfixException("PatchManipulateImp.ensurePatchExist", "patch:" + patch.getName() + " md5 is empty");
            return false;
        }

        // Only the main process downloads or copies presets from assets; sub-processes use only
        // files already on disk.
        boolean isMainProcess = Frankie.getInstance().getFrankieConfig().isMainProcess();
        if (isPreset) {
            if (!ensurePresetPatchExist(patch, isMainProcess)) {
                return false;
            }
        } else {
            // The encrypted local file counts as present only when its md5 matches the expected
            // one; any mismatch leads to the download path.
            boolean localExist = patch.getMd5().equals(PatchUtils.getFileMd5(patch.getLocalPath()));
            if (!localExist) {
                // 子进程时，不下载补丁
                if (!isMainProcess) {
                    // A sub-process whose local file does not match returns false without
                    // downloading.
                    if (!patch.getMd5().equals(PatchUtils.getFileMd5(patch.getLocalPath()))) {
                        Log.d(FrankieConstants.APP_NAME, "SubProcess->ensurePatchExist false, patch is = " + patch.getName());
                        return false;
                    } else {
                        // 复制到临时目录中，避免补丁中途被修改时被加载
                        if (!new File(patch.getTempPath()).exists()) {
                            // Copy errors are ignored here; the temp-file check at the end decides
                            // the result.
                            try {
                                copyDecryptedFile(patch.getLocalPath(), patch.getTempPath());
                            } catch (Exception e) {
                            }
                        }
                        Log.d(FrankieConstants.APP_NAME, "SubProcess->ensurePatchExist true, patch is = " + patch.getName());
                        return true;
                    }
                }
                // 未被允许，直接返回失败
                if (!autoDownload) {
                    Log.d(FrankieConstants.APP_NAME, "ensurePatchExist, autoDownload=false, abort");
                    return false;
                }

                // The main process downloads through the provider; on success it sets
                // downloadedWhenEnsure and calls SpPatchStore.notifySubProcess before making the
                // decrypted copy.
                boolean downloadSuccess = infoProvider.downloadPatch(patch);
                if (downloadSuccess) {
                    patch.downloadedWhenEnsure = true;
                    SpPatchStore.notifySubProcess(Frankie.getInstance().getApplication(), false);
                    Log.d(FrankieConstants.APP_NAME, "download completed! " + patch.getName() + " notifySubProcess");
                    // 复制到临时目录中，避免补丁中途被修改时被加载
                    if (!new File(patch.getTempPath()).exists()) {
                        // Written only when no temp file exists yet, so an earlier temp file is
                        // kept as is.
                        try {
                            copyDecryptedFile(patch.getLocalPath(), patch.getTempPath());
                        } catch (Exception e) {
                        }
                    }
                } else {
                    return false;
                }

            } else {
                // 复制到临时目录中，避免补丁中途被修改时被加载
                try {
                    // With a matching local file, the decrypted temp copy is rewritten on every
                    // call.
                    copyDecryptedFile(patch.getLocalPath(), patch.getTempPath());
                } catch (Exception e) {
                }
            }
        }
        // The final answer depends only on a regular temp file existing; a missing one is reported
        // as a hotfix exception.
        File localFile = new File(patch.getTempPath());
        boolean exist = localFile.exists() && localFile.isFile();
        if (!exist) {
            PatchDataReport.reportHotfixException("PatchManipulateImp.ensurePatchExist", "patch:" + patch.getName() + " temp file not exists");
        }
        return exist;
    }

    /**
     * 确保预置补丁存在
     * 1. 如果本地不存在，且是主进程，则复制 assets 文件到目标路径
     * 2. 拷贝解密文件到临时路径
     */
    private boolean ensurePresetPatchExist(Patch patch, boolean isMainProcess) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{patch, new Byte(isMainProcess ? (byte) 1 : (byte) 0)}, this, redirect, false, "8697560676cbd680ef9a1f1772986f04");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        try {
            File patchLocalFile = new File(patch.getLocalPath());
            File patchTempFile = new File(patch.getTempPath());

            // If the local file exists, it is decrypted into temp only when temp is absent, and
            // the method succeeds.
            if (patchLocalFile.exists()) {
                if (!patchTempFile.exists()) {
                    copyDecryptedFile(patch.getLocalPath(), patch.getTempPath());
                }
                return true;
            } else if (!isMainProcess) {
                Log.d(FrankieConstants.APP_NAME, "ensurePresetPatchExist, patchLocalFile not found in subprocess");
                return false;
            }

            // In the main process without a local file, the preset is copied from assets into
            // localPath and then decrypted into temp when temp is absent.
            String presetName = PresetPatchManager.presetPath(patch);
            Log.d(FrankieConstants.APP_NAME, "ensurePresetPatchExist, copy from assets");
            PresetPatchManager.copyAssetToFile(Frankie.getInstance().getApplication(), presetName, patchLocalFile);
            if (!patchLocalFile.exists()) {
                Log.d(FrankieConstants.APP_NAME, "ensurePresetPatchExist, patchLocalFile not found");
                return false;
            } else if (!patchTempFile.exists()) {
                copyDecryptedFile(patch.getLocalPath(), patch.getTempPath());
            }
        } catch (Throwable t) {
            // Any Throwable, including copy or decrypt I/O errors, is reported and turns into
            // false.
            PatchDataReport.reportHotfixException("PatchManipulateImp.ensurePresetPatchExist", t);
            return false;
        }
        return true;
    }

    /**
     * 将补丁文件解密后拷贝到内部目录，避免补丁在中途被修改导致加载出错
     *
     * @param originPath 补丁文件的路径
     * @param targetPath 补丁文件在内部目录的路径
     */
    public void copyDecryptedFile(String originPath, String targetPath) throws IOException {
        if (PatchProxy.proxy(new Object[]{originPath, targetPath}, this, redirect, false, "d51dbf8268f9c9f265fc5c47a4bd5452") != null) {
            return;
        }
        Log.d(FrankieConstants.APP_NAME, "copy temp jar");
        // A fresh decryptor per file starts the key at position 0, matching the start of the
        // encrypted file.
        XorDecryptor decryptor = new XorDecryptor();
        File tempPatchFile = new File(targetPath);
        if (!tempPatchFile.getParentFile().exists()) {
            tempPatchFile.getParentFile().mkdirs();
        }
        InputStream in = new FileInputStream(originPath);
        try {
            OutputStream out = new FileOutputStream(tempPatchFile);
            try {
                byte[] buffer = new byte[1024];
                int read;
                // Reading stops at the end of the stream (-1); each chunk is decrypted in place,
                // and only the bytes actually read are written.
                while ((read = in.read(buffer)) > 0) {
                    decryptor.decrypt(buffer, read);
                    out.write(buffer, 0, read);
                }
            } finally {
                // The nested finally blocks close the output first and the input last, even when a
                // write or decrypt throws.
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
