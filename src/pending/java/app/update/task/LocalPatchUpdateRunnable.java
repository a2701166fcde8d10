/*
 * Builds a new plugin by applying a local patch to a base plugin, then hands the result to the
 * local whole-file updater. Prechecks run first: version for record updates, access to the old
 * plugin and the patch, the patch MD5, and free space. Each failed precheck is reported through
 * UpdateCallbacks.notifyFailure. Under the updater's lock, the old plugin (the built-in asset or
 * the recorded apk) is copied to a temp file and patched into a second temp file, with patch and
 * apply details sent to the callback. The new file is then wrapped as a WLPluginUpdate and passed
 * to updateBase or updateRecord. The patch file and applied flag are kept on the shared Updater
 * for the run and reset by cleanup before the lock is released.
 */
package app.update.task;

import android.app.Application;
import android.util.Log;

import com.aliott.agileplugin.AgilePlugin;
import com.eldanex.gamesdk.R;
import com.eldanex.gamesdk.entity.WLApplyPatchInfo;
import com.eldanex.gamesdk.entity.WLPatchPluginUpdate;
import com.eldanex.gamesdk.entity.WLPluginUpdate;
import com.eldanex.gamesdk.utils.WLCGSdkSingleTest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import app.agile.core.model.PluginInfo;
import app.util.LogBuilder;
import app.io.stream.copy.StreamUtils;
import app.plugin.callback.PluginUpdateListener;
import app.fenlalia.UpdateResultHandler;
import plugin.host.ServiceRegistry;
import app.plugin.host.update.GameCallback;
import app.plugin.host.update.PluginCreator;
import app.plugin.host.update.PluginLoadType;
import app.plugin.host.update.PluginManager;
import app.plugin.host.update.UpdateCallbacks;
import app.plugin.host.update.WholeUpdaterBase;
import plugin.util.LogUtils2;
import plugin.util.Md5Utils;
import plugin.util.PluginHostUtils;
import plugin.util.TempFile;
import patch.core.diff.apply.error.PatchException;

//以本地打补丁方式升级插件
public class LocalPatchUpdateRunnable implements Runnable {

    /**
     * Shared Updater that supplies the lock, the log tags and the per-run patch-file and applied
     * state, all reached through static Updater methods.
     */
    public final Updater updater;
    public final Application application;
    public final WLPatchPluginUpdate patchUpdate;
    public final AgilePlugin basePlugin;
    /**
     * When true, the version check is skipped and the new plugin goes to updateBase; when false,
     * it goes to updateRecord.
     */
    public final boolean isBaseUpdate;
    /**
     * May be null; every direct use checks for null, and notifyFailure receives it as is. When it
     * is not null it is cast to UpdateResultHandler, so a callback of another type raises a
     * ClassCastException inside the try, which is reported as -3120.
     */
    public final PluginUpdateListener callback;

    /**
     * Only stores its arguments; all checks and work happen in run.
     */
    public LocalPatchUpdateRunnable(Updater updater, Application application, WLPatchPluginUpdate patchUpdate, AgilePlugin basePlugin, boolean isBaseUpdate,PluginUpdateListener callback) {
        this.updater = updater;
        this.application = application;
        this.patchUpdate = patchUpdate;
        this.basePlugin = basePlugin;
        this.callback = callback;
        this.isBaseUpdate = isBaseUpdate;
    }

