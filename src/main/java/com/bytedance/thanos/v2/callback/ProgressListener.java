/*
 * Defines the callback contract for update progress and the Bundle format that carries its
 * details. A producer fills an ExtraDataBuilder and calls build() to get a Bundle. Listeners
 * receive that Bundle in onBegin, onProgress or onEnd together with an EventType code. They read
 * it back with the static parse methods, which return 0 for absent keys. The KEY_EXTRA constants
 * only name further Bundle entries. build() and every static method that reads a Bundle first pass
 * their arguments to PatchProxy, and when it returns a result they return that instead of running
 * their own body.
 */
package com.bytedance.thanos.v2.callback;

import android.os.Bundle;
import android.os.IBinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 进度回调
 */
public abstract class ProgressListener implements IProgressListener {
    /**
     * Patch hook that PatchProxy consults for the static Bundle readers of this class; each
     * guarded call passes it along with its arguments.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keys shared by ExtraDataBuilder.build() and the parse methods. Speed and both lengths are
     * stored as long and the two step fields as int. Reading a key with a different typed getter
     * yields that getter's default, so writers and readers must keep these types matched.
     */
    public static final String KEY_DOWNLOAD_SPEED = "key_download_speed"; //下载速度
    public static final String KEY_ALL_HANDLE_STEP_COUNT = "key_all_handle_step_count";
    public static final String KEY_CUR_HANDLE_STEP_INDEX = "key_cur_handle_step_index";
    public static final String KEY_CUR_DOWNLOAD_LENGTH = "key_cur_download_length";
    public static final String KEY_TOTAL_DOWNLOAD_LENGTH = "key_total_download_length";

    /**
     * Integer codes passed as typeEvent to the listener callbacks.
     */
    public static final class EventType {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static final int TYPE_DOWNLOAD = 0;
        public static final int TYPE_SYNTHESIZE = 1;
        public static final int TYPE_HOT_UPDATE = 2;
        public static final int TYPE_OVERWRITE_FINISH = 3;
        public static final int TYPE_HOTUPDATE_FINISH = 4;
        // 热更过程中的报错
        public static final int TYPE_THANOS_ERROR = 5;

        // 可用于显示不同类型的EventType
        public static String getEventTypeName(int eventType) {
            // Only the first three codes get their own label. The codes 3, 4 and 5, and any
            // unknown value, all fall to the default branch and return the same label, so
            // getEventTypeName(5) for an error returns what getEventTypeName(3) does.
            switch (eventType) {
                case TYPE_DOWNLOAD:
                    return "下载";
                case TYPE_SYNTHESIZE:
                    return "合成";
                case TYPE_HOT_UPDATE:
                    return "热更";
                default:
                    return "解压";
            }
        }
    }

    /**
     * Mutable holder for the five progress values. Each setter returns this so calls can be
     * chained, and build() writes all of them into a new Bundle.
     */
    public static class ExtraDataBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private long mDownloadSpeed;
        private int mAllHandleStepCount;
        private int mCurHandleStepIndex;
        private long mCurDownloadLength;
        private long mTotalDownloadLength;

        /**
         * Starts with every value at 0, and build() writes those zeros out as they are.
         */
        public ExtraDataBuilder() {

        }

        /**
         * Copies the five values from an existing Bundle so a caller can change some of them and
         * rebuild. A null Bundle leaves all values at 0, and keys missing from a non-null Bundle
         * also read as 0.
         */
        public ExtraDataBuilder(Bundle extraData) {
            if (extraData != null) {
                mDownloadSpeed = parseDownloadSpeed(extraData);
                mAllHandleStepCount = parseAllHandleStepCount(extraData);
                mCurHandleStepIndex = parseCurHandleStepIndex(extraData);

                mCurDownloadLength = parseCurDownloadLength(extraData);
                mTotalDownloadLength = parseTotalDownloadLength(extraData);
            }
        }

        public ExtraDataBuilder downloadSpeed(long downloadSpeed) {
            mDownloadSpeed = downloadSpeed;
            return this;
        }

        public ExtraDataBuilder allHandleStepCount(int allHandleStepCount) {
            mAllHandleStepCount = allHandleStepCount;
            return this;
        }

        public ExtraDataBuilder curHandleStepIndex(int curHandleStepIndex) {
            mCurHandleStepIndex = curHandleStepIndex;
            return this;
        }

        public ExtraDataBuilder curDownloadLength(long curLength) {
            mCurDownloadLength = curLength;
            return this;
        }

        public ExtraDataBuilder totalDownloadLength(long totalLength) {
            mTotalDownloadLength = totalLength;
            return this;
        }

