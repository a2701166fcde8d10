/*
 * Installs a downloaded hot-update APK as a resumable sequence of steps: move it into a
 * per-version directory and record its application info and manifest, check its signature, extract
 * native libraries, build a class loader to run dex optimization and read the SDK version name,
 * compute incremental components, then set the restart-effect mark. After each step, a single
 * preference marker "versionCode_step" is saved, so a later run for the same version skips the
 * steps already done. Progress and outcome reach a list of StageCallback objects; startInstall
 * adapts those callbacks to a ProgressListenerWrapper and to a loading screen's sub-process
 * listener. The static fields carry failure details and step timings from realInstall back to
 * runInstall for the final monitor report, and they are shared by every call.
 */
package com.bytedance.thanos.hunter.hotupdate;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.common.util.ApkManifestDumper;
import com.bytedance.thanos.common.util.FileUtils2;
import com.bytedance.thanos.common.util.HunterPreferences;
import com.bytedance.thanos.common.util.NumberParser;
import com.bytedance.thanos.common.util.ReflectiveFieldAccessor;
import com.bytedance.thanos.common.util.StorageUtils2;
import com.bytedance.thanos.common.util.dexopt.DexoptUtils;
import com.bytedance.thanos.common.util.reflect.FieldUtils;
import com.bytedance.thanos.common.monitor.MonitorReporter;
import com.bytedance.thanos.hotupdate.comp.manager.IncrementComponentManager;
import com.bytedance.thanos.hotupdate.util.HotUpdateLog;
import com.bytedance.thanos.hunter.HunterException;
import com.bytedance.thanos.hunter.bean.ApkInfo;
import com.bytedance.thanos.hunter.bean.HunterResponse;
import com.bytedance.thanos.hunter.callback.StageCallback;
import com.bytedance.thanos.hunter.helper.HotUpdateFiles;
import com.bytedance.thanos.hunter.helper.HotUpdateManager;
import com.bytedance.thanos.hunter.hotupdate.so.SoInstaller;
import com.bytedance.thanos.hunter.signature.SignatureChecker;
import com.bytedance.thanos.hunter.util.BundleBuilder;
import com.bytedance.thanos.hunter.util.HunterLogger;
import com.bytedance.thanos.ui.activity.LoadActivity;
import com.bytedance.thanos.ui.activity.LoadActivityBelowL;
import com.bytedance.thanos.v2.callback.ProgressListenerWrapper;
import com.bytedance.thanos.v2.callback.ThanosTaskLifecycleCallbacks.DetailCode;
import com.bytedance.thanos.v2.util.ThanosTaskExecuteUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotUpdateInstaller {

    /**
     * Set by the failing step in realInstall or markRestartEffect and read by runInstall. It is
     * never reset at the start of a run, so a successful run reports whatever value was left over.
     */
    private static int resultCode;
    private static String resultMessage;

    /**
     * Rough fraction of the install finished, passed as the progress of the HunterException on
     * failure. For example, it is 100/3 ≈ 33.3 after the signature check has passed.
     */
    private static float progressStep = 0f;

    private static final String TAG = "HotUpdateInstaller";


    /**
     * Step timings in the form "STEP#ms-STEP#ms". They are persisted after every step, so a
     * resumed install keeps the timings of steps finished in earlier runs.
     */
    private static String installTimeRecord;

    private static final String STEP_COPY_APK = "S_COPY_APK";
    private static final String STEP_CHECK = "S_CHECK";
    private static final String STEP_COPY_SO = "S_COPY_SO";
    private static final String STEP_DEX2OAT = "S_DEX2OAT";

    /**
     * Fixes the parameters for runInstall: fromPackType 1 gives downloadType 1 and any other value
     * gives 2; restartEffect is true only for fromPackType 2; packType 0 makes realInstall use
     * current step 2. The callback ignores every stage except HOTUPDATE and reports to the
     * listener under stage id 2. It mirrors each event to LoadActivity's sub-process listener, or
     * to LoadActivityBelowL's only when the former has none.
     */
    public static void startInstall(final boolean useCommandCompile, final int fromVersionCode, final int hotUpdateVersionCode, final int baseVersionCode, int fromPackType, final String readyApkPath, final ProgressListenerWrapper listener) {
        runInstall(useCommandCompile, fromVersionCode, hotUpdateVersionCode, baseVersionCode, 0, 0, fromPackType == 1 ? 1 : 2, false, fromPackType == 2, readyApkPath, Arrays.asList(new StageCallback() {
            @Override
            public void notifyStage(Stage stage, Bundle values) {
                if (stage != Stage.HOTUPDATE) {
                    return;
                }
                // Progress arrives as a string under "param_progress" and defaults to "0" when
                // absent.
                float stageProgress = Float.parseFloat(values.getString("param_progress", "0"));
                listener.onProgress(2, stageProgress, null);
                if (LoadActivity.getInstance() != null && LoadActivity.getInstance().getSubProcessListener() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_all_handle_step_count", ThanosTaskExecuteUtils.sAllHandleStepCount);
                    bundle.putInt("key_cur_handle_step_index", ThanosTaskExecuteUtils.sCurHandleStepIndex);
                    LoadActivity.getInstance().getSubProcessListener().onProgress(2, stageProgress, bundle);
                } else if (LoadActivityBelowL.getInstance() != null && LoadActivityBelowL.getInstance().getSubProcessListener() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_all_handle_step_count", ThanosTaskExecuteUtils.sAllHandleStepCount);
                    bundle.putInt("key_cur_handle_step_index", ThanosTaskExecuteUtils.sCurHandleStepIndex);
                    LoadActivityBelowL.getInstance().getSubProcessListener().onProgress(2, stageProgress, bundle);
                }
            }

            @Override
            public void notifyStageStart(Stage stage) {
                if (stage != Stage.HOTUPDATE) {
                    return;
                }

                listener.onProgress(2, 100F, null);
                listener.onEnd(2, 100, 3, "hotupdate install success", null);

                if (LoadActivity.getInstance() != null && LoadActivity.getInstance().getSubProcessListener() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_all_handle_step_count", ThanosTaskExecuteUtils.sAllHandleStepCount);
                    bundle.putInt("key_cur_handle_step_index", ThanosTaskExecuteUtils.sCurHandleStepIndex);
                    LoadActivity.getInstance().getSubProcessListener().onProgress(2, 100F, bundle);
                    LoadActivity.getInstance().getSubProcessListener().onEnd(2, 100, 3, "hotupdate install success", null);
                } else if (LoadActivityBelowL.getInstance() != null && LoadActivityBelowL.getInstance().getSubProcessListener() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_all_handle_step_count", ThanosTaskExecuteUtils.sAllHandleStepCount);
                    bundle.putInt("key_cur_handle_step_index", ThanosTaskExecuteUtils.sCurHandleStepIndex);
                    LoadActivityBelowL.getInstance().getSubProcessListener().onProgress(2, 100F, bundle);
                    LoadActivityBelowL.getInstance().getSubProcessListener().onEnd(2, 100, 3, "hotupdate install success", null);
                }
            }

            @Override
            public void notifyStageEnd(Stage stage, Bundle values) {
                if (stage != Stage.HOTUPDATE) {
                    return;
                }
                listener.onBegin(2, 0, null);
                if (LoadActivity.getInstance() != null && LoadActivity.getInstance().getSubProcessListener() != null) {
                    LoadActivity.getInstance().getSubProcessListener().onBegin(2, 0, null);
                } else if (LoadActivityBelowL.getInstance() != null && LoadActivityBelowL.getInstance().getSubProcessListener() != null) {
                    LoadActivityBelowL.getInstance().getSubProcessListener().onBegin(2, 0, null);
                }
            }

            @Override
            public void notifyStageTask(Stage stage, HunterException exception) {
                if (stage != Stage.HOTUPDATE) {
                    return;
                }
                listener.onEnd(2, exception.progress, exception.getErrorCode(), exception.getMessage(), null);
                if (LoadActivity.getInstance() != null && LoadActivity.getInstance().getSubProcessListener() != null) {
                    LoadActivity.getInstance().getSubProcessListener().onEnd(2, exception.progress, exception.getErrorCode(), exception.getMessage(), null);
                } else if (LoadActivityBelowL.getInstance() != null && LoadActivityBelowL.getInstance().getSubProcessListener() != null) {
                    LoadActivityBelowL.getInstance().getSubProcessListener().onEnd(2, exception.progress, exception.getErrorCode(), exception.getMessage(), null);
                }
            }
        }));
    }

    /**
     * Runs realInstall and cleans up when it fails. It notifies the callbacks, resets this
     * version's marker to 0, deletes the ready APK and the whole version directory, and clears
     * "key_last_update_mode", so the next attempt starts from the copy step. Whatever the outcome,
     * it parses the timings and reports the result asynchronously; resultCode is offset by the
     * HotUpdateFailed base code.
     */
    public static void runInstall(boolean useCommandCompile, final int fromVersionCode, final int hotUpdateVersionCode, int baseVersionCode, int allSteps, int packType, final int downloadType, final boolean reportInstallSuccess, final boolean restartEffect, final String readyApkPath, final List<StageCallback> callbacks) {
        boolean installed;
        Context context = AppEnvironment.context;

        // packType 2 makes the current-step value sent to callbacks 3; any other packType makes it
        // 2.
        installed = realInstall(useCommandCompile, context, readyApkPath, fromVersionCode, allSteps, packType == 2 ? 3 : 2, restartEffect, callbacks);

        if (!installed) {
            for (StageCallback callback : callbacks) {
                callback.notifyStageTask(StageCallback.Stage.HOTUPDATE, new HunterException(resultMessage, resultCode, progressStep));
            }

            saveInstallState(context, fromVersionCode, 0);

            FileUtils2.deleteFilePath(readyApkPath);

            String hotUpdateVersionDir = HotUpdateFiles.getVersionDir(context, fromVersionCode);
            FileUtils2.deleteDirectoryPath(hotUpdateVersionDir);
            HunterPreferences.getInstance().putHunterString(context, "key_last_update_mode", "");
        }

        // -1 means "not measured". totalTime also starts at -1 and each cost is added to it. For
        // example, "S_COPY_APK#120-S_CHECK#30" gives apkTime 120, checkTime 30 and totalTime 149.
        long dexTime = -1;
        long soTime = -1;
        long apkTime = -1;
        long checkTime = -1;
        long totalTime = -1;

        if (installed) {

            // Each "-" separated entry is split on "#" into a step name and a millisecond cost.
            // Names without a case, such as S_CALC_INCREMENT, add only to totalTime.
            String[] split = installTimeRecord.split("-");
            for (String aSplit : split) {
                String[] split1 = aSplit.split("#");

                String step = split1[0];
                long cost = Long.parseLong(split1[1]);
                totalTime += cost;
                switch (step) {
                    case STEP_COPY_APK:
                        apkTime = cost;
                        break;
                    case STEP_CHECK:
                        checkTime = cost;
                        break;
                    case STEP_COPY_SO:
                        soTime = cost;
                        break;
                    case STEP_DEX2OAT:
                        dexTime = cost;
                        break;
                }

            }
        }

        // Low storage replaces the code in the report, whether or not the install succeeded.
        if (StorageUtils2.isLowStorage()) {
            resultCode = 67158871;
        }

        //上报
        MonitorReporter.reportHotUpdateInstallFinishAsync(hotUpdateVersionCode, baseVersionCode, fromVersionCode, !installed ? 1 : 0, (downloadType == 2) ? 1 : 2,
                totalTime, checkTime, apkTime, soTime, dexTime,
                reportInstallSuccess, resultCode + DetailCode.HotUpdateFailed.HOT_UPDATE_BASE_CODE, resultMessage);

    }

    /**
     * 安装热更包，安装过程中保存SDK版本号.
     */
    public static void installPackage(boolean useCommandCompile, Context context, String from, HunterResponse.Package hotUpdate, ApkInfo apkInfo, int totalStep, boolean reportInstallSuccess, boolean effect, List<StageCallback> callbacks) {
        // The package's versionCode is the key for the marker and the directory; the APK info
        // versionCode and baseVersionCode are used only in the report. from is the path of the
        // ready APK.
        runInstall(useCommandCompile, hotUpdate.versionCode, apkInfo.versionCode, apkInfo.baseVersionCode, totalStep, hotUpdate.packType, hotUpdate.downloadType, reportInstallSuccess, effect, from, callbacks);
    }

    /**
     * Only one marker exists, so after this every version's getInstallState returns 0.
     */
    public static void clearInstallState() {
        HunterPreferences.getInstance().putHunterString(AppEnvironment.context, "key_hot_update_install_state", "");
    }

    /**
     * 判断本地版本是否安装过母包
     */
    public static boolean isInstalled(int versionCode) {
        // Counts as installed once this version's marker has reached step 1 (APK in place) and
        // base.apk is a regular file. Later steps do not need to have finished.
        String apkPath = HotUpdateFiles.getVersionDir(AppEnvironment.context, versionCode) + "/base.apk";
        if (TextUtils.isEmpty(apkPath)) {
            return false;
        }
        File apkFile = new File(apkPath);
        int state = getInstallState(AppEnvironment.context, versionCode);

        return state >= 1 && apkFile.isFile();
    }

    /**
     * Steps 1 to 6 each run only while the stored marker is below their number and save the marker
     * after they succeed. With marker "1234_3" and versionCode 1234, the copy, check and SO steps
     * are skipped and the run resumes at dex2oat. A failing step sets resultCode and resultMessage
     * and returns false; it leaves the marker for runInstall to reset.
     */
    private static boolean realInstall(boolean useCommandCompile, final Context context, final String from, final int versionCode, int allSteps, int currentStep, final boolean restartEffect, final List<StageCallback> callbacks) {
        HunterLogger.warn("start realInstall...");

        // Below API 21 the install fails with 50006 before any callback is notified.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            resultCode = 50006;
            resultMessage = "5.0以下系统不支持热更";
            return false;
        }

        for (StageCallback callback : callbacks) {
            // Step counts are passed to the callbacks as strings in the bundle.
            callback.notifyStageEnd(StageCallback.Stage.HOTUPDATE, BundleBuilder.createBundle("param_all_steps", "" + allSteps, "param_cur_step", "" + currentStep));
        }

        int state = getInstallState(context, versionCode);
        String versionDir = HotUpdateFiles.getVersionDir(context, versionCode);
        String targetFile = versionDir + "/base.apk";
        File target = new File(targetFile);



        // Stored timings are cleared only on a fresh start (state 0); otherwise they are reloaded
        // and extended.
        loadInstallTimeRecord(context, state);
        progressStep = 100F / 6F;
        if (state < 1) {
            HunterLogger.warn(TAG + "_COPY_APK");
            long time = System.currentTimeMillis();
            // A missing source file fails at once; this is also what happens when a previous run
            // already moved the file away before failing.
            File fromFile = new File(from);
            if (!fromFile.exists()) {
                resultCode = 50000;
                resultMessage = "copy apk failed. readyApk.exists = false";
                return false;
            }
            // Renaming is tried first because it moves the file without copying. It can fail, for
            // example across filesystems, and then a byte copy is made; a non-null message from
            // copyFile means the copy failed.
            if (!fromFile.renameTo(target)) {
                String errorMsg = FileUtils2.copyFile(from, targetFile);
                if (errorMsg != null) {
                    resultCode = 50000;
                    resultMessage = "copy apk failed! " + errorMsg + ", freeSpace:" + (context.getFilesDir().getFreeSpace() / 1024 / 1024) + "M";
                    return false;
                }
            }

            // The APK is made read-only; failure is reported as a copy failure, with the free
            // space in megabytes.
            if (!target.setReadOnly()) {
                resultCode = 50000;
                resultMessage = "mark hotUpdateApk as readOnly failed! freeSpace:" + (context.getFilesDir().getFreeSpace() / 1024 / 1024) + "M";
                return false;
            }

            try {
                // getPackageArchiveInfo returns null for an archive it cannot parse; that failure
                // and any reflection error are caught here and become 50000.
                saveApkInfo(versionCode, context, targetFile);
            } catch (Throwable e) {
                resultCode = 50000;
                resultMessage = "copy apk failed: saveHotUpdateApkInfoToSharedPreferences failed!" + e;
                return false;
            }

            StringBuilder builder = new StringBuilder();
            try {
                // The dumper's progress is reported multiplied by 0.4. A false result or any text
                // left in builder deletes the partial AndroidManifest.xml. Neither that nor an
                // exception stops the install; they are only logged.
                if (!ApkManifestDumper.dumpApkManifestToDir(targetFile, target.getParentFile().getPath(), null, builder, new ProgressListener2() {
                    @Override
                    public void onProgress(float progress) {
                        for (StageCallback cb : callbacks) {
                            cb.notifyStage(StageCallback.Stage.HOTUPDATE, BundleBuilder.createBundle("param_progress", String.valueOf(progress * 0.4)));
                        }
                    }
                }) || builder.length() > 0) {
                    HotUpdateLog.logInfoNoReport("dump android manifest failed: " + builder);
                    File manifestFile = new File(target.getParent(), "AndroidManifest.xml");
                    if (manifestFile.exists()) {
                        boolean deleteManifestFile = manifestFile.delete();
                        if (!deleteManifestFile) {
                            HotUpdateLog.logInfoNoReport("invalid dump manifest file cannot be deleted");
                        }
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                HotUpdateLog.logInfoNoReport("dump android manifest file failed, throwable: " + throwable + ", message: " + builder);
            }

            // The recorded time covers the move or copy, the APK info and the manifest dump.
            recordStepTime(context, STEP_COPY_APK, System.currentTimeMillis() - time);

            saveInstallState(context, versionCode, 1);
        }

        for (StageCallback callback : callbacks) {
            // The fixed progress below is sent even when the step was skipped, so a resumed run
            // still moves the progress shown.
            progressStep = 100F / 6F;
            callback.notifyStage(StageCallback.Stage.HOTUPDATE, BundleBuilder.createBundle("param_progress", "50"));
        }

        //删除已复制的更新apk
        FileUtils2.deleteFilePath(from);

        if (state < 2) {
            HunterLogger.warn(TAG + "_CHECK");
            long time = System.currentTimeMillis();
            try {
                // checkSignature always throws with error code 50002; errorCode is a string, so it
                // is parsed back to an int here.
                checkSignature(context, targetFile);
            } catch (HunterException e) {
                HunterLogger.error("check failed", e);
                resultCode = Integer.parseInt(e.errorCode);
                resultMessage = e.getMessage();
                return false;
            }
            recordStepTime(context, STEP_CHECK, System.currentTimeMillis() - time);

            saveInstallState(context, versionCode, 2);
        }

        for (StageCallback callback : callbacks) {
            progressStep = 100F / 3F;
            callback.notifyStage(StageCallback.Stage.HOTUPDATE, BundleBuilder.createBundle("param_progress", "55"));
        }

        if (state < 3) {
            HunterLogger.warn(TAG + "_COPY_SO");
            long time = System.currentTimeMillis();
            try {
                // Library extraction progress is mapped to 55 + progress × 0.3, so a listener
                // value of 100 gives 85, the fixed value sent after this step.
                SoInstaller.install(context, targetFile, versionCode, new ProgressListener2() {
                    @Override
                    public void onProgress(float progress) {
                        for (StageCallback cb : callbacks) {
                            cb.notifyStage(StageCallback.Stage.HOTUPDATE, BundleBuilder.createBundle("param_progress", String.valueOf(55 + progress * 0.3)));
                        }
                    }
                });
            } catch (Exception e) {
                HunterLogger.error("copySo failed", e);
                resultCode = 50001;
                resultMessage = "copy so failed";
                return false;
            }
            recordStepTime(context, STEP_COPY_SO, System.currentTimeMillis() - time);

            saveInstallState(context, versionCode, 3);
        }

        for (StageCallback callback : callbacks) {
            progressStep = 100F / 2F;
            callback.notifyStage(StageCallback.Stage.HOTUPDATE, BundleBuilder.createBundle("param_progress", "85"));
        }

        if (state < 4) {
            HunterLogger.warn(TAG + "_DEX2OAT");
            try {
                long time = System.currentTimeMillis();
                // A null class loader comes back when base.apk is missing. saveSdkVersion then
                // fails, and that failure becomes 50005 in the catch below.
                ClassLoader cl = loadDexClassLoader(useCommandCompile, target);
                // The time is recorded before the SDK version is read, so it covers only class
                // loader creation and dex optimization.
                recordStepTime(context, STEP_DEX2OAT, System.currentTimeMillis() - time);
                // The version name is read through the new APK's class loader, so it belongs to
                // the hot-update code rather than the running host.
                saveSdkVersion(versionCode, context, cl);
            } catch (Throwable e) {
                resultCode = 50005;
                resultMessage = "dex2oat failed! " + e.toString();
                return false;
            }

            saveInstallState(context, versionCode, 4);
        }

        for (StageCallback callback : callbacks) {
            progressStep = 100F / 1.5F;
            callback.notifyStage(StageCallback.Stage.HOTUPDATE, BundleBuilder.createBundle("param_progress", "90"));
        }

        if (state < 5) {
            HunterLogger.warn(TAG + "_CALC_INCREMENT");
            long time = System.currentTimeMillis();
            try {
                // The incremental components are written to an "increment" folder inside the
                // version directory.
                calcIncrement(HotUpdateFiles.getVersionDir(context, versionCode) + "/increment", targetFile);
            } catch (HunterException e) {
                HunterLogger.error("calcIncrement failed", e);
                resultCode = Integer.parseInt(e.errorCode);
                resultMessage = e.getMessage();
                return false;
            }
            // This step name has no case in runInstall's switch, so its cost counts only toward
            // totalTime.
            recordStepTime(context, "S_CALC_INCREMENT", System.currentTimeMillis() - time);

            saveInstallState(context, versionCode, 5);
        }

        for (StageCallback callback : callbacks) {
            progressStep = 100F / 1.2F;
            callback.notifyStage(StageCallback.Stage.HOTUPDATE, BundleBuilder.createBundle("param_progress", "95"));
        }

        // Uses <= rather than <, so the restart-effect mark is applied again even when the marker
        // already says 6. A repeat call can therefore change the effect mode of a finished
        // install; when that change is refused, the finished install is kept.
        if (state <= 6) {
            if (!markRestartEffect(versionCode, restartEffect, context) && state < 6) {
                return false;
            }
            //finished
            saveInstallState(context, versionCode, 6);
        }

        for (StageCallback callback : callbacks) {
            callback.notifyStage(StageCallback.Stage.HOTUPDATE, BundleBuilder.createBundle("param_progress", "100"));
        }

        HunterLogger.warn("end realInstall...");

        for (StageCallback callback : callbacks) {
            // notifyStageStart is the success signal that the callbacks treat as completion.
            callback.notifyStageStart(StageCallback.Stage.HOTUPDATE);
        }

        // Resets this counter only after a successful install.
        HunterPreferences.getInstance().putHunterInt(context, "key_sp_hotupdate_start_count_", 0);
        return true;
    }

    /**
     * Only one restart-effect version code is stored. With restartEffect true, it is set to this
     * version. With false, it is set to -1, even when it held another version, unless it already
     * equals this version; then the call fails with 50004. Example: stored 120, versionCode 120,
     * restartEffect false gives false; stored 118 gives -1.
     */
    public static boolean markRestartEffect(int versionCode, boolean restartEffect, Context context) {
        int restartEffectVersionCode = HotUpdateManager.getRestartEffectVersionCode(context);
        if (restartEffect) {
            HunterLogger.warn("HotUpdateInstaller_MARK_RESTART_EFFECT");

            if (versionCode != restartEffectVersionCode) {
                HotUpdateManager.saveRestartEffectVersionCode(context, versionCode);
            }
        } else {
            if (restartEffectVersionCode == versionCode) {
                HunterLogger.verbose("modify not_effect failed. this version is restartEffect");
                resultCode = 50004;
                resultMessage = "modify not_effect failed. this version is restartEffect";
                return false;
            }
            HunterLogger.warn("HotUpdateInstaller_MARK_NOT_EFFECT");
            HotUpdateManager.saveRestartEffectVersionCode(context, -1);
        }
        return true;
    }

    /**
     * Any failure, including an empty VERSION_NAME, is wrapped in a RuntimeException, which
     * realInstall turns into 50005.
     */
    private static void saveSdkVersion(int versionCode, Context context, ClassLoader cl) {
        try {
            Class<?> buildClass = Class.forName("com.bytedance.thanos.BuildConfig", true, cl);
            String versionName = (String) FieldUtils.getStaticFieldValue(buildClass, "VERSION_NAME");
            if (TextUtils.isEmpty(versionName)) {
                throw new RuntimeException("get thanos sdk verison name failed!");
            }
            HunterPreferences.getInstance().saveHotUpdateSdkVersionName(versionCode, context, versionName);
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads the application info from the archive without installing it. theme, labelRes and icon
     * are read directly; versionCode and networkSecurityConfigRes are read by reflection. The
     * values are stored as one JSON string under this version.
     */
    private static void saveApkInfo(int versionCode, Context context, String targetFile) throws IllegalAccessException {
        PackageInfo packageArchiveInfo = context.getPackageManager().getPackageArchiveInfo(targetFile, 0);
        ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;
        ReflectiveFieldAccessor reflectiveFieldAccessor = new ReflectiveFieldAccessor(applicationInfo);
        Map<String, Object> map = new HashMap<>();
        map.put("theme", applicationInfo.theme);
        map.put("labelRes", applicationInfo.labelRes);
        map.put("icon", applicationInfo.icon);
        map.put("versionCode", (Integer) reflectiveFieldAccessor.getField("versionCode"));
        Object o = reflectiveFieldAccessor.getAccessibleField("networkSecurityConfigRes");
        map.put("networkSecurityConfigRes", (Integer) o);
        String s = new Gson().toJson(map);
        HunterPreferences.getInstance().saveHotUpdateApkInfo(versionCode, context, s);
    }

    /**
     * Turns a false result from the component manager into error 50003.
     */
    private static void calcIncrement(String targetDir, String targetFile) throws HunterException {
        boolean calcResult = IncrementComponentManager.calcIncrement(targetDir, targetFile);
        if (!calcResult) {
            throw new HunterException("calcIncrement failed", 50003);
        }
    }

    /**
     * A state of 0 or less means a fresh install, so stale timings from an earlier version are
     * cleared before being loaded.
     */
    private static void loadInstallTimeRecord(Context context, int state) {
        if (state <= 0) {
            HunterPreferences.getInstance().putHunterString(context, "key_install_time_record", "");
        }

        installTimeRecord = HunterPreferences.getInstance().getHunterString(context, "key_install_time_record", "");
    }

    /**
     * Appends "step#ms" with "-" as separator and saves it right away, so the timing survives if a
     * later step kills the run. Example: the record "S_COPY_APK#120" plus check 30 becomes
     * "S_COPY_APK#120-S_CHECK#30".
     */
    private static void recordStepTime(Context context, String step, long time) {
        HunterLogger.warn("hotUpdate-recordTime " + step + " cost:" + time);
        if (TextUtils.isEmpty(installTimeRecord)) {
            installTimeRecord = step + "#" + time;
        } else {
            installTimeRecord = installTimeRecord + "-" + step + "#" + time;
        }

        //提前保存
        HunterPreferences.getInstance().putHunterString(context, "key_install_time_record", installTimeRecord);
    }

    private static void checkSignature(Context context, String targetFilePath) throws HunterException {
        long time = System.currentTimeMillis();
        StringBuilder builder = new StringBuilder();
        try {
            // The HunterException thrown for a false result is caught by the catch below and
            // rewrapped, so callers see the "throwable message:" form, still with code 50002.
            if (!SignatureChecker.checkSignature(context, targetFilePath, builder)) {
                throw new HunterException("checkSignature failed: " + builder, 50002);
            }
        } catch (Throwable throwable) {
            throw new HunterException("throwable message: " + throwable.getMessage() + ", error detail: " + builder, 50002);
        }

        HunterLogger.warn("hotUpdate apk check cost:" + (System.currentTimeMillis() - time));
    }


    /**
     * Returns null below API 21 or when the file is missing; otherwise DexoptUtils builds the
     * loader and runs dex optimization, with or without a command compile depending on the flag.
     */
    public static ClassLoader loadDexClassLoader(boolean useCommandCompile, File targetFile) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return null;
        }

        if (targetFile != null && targetFile.exists()) {
            long time = System.currentTimeMillis();
            ClassLoader cl = DexoptUtils.createHotUpdateClassLoader(useCommandCompile, targetFile.getAbsolutePath());
            HunterLogger.warn("dex2oat cost:" + (System.currentTimeMillis() - time));
            return cl;
        } else {
            HunterLogger.verbose("hotUpdateApk not exists.");
            return null;
        }
    }


    /**
     * A single key holds the marker for every version, so saving for one version replaces another
     * version's progress.
     */
    public static void saveInstallState(Context context, int versionCode, int step) {
        HunterPreferences.getInstance().putHunterString(context, "key_hot_update_install_state", versionCode + "_" + step);
    }

    /**
     * Returns the stored step only when the stored version matches; empty, malformed or
     * other-version markers give 0. Example: "1234_3" gives 3 for versionCode 1234 and 0 for 1235.
     */
    public static int getInstallState(Context context, int versionCode) {
        String state = HunterPreferences.getInstance().getHunterString(context, "key_hot_update_install_state", "");
        int result = 0;
        if (TextUtils.isEmpty(state)) {
            result = 0;
        } else {
            String[] split = state.split("_");
            if (split.length != 2) {
                result = 0;
            } else {
                int stateVersionCode = NumberParser.toInt(split[0]);
                int stateStep = NumberParser.toInt(split[1]);
                if (stateVersionCode == versionCode) {
                    result = stateStep;
                }
            }
        }

        return result;
    }

}
