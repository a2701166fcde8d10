/*
 * Decides whether a hot-update APK file is signed like the running app by comparing fingerprints
 * of their first signing certificates. checkSignature reads the archive's signatures first, then
 * the running app's from its own code path. The running app's signatures are kept in a static weak
 * reference, so repeat calls skip the package-manager read until the collector clears it. On SDK
 * 33 and below, an APK not yet marked verified in HunterPreferences first goes through
 * SignatureFixer, and a failure there ends the check. Fingerprints come from SignatureFingerprint,
 * and each reason for a false result is appended to the caller's StringBuilder, while missing
 * signatures are thrown instead.
 */
package com.bytedance.thanos.hunter.signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.thanos.common.util.HunterPreferences;
import com.bytedance.thanos.common.util.LogUtils2;
import com.bytedance.thanos.hotupdate.util.signature.SignatureFixer;

import java.io.File;
import java.lang.ref.WeakReference;

public class SignatureChecker {

    private static final String TAG = "";

    /**
     * Holds the running app's signatures weakly, so the array can be reclaimed by the collector
     * and is then read again on the next call.
     */
    private static WeakReference<Signature[]> cachedSignatures;


    /**
     * Returns true only when both fingerprints are non-null and equal, and reason must be non-null
     * because every failure path appends to it. Missing signatures on either side end in a
     * RuntimeException rather than false.
     */
    public static boolean checkSignature(Context context, String hotUpdateApkPath,
                                          StringBuilder reason) {
        if (TextUtils.isEmpty(hotUpdateApkPath)) {
            reason.append("hotUpdateApkPath is empty;");
            return false;
        }
        PackageInfo hotUpdatePackageInfo = context.getPackageManager()
                .getPackageArchiveInfo(hotUpdateApkPath, PackageManager.GET_SIGNATURES);
        // 2. 获取hotUpdateApk的签名信息
        Signature[] hotUpdateApkSignatures = null;
        if (hotUpdatePackageInfo != null) {
            hotUpdateApkSignatures = hotUpdatePackageInfo.signatures;
        }
        // A null PackageInfo, as for an absent or unparsable file, and an empty signature array
        // both land here; the message records whether the file exists.
        if (hotUpdateApkSignatures == null || hotUpdateApkSignatures.length == 0) {
            reason.append("hotUpdateApkSignatures == null || hotUpdateApkSignatures.length == 0;");
            throw new RuntimeException("get hotUpdateApk signatures failed，hotUpdateApkPath ="
                    + hotUpdateApkPath + " exists=" + new File(hotUpdateApkPath).exists());
        }
        String curEnvApkPath = context.getPackageCodePath();
        // 3. 获取curEnvApk的签名信息
        Signature[] curEnvApkSignatures = cachedSignatures != null ? cachedSignatures.get() : null;
        // An empty cached array is treated like a cleared cache and is reloaded.
        if (curEnvApkSignatures == null || curEnvApkSignatures.length == 0) {
            try {
                PackageInfo curEnvApkPackageInfo =
                        context.getPackageManager().getPackageArchiveInfo(
                                curEnvApkPath, PackageManager.GET_SIGNATURES);
                // A null PackageInfo throws here, and the catch turns that into a RuntimeException
                // after noting the path in reason.
                curEnvApkSignatures = curEnvApkPackageInfo.signatures;
                cachedSignatures = new WeakReference<>(curEnvApkPackageInfo.signatures);
            } catch (Throwable e) {
                // 3.1 getCurEnvApkSignatureFailed
                reason.append(e);
                reason.append("curEnv apk path:");
                reason.append(curEnvApkPath);
                reason.append(";");
                throw new RuntimeException("get curEnvApk signatures failed: " + e.getMessage(), e);
            }
        }
        String curEnvApkSignatureFingerprint = null;
        String hotUpdateApkSignatureFingerprint = null;

        try {
            // The SignatureFixer step runs only on API level 33 and lower, and is skipped once
            // HunterPreferences reports the file as verified.
            if (Build.VERSION.SDK_INT <= 33) {
                try {
                    if (!HunterPreferences.getInstance().isApkAlreadyVerified(new File(hotUpdateApkPath))){
                        SignatureFixer.fixSignature(hotUpdateApkPath, 1);
                    }
                } catch (Throwable e) {
                    reason.append("checkApkSign failed; ");
                    reason.append(e.getMessage());
                    return false;
                }
            }
            curEnvApkSignatureFingerprint = SignatureFingerprint.getFingerprint(curEnvApkSignatures);
            hotUpdateApkSignatureFingerprint = SignatureFingerprint.getFingerprint(hotUpdateApkSignatures);
            LogUtils2.debug(TAG, "curEnvApkSignatureFingerprint ..> " + curEnvApkSignatureFingerprint);
            LogUtils2.debug(TAG, "hotUpdateApkSignatureFingerprint ..> " + hotUpdateApkSignatureFingerprint);
        } catch (Throwable e) {
            LogUtils2.error(TAG, "checkSignature failed", e);
            reason.append("checkoutSignature failed: ").append(e).append(";");
        }
        // Calling equals on the current fingerprint keeps a null hot-update fingerprint from
        // throwing.
        if (curEnvApkSignatureFingerprint != null && curEnvApkSignatureFingerprint.equals(hotUpdateApkSignatureFingerprint)) {
            return true;
        } else {
            reason.append("curEnvApkSignatureFingerprint == null ||");
            reason.append(" !curEnvApkSignatureFingerprint.equals(hotUpdateApkSignatureFingerprint)");
            reason.append(", cur: ").append(curEnvApkSignatureFingerprint);
            reason.append(", hotUpdate: ").append(hotUpdateApkSignatureFingerprint);
            return false;
        }
    }

}
