/*
 * Keeps the state of each upgrade stage in memory and in HunterPreferences, so that a process that
 * starts again can pick up where the last one stopped. It is a single lazily created instance.
 * Each value has a nullable or sentinel field that works as a cache: a getter reads the preference
 * only while the field is unset, and each mark method writes the field and the preference
 * together. The step counter moves through the UpgradeInfoHandleCommonStep values as the
 * file-marking methods succeed, and reset() returns most keys to their empty state.
 */
package com.bytedance.thanos.v2.model;

import android.content.Context;

import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.common.util.HunterPreferences;
import com.bytedance.thanos.v2.info.UpgradeInfo;
import com.google.gson.Gson;

import java.io.File;

/**
 * 持久化保存热更升级各阶段的任务状态
 */
public class ThanosTaskModel {

    /**
     * volatile makes the double-checked locking in getInstance() publish a fully built object to
     * other threads.
     */
    private static volatile ThanosTaskModel sInstance = null;
    /**
     * Read once, when the class is initialised, so AppEnvironment.context must already be set
     * before this class is first touched; a later assignment is not seen here.
     */
    private static final Context APPLICATION_BASE_CONTEXT = AppEnvironment.context;
    /**
     * One shared Gson instance, used to turn the selected UpgradeInfo into a JSON string and back.
     */
    private static final Gson GSON = new Gson();

    /**
     * Ordered stage values from 0 to 4; getSavedCurStep treats anything outside this range as "not
     * loaded".
     */
    public static final class UpgradeInfoHandleCommonStep {
        public static final int STEP_NOT_START = 0;
        public static final int STEP_PREPARE_TO_DOWNLOAD = 1;
        public static final int STEP_DOWNLOAD_FINISHED = 2;
        public static final int STEP_FULL_APK_OBTAINED = 3;
        public static final int STEP_READY = 4;

        /**
         * Inclusive range check: 0 and 4 pass, and -1 or 5 fail.
         */
        public static boolean isCorrectThanosTaskStep(int step) {
            return step >= UpgradeInfoHandleCommonStep.STEP_NOT_START &&
                    step <= UpgradeInfoHandleCommonStep.STEP_READY;
        }
    }

    /**
     * 线程安全的懒加载当前单例
     */
    public static ThanosTaskModel getInstance() {
        // The first check skips locking once the instance exists; the second check inside the lock
        // stops two threads that both saw null from each making an instance.
        if (sInstance == null) {
            synchronized (ThanosTaskModel.class) {
                if (sInstance == null) {
                    sInstance = new ThanosTaskModel();
                }
            }
        }
        return sInstance;
    }

    /**
     * Private so that getInstance() is the only way to get an instance.
     */
    private ThanosTaskModel() {

    }

    private static final String KEY_MIGRATE_SUCCESS_IDENTITY = "thanos-task-context.key_migrate_success_identity";
    /**
     * null means the stored identity has not been read yet.
     */
    private String mMigrateSuccessIdentity = null;

    public void markMigrateChannelInfoSuccess(String identity) {
        mMigrateSuccessIdentity = identity;
        HunterPreferences.getInstance().putHunterString(
                APPLICATION_BASE_CONTEXT,
                KEY_MIGRATE_SUCCESS_IDENTITY,
                mMigrateSuccessIdentity
        );
    }

    /**
     * Loads the stored identity once and then compares it with String.equals, so a null identity
     * argument always returns false.
     */
    public boolean isMigrateChannelInfoSuccess(String identity) {
        if (mMigrateSuccessIdentity == null) {
            mMigrateSuccessIdentity = HunterPreferences.getInstance().getHunterString(
                    APPLICATION_BASE_CONTEXT,
                    KEY_MIGRATE_SUCCESS_IDENTITY,
                    ""
            );
        }
        return mMigrateSuccessIdentity.equals(identity);
    }

    /**
     * Setting the field to null makes the next isMigrateChannelInfoSuccess call read the
     * preference again.
     */
    public void clearMigrateChannelInfoSuccessIdentity() {
        mMigrateSuccessIdentity = null;
        HunterPreferences.getInstance().putHunterString(
                APPLICATION_BASE_CONTEXT,
                KEY_MIGRATE_SUCCESS_IDENTITY,
                ""
        );
    }

    private static final String KEY_MIGRATE_FAILED_IDENTITY = "thanos-task-context.key_migrate_failed_identity";
    /**
     * Works like the success identity: a lazily loaded cache of the last identity whose migration
     * was marked failed.
     */
    private String mMigrateFailedIdentity = null;

