/*
 * Rebuilds a full APK from a downloaded diff and the installed APK, then checks the result before
 * handing back its path. applyPatch and patchAndCheck both take their diff strategies from
 * DiffManager. applyPatch drives a progress-reporting flow that ends in an identity check and a
 * signature check, and returns a PatchResult. patchAndCheck drives a stage-callback flow that
 * verifies identity, reports metrics and returns the new path or null. HunterPreferences links the
 * calls: applyPatch bumps a start counter and clears it on success, and recordPatchFailure writes
 * a "versionCode_count" record that shouldSkipPatch reads to stop retrying.
 */
package com.bytedance.thanos.hunter.diff;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.apkidentity.ApkIdentity;
import com.bytedance.remote.zipdiff.BinaryFileInputStream;
import com.bytedance.remote.zipdiff.FileUtils;
import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.common.monitor.MonitorReporter;
import com.bytedance.thanos.common.util.ChecksumUtils;
import com.bytedance.thanos.common.util.FileUtils2;
import com.bytedance.thanos.common.util.HunterPreferences;
import com.bytedance.thanos.common.util.LogUtils2;
import com.bytedance.thanos.common.util.NumberParser;
import com.bytedance.thanos.common.util.ProcessUtils2;
import com.bytedance.thanos.hotupdate.util.HotUpdatePackageUtils;
import com.bytedance.thanos.hotupdate.util.signature.SigningDetails;
import com.bytedance.thanos.hotupdate.util.signature.SignatureFixer;
import com.bytedance.thanos.hunter.HunterException;
import com.bytedance.thanos.hunter.bean.ApkInfo;
import com.bytedance.thanos.hunter.bean.HunterResponse;
import com.bytedance.thanos.hunter.callback.StageCallback;
import com.bytedance.thanos.hunter.helper.HotUpdateFiles;
import com.bytedance.thanos.hunter.util.BundleBuilder;
import com.bytedance.thanos.hunter.util.HunterLogger;
import com.bytedance.thanos.ui.activity.LoadActivity;
import com.bytedance.thanos.ui.activity.LoadActivityBelowL;
import com.bytedance.thanos.v2.callback.ProgressListenerWrapper;
import com.bytedance.thanos.v2.info.PatchInfo;
import com.bytedance.thanos.v2.util.ThanosTaskExecuteUtils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * All members are static, so the only state shared between calls lives in HunterPreferences and in
 * the LoadActivity and LoadActivityBelowL singletons.
 */
public class PatchApplier {

    /**
     * Value of PatchInfo.patchType that routes applyPatch to the HDiff strategy; value 3 routes to
     * ZipDiff and any other value ends with code 7. logPatchFailureDetails accepts the same two
     * values.
     */
    private static final int DIFF_PATCH_TYPE = 2;

    /**
     * Outcome of applyPatch. path is null on every failure branch, so callers test path rather
     * than the lengths; a length measured after the failure point stays zero.
     */
    public static final class PatchResult {
        public final String path;
        /**
         * Wall time of applyPatch minus the verification time held in applyCostMillis.
         */
        public final long totalCostMillis;
        /**
         * Holds the duration of the identity and signature checks measured in applyPatch, not the
         * time spent applying the diff.
         */
        public final long applyCostMillis;
        public final long newLength;
        public final long oldApkLength;
        public final long patchLength;

        /**
         * Parameter order differs from field order: the two durations come last, with total time
         * before check time.
         */
        public PatchResult(String path, long newLength, long oldApkLength, long patchLength, long totalCostMillis, long applyCostMillis) {
            this.path = path;
            this.totalCostMillis = totalCostMillis;
            this.applyCostMillis = applyCostMillis;
            this.newLength = newLength;
            this.oldApkLength = oldApkLength;
            this.patchLength = patchLength;
        }
    }

    private static final String LOG_TAG = "thanos-patch-v2";