        /**
         * Unless the patch hook answers, each call returns a fresh Bundle holding all five keys,
         * zeros included, so a stored 0 reads back the same as a missing key. Example: new
         * ExtraDataBuilder().curDownloadLength(512).totalDownloadLength(2048).build() gives a
         * Bundle for which parseCurDownloadLength returns 512 and parseDownloadSpeed returns 0.
         */
        public Bundle build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "fb952204b32e2bb3bdfdc21390f3624e");
            if (proxy != null) {
                return (Bundle) proxy.result;
            }
            Bundle extraData = new Bundle();
            extraData.putLong(KEY_DOWNLOAD_SPEED, mDownloadSpeed);
            extraData.putInt(KEY_ALL_HANDLE_STEP_COUNT, mAllHandleStepCount);
            extraData.putInt(KEY_CUR_HANDLE_STEP_INDEX, mCurHandleStepIndex);
            extraData.putLong(KEY_CUR_DOWNLOAD_LENGTH, mCurDownloadLength);
            extraData.putLong(KEY_TOTAL_DOWNLOAD_LENGTH, mTotalDownloadLength);
            return extraData;
        }
    }

    /**
     * Further Bundle key names. Nothing in this class reads or writes them.
     */
    public static final String KEY_EXTRA_UI_FORCEUPDATE = "key_extra_ui_forceUpdate";
    public static final String KEY_EXTRA_UPGRADE_INFO_FOR_RETRY = "key_extra_upgrade_info_for_retry";
    public static final String KEY_EXTRA_DEFAULT_UI_UPGRADE_LISTENER_FOR_RETRY = "key_extra_default_ui_upgrade_listener_for_retry";

    public static final String KEY_EXTRA_USE_BOE_SERVICE = "key_extra_use_boe_service";
    public static final String KEY_EXTRA_USE_SANDBOX_SERVICE = "key_extra_use_sandbox_service";
    public static final String KEY_EXTRA_USE_CUSTOM_RULE = "key_extra_use_custom_rule";

    // 标记本次更新属于预更新
    public static final String KEY_EXTRA_DURING_PRELOAD = "key_extra_during_preload";

    // 标记当前Bundle是用于传输UI信息的
    public static final String KEY_EXTRA_UI_MARK = "key_extra_ui_mark";

    public static final String KEY_EXTRA_UI_MARK_APKPATH = "key_extra_ui_mark_apkpath";

    public static final String KEY_EXTRA_UI_THANOSERROR_CODE = "key_extra_ui_thanoserror_code";
    public static final String KEY_EXTRA_UI_THANOSERROR_DETAIL_CODE = "key_extra_ui_thanoserror_detail_code";
    public static final String KEY_EXTRA_EFFECTIVE_MODE = "key_extra_effective_mode";

    public static final String KEY_EXTRA_NEED_UPLOAD_ENTRYINFO = "key_extra_need_upload_entryInfo";

    // ThanosApk信息
    public static final String KEY_EXTRA_THANOS_CODE = "key_extra_thanos_code";

    public static final String KEY_EXTRA_THANOS_APKINFO_PACKAGENAME = "key_extra_thanos_apkinfo_packageName";
    public static final String KEY_EXTRA_THANOS_APKINFO_VERSIONNAME = "key_extra_thanos_apkinfo_versionName";
    public static final String KEY_EXTRA_THANOS_APKINFO_VERSIONCODE = "key_extra_thanos_apkinfo_versionCode";
    public static final String KEY_EXTRA_THANOS_APKINFO_APKIDENTITY = "key_extra_thanos_apkinfo_apkIdentity";

    public static final String KEY_EXTRA_THANOS_FILEINFO_CRC32 = "key_extra_thanos_fileinfo_crc32";
    public static final String KEY_EXTRA_THANOS_FILEINFO_DOWNLOADURL = "key_extra_thanos_fileinfo_downloadUrl";
    public static final String KEY_EXTRA_THANOS_FILEINFO_BACKUPDOWNLOADURL = "key_extra_thanos_fileinfo_backupDownloadUrl";
    public static final String KEY_EXTRA_THANOS_FILEINFO_FILELENGTH = "key_extra_thanos_fileinfo_fileLength";
    public static final String KEY_EXTRA_THANOS_FILEINFO_MD5 = "key_extra_thanos_fileinfo_md5";

    public static final String KEY_EXTRA_THANOS_UPGRADEINFO_UPGRAGETYPE = "key_extra_thanos_upgradeinfo_upgradeType";
    public static final String KEY_EXTRA_THANOS_UPGRADEINFO_EFFECTIVEMODE = "key_extra_thanos_upgradeinfo_effectiveMode";
    public static final String KEY_EXTRA_THANOS_UPGRADEINFO_ISAPK = "key_extra_thanos_upgradeinfo_isapk";
    public static final String KEY_EXTRA_THANOS_UPGRADEINFO_EFFECTIVE = "key_extra_thanos_upgradeinfo_effective";

    public static final String KEY_EXTRA_THANOS_PATCHINFO_PATCHTYPE = "key_extra_thanos_patchinfo_patchType";
    public static final String KEY_EXTRA_THANOS_PATCHINFO_PACKAGENAME = "key_extra_thanos_patchinfo_packageName";
    public static final String KEY_EXTRA_THANOS_PATCHINFO_BASEAPKVERSIONNAME = "key_extra_thanos_patchinfo_baseApkVersionName";
    public static final String KEY_EXTRA_THANOS_PATCHINFO_NEWAPKVERSIONNAME = "key_extra_thanos_patchinfo_newApkVersionName";
    public static final String KEY_EXTRA_THANOS_PATCHINFO_BASEAPKIDENTITY = "key_extra_thanos_patchinfo_baseApkIdentity";
    public static final String KEY_EXTRA_THANOS_PATCHINFO_NEWAPKIDENTITY = "key_extra_thanos_patchinfo_newApkIdentity";
    public static final String KEY_EXTRA_THANOS_PATCHINFO_BASEAPKVERSIONCODE = "key_extra_thanos_patchinfo_baseApkVersionCode";
    public static final String KEY_EXTRA_THANOS_PATCHINFO_NEWAPKVERSIONCODE = "key_extra_thanos_patchinfo_newApkVersionCode";

    /**
     * True only when the Bundle is non-null and its UI mark is stored as true. A missing key or a
     * value of another type gives false.
     */
    public static boolean hasExtraUIMark(Bundle extraData) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{extraData}, null, changeQuickRedirect, true, "e19ca976450e72eaddb0a3a1bc936b38");
        if (proxy != null) {
            return (boolean) proxy.result;
        }
        if (extraData == null) {
            return false;
        }
        return extraData.getBoolean(KEY_EXTRA_UI_MARK, false);
    }

    /**
     * Both the total step count and the current step index must be positive, so an index of 0
     * counts as absent. For example, count 3 with index 0 returns false, and count 3 with index 1
     * returns true. A null Bundle returns false before any parse method runs, which matters
     * because those methods do not check for null.
     */
    public static boolean hasAllHandleStepCountAndCurHandleStepIndexExtra(Bundle extraData) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{extraData}, null, changeQuickRedirect, true, "4fba4368af806dd67ea971e8743f9626");
        if (proxy != null) {
            return (boolean) proxy.result;
        }
        if (extraData == null) {
            return false;
        }
        int allHandleStepCount = parseAllHandleStepCount(extraData);
        if (allHandleStepCount <= 0) {
            return false;
        }

        int curHandleStepIndex = parseCurHandleStepIndex(extraData);
        if (curHandleStepIndex <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Reads the speed with a default of 0. Unlike the two has* checks, this method and the other
     * parse methods call extraData directly, so passing null throws NullPointerException unless
     * the patch hook answers first.
     */
    public static long parseDownloadSpeed(Bundle extraData) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{extraData}, null, changeQuickRedirect, true, "f42075a3306bcf879d510ee5eb35f47f");
        if (proxy != null) {
            return (long) proxy.result;
        }
        return extraData.getLong(KEY_DOWNLOAD_SPEED, 0);
    }

    /**
     * Returns 0 when the key is absent, which hasAllHandleStepCountAndCurHandleStepIndexExtra
     * treats as no step information.
     */
    public static int parseAllHandleStepCount(Bundle extraData) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{extraData}, null, changeQuickRedirect, true, "e8db890435b8af12631f85c94b375958");
        if (proxy != null) {
            return (int) proxy.result;
        }
        return extraData.getInt(KEY_ALL_HANDLE_STEP_COUNT, 0);
    }

    public static int parseCurHandleStepIndex(Bundle extraData) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{extraData}, null, changeQuickRedirect, true, "2506dd172a470d8782dd14368feac817");
        if (proxy != null) {
            return (int) proxy.result;
        }
        return extraData.getInt(KEY_CUR_HANDLE_STEP_INDEX, 0);
    }

    public static long parseCurDownloadLength(Bundle extraData) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{extraData}, null, changeQuickRedirect, true, "51723045c7c1617d7dc379f264486c36");
        if (proxy != null) {
            return (long) proxy.result;
        }
        return extraData.getLong(KEY_CUR_DOWNLOAD_LENGTH, 0);
    }

    /**
     * The total defaults to 0, so a consumer that computes a ratio with parseCurDownloadLength has
     * to check for 0 before dividing.
     */
    public static long parseTotalDownloadLength(Bundle extraData) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{extraData}, null, changeQuickRedirect, true, "8ff44ccb7dbc06784854e0855689e0a6");
        if (proxy != null) {
            return (long) proxy.result;
        }
        return extraData.getLong(KEY_TOTAL_DOWNLOAD_LENGTH, 0);
    }

    /**
     * The three callbacks stay abstract. typeEvent carries an EventType code, and extraData
     * carries a Bundle in the format described by the keys above.
     */
    @Override
    public abstract void onBegin(int typeEvent, float extra, Bundle extraData);

    @Override
    public abstract void onProgress(int typeEvent, float progress, Bundle extraData);

    /**
     * Returns no binder for a plain listener. ProgressListenerRegisterWrapper wraps a
     * ProgressListener in a ProgressListenerWrapper before passing it on.
     */
    @Override
    public IBinder asBinder() {
        return null;
    }

    @Override
    public abstract void onEnd(int typeEvent, float extra, int code, String msg, Bundle extraData);
}