    public void markMigrateChannelInfoFailed(String identity) {
        mMigrateFailedIdentity = identity;
        HunterPreferences.getInstance().putHunterString(
                APPLICATION_BASE_CONTEXT,
                KEY_MIGRATE_FAILED_IDENTITY,
                mMigrateFailedIdentity
        );
    }

    /**
     * Same lazy load and equals comparison as the success check, against its own preference key.
     */
    public boolean isMigrateChannelInfoFailed(String identity) {
        if (mMigrateFailedIdentity == null) {
            mMigrateFailedIdentity = HunterPreferences.getInstance().getHunterString(
                    APPLICATION_BASE_CONTEXT,
                    KEY_MIGRATE_FAILED_IDENTITY,
                    ""
            );
        }
        return mMigrateFailedIdentity.equals(identity);
    }

    public void clearMigrateChannelInfoFailedIdentity() {
        mMigrateFailedIdentity = null;
        HunterPreferences.getInstance().putHunterString(
                APPLICATION_BASE_CONTEXT,
                KEY_MIGRATE_FAILED_IDENTITY,
                ""
        );
    }

    private static final String KEY_HOTUPDATE_ALREADY_INSTALLED = "thanos-task-context.key_hotupdate_already_installed";
    /**
     * Boxed Boolean so that null can mean "not loaded yet", which is separate from a loaded false.
     */
    private Boolean mHotUpdateInstalled = null;

    /**
     * 标记当前版本已安装热更
     */
    public void markHotUpdateAlreadyInstalled() {
        mHotUpdateInstalled = true;
        HunterPreferences.getInstance().putHunterBoolean(
                APPLICATION_BASE_CONTEXT,
                KEY_HOTUPDATE_ALREADY_INSTALLED,
                mHotUpdateInstalled
        );
    }

    /**
     * Reads the preference once, with false as the default, and then serves the cached value until
     * reset() sets it back to null.
     */
    public boolean isHotUpdateAlreadyInstalled() {
        if (mHotUpdateInstalled == null) {
            mHotUpdateInstalled = HunterPreferences.getInstance().getHunterBoolean(
                    APPLICATION_BASE_CONTEXT,
                    KEY_HOTUPDATE_ALREADY_INSTALLED,
                    false
            );
        }
        return mHotUpdateInstalled;
    }

    private static final String KEY_DOWNLOADED_FILE_PATH = "thanos-task-context.key_downloaded_file_path";
    private File mDownloadedFile = null;

    /**
     * Does nothing unless the argument is an existing regular file, so neither the step nor the
     * path moves forward for a missing download.
     */
    public void markDownloadFileFinished(File downloadedFile) {
        if (downloadedFile != null && downloadedFile.isFile()) {
            // The step is saved before the path; getSavedDownloadedFile checks the file again, so
            // a stage value without a usable path gives null there.
            saveCurStep(UpgradeInfoHandleCommonStep.STEP_DOWNLOAD_FINISHED);
            mDownloadedFile = downloadedFile;
            String downloadedFilePath = mDownloadedFile.getAbsolutePath();
            HunterPreferences.getInstance().putHunterString(
                    APPLICATION_BASE_CONTEXT,
                    KEY_DOWNLOADED_FILE_PATH,
                    downloadedFilePath
            );
        }
    }

    private static final String KEY_IS_PREUPGRADE_FOR_CANCEL = "thanos-task-context.key_is_preupgrade_for_cancel";
    private Boolean mIsPreUpgradeForCancel = null;

    /**
     * true is always written. false is written only when the stored value is true, which avoids a
     * needless preference write when it is already false or missing.
     */
    public void markPreUpgradedForCancel(boolean val) {
        mIsPreUpgradeForCancel = val;
        if (val) {
            HunterPreferences.getInstance().putHunterBoolean(
                    APPLICATION_BASE_CONTEXT,
                    KEY_IS_PREUPGRADE_FOR_CANCEL,
                    true
            );
        } else {
            mIsPreUpgradeForCancel = val;
            if (HunterPreferences.getInstance().getHunterBoolean(
                    APPLICATION_BASE_CONTEXT,
                    KEY_IS_PREUPGRADE_FOR_CANCEL,
                    false
            )) {
                HunterPreferences.getInstance().putHunterBoolean(
                        APPLICATION_BASE_CONTEXT,
                        KEY_IS_PREUPGRADE_FOR_CANCEL,
                        false
                );
            }
        }
    }