    /**
     * Runs the whole patch pipeline and reports each event to progressListenerWrapper with null
     * extras and to one activity listener. Progress moves through 0, 5, 10, 15, 85, 90 and 100.
     * Every exit calls onEnd with a code: 4 for a missing patch, 5 for missing APK info, 6 for a
     * missing installed APK, 7 for an unknown type, strategy error plus 100, 8 for an identity or
     * signature mismatch, 9 for success.
     */
    public static PatchResult applyPatch(PatchInfo patchInfo, final String patchFilePath, String newApkFilePath, final ProgressListenerWrapper progressListenerWrapper) {
        // The counter goes up before any check, so an early return leaves it raised; only the
        // success path at the end resets it.
        recordPatchStart();
        final long startTotalTime = System.currentTimeMillis();

        progressListenerWrapper.onBegin(1, 0f, null);
        // LoadActivity's sub-process listener takes precedence; LoadActivityBelowL's is used only
        // when the first is absent, and if neither exists only the wrapper hears the event.
        if (null != LoadActivity.getInstance() && null != LoadActivity.getInstance().getSubProcessListener()) {
            LoadActivity.getInstance().getSubProcessListener().onBegin(1, 0f, null);
        } else if (null != LoadActivityBelowL.getInstance() && null != LoadActivityBelowL.getInstance().getSubProcessListener()) {

            LoadActivityBelowL.getInstance().getSubProcessListener().onBegin(1, 0f, null);
        }

        final File patchFile = new File(patchFilePath);
        // isFile is false both for a missing path and for a directory, so either case ends here
        // with code 4 and an all-zero result.
        if (!patchFile.isFile()) {
            progressListenerWrapper.onEnd(1, 0f, 4, "patch file not exist.", null);
            if (null != LoadActivity.getInstance() && null != LoadActivity.getInstance().getSubProcessListener()) {
                LoadActivity.getInstance().getSubProcessListener().onEnd(1, 0f, 4, "patch file not exist.", null);
            } else if (null != LoadActivityBelowL.getInstance() && null != LoadActivityBelowL.getInstance().getSubProcessListener()) {
                LoadActivityBelowL.getInstance().getSubProcessListener().onEnd(1, 0f, 4, "patch file not exist.", null);
            }
            return new PatchResult(null, 0, 0, 0, 0, 0);
        }

        final long patchSize = FileUtils2.getFileLength(patchFile);
        progressListenerWrapper.onProgress(1, 5.0f, null);

        // Describes the installed APK; its apkPath is the old input the diff is applied against.
        ApkInfo apkInfo = HotUpdateFiles.getApkInfo(AppEnvironment.context);
        if (apkInfo == null) {
            progressListenerWrapper.onEnd(1, 5.0f, 5, "old apk info not exist.", null);
            if (null != LoadActivity.getInstance() && null != LoadActivity.getInstance().getSubProcessListener()) {
                LoadActivity.getInstance().getSubProcessListener().onEnd(1, 5.0f, 5, "old apk info not exist.", null);
            } else if (null != LoadActivityBelowL.getInstance() && null != LoadActivityBelowL.getInstance().getSubProcessListener()) {
                LoadActivityBelowL.getInstance().getSubProcessListener().onEnd(1, 5.0f, 5, "old apk info not exist.", null);
            }
            return new PatchResult(null, 0, 0, patchSize, 0, 0);
        }

        progressListenerWrapper.onProgress(1, 10.0f, null);
        // The activity listeners get a Bundle with the global step count and current step index
        // from ThanosTaskExecuteUtils, while the wrapper gets null extras.
        if (null != LoadActivity.getInstance() && null != LoadActivity.getInstance().getSubProcessListener()) {
            Bundle stepExtras = new Bundle();
            stepExtras.putInt("key_all_handle_step_count", ThanosTaskExecuteUtils.sAllHandleStepCount);
            stepExtras.putInt("key_cur_handle_step_index", ThanosTaskExecuteUtils.sCurHandleStepIndex);
            LoadActivity.getInstance().getSubProcessListener().onProgress(1, 10.0f, stepExtras);
        } else if (null != LoadActivityBelowL.getInstance() && null != LoadActivityBelowL.getInstance().getSubProcessListener()) {
            Bundle stepExtras = new Bundle();
            stepExtras.putInt("key_all_handle_step_count", ThanosTaskExecuteUtils.sAllHandleStepCount);
            stepExtras.putInt("key_cur_handle_step_index", ThanosTaskExecuteUtils.sCurHandleStepIndex);
            LoadActivityBelowL.getInstance().getSubProcessListener().onProgress(1, 10.0f, stepExtras);
        }

        // Points at apkInfo.apkPath, the installed APK used as the diff source, and its length
        // becomes oldApkLength.
        final File newApkFile = new File(apkInfo.apkPath);
        if (!newApkFile.isFile()) {
            progressListenerWrapper.onEnd(1, 10.0f, 6, "old apk not exist.", null);
            if (null != LoadActivity.getInstance() && null != LoadActivity.getInstance().getSubProcessListener()) {
                LoadActivity.getInstance().getSubProcessListener().onEnd(1, 10.0f, 6, "old apk not exist.", null);
            } else if (null != LoadActivityBelowL.getInstance() && null != LoadActivityBelowL.getInstance().getSubProcessListener()) {

                LoadActivityBelowL.getInstance().getSubProcessListener().onEnd(1, 10.0f, 6, "old apk not exist.", null);
            }
            return new PatchResult(null, 0, 0, patchSize, 0, 0);
        }
        // Measured only after isFile succeeds, and carried in every later result, failures
        // included.
        final long oldApkSize = FileUtils2.getFileLength(newApkFile);

        progressListenerWrapper.onProgress(1, 15.0f, null);
        if (null != LoadActivity.getInstance() && null != LoadActivity.getInstance().getSubProcessListener()) {
            Bundle stepExtras = new Bundle();
            stepExtras.putInt("key_all_handle_step_count", ThanosTaskExecuteUtils.sAllHandleStepCount);
            stepExtras.putInt("key_cur_handle_step_index", ThanosTaskExecuteUtils.sCurHandleStepIndex);
            LoadActivity.getInstance().getSubProcessListener().onProgress(1, 15.0f, stepExtras);
        } else if (null != LoadActivityBelowL.getInstance() && null != LoadActivityBelowL.getInstance().getSubProcessListener()) {
            Bundle stepExtras = new Bundle();
            stepExtras.putInt("key_all_handle_step_count", ThanosTaskExecuteUtils.sAllHandleStepCount);
            stepExtras.putInt("key_cur_handle_step_index", ThanosTaskExecuteUtils.sCurHandleStepIndex);
            LoadActivityBelowL.getInstance().getSubProcessListener().onProgress(1, 15.0f, stepExtras);
        }
        // This is the strategy's output. Anything already at newApkFilePath, whether a file or a
        // directory tree, is removed first so the checks below read only what this run wrote.
        final File newApkFile2 = new File(newApkFilePath);
        if (newApkFile2.exists()) {
            FileUtils2.deleteTree(newApkFile2);
        }

        // patchType == 2 使用 HDiff 合成
        int errCode = 0;
        // Both strategies take the patch path, the source APK path, the output path and the
        // listener in that order; any nonzero return is handled as a failure below.
        if (patchInfo.patchType == DIFF_PATCH_TYPE) {
            errCode = DiffManager.getInstance().getHDiffStrategy().applyPatch(patchFilePath, newApkFile.getAbsolutePath(), newApkFilePath, progressListenerWrapper);
        } else if (patchInfo.patchType == 3) {
            // patchType == 3 使用 ZipDiff 合成
            errCode = DiffManager.getInstance().getZipDiffStrategy().applyPatch(patchFilePath, newApkFile.getAbsolutePath(), newApkFilePath, progressListenerWrapper);
        } else {
            progressListenerWrapper.onEnd(1, 15.0f, 7, "unknown patch type.", null);
            if (null != LoadActivity.getInstance() && null != LoadActivity.getInstance().getSubProcessListener()) {
                LoadActivity.getInstance().getSubProcessListener().onEnd(1, 15.0f, 7, "unknown patch type.", null);
            } else if (null != LoadActivityBelowL.getInstance() && null != LoadActivityBelowL.getInstance().getSubProcessListener()) {
                LoadActivityBelowL.getInstance().getSubProcessListener().onEnd(1, 15.0f, 7, "unknown patch type.", null);
            }
            return new PatchResult(null, 0, oldApkSize, patchSize, 0, 0);
        }

        // For example, a strategy return of 3 is reported to the listeners as end code 103.
        if (errCode != 0) {
            // 合成返回码加 100 后回调
            progressListenerWrapper.onEnd(1, 15.0f, errCode + 100, "patch failed.", null);
            if (null != LoadActivity.getInstance() && null != LoadActivity.getInstance().getSubProcessListener()) {
                LoadActivity.getInstance().getSubProcessListener().onEnd(1, 15.0f, errCode + 100, "patch failed.", null);
            } else if (null != LoadActivityBelowL.getInstance() && null != LoadActivityBelowL.getInstance().getSubProcessListener()) {
                LoadActivityBelowL.getInstance().getSubProcessListener().onEnd(1, 15.0f, errCode + 100, "patch failed.", null);
            }
            return new PatchResult(null, 0, oldApkSize, patchSize, 0, 0);
        }

        // Reached only when the strategy returned 0.
        progressListenerWrapper.onProgress(1, 85.0f, null);
        if (null != LoadActivity.getInstance() && null != LoadActivity.getInstance().getSubProcessListener()) {
            Bundle stepExtras = new Bundle();
            stepExtras.putInt("key_all_handle_step_count", ThanosTaskExecuteUtils.sAllHandleStepCount);
            stepExtras.putInt("key_cur_handle_step_index", ThanosTaskExecuteUtils.sCurHandleStepIndex);
            LoadActivity.getInstance().getSubProcessListener().onProgress(1, 85.0f, stepExtras);
        } else if (null != LoadActivityBelowL.getInstance() && null != LoadActivityBelowL.getInstance().getSubProcessListener()) {
            Bundle stepExtras = new Bundle();
            stepExtras.putInt("key_all_handle_step_count", ThanosTaskExecuteUtils.sAllHandleStepCount);
            stepExtras.putInt("key_cur_handle_step_index", ThanosTaskExecuteUtils.sCurHandleStepIndex);
            LoadActivityBelowL.getInstance().getSubProcessListener().onProgress(1, 85.0f, stepExtras);
        }

        // Timing starts here, so applyCostMillis covers both the identity comparison and the
        // signature verification.
        final long startCheckTime = System.currentTimeMillis();
        // Compares the identity computed from the produced file with patchInfo.newApkIdentity. A
        // mismatch ends with code 8 but, unlike the signature failure below, logs no patch
        // details.
        if (!isNewApkIdentityMatched(patchInfo, newApkFile2)) {
            progressListenerWrapper.onEnd(1, 85.0f, 8, "patch failed, apkIdentity not matched.", null);
            if (null != LoadActivity.getInstance() && null != LoadActivity.getInstance().getSubProcessListener()) {
                LoadActivity.getInstance().getSubProcessListener().onEnd(1, 85.0f, 8, "patch failed, apkIdentity not matched.", null);
            } else if (null != LoadActivityBelowL.getInstance() && null != LoadActivityBelowL.getInstance().getSubProcessListener()) {
                LoadActivityBelowL.getInstance().getSubProcessListener().onEnd(1, 85.0f, 8, "patch failed, apkIdentity not matched.", null);
            }
            return new PatchResult(null, 0, oldApkSize, patchSize, 0, 0);
        }

        progressListenerWrapper.onProgress(1, 90.0f, null);
        if (null != LoadActivity.getInstance() && null != LoadActivity.getInstance().getSubProcessListener()) {
            Bundle stepExtras = new Bundle();
            stepExtras.putInt("key_all_handle_step_count", ThanosTaskExecuteUtils.sAllHandleStepCount);
            stepExtras.putInt("key_cur_handle_step_index", ThanosTaskExecuteUtils.sCurHandleStepIndex);
            LoadActivity.getInstance().getSubProcessListener().onProgress(1, 90.0f, stepExtras);
        } else if (null != LoadActivityBelowL.getInstance() && null != LoadActivityBelowL.getInstance().getSubProcessListener()) {
            Bundle stepExtras = new Bundle();
            stepExtras.putInt("key_all_handle_step_count", ThanosTaskExecuteUtils.sAllHandleStepCount);
            stepExtras.putInt("key_cur_handle_step_index", ThanosTaskExecuteUtils.sCurHandleStepIndex);
            LoadActivityBelowL.getInstance().getSubProcessListener().onProgress(1, 90.0f, stepExtras);
        }

        String errorMessage;
        // API 33 and below verify through SignatureFixer. Newer releases parse the archive with
        // PackageManager and compare its signers against the installed app. Either helper returns
        // null on success, or the text of the thrown error, which is appended to the failure
        // message.
        if (Build.VERSION.SDK_INT <= 33) {
            errorMessage = verifyApkSignature(newApkFilePath);
        } else {
            errorMessage = verifyPackageSignatures(newApkFilePath);
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            // Before this failure is reported, the patch header length, checksums, download URLs
            // and installed version name are logged.
            logPatchFailureDetails(patchInfo, patchFile);
            progressListenerWrapper.onEnd(1, 90.0f, 8, "patch failed, signature not matched" + errorMessage, null);
            if (null != LoadActivity.getInstance() && null != LoadActivity.getInstance().getSubProcessListener()) {
                LoadActivity.getInstance().getSubProcessListener().onEnd(1, 90.0f, 8, "patch failed, signature not matched" + errorMessage, null);
            } else if (null != LoadActivityBelowL.getInstance() && null != LoadActivityBelowL.getInstance().getSubProcessListener()) {
                LoadActivityBelowL.getInstance().getSubProcessListener().onEnd(1, 90.0f, 8, "patch failed, signature not matched" + errorMessage, null);
            }
            return new PatchResult(null, 0, oldApkSize, patchSize, 0, 0);
        }

        final long checkTime = System.currentTimeMillis() - startCheckTime;

        // The verified mark is written only on the SignatureFixer path.
        if (Build.VERSION.SDK_INT <= 33) {
            HunterPreferences.getInstance().markApkAlreadyVerified(newApkFile2, true);
        }

        // The wrapper gets onProgress 100 and then onEnd 9 before the start counter is cleared;
        // the activity listener then receives the same pair.
        progressListenerWrapper.onProgress(1, 100.0f, null);
        progressListenerWrapper.onEnd(1, 100.0f, 9, "patch complete.", null);
        clearPatchStartCount();
        if(null != LoadActivity.getInstance() && null != LoadActivity.getInstance().getSubProcessListener()){
            Bundle bundle = new Bundle();
            bundle.putInt("key_all_handle_step_count", ThanosTaskExecuteUtils.sAllHandleStepCount);
            bundle.putInt("key_cur_handle_step_index", ThanosTaskExecuteUtils.sCurHandleStepIndex);
            LoadActivity.getInstance().getSubProcessListener().onProgress(1, 100.0f, bundle);
            LoadActivity.getInstance().getSubProcessListener().onEnd(1, 100.0f, 9, "patch complete.", null);
        } else if(null != LoadActivityBelowL.getInstance() && null != LoadActivityBelowL.getInstance().getSubProcessListener()){
            Bundle bundle = new Bundle();
            bundle.putInt("key_all_handle_step_count", ThanosTaskExecuteUtils.sAllHandleStepCount);
            bundle.putInt("key_cur_handle_step_index", ThanosTaskExecuteUtils.sCurHandleStepIndex);
            LoadActivityBelowL.getInstance().getSubProcessListener().onProgress(1, 100.0f, bundle);
            LoadActivityBelowL.getInstance().getSubProcessListener().onEnd(1, 100.0f, 9, "patch complete.", null);
        }


        // Verification time is subtracted. With a start at 0 ms, checks running from 700 to 1000
        // ms and the end at 1200 ms, totalCostMillis is 1200 - 300 = 900 and applyCostMillis is
        // 300.
        final long totalTime = System.currentTimeMillis() - startTotalTime - checkTime;
        final long newLength = FileUtils2.getFileLength(newApkFile2);
        return new PatchResult(newApkFilePath, newLength, oldApkSize, patchSize, totalTime, checkTime);
    }