    @Override
    public void run() {
        Log.v(updater.tag, LogBuilder.start("update plugin by [LocalPatchPluginUpdater],withBasePlugin:").append(updater.basePluginInfo).toString());
        //升级前检查版本、文件及剩余空间
        boolean checkVersion = !isBaseUpdate;
        LogUtils2.debug(UpdateCallbacks.tag, "will check version=" + checkVersion);
        if (checkVersion) {
            try {
                // Only record updates are version-checked, and the patch must be strictly newer
                // than the base plugin. An unparsable version code is only logged, and the update
                // goes on.
                if (patchUpdate.getVersionCode() <= Long.parseLong(basePlugin.getVersionCode())) {
                    // Example: patch version code 12 against base "12" gives 12 <= 12, so the
                    // update fails with 101. Patch version 13 passes the check.
                    UpdateCallbacks.notifyFailure(patchUpdate, basePlugin, 101, application.getString(R.string.wlplugin_plugin_version_not_match2), callback);
                    return;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                LogBuilder.logError(e, LogBuilder.start("version code check fail:"), UpdateCallbacks.tag);
            }
        }
        File oldPluginFile = new File(basePlugin.getApkFilePath());
        // Permissions are opened before the accessibility check so that the check sees the file as
        // the updater will read it.
        PluginHostUtils.openFilePermission(oldPluginFile);
        // These prechecks return before the try block, so no lock is held yet and the finally
        // block (cleanup and unlock) does not run for them.
        if (!PluginHostUtils.isAccessibleFile(oldPluginFile)) {
            UpdateCallbacks.notifyFailure(patchUpdate, basePlugin, -3101, application.getString(R.string.wlplugin_access_oldpluginfile_fail), callback);
            return;
        }
        File checkPatchFile = new File(patchUpdate.getPatchPath());
        PluginHostUtils.openFilePermission(checkPatchFile);
        if (!PluginHostUtils.isAccessibleFile(checkPatchFile)) {
            UpdateCallbacks.notifyFailure(patchUpdate, basePlugin, -3102, application.getString(R.string.wlplugin_access_patchfile_fail), callback);
            return;
        }
        // The patch is checked against its expected MD5 before any disk space or lock is taken.
        if (!PluginHostUtils.checkMd5(checkPatchFile, patchUpdate.getPatchMD5())) {
            UpdateCallbacks.notifyFailure(patchUpdate, basePlugin, -3103, application.getString(R.string.wlplugin_patchfile_md5_nor_match), callback);
            return;
        }
        //所需空间为旧插件与补丁大小之和的4倍
        long requiredSpace = (checkPatchFile.length() + oldPluginFile.length()) << 2;
        long availableSpace = PluginHostUtils.getAvailableSpace(checkPatchFile.getAbsolutePath());
        // Example: a 10 MB patch and a 40 MB old plugin give 50 MB, shifted left by 2 to 200 MB.
        // The update fails with -3006 if the space reported for the patch file's path is smaller.
        if (requiredSpace > availableSpace) {
            UpdateCallbacks.notifyFailure(patchUpdate, basePlugin, -3006, application.getString(R.string.wlplugin_available_space_not_enough, String.valueOf(requiredSpace), String.valueOf(availableSpace)), callback);
            return;
        }
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        TempFile oldPluginTempFile = null; //旧插件文件
        TempFile newPluginTempFile = null; //新插件文件
        try {
            //尝试获取锁
            Updater.getLock(updater).lock();
            // One result object gathers both the patch details and the apply details, so the
            // second callback also carries the fields set for the first.
            WLApplyPatchInfo result = new WLApplyPatchInfo();
            long start = System.currentTimeMillis();
            //使用內置基线插件
            if (Updater.isUseBase(updater)) {
                PluginInfo pluginInfo = basePlugin.getPluginInfo();
                if(pluginInfo == null){
                    Log.e(Updater.errorTag(updater), "Plugin PluginInfo is null!!!");
                    // This return is inside the try, so the finally block still closes streams,
                    // cleans up and unlocks.
                    UpdateCallbacks.notifyFailure(patchUpdate, basePlugin, -3120, "updateByPatch fail:Plugin PluginInfo is null", callback);
                    return;
                }
                String assetPath = pluginInfo.path;
                // AssetManager expects a path relative to assets, so the asset scheme prefix is
                // stripped.
                assetPath = assetPath.replace("asset://", "");
                inputStream = application.getAssets().open(assetPath);
                Log.v(Updater.baseInputTag(updater), "create inputStream by base plugin file!!!");
            }
            //使用原始插件文件继续增量合并
            else {
                inputStream = new FileInputStream(new File(basePlugin.getApkFilePath()));
                Log.v(Updater.recordInputTag(updater), "create inputStream by record plugin file!!!");
            }
            //复制旧插件到临时文件
            oldPluginTempFile = new TempFile("patchUpdate", "oldPlugin.apk");
            Log.v(Updater.oldPluginTag(updater), "create oldPluginTempFile:" + oldPluginTempFile.tempFile.getAbsolutePath());
            // applyPatch takes File arguments, and an asset stream has no file, so either source
            // is first copied to a real temp file.
            outputStream = new FileOutputStream(oldPluginTempFile.tempFile);
            StreamUtils.copy(inputStream, outputStream);
            Log.v(Updater.copyTag(updater), "copy oldPluginTempFile success");
            File patchfile = new File(patchUpdate.getPatchPath());
            // Later steps read the patch back from the updater through getPatchFile, not from the
            // local variable.
            Updater.setPatchFile(updater, patchfile);
            //回调补丁信息
            if(callback != null){
                result.setPatchPath(patchUpdate.getPatchPath());
                // The old plugin MD5 is hashed from the temp copy, so it matches the bytes the
                // patcher actually reads, whichever source was used.
                result.setOldPluginMD5(Md5Utils.md5File(oldPluginTempFile.tempFile));
                result.setPatchMD5(Md5Utils.md5File(Updater.getPatchFile(updater)));
                ((UpdateResultHandler) callback).mergePatchInfo(result);
            }
            newPluginTempFile = new TempFile("patchUpdate", "newPlugin.apk");
            Log.v(Updater.newPluginTag(updater), "create newPluginTempFile:" + newPluginTempFile.tempFile.getAbsolutePath());
            // The patcher type is chosen from the patch file name alone.
            PluginCreator creator = PluginCreator.create(Updater.getPatchFile(updater).getName());
            Log.d(Updater.debugTag(updater), "PluginCreator.Type is[" + creator.getName() + "] created by [" + Updater.getPatchFile(updater).getName() + "]");
            // Writes the patched plugin into newPluginTempFile. A PatchException thrown here is
            // reported with code -3104 by the catch block.
            PluginManager.getInstance().getPatcher(creator).applyPatch(oldPluginTempFile.tempFile, Updater.getPatchFile(updater), newPluginTempFile.tempFile);
            // File.length() is 0 for a missing file as well as an empty one, so both count as not
            // applied.
            if (newPluginTempFile.tempFile.length() <= 0) {
                Log.e(Updater.applyFailTag(updater), "apply newPluginTempFile fail,length<=0!!!");
                // A failed apply only clears the flag. The run goes on, and the callback and the
                // local updater still receive the same temp file.
                Updater.setApplied(updater, false);
            } else {
                Log.v(Updater.applyTag(updater), "apply newPluginTempFile success");
                Updater.setApplied(updater, true);
            }
            //回调合并结果
            if(callback != null) {
                String useBasePluginLog = (Updater.isUseBase(updater)) ? "use the base plugin!" : "use the record plugin!";
                String oldPluginLog = ",oldPlguinSize=" + oldPluginTempFile.tempFile.length();;
                String patchLog = ",patchSize=" + Updater.getPatchFile(updater).length();
                String newPluginLog = ",newPlguinSize=" + newPluginTempFile.tempFile.length();
                result.setMessage(useBasePluginLog + oldPluginLog + patchLog + newPluginLog);
                // The timer started after the lock was taken, so the time covers the copy, the MD5
                // hashing and the patch apply.
                result.setApplyTime(System.currentTimeMillis() - start);
                result.setNewPluginMD5(Md5Utils.md5File(newPluginTempFile.tempFile));
                ((UpdateResultHandler) callback).mergeApplyInfo(result);
            }
            //组装成新插件升级文件
            WLPluginUpdate newUpdate = UpdateCallbacks.toPluginUpdate(patchUpdate);
            newUpdate.setPluginPath(newPluginTempFile.tempFile.getAbsolutePath());
            newUpdate.setPluginFileSize((int)newPluginTempFile.tempFile.length());
            newUpdate.setPluginMD5(Md5Utils.md5File(newPluginTempFile.tempFile));
            //注册插件本地升级接口
            WholeUpdaterBase localUpdater = PluginManager.getInstance().getUpdater(PluginLoadType.LOCAL);
            // The local updater is registered as the GameCallback service before it is asked to
            // install the new plugin.
            ServiceRegistry.register(GameCallback.class, localUpdater);
            // A base update replaces the base plugin and a record update replaces the recorded
            // one, matching the earlier choice to skip the version check for base updates.
            if(isBaseUpdate) {
                localUpdater.updateBase(application, basePlugin, newUpdate, callback);
            }else{
                localUpdater.updateRecord(application,basePlugin, newUpdate, callback);
            }
        }catch (Exception e) {
            String msg = PluginHostUtils.getStackTraceString(e);
            Log.e(Updater.failTag(updater), "fail:" + msg);
            // -3120 is the default, shared with the null PluginInfo case above.
            int errorCode = -3120;
            // Only PatchException gets -3104. Every other exception, including I/O and cast
            // errors, is reported as -3120.
            if(e instanceof PatchException){
                errorCode = -3104;
            }
            String message = "updateByPatch fail:" + msg;
            UpdateCallbacks.notifyFailure(patchUpdate,basePlugin,errorCode,message,callback);
        }finally {
            PluginHostUtils.closeQuietly(inputStream);
            PluginHostUtils.closeQuietly(outputStream);
            //删除临时插件文件
            if(WLCGSdkSingleTest.getInstance().isDelTempFile()) {
                LogUtils2.verbose(Updater.verboseTag(updater), "will del oldPluginTempFile_newPluginTempFile");
                PluginHostUtils.closeQuietly(oldPluginTempFile);
                PluginHostUtils.closeQuietly(newPluginTempFile);
            }
            // Cleanup runs before unlock, so the next holder of the lock finds the updater state
            // reset.
            Updater.cleanup(updater);
            Updater.getLock(updater).unlock();
        }
    }
}