    /**
     * Returns the cached flag if it is set; otherwise it loads the stored flag, with false as the
     * default, and keeps it.
     */
    public boolean isPreUpgrade() {
        if (mIsPreUpgradeForCancel != null) {
            return mIsPreUpgradeForCancel;
        }
        mIsPreUpgradeForCancel = HunterPreferences.getInstance().getHunterBoolean(
                APPLICATION_BASE_CONTEXT,
                KEY_IS_PREUPGRADE_FOR_CANCEL,
                false
        );
        return mIsPreUpgradeForCancel;
    }

    private static final String KEY_IS_PREDOWNLOAD = "thanos-task-context.key_is_predownload";
    private Boolean mIsPreDownloaded = null;

    /**
     * Sets the cache and the preference together, so isPreDownload returns true without reading
     * preferences again.
     */
    public void markPreDownloadFinished() {
        mIsPreDownloaded = true;
        HunterPreferences.getInstance().putHunterBoolean(
                APPLICATION_BASE_CONTEXT,
                KEY_IS_PREDOWNLOAD,
                true
        );
    }

    public boolean isPreDownload() {
        if (mIsPreDownloaded != null) {
            return mIsPreDownloaded;
        }
        mIsPreDownloaded = HunterPreferences.getInstance().getHunterBoolean(
                APPLICATION_BASE_CONTEXT,
                KEY_IS_PREDOWNLOAD,
                false
        );
        return mIsPreDownloaded;
    }

    private static final String KEY_FULL_APK_PATH = "thanos-task-context.key_full_apk_path";
    private File mFullApkFile = null;

    /**
     * Same guard and order as markDownloadFileFinished, but it moves the step to
     * STEP_FULL_APK_OBTAINED and stores the path under its own key.
     */
    public void markFullApkObtained(File apkFile) {
        if (apkFile != null && apkFile.isFile()) {
            saveCurStep(UpgradeInfoHandleCommonStep.STEP_FULL_APK_OBTAINED);
            mFullApkFile = apkFile;
            String readyApkPath = mFullApkFile.getAbsolutePath();
            HunterPreferences.getInstance().putHunterString(
                    APPLICATION_BASE_CONTEXT,
                    KEY_FULL_APK_PATH,
                    readyApkPath
            );
        }
    }

    private static final String KEY_LAST_PATCH_FAILED_BASE_VERSION = "thanos-task-context.key_last_patch_failed_base_version";
    private Integer mLastPatchFailedBaseVersionCode = null;

    /**
     * Stores the base version code whose patch failed; getLastPatchFailedBaseVersionCode reads it
     * back.
     */
    public void markPatchFailed(int baseVersionCode) {
        mLastPatchFailedBaseVersionCode = baseVersionCode;
        HunterPreferences.getInstance().putHunterInt(
                APPLICATION_BASE_CONTEXT,
                KEY_LAST_PATCH_FAILED_BASE_VERSION,
                mLastPatchFailedBaseVersionCode
        );
    }

    private static final String KEY_USER_AGREE_PREDOWNLOAD_IN_WIFI_VERSION = "thanos-task-context.key_user_agree_predownload_in_wifi_VERSION";
    private Integer mUserAgreePreDownloadInWifiVersion = null;

    /**
     * Stores the library version at which the user agreed to pre-download on Wi-Fi.
     */
    public void markUserAgreePreDownloadInWifi(int libVersion) {
        mUserAgreePreDownloadInWifiVersion = libVersion;
        HunterPreferences.getInstance().putHunterInt(
                APPLICATION_BASE_CONTEXT,
                KEY_USER_AGREE_PREDOWNLOAD_IN_WIFI_VERSION,
                mUserAgreePreDownloadInWifiVersion
        );
    }

    /**
     * Returns -1 when nothing has been stored, and caches the loaded value in the same way as the
     * other getters.
     */
    public int getUserAgreeToPreDownloadInWifiVersion() {
        if (mUserAgreePreDownloadInWifiVersion != null) {
            return mUserAgreePreDownloadInWifiVersion;
        }
        mUserAgreePreDownloadInWifiVersion = HunterPreferences.getInstance().getHunterInt(
                APPLICATION_BASE_CONTEXT,
                KEY_USER_AGREE_PREDOWNLOAD_IN_WIFI_VERSION,
                -1
        );
        return mUserAgreePreDownloadInWifiVersion;
    }