    /**
     * Reads, increments and writes back the persisted attempt counter through putHunterIntAsync.
     * Within this class the count is only logged after that, never read back elsewhere.
     */
    private static void recordPatchStart() {
        int count = HunterPreferences.getInstance().getHunterInt(AppEnvironment.context, "key_sp_patch_start_count_", 0);
        ProcessUtils2.isMainProcess(AppEnvironment.context);
        count++;
        HunterPreferences.getInstance().putHunterIntAsync(AppEnvironment.context, "key_sp_patch_start_count_", count);
        Log.i(LOG_TAG, "start patch count " + count);
    }

    /**
     * Resets the counter to 0; called only after a fully verified patch in applyPatch.
     */
    private static void clearPatchStartCount() {
        HunterPreferences.getInstance().putHunterIntAsync(AppEnvironment.context, "key_sp_patch_start_count_", 0);
    }

    /**
     * ApkIdentity.calculate returns an array and only its first element is compared.
     * TextUtils.equals treats two nulls as equal, so a null identity from the server matches only
     * a null computed value.
     */
    private static boolean isNewApkIdentityMatched(PatchInfo patchInfo, File newApkFile) {
        final String newApkIdentityFromServer = patchInfo.newApkIdentity;
        final String newApkIdentity = ApkIdentity.calculate(newApkFile)[0];
        return TextUtils.equals(newApkIdentity, newApkIdentityFromServer);
    }

