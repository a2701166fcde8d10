/*
 * Runs a local round trip on two fixed apks under local-test-apk, with paths relative to the
 * working directory. It computes the old apk's entry infos, generates a combined patch against the
 * new apk, and applies that patch to the old apk to produce merge.apk. The time of each step is
 * printed, and one outError is shared across all three steps so the final dump shows every error
 * in order.
 */
package com.bytedance.remote.zipdiff;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.Map;

public class LocalTest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void main(String[] args) {
        if (PatchProxy.proxy(new Object[]{args}, null, changeQuickRedirect, true, "c3a4cc652b03e4263ab8952c1f73f495") != null) {
            return;
        }
        File oldApk = new File("local-test-apk/thanos-sample-oldApk-debug.apk");
        File newApk = new File("local-test-apk/thanos-sample-newApk-debug.apk");

        StringBuilder outError = new StringBuilder();
        long beginTime1 = System.currentTimeMillis();
        // The old apk's entry infos are computed here in memory rather than loaded from JSON. The
        // same map is passed to both generation and apply.
        Map<String, EntryInfo> oldApkEntryInfos = ZipFileByteAnalyzeUtils.getEntryInfos(oldApk, outError);
        long endTimeOld = System.currentTimeMillis();
        System.out.println("计算old entry infos花费时间: "+(endTimeOld - beginTime1));
        long beginGenerateTime = System.currentTimeMillis();
        File generateCombinedPatch = ZipDiff.generateCombinedPatchNoHDiff(newApk, oldApkEntryInfos, "./local-test-apk/combined.patch", outError);
        long endTimeGenerate = System.currentTimeMillis();
        System.out.println("生成patch花费时间: "+(endTimeGenerate - beginGenerateTime));
        long beginApplyTime2 = System.currentTimeMillis();
        // The patch file returned by generation is passed straight in, so applying uses exactly
        // the file just written to ./local-test-apk/combined.patch.
        ApplyResult applyResult = ZipDiff.applyCombinedPatch(oldApk, oldApkEntryInfos, generateCombinedPatch, "./local-test-apk/merge.apk", outError);
        long endTimeApply = System.currentTimeMillis();
        System.out.println("合成新包花费时间: "+(endTimeApply - beginApplyTime2));
        if (outError.length() > 0) {
            System.out.println("out error detail: "+outError);
        }
        System.out.println("合成结束："+applyResult);
    }
}