    /**
     * -1 is the default when no failure is stored; reset() also writes -1 here and sets the cache
     * back to null.
     */
    public int getLastPatchFailedBaseVersionCode() {
        if (mLastPatchFailedBaseVersionCode != null) {
            return mLastPatchFailedBaseVersionCode;
        }
        mLastPatchFailedBaseVersionCode = HunterPreferences.getInstance().getHunterInt(
                APPLICATION_BASE_CONTEXT,
                KEY_LAST_PATCH_FAILED_BASE_VERSION,
                -1
        );
        return mLastPatchFailedBaseVersionCode;
    }

    private static final String KEY_READY_APK_PATH = "thanos-task-context.key_ready_apk_path";
    private File mReadyApkFile = null;

    /**
     * Final stage: it records STEP_READY and the ready APK path, but only for an existing regular
     * file.
     */
    public void markReady(File apkFile) {
        if (apkFile != null && apkFile.isFile()) {
            saveCurStep(UpgradeInfoHandleCommonStep.STEP_READY);
            mReadyApkFile = apkFile;
            String readyApkPath = mReadyApkFile.getAbsolutePath();
            HunterPreferences.getInstance().putHunterString(
                    APPLICATION_BASE_CONTEXT,
                    KEY_READY_APK_PATH,
                    readyApkPath
            );
        }
    }

    /**
     * The one stage change that takes no file, so it always overwrites the stored step with 1.
     */
    public void markPrepareToDownload() {
        saveCurStep(UpgradeInfoHandleCommonStep.STEP_PREPARE_TO_DOWNLOAD);
    }

    /**
     * The cached File is used only while it still exists on disk; otherwise the stored path is
     * read again, and STUB_STRING is used when nothing is stored.
     */
    public File getSavedDownloadedFile() {
        if (mDownloadedFile != null && mDownloadedFile.isFile()) {
            return mDownloadedFile;
        }
        String downloadedFilePath = HunterPreferences.getInstance().getHunterString(
                APPLICATION_BASE_CONTEXT,
                KEY_DOWNLOADED_FILE_PATH,
                STUB_STRING
        );
        // Whatever path is read, it is returned only if it names an existing regular file, so a
        // deleted download or a stub path gives null.
        File savedFile = new File(downloadedFilePath);
        if (savedFile.isFile()) {
            return savedFile;
        }
        return null;
    }

    /**
     * Same two-level lookup as getSavedDownloadedFile, against the full-APK key.
     */
    public File getSavedFullApkFile() {
        if (mFullApkFile != null && mFullApkFile.isFile()) {
            return mFullApkFile;
        }
        String readyApkPath = HunterPreferences.getInstance().getHunterString(
                APPLICATION_BASE_CONTEXT,
                KEY_FULL_APK_PATH,
                STUB_STRING
        );
        File savedFile = new File(readyApkPath);
        if (savedFile.isFile()) {
            return savedFile;
        }
        return null;
    }

    /**
     * Same two-level lookup again, for the path saved by markReady.
     */
    public File getReadyApkFile() {
        if (mReadyApkFile != null && mReadyApkFile.isFile()) {
            return mReadyApkFile;
        }
        String readyApkPath = HunterPreferences.getInstance().getHunterString(
                APPLICATION_BASE_CONTEXT,
                KEY_READY_APK_PATH,
                STUB_STRING
        );
        File savedFile = new File(readyApkPath);
        if (savedFile.isFile()) {
            return savedFile;
        }
        return null;
    }

    /**
     * Marker stored in place of a real value; reset() writes it to clear the string keys, and
     * getters compare against it or pass it on as a path.
     */
    private static final String STUB_STRING = "#empty_string_stub#";
    private static final String KEY_SELECTED_UPGRADE_INFO = "thanos-task-context.key_selected_upgrade_info";
    private static final String KEY_CUR_STEP = "thanos-task-context.key_cur_step";

    private UpgradeInfo mSavedSelectedUpgradeInfo = null;

    /**
     * A null argument is ignored, so the earlier saved info stays in place in memory and in
     * preferences.
     */
    public void saveSelectedUpgradeInfo(UpgradeInfo selectedUpgradeInfo) {
        if (selectedUpgradeInfo == null) {
            return;
        }
        mSavedSelectedUpgradeInfo = selectedUpgradeInfo;
        String json = GSON.toJson(mSavedSelectedUpgradeInfo);
        HunterPreferences.getInstance().putHunterString(
                APPLICATION_BASE_CONTEXT,
                KEY_SELECTED_UPGRADE_INFO,
                json
        );
    }