    /**
     * Returns null when SignatureFixer.verify completes without throwing, and otherwise the
     * throwable's string form. The returned SigningDetails is only logged, not compared with the
     * installed app here.
     */
    private static String verifyApkSignature(String newApkFilePath) {
        try {
            final long start = System.currentTimeMillis();
            final SigningDetails result = SignatureFixer.verify(newApkFilePath, 0x00000001);
            LogUtils2.debug("signature verify cost: " + (System.currentTimeMillis() - start) + ", certificates: " + result);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return String.valueOf(throwable);
        }
        return null;
    }

    /**
     * Asks PackageManager to parse the archive with both the legacy and the current signing flags.
     * A null PackageInfo, one with neither signatures nor signingInfo, or a signer mismatch each
     * throws. Every throwable, including NameNotFoundException from the installed-package lookup,
     * is caught and returned as its string; null means verified.
     */
    private static String verifyPackageSignatures(String newApkFilePath) {
        try {
            final long start = System.currentTimeMillis();
            PackageInfo packageInfo = AppEnvironment.context.getPackageManager().getPackageArchiveInfo(newApkFilePath,
                    PackageManager.GET_SIGNATURES | PackageManager.GET_SIGNING_CERTIFICATES);

            if (packageInfo != null && ((packageInfo.signatures != null) || (packageInfo.signingInfo != null))) {
                if (!isSignedByInstalledSigner(packageInfo)) {
                    throw new RuntimeException("verify " + newApkFilePath + " signer not matched.");
                }
                LogUtils2.debug("signature verify cost: " + (System.currentTimeMillis() - start) + ", signatures: " + packageInfo.signatures + ", signInfo: " + packageInfo.signingInfo);
            } else {
                throw new RuntimeException("verify " + newApkFilePath + " signatures failed.");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return String.valueOf(throwable);
        }
        return null;
    }

    /**
     * Passes only if every signer of the installed app appears among the new APK's signers; extra
     * signers in the new APK are allowed. With multiple signers the content signers are used,
     * otherwise the certificate history. A new APK whose history contains the installed
     * certificate therefore still matches. Signature equality compares the encoded certificate
     * bytes.
     */
    private static boolean isSignedByInstalledSigner(PackageInfo packageInfo) throws PackageManager.NameNotFoundException {
        SigningInfo signingInfo = packageInfo.signingInfo;
        if (signingInfo == null) {
            return false;
        }
        Signature[] newSigners = signingInfo.hasMultipleSigners() ? signingInfo.getApkContentsSigners() : signingInfo.getSigningCertificateHistory();
        PackageInfo installed = AppEnvironment.context.getPackageManager().getPackageInfo(AppEnvironment.context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
        // Missing signing info on either side, or no new signers, counts as not matched rather
        // than as an error.
        if (installed == null || installed.signingInfo == null || newSigners == null) {
            return false;
        }
        Signature[] installedSigners = installed.signingInfo.getApkContentsSigners();
        // An empty installed list is rejected here; otherwise the loop below would pass without
        // checking anything.
        if (installedSigners == null || installedSigners.length == 0) {
            return false;
        }
        List<Signature> newSignerList = Arrays.asList(newSigners);
        for (Signature signature : installedSigners) {
            if (!newSignerList.contains(signature)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs only for the two diff types and only while the patch file still exists. Reads the first
     * 8 bytes as a length, reads that many bytes as a string and hashes it. It then logs that hash
     * with the file's real MD5, the expected MD5, the length, the URLs and the installed version
     * name.
     */
    private static void logPatchFailureDetails(PatchInfo patchInfo, File patchFile) {

        if (patchInfo.patchType == 3 || patchInfo.patchType == DIFF_PATCH_TYPE) {
            if (patchFile.exists()) {

                StringBuilder outErrorDetail = new StringBuilder();

                // Any error detail gathered while opening or reading is appended to outErrorDetail
                // and included in the log line.
                BinaryFileInputStream binaryFileInputStream = BinaryFileInputStream.newInstance(patchFile.getAbsoluteFile(), outErrorDetail);

                try {
                    // Stream position matters: the string read next starts right after these 8
                    // bytes, and its length is the value read here.
                    long mergeInfoFileLength = binaryFileInputStream.nextNBytesLong(8);

                    String mergeInfoStr = FileUtils.readStringFromInputStreamNoAutoClose(binaryFileInputStream, mergeInfoFileLength, outErrorDetail);

                    String mergeInfoStrMd5 = ChecksumUtils.getStringMd5(mergeInfoStr);

                    // 计算 patch 文件的实际 md5
                    String patchRealMd5 = ChecksumUtils.getFileMd5(patchFile);
                    String patchOriMd5 = patchInfo.fileInfo.md5;
                    String patchOriLength = patchInfo.fileInfo.fileLength + "";
                    String patchOriUrl = patchInfo.fileInfo.downloadUrl;

                    String oldApkVersionName = HotUpdatePackageUtils.getInstalledPackageInfo().versionName;

                    String patchOriBackupUrl = "";
                    // Backup URLs are joined, each followed by a space; an absent or empty list
                    // leaves an empty string.
                    if (patchInfo.fileInfo.backupDownloadUrl != null && !patchInfo.fileInfo.backupDownloadUrl.isEmpty()) {
                        for (int i = 0; i < patchInfo.fileInfo.backupDownloadUrl.size(); i++) {
                            patchOriBackupUrl += patchInfo.fileInfo.backupDownloadUrl.get(i) + " ";
                        }
                    }

                    HunterLogger.verbose("patch failed, check new apk failed!"
                            + ", mergeInfoFileLength is " + mergeInfoFileLength
                            + " patchRealMd5 is " + patchRealMd5
                            + " patchOriMd5 is " + patchOriMd5
                            + " patchOriLength is " + patchOriLength
                            + " patchOriUrl is " + patchOriUrl
                            + " patchOriBackupUrl is " + patchOriBackupUrl
                            + " oldApkVersionName is " + oldApkVersionName
                            + " mergeInfoStrMd5 is " + mergeInfoStrMd5
                            + " outErrorDetail is " + outErrorDetail
                    );
                } catch (IOException e) {
                    // IO errors only print a stack trace, and the caller goes on to report the
                    // signature failure either way.
                    e.printStackTrace();
                } finally {
                    // closeNoException runs on both the normal and the IOException path.
                    binaryFileInputStream.closeNoException();
                }
            }
        }
    }

    /**
     * Stage-callback variant with no progress listener. It announces the end of the PATCH stage as
     * step 2 of all_steps, applies the diff and announces the end of CHECK. It then hands
     * verification, metrics and cleanup to finishPatch. packType 3 selects ZipDiff and every other
     * value selects HDiff.
     */
    public static String patchAndCheck(Context context, ApkInfo apkInfo, String patchPath, String outPath, HunterResponse.Package pakage, int all_steps, boolean isBackground, List<StageCallback> stageCallbacks) {
        for (StageCallback stageCallback : stageCallbacks) {
            stageCallback.notifyStageEnd(StageCallback.Stage.PATCH, BundleBuilder.createBundle("param_all_steps", all_steps + "", "param_cur_step", 2 + ""));
        }
        HunterLogger.warn("start patch");
        // Sizes here come from getFileSizeMb as floats and feed only the metrics report.
        float oldLength = FileUtils2.getFileSizeMb(new File(apkInfo.apkPath));
        // Stays -1 unless the strategy returns 0.
        long patchDuration = -1;
        final File patchFile = new File(patchPath);
        final float patchLength = FileUtils2.getFileSizeMb(patchFile);
        int errorCode;
        // Clears the output path before the strategy writes to it.
        FileUtils2.deleteFilePath(outPath);
        // reportPatchResult later measures speed from this same instant, so that value also
        // includes the identity check.
        final long patchStart = System.currentTimeMillis();
        if (pakage.packType == 3) {
            errorCode = DiffManager.getInstance().getZipDiffStrategy().applyPatch(patchPath, apkInfo.apkPath, outPath, null);
        } else {
            errorCode = DiffManager.getInstance().getHDiffStrategy().applyPatch(patchPath, apkInfo.apkPath, outPath, null);
        }
        if (errorCode == 0) {
            patchDuration = System.currentTimeMillis() - patchStart;
            HunterLogger.debug("patch time：" + patchDuration);
        }

        // CHECK is announced as ended before finishPatch actually runs the check; failures there
        // are reported through notifyStageTask.
        for (StageCallback stageCallback : stageCallbacks) {
            stageCallback.notifyStageEnd(StageCallback.Stage.CHECK, BundleBuilder.createBundle());
        }

        // checkDuration starts as -1 and is replaced only when an identity check succeeds.
        return finishPatch(context, apkInfo, outPath, pakage, stageCallbacks, oldLength, patchFile, patchLength, patchStart, -1, patchDuration, isBackground, errorCode);
    }

    /**
     * Returns outPath on success, or null after deleting it when the strategy failed or the
     * identity did not match. Strategy failures reach the callbacks as errorCode + 30000 and count
     * toward the skip record; identity mismatches use code 30000 and leave the record untouched.
     * The patch file is deleted and a metrics event is sent on every path.
     */
    private static String finishPatch(Context context, ApkInfo apkInfo, String outPath, HunterResponse.Package pakage, List<StageCallback> stageCallbacks, float oldLength, File patchFile, float patchLength, long patchStart, long checkDuration, long patchDuration, boolean isBackground, int errorCode) {
        String newApkPath = outPath;
        if (0 != errorCode) {
            // 合成失败
            HunterLogger.verbose("patch failed, result is " + toErrorCode(errorCode));
            for (StageCallback stageCallback : stageCallbacks) {
                stageCallback.notifyStageTask(StageCallback.Stage.PATCH, new HunterException("patch failed", toErrorCode(errorCode)));
            }
            recordPatchFailure(context, apkInfo, errorCode);
            FileUtils2.deleteFilePath(outPath);
            newApkPath = null;
        } else {
            // 合成成功
            HunterLogger.warn("patch success");
            // An empty expected identity skips verification, so the output is returned without a
            // check.
            if (!TextUtils.isEmpty(pakage.apkIdentity)) {
                // 校验新文件
                final long checkStart = System.currentTimeMillis();
                if (!verifyApkIdentity(pakage.apkIdentity, outPath, stageCallbacks)) {
                    FileUtils2.deleteFilePath(outPath);
                    // Replaces the success code so reportPatchResult treats this as a failure and
                    // reports speed as -1.
                    errorCode = 30000;
                    newApkPath = null;
                } else {
                    checkDuration = System.currentTimeMillis() - checkStart;
                    HunterLogger.debug("check successful，time cost：" + checkDuration);
                }
            } else {
                HunterLogger.verbose("skip patch check, apkIdentity is null");
            }
        }
        reportPatchResult(apkInfo, newApkPath, pakage, oldLength, patchLength, patchStart, checkDuration, patchDuration, isBackground, errorCode);
        // The downloaded patch file is removed whatever the outcome.
        FileUtils2.deleteFile(patchFile);
        return newApkPath;
    }

    /**
     * Sends one finish event. Status is 0 when a new path exists and 1 otherwise, and newLength
     * and increaseSize stay -1 on failure. increaseSize is the new size minus the patch size in
     * MB; for example, a 52.5 MB output from a 4.5 MB patch gives 48.0.
     */
    private static void reportPatchResult(ApkInfo apkInfo, String newApkPath, HunterResponse.Package pakage, float oldLength, float patchLength, long patchStart, long checkDuration, long patchDuration, boolean isBackground, int errorCode) {
        float newLength = -1f;
        if (newApkPath != null) {
            newLength = FileUtils2.getFileSizeMb(new File(newApkPath));
        }
        float increaseSize = newLength == -1f ? -1f : newLength - patchLength; // -1 表示patch失败
        long speed = -1;
        // speed spans the strategy, the identity check and the bookkeeping since patchStart,
        // whereas patchDuration covers the strategy alone.
        if (errorCode == 0) {
            speed = System.currentTimeMillis() - patchStart;
        }
        MonitorReporter.reportUpdatePatchFinishEvent(apkInfo.versionCode, pakage.packType, pakage.versionCode, newApkPath != null ? 0 : 1, pakage.downloadType, speed, patchDuration, checkDuration, increaseSize, patchLength, oldLength, newLength, isBackground, errorCode, "patch finished");
    }

    /**
     * Keeps one "versionCode_count" string. A first failure, or a failure for a different
     * installed versionCode, writes count 1; a repeat for the same version adds one up to 2, so
     * "120_1" becomes "120_2" and a third failure only logs. A value that does not split into
     * exactly two parts is left as is. Code 5 here is the raw strategy code.
     */
    private static void recordPatchFailure(Context context, ApkInfo apkInfo, int errorCode) {
        // 空间不足导致的失败不计入失败次数
        if (errorCode == 5 && FileUtils2.isSpaceNotEnough(context, HotUpdateFiles.isLastUpdateFast(context))) {
            return;
        }

        String patchFailedState = HunterPreferences.getInstance().getHunterString(context, "key_patch_failed_state", "");
        if (TextUtils.isEmpty(patchFailedState)) {
            HunterPreferences.getInstance().putHunterString(context, "key_patch_failed_state", "" + apkInfo.versionCode + "_" + 1);
        } else {
            String[] parts = patchFailedState.split("_");
            if (parts.length == 2) {
                final long versionCode = NumberParser.toLong(parts[0]);
                if (versionCode == apkInfo.versionCode) {
                    int failedCount = NumberParser.toInt(parts[1]);
                    failedCount += 1;
                    if (failedCount <= 2) {
                        HunterPreferences.getInstance().putHunterString(context, "key_patch_failed_state", "" + apkInfo.versionCode + "_" + failedCount);
                    } else {
                        HunterLogger.verbose("This is a bug! failedCount > MAX_FAILED_COUNT." + failedCount + ">" + 2);
                    }
                } else {
                    HunterPreferences.getInstance().putHunterString(context, "key_patch_failed_state", "" + apkInfo.versionCode + "_" + 1);
                }
            }
        }
    }

    /**
     * Compares against ChecksumUtils.getFileCrc32 of the file, so expectedMd5 has to be in that
     * CRC32 form. A mismatch sends a CHECK failure with code 30000 to each callback.
     */
    private static boolean verifyFileMd5(String expectedMd5, String newApkPath, List<StageCallback> stageCallbacks) {
        HunterLogger.warn("start check");
        final File file = new File(newApkPath);
        String newMd5 = ChecksumUtils.getFileCrc32(file);
        if (!TextUtils.equals(expectedMd5, newMd5)) {
            for (StageCallback stageCallback : stageCallbacks) {
                stageCallback.notifyStageTask(StageCallback.Stage.CHECK, new HunterException("check failed", 30000));
            }
            HunterLogger.verbose("check failed, " + expectedMd5 + " vs " + newMd5);
            return false;
        } else {
            HunterLogger.warn("check success");
        }
        return true;
    }

    /**
     * Compares the first element of ApkIdentity.calculate for the output with the expected value.
     * On a mismatch each stage callback receives a CHECK failure with code 30000 before false is
     * returned.
     */
    private static boolean verifyApkIdentity(String expectedMd5, String newApkPath, List<StageCallback> stageCallbacks) {
        HunterLogger.warn("start check");
        final File file = new File(newApkPath);
        String newMd5 = ApkIdentity.calculate(file)[0];
        if (!TextUtils.equals(expectedMd5, newMd5)) {
            for (StageCallback stageCallback : stageCallbacks) {
                stageCallback.notifyStageTask(StageCallback.Stage.CHECK, new HunterException("check failed", 30000));
            }
            HunterLogger.verbose("check failed, " + expectedMd5 + " vs " + newMd5);
            return false;
        } else {
            HunterLogger.warn("check success");
        }
        return true;
    }

    /**
     * Reads the record written by recordPatchFailure and skips only when it names the installed
     * versionCode with a count of at least 2. For example, "120_2" skips for version 120 but not
     * for 121, and an empty or malformed record never skips.
     */
    public static boolean shouldSkipPatch(Context context, ApkInfo apkInfo) {
        boolean shouldSkip = false;
        String patchFailedState = HunterPreferences.getInstance().getHunterString(context, "key_patch_failed_state", "");
        if (!TextUtils.isEmpty(patchFailedState)) {
            String[] parts = patchFailedState.split("_");
            if (parts.length == 2) {
                final long versionCode = NumberParser.toLong(parts[0]);
                if (versionCode == apkInfo.versionCode) {
                    long failedCount = NumberParser.toLong(parts[1]);
                    if (failedCount >= 2) { // 连续失败两次后不再更新
                        shouldSkip = true;
                    }
                }
            }
        }
        return shouldSkip;
    }

    /**
     * Shifts a strategy code into the 30000 range, so 5 becomes 30005; the identity mismatch uses
     * 30000 itself.
     */
    private static int toErrorCode(int errorCode) {
        int toErrorCode = errorCode + 30000;
        return toErrorCode;
    }
}