    /**
     * The cache is returned first. Otherwise the stored JSON is read, and STUB_STRING means
     * nothing is saved.
     */
    public UpgradeInfo getSavedSelectedUpgradeInfo() {
        if (mSavedSelectedUpgradeInfo != null) {
            return mSavedSelectedUpgradeInfo;
        }
        String json = HunterPreferences.getInstance().getHunterString(
                APPLICATION_BASE_CONTEXT,
                KEY_SELECTED_UPGRADE_INFO,
                STUB_STRING
        );
        // Catches both a cleared value and a key that was never written, because the stub is also
        // the read default.
        if (STUB_STRING.equals(json)) {
            return null;
        }
        // Any parse failure returns null and leaves the cache unset, so the next call tries to
        // parse again.
        try {
            UpgradeInfo saved = GSON.fromJson(json, UpgradeInfo.class);
            return (mSavedSelectedUpgradeInfo = saved);
        } catch (Throwable ignore) {
            return null;
        }
    }

    // -1 marks the step as not yet loaded from preferences
    private int mSavedStep = -1;

    /**
     * Private; only the mark methods change the step, so the stored step follows the order of the
     * stage calls.
     */
    private void saveCurStep(int step) {
        mSavedStep = step;
        HunterPreferences.getInstance().putHunterInt(
                APPLICATION_BASE_CONTEXT,
                KEY_CUR_STEP,
                mSavedStep
        );
    }

    /**
     * The cached step is trusted only while it is in the 0..4 range. Example: after reset() it is
     * -1, the check fails, the stored 0 is read and 0 is returned.
     */
    public int getSavedCurStep() {
        if (UpgradeInfoHandleCommonStep.isCorrectThanosTaskStep(mSavedStep)) {
            return mSavedStep;
        }
        // If the stored number is outside the range, it is still returned, and each later call
        // reads preferences again.
        mSavedStep = HunterPreferences.getInstance().getHunterInt(
                APPLICATION_BASE_CONTEXT,
                KEY_CUR_STEP,
                UpgradeInfoHandleCommonStep.STEP_NOT_START
        );
        return mSavedStep;
    }

    /**
     * 清空 ThanosTaskModel 在全部更新生命周期中保存的数据
     */
    public void reset() {
        // Clearing the caches first makes each getter go back to preferences, where the values
        // below now sit.
        mSavedStep = -1;
        mSavedSelectedUpgradeInfo = null;
        mDownloadedFile = null;
        mReadyApkFile = null;
        mFullApkFile = null;
        mHotUpdateInstalled = null;
        mLastPatchFailedBaseVersionCode = null;
        mIsPreDownloaded = null;
        mIsPreUpgradeForCancel = null;

        // Writes the same defaults the getters use (-1, STEP_NOT_START, STUB_STRING, false), so
        // after a reset a read from storage matches a fresh install.
        HunterPreferences.getInstance().putHunterInt(
                APPLICATION_BASE_CONTEXT,
                KEY_LAST_PATCH_FAILED_BASE_VERSION,
                -1
        );
        HunterPreferences.getInstance().putHunterInt(
                APPLICATION_BASE_CONTEXT,
                KEY_CUR_STEP,
                UpgradeInfoHandleCommonStep.STEP_NOT_START
        );
        HunterPreferences.getInstance().putHunterString(
                APPLICATION_BASE_CONTEXT,
                KEY_SELECTED_UPGRADE_INFO,
                STUB_STRING
        );
        HunterPreferences.getInstance().putHunterString(
                APPLICATION_BASE_CONTEXT,
                KEY_DOWNLOADED_FILE_PATH,
                STUB_STRING
        );
        HunterPreferences.getInstance().putHunterString(
                APPLICATION_BASE_CONTEXT,
                KEY_READY_APK_PATH,
                STUB_STRING
        );
        HunterPreferences.getInstance().putHunterString(
                APPLICATION_BASE_CONTEXT,
                KEY_FULL_APK_PATH,
                STUB_STRING
        );
        HunterPreferences.getInstance().putHunterBoolean(
                APPLICATION_BASE_CONTEXT,
                KEY_HOTUPDATE_ALREADY_INSTALLED,
                false
        );
        HunterPreferences.getInstance().putHunterBoolean(
                APPLICATION_BASE_CONTEXT,
                KEY_IS_PREDOWNLOAD,
                false
        );
        HunterPreferences.getInstance().putHunterBoolean(
                APPLICATION_BASE_CONTEXT,
                KEY_IS_PREUPGRADE_FOR_CANCEL,
                false
        );
        // The success identity is cleared through its own method. The failed identity and the
        // Wi-Fi agreement version are not touched by reset and keep their stored values.
        clearMigrateChannelInfoSuccessIdentity();
    }

}
