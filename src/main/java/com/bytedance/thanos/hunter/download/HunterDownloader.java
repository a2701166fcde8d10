/*
 * Downloads an update package described by a HunterResponse.Package and blocks the calling thread
 * until the downloader library reports success or failure. downloadPackage first runs the network
 * and user-permission gate in shouldDownload, which may itself block on the shared static
 * preDownloadLatch until setPreDownloadAllowed or a new instance releases it. It then builds a
 * listener that forwards progress to every StageCallback and fills a result array, and starts the
 * task through startDownload and startDownloadTask. When the per-instance completeLatch is
 * released, the outcome goes to the callbacks and to MonitorReporter. Error codes from the library
 * are offset by a base code, and getErrorMessage maps them back to localized strings.
 */
package com.bytedance.thanos.hunter.download;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.thanos.R;
import com.bytedance.thanos.common.AppEnvironment;
import com.bytedance.thanos.common.monitor.MonitorReporter;
import com.bytedance.thanos.common.util.HunterPreferences;
import com.bytedance.thanos.v2.callback.ThanosTaskLifecycleCallbacks.DetailCode;
import com.bytedance.usergrowth.data.common.util.NetworkUtils2;
import com.bytedance.thanos.common.util.NumberParser;
import com.bytedance.thanos.hunter.HunterException;
import com.bytedance.thanos.hunter.bean.ApkInfo;
import com.bytedance.thanos.hunter.bean.HunterResponse;
import com.bytedance.thanos.hunter.callback.StageCallback;
import com.bytedance.thanos.hunter.helper.HotUpdateFiles;
import com.bytedance.thanos.hunter.util.BundleBuilder;
import com.bytedance.thanos.hunter.util.HunterLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.socialbase.downloader.depend.AbsDownloadListener;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.IChunkCntCalculator;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public class HunterDownloader {
    /**
     * Every method begins with a patch proxy call; when it returns a non-null result, the method
     * returns that result (or just returns) instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long MIN_PROGRESS_INTERVAL_MS = 300;
    private static final long MIN_PROGRESS_STEP_BYTES = 1024 * 1024;
    /**
     * Time of the last progress report that passed shouldReportProgress; it starts at 0, so the
     * first progress event always clears the 300 ms interval check.
     */
    private long lastReportTime;
    /**
     * Byte count at the last progress report that passed shouldReportProgress; onStart resets it
     * so a new download measures its step from zero.
     */
    private long lastReportedBytes = 0;
    /**
     * Shared by all instances: the constructor releases the previous latch and installs a fresh
     * one, and notifyInterceptEvent waits on it until setPreDownloadAllowed or the next
     * constructor counts it down.
     */
    private static CountDownLatch preDownloadLatch;
    /**
     * Count of one and never reset, so each instance waits for only one download; once it is
     * counted down, later awaits on the same instance return at once.
     */
    private final CountDownLatch completeLatch = new CountDownLatch(1);

    /**
     * Returns the downloaded file path, or null when the gate refuses or the download fails. The
     * call blocks until the listener's onSuccessed or onFailed fires, or until startDownload
     * throws. Callbacks receive DOWNLOAD stage updates during the download, then either
     * notifyStageEnd or notifyStageTask with a HunterException built from the error slots.
     */
    public String downloadPackage(Context context, ApkInfo apkInfo, boolean isBackgroundPreDownload,
                                  HunterResponse.Package pkg, List<StageCallback> callbacks, int allSteps,
                                  boolean isPreDownload) {
        // Boolean arguments are packed as bytes 1 or 0 for the proxy call.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, apkInfo, Byte.valueOf(isBackgroundPreDownload ? (byte) 1 : (byte) 0), pkg, callbacks, Integer.valueOf(allSteps), Byte.valueOf(isPreDownload ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7d526c033352b622bc4a7e989d298360");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // A refusal returns null before any listener, callback or monitor report is made.
        if (!shouldDownload(context, isBackgroundPreDownload, pkg, callbacks)) {
            return null;
        }
        // [0] target file path, [1] error code, [2] error message, [3] download time, [4] total bytes
        final String[] retValue = new String[]{null, null, null, null, null};
        // The library calls these methods on its own thread (it is passed as subThreadListener),
        // so they communicate with the waiting thread only through retValue and completeLatch.
        IDownloadListener listener = new AbsDownloadListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStart(DownloadInfo downloadInfo) {
                if (PatchProxy.proxy(new Object[]{downloadInfo}, this, changeQuickRedirect, false, "670583457808db07c911cd54c7358cf6") != null) {
                    return;
                }
                // Step 1 of allSteps is announced to every callback before any progress arrives.
                for (StageCallback callback : callbacks) {
                    callback.notifyStage(StageCallback.Stage.DOWNLOAD,
                            BundleBuilder.createBundle("param_all_steps", allSteps + "",
                                    "param_cur_step", "1"));
                }
                // Only the byte baseline is reset here; lastReportTime keeps its value, so the
                // first progress event can be held back if the previous report was under 300 ms
                // ago.
                lastReportedBytes = 0;
            }

            @Override
            public void onProgress(DownloadInfo downloadInfo) {
                // A zero total is skipped to avoid dividing by it. Progress is sent as a
                // percentage float, e.g. 25 of 200 bytes gives "12.5", together with raw counts
                // and the download id.
                if (PatchProxy.proxy(new Object[]{downloadInfo}, this, changeQuickRedirect, false, "3c00c46edfe8082d54d2f6da78a71220") == null && downloadInfo != null && downloadInfo.getTotalBytes() != 0 && shouldReportProgress(downloadInfo.getCurBytes(), downloadInfo.getTotalBytes())) {
                    for (StageCallback callback : callbacks) {
                        callback.notifyStage(StageCallback.Stage.DOWNLOAD,
                                BundleBuilder.createBundle("param_progress", String.valueOf((downloadInfo.getCurBytes() * 100.0f) / downloadInfo.getTotalBytes()), "param_download_length", String.valueOf(downloadInfo.getCurBytes()), "param_total_bytes", String.valueOf(downloadInfo.getTotalBytes()), "param_download_id", String.valueOf(downloadInfo.getId()), "param_all_steps", allSteps + "", "param_cur_step", "1"));
                    }
                    // Stored as "id#bytes", e.g. "42#5242880"; notifyInterceptEvent reads this
                    // back to estimate the remaining length of the same download.
                    HunterPreferences.getInstance().putHunterString(context, "key_download_bytes", downloadInfo.getId() + "#" + downloadInfo.getCurBytes());
                }
            }

            @Override
            public void onSuccessed(DownloadInfo downloadInfo) {
                if (PatchProxy.proxy(new Object[]{downloadInfo}, this, changeQuickRedirect, false, "43107060f090ffa5f42c2a4b0cb241cc") != null) {
                    return;
                }
                // A null info still releases the latch, leaving retValue[0] null, so the caller
                // treats it as a failure.
                if (downloadInfo != null) {
                    retValue[0] = downloadInfo.getTargetFilePath();
                    retValue[3] = String.valueOf(downloadInfo.getRealDownloadTime());
                    retValue[4] = String.valueOf(downloadInfo.getTotalBytes());
                }
                // Releases the thread blocked in downloadPackage; it must run after the result
                // slots are written.
                completeLatch.countDown();
            }

            @Override
            public void onFailed(DownloadInfo downloadInfo, BaseException baseException) {
                if (PatchProxy.proxy(new Object[]{downloadInfo, baseException}, this, changeQuickRedirect, false, "62996d3ac1e486bb5770095ad73f977f") != null) {
                    return;
                }
                // toErrorCode adds the library code to the download base code, and a null
                // exception yields the base code alone.
                retValue[1] = toErrorCode(baseException);
                retValue[2] = baseException.getErrorMessage();
                completeLatch.countDown();
            }
        };
        // Only a foreground, non-pre-download request is limited to Wi-Fi; either pre-download
        // flag lifts that limit.
        boolean onlyWifi = !isPreDownload && !isBackgroundPreDownload;
        try {
            int downloadId = startDownload(context, onlyWifi, pkg, listener);
            // An id of 0 is treated as "not started": the method does not wait, and with
            // retValue[0] and retValue[1] both null it reports a failure with error code -1.
            if (downloadId != 0) {
                completeLatch.await();
            } else {
                HunterLogger.verbose("downloadId error");
            }
        } catch (Throwable e) {
            // Any throw, including an interrupted await, becomes error code 20001, which
            // getErrorMessage maps to the common message.
            retValue[1] = String.valueOf(20001);
            retValue[2] = e.getMessage();
            completeLatch.countDown();
        }
        // Success is decided only by whether a target path was recorded, not by the error slots.
        if (retValue[0] == null) {
            HunterLogger.warn("download failed: downloadType = " + pkg.getDownloadType() + ", url = " + pkg.url + ", errorCode = " + retValue[1]);
            for (StageCallback callback : callbacks) {
                callback.notifyStageTask(StageCallback.Stage.DOWNLOAD, new HunterException(retValue[2], retValue[1]));
            }
        } else {
            HunterLogger.warn("download success: downloadType = " + pkg.getDownloadType() + ", url = " + pkg.url);
            for (StageCallback callback : callbacks) {
                callback.notifyStageEnd(StageCallback.Stage.DOWNLOAD, null);
            }
        }
        // Runs for both outcomes, after the callbacks have been notified.
        reportDownloadResult(apkInfo, pkg, retValue, isPreDownload);
        return retValue[0];
    }

    /**
     * Returns whether the download may start. Type 2 off Wi-Fi sends an INTERCEPT_WIFI event and
     * blocks inside notifyInterceptEvent, then still returns true. Type 1 needs Wi-Fi. When
     * preDownloadWifiNotify is 1, it defers to the stored user permission, which defaults to
     * false, and first sends INTERCEPT_PREDOWNLOAD and blocks if this is a background
     * pre-download. All other types return true.
     */
    private boolean shouldDownload(Context context, boolean isBackgroundPreDownload, HunterResponse.Package pkg, List<StageCallback> callbacks) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, Byte.valueOf(isBackgroundPreDownload ? (byte) 1 : (byte) 0), pkg, callbacks}, this, changeQuickRedirect, false, "2869bb5b4b085a9b80eaac0ebb4a74fe");
        if (proxy != null) {
            return (Boolean) proxy.result;
        }
        boolean isWifi = NetworkUtils2.isWifi(context);
        HunterLogger.warn("downloadFile isWifi:" + isWifi + " downloadType:" + pkg.getDownloadType());
        if (pkg.downloadType == 2 && !isWifi) {
            notifyInterceptEvent(context, pkg, StageCallback.Stage.INTERCEPT_WIFI, callbacks);
        }
        if (pkg.downloadType == 1) {
            if (!isWifi) {
                return false;
            }
            if (pkg.preDownloadWifiNotify == 1) {
                if (isBackgroundPreDownload) {
                    notifyInterceptEvent(context, pkg, StageCallback.Stage.INTERCEPT_PREDOWNLOAD, callbacks);
                }
                boolean preDownloadAllowed = HunterPreferences.getInstance().getHunterBoolean(context, "key_pre_download_allow", false);
                HunterLogger.warn("downloadFile allowPreDownloadByUser:" + preDownloadAllowed);
                return preDownloadAllowed;
            }
            return true;
        }
        return true;
    }

    /**
     * Converts the string slots back to numbers, using -1 when a slot is null or unparsable.
     * Success is reported as 0 and failure as 1, and a null apkInfo reports version code -1.
     */
    public void reportDownloadResult(ApkInfo apkInfo, HunterResponse.Package pkg, String[] retValue, boolean isPreDownload) {
        if (PatchProxy.proxy(new Object[]{apkInfo, pkg, retValue, Byte.valueOf(isPreDownload ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "07fc5b17db8269c5ad7309f1b367be40") != null) {
            return;
        }
        MonitorReporter.reportUpdateDownloadFinishEvent(apkInfo != null ? apkInfo.versionCode : -1, pkg.versionCode, retValue[0] == null ? 1 : 0, pkg.packType, NumberParser.toLongOrDefault(retValue[3], -1L), NumberParser.toLongOrDefault(retValue[4], -1L), pkg.downloadType, isPreDownload, NumberParser.toIntOrDefault(retValue[1], -1), retValue[2]);
    }

    /**
     * Static so the listener and other classes can share one mapping from library exceptions to
     * the download error code space.
     */
    public static String toErrorCode(BaseException baseException) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{baseException}, null, changeQuickRedirect, true, "1d891cd9450b6d5585fdc2d1059c6096");
        if (proxy != null) {
            return (String) proxy.result;
        }
        return String.valueOf(baseException != null ? baseException.getErrorCode() + DetailCode.DownloadFailed.DOWNLOAD_BASE_CODE : DetailCode.DownloadFailed.DOWNLOAD_BASE_CODE);
    }

    /**
     * Acts only when disable is true, clearing the downloader's independent service creator; false
     * leaves the current setting unchanged.
     */
    public void disableIndependentService(boolean disable) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(disable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ff14045ba6c922da46d3aefd2c446977") != null) {
            return;
        }
        if (disable) {
            HunterLogger.warn("setIndependentServiceCreator download " + disable);
            DownloadComponentManager.setIndependentServiceCreator(null);
        }
    }

    /**
     * Tells callbacks how much of the package is still left to fetch, then blocks the calling
     * thread on preDownloadLatch. A NullPointerException follows if no instance has been
     * constructed yet, because the latch is then null. An interrupt is printed and the method
     * returns as if released.
     */
    private void notifyInterceptEvent(Context context, HunterResponse.Package pkg, StageCallback.Stage event, List<StageCallback> callbacks) {
        if (PatchProxy.proxy(new Object[]{context, pkg, event, callbacks}, this, changeQuickRedirect, false, "45e537347a6aeba7dcb0b08e3b8e3fee") != null) {
            return;
        }
        HunterLogger.warn("realInterceptDownload downloadType:" + pkg.getDownloadType() + " Event:" + event);
        // The id is derived from the URL and the download directory, so it matches the id saved by
        // onProgress only for the same URL and fast-mode directory.
        int downloadId = DownloadComponentManager.getDownloadId(pkg.url, HotUpdateFiles.getDownloadDir(context, HotUpdateFiles.isFastMode(pkg.updateType)));
        String downloadedIdAndBytes = HunterPreferences.getInstance().getHunterString(context, "key_download_bytes", "");
        long downloadBytes = 0;
        if (!TextUtils.isEmpty(downloadedIdAndBytes)) {
            String[] splDownloadIdAndBytes = downloadedIdAndBytes.split("#");
            // A saved record for a different download id is ignored, and downloadBytes stays 0.
            if (TextUtils.equals(splDownloadIdAndBytes[0], String.valueOf(downloadId))) {
                // Bytes are converted to whole mebibytes by float division and truncation, e.g.
                // 5242880 becomes 5 and 1048575 becomes 0.
                downloadBytes = (long) ((((float) NumberParser.toLongOrDefault(splDownloadIdAndBytes[1], 0L)) / 1024.0f) / 1024.0f);
            }
        }
        // The mebibyte count is subtracted as is from pkg.fileLength, e.g. 20 minus 5 gives 15; a
        // result of zero or below is raised to 1, so callbacks never see a non-positive length.
        int length = (int) (pkg.fileLength - downloadBytes);
        if (length <= 0) {
            length = 1;
        }
        for (StageCallback callback : callbacks) {
            callback.notifyStage(event,
                    BundleBuilder.createBundle("param_download_length", String.valueOf(length)));
        }
        try {
            preDownloadLatch.await();
        } catch (InterruptedException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * A value of 1 stores permission and 2 stores refusal; any other value leaves the stored
     * choice as it is. In every case, any thread blocked in notifyInterceptEvent is released.
     */
    public static void setPreDownloadAllowed(Context context, int allowed) {
        if (PatchProxy.proxy(new Object[]{context, Integer.valueOf(allowed)}, null, changeQuickRedirect, true, "1884bea88118bf75b1165d2402bdd56e") != null) {
            return;
        }
        if (allowed == 1) {
            HunterPreferences.getInstance().putHunterBoolean(context, "key_pre_download_allow", true);
        } else if (allowed == 2) {
            HunterPreferences.getInstance().putHunterBoolean(context, "key_pre_download_allow", false);
        }
        // Reads the static into a local first, so the null check and countDown act on the same
        // latch even if a constructor replaces it in between.
        CountDownLatch countDownLatch = preDownloadLatch;
        if (countDownLatch != null) {
            countDownLatch.countDown();
        }
    }

    /**
     * Chooses the checksum and the second flag from the package, then delegates to
     * startDownloadTask with the decompress, sub-process and delayed-init flags all false. apkMd5
     * wins over patchMd5. A patch checksum sets the second flag only when packType is 3. With no
     * checksum, both flags are false.
     */
    public int startDownload(Context context, boolean onlyWifi, HunterResponse.Package pkg, IDownloadListener downloadListener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, Byte.valueOf(onlyWifi ? (byte) 1 : (byte) 0), pkg, downloadListener}, this, changeQuickRedirect, false, "0463e673b921c3aee37f566c92fbaa3b");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        HunterLogger.warn("start download: downloadType = " + pkg.getDownloadType() + ", url = " + pkg.url);
        boolean doMd5;
        boolean downloadAndResume;
        String md5Sum = null;
        if (pkg != null) {
            if (pkg.apkMd5 != null) {
                md5Sum = pkg.apkMd5;
                doMd5 = true;
                downloadAndResume = true;
            } else if (pkg.patchMd5 != null) {
                md5Sum = pkg.patchMd5;
                if (pkg.packType == 3) {
                    doMd5 = true;
                    downloadAndResume = true;
                } else {
                    doMd5 = true;
                    downloadAndResume = false;
                }
            } else {
                doMd5 = false;
                downloadAndResume = false;
            }
        } else {
            doMd5 = false;
            downloadAndResume = false;
        }
        // Because the decompress flag is false here, a checksum together with the second flag
        // selects the builder that sets md5, while a checksum without that flag selects the last
        // branch, which sets no md5.
        return startDownloadTask(doMd5, downloadAndResume, false, md5Sum, false, onlyWifi, false, pkg.makeDownloadFileName(), HotUpdateFiles.getDownloadDir(context, HotUpdateFiles.isFastMode(pkg.updateType)), downloadListener, pkg.url, pkg.backupUrls);
    }

    /**
     * Returns the bytes already stored for the URL and directory pair, or 0 when the cache has no
     * record for that id; the cache is initialized first so the lookup can succeed.
     */
    public long getDownloadedBytes(String downloadUrl, String saveFileDir) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{downloadUrl, saveFileDir}, this, changeQuickRedirect, false, "95b8235d1d6b46180be594c61f662bc7");
        if (proxy != null) {
            return ((Long) proxy.result).longValue();
        }
        initDownloadCache();
        int downloadId = DownloadComponentManager.getDownloadId(downloadUrl, saveFileDir);
        DownloadInfo downloadInfo = DownloadComponentManager.getDownloadCache().getDownloadInfo(downloadId);
        if (downloadInfo == null) {
            return 0;
        }
        return downloadInfo.getCurBytes();
    }

    /**
     * Creating any instance releases threads waiting on the previous pre-download latch before
     * replacing it, so a blocked interception ends when a new downloader is built.
     */
    public HunterDownloader() {
        if (preDownloadLatch != null) {
            preDownloadLatch.countDown();
        }
        preDownloadLatch = new CountDownLatch(1);
    }

    /**
     * Returns whether the cache sync succeeded; the app context must be set before the cache is
     * initialized.
     */
    public boolean initDownloadCache() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e890ff995c21b86755e378a7c85d9da0");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        DownloadComponentManager.setAppContext(AppEnvironment.context);
        DownloadComponentManager.getDownloadCache().init();
        return DownloadComponentManager.getDownloadCache().ensureDownloadCacheSyncSuccess();
    }

    /**
     * Returns the download id from the library. The parameters are positional and several are
     * booleans, so callers must keep the exact order. isCanDownloadInMobile only matters when
     * verification is on and downloadMd5 is non-empty, and isDecompressFlag selects both the
     * auto_resume setting and the builder branch.
     */
    public int startDownloadTask(boolean isVerifyDownloadContent,
                                 boolean isCanDownloadInMobile,
                                 boolean isDecompressFlag,
                                 String downloadMd5,
                                 boolean isInSubProcess,
                                 boolean isOnlyWifi,
                                 boolean shouldDelayInit,
                                 String saveFileName,
                                 String saveFilePath,
                                 IDownloadListener downloadListener,
                                 String downloadUrl,
                                 List<String> downloadBackupUrlList) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Byte.valueOf(isVerifyDownloadContent ? (byte) 1 : (byte) 0), Byte.valueOf(isCanDownloadInMobile ? (byte) 1 : (byte) 0), Byte.valueOf(isDecompressFlag ? (byte) 1 : (byte) 0), downloadMd5, Byte.valueOf(isInSubProcess ? (byte) 1 : (byte) 0), Byte.valueOf(isOnlyWifi ? (byte) 1 : (byte) 0), Byte.valueOf(shouldDelayInit ? (byte) 1 : (byte) 0), saveFileName, saveFilePath, downloadListener, downloadUrl, downloadBackupUrlList}, this, changeQuickRedirect, false, "701ebedf2bbb48f4d1a52394d4a24f8a");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        HunterLogger.warn("start download: url = " + downloadUrl + ", backupUrls: " + downloadBackupUrlList + ", fileName: " + saveFileName + ", savePath: " + saveFilePath + ", onlyWifi: " + isOnlyWifi);
        // The size check alone implies the other conditions; each backup URL is logged only when
        // there are at least two.
        if (downloadBackupUrlList != null && !downloadBackupUrlList.isEmpty() && downloadBackupUrlList.size() > 1) {
            for (int i = 0; i < downloadBackupUrlList.size(); i++) {
                HunterLogger.warn("backup url is " + downloadBackupUrlList.get(i));
            }
        }
        List<String> parseBackUpUrlList = new ArrayList<>();
        if (downloadBackupUrlList != null) {
            try {
                if (!downloadBackupUrlList.isEmpty() && downloadBackupUrlList.size() == 1 && downloadBackupUrlList.get(0).contains(",")) {
                    HunterLogger.warn("come to parse wrong backup urls");
                    String[] urls = downloadBackupUrlList.get(0).split(",");
                    for (int i2 = 0; i2 < urls.length; i2++) {
                        if (urls[i2].startsWith("http")) {
                            parseBackUpUrlList.add(urls[i2]);
                            HunterLogger.warn("real backup url is " + urls[i2]);
                        }
                    }
                }
            } catch (Throwable e2) {
                e2.printStackTrace();
            }
        }
        // Only callers that ask for delayed init prepare the download cache here; startDownload
        // passes false.
        if (shouldDelayInit) {
            initDownloadCache();
        }
        // A failure part way through building is logged and the partly built object is still used,
        // so later keys may be missing.
        JSONObject downloadSetting = new JSONObject();
        try {
            downloadSetting.put("output_stream_set_length", 0);
            if (isInSubProcess) {
                downloadSetting.put("download_in_cur_process", 1);
            }
            // Nested under segment_config; the values are fixed and independent of the arguments.
            JSONObject segmentParam = new JSONObject();
            segmentParam.put("thread_count", 4);
            segmentParam.put("ip_strategy", 2);
            segmentParam.put("ratio_segment", 1);
            downloadSetting.put("segment_config", segmentParam);
            JSONObject bugFixParam = new JSONObject();
            bugFixParam.put("default", 1);
            downloadSetting.put("bugfix", bugFixParam);
            // Mirrors isDecompressFlag as 1 or 0; the builder itself is always given
            // autoResumed(true).
            if (isDecompressFlag) {
                downloadSetting.put("auto_resume", 1);
            } else {
                downloadSetting.put("auto_resume", 0);
            }
            HunterLogger.warn("success build downloadSettings: " + downloadSetting);
        } catch (Throwable e) {
            HunterLogger.error("build downloadSettings failed!", e);
        }
        int downloadId;
        // Four paths: no verification, verification with mobile allowed and a non-empty checksum,
        // and otherwise the two no-md5 builders. Each path is split again by isDecompressFlag. All
        // builders share 5 retries with a "2000" delay array, 5 backup-URL retries and a single
        // chunk. The parsed backup list replaces the given list only when parsing found URLs.
        if (!isVerifyDownloadContent) {
            if (isDecompressFlag) {
                downloadId = Downloader.with(AppEnvironment.context).url(downloadUrl).name(saveFileName).savePath(saveFilePath).retryCount(5).retryDelayTimeArray("2000").needRetryDelay(true).backUpUrlRetryCount(5).chunkStategy(new IChunkCntCalculator() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Ignores fileSize and always returns one chunk.
                    @Override
                    public int calculateChunkCount(long fileSize) {
                        return 1;
                    }
                }).backUpUrls(parseBackUpUrlList.isEmpty() ? downloadBackupUrlList : parseBackUpUrlList).autoResumed(true).subThreadListener(downloadListener).onlyWifi(isOnlyWifi).downloadSetting(downloadSetting).monitorScene("thanos").download();
                Log.i("gsdk_thanos", "download not verify md5 & autoresume download");
            } else {
                downloadId = Downloader.with(AppEnvironment.context).url(downloadUrl).name(saveFileName).savePath(saveFilePath).retryCount(5).retryDelayTimeArray("2000").needRetryDelay(true).backUpUrlRetryCount(5).chunkStategy(new IChunkCntCalculator() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public int calculateChunkCount(long fileSize) {
                        return 1;
                    }
                }).backUpUrls(parseBackUpUrlList.isEmpty() ? downloadBackupUrlList : parseBackUpUrlList).autoResumed(true).subThreadListener(downloadListener).onlyWifi(isOnlyWifi).downloadSetting(downloadSetting).monitorScene("thanos").mimeType("thanos").download();
                Log.i("gsdk_thanos", "download not verify md5 & not autoresume download");
            }
        } else if (isCanDownloadInMobile && !TextUtils.isEmpty(downloadMd5)) {
            if (isDecompressFlag) {
                downloadId = Downloader.with(AppEnvironment.context).url(downloadUrl).name(saveFileName).savePath(saveFilePath).retryCount(5).retryDelayTimeArray("2000").needRetryDelay(true).backUpUrlRetryCount(5).chunkStategy(new IChunkCntCalculator() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public int calculateChunkCount(long fileSize) {
                        return 1;
                    }
                }).backUpUrls(parseBackUpUrlList.isEmpty() ? downloadBackupUrlList : parseBackUpUrlList).autoResumed(true).subThreadListener(downloadListener).onlyWifi(isOnlyWifi).downloadSetting(downloadSetting).monitorScene("thanos").md5(downloadMd5).download();
                Log.i("gsdk_thanos", "download verify md5, which is " + downloadMd5 + " & autoresume download");
            } else {
                downloadId = Downloader.with(AppEnvironment.context).url(downloadUrl).name(saveFileName).savePath(saveFilePath).retryCount(5).retryDelayTimeArray("2000").needRetryDelay(true).backUpUrlRetryCount(5).chunkStategy(new IChunkCntCalculator() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public int calculateChunkCount(long fileSize) {
                        return 1;
                    }
                }).backUpUrls(parseBackUpUrlList.isEmpty() ? downloadBackupUrlList : parseBackUpUrlList).autoResumed(true).subThreadListener(downloadListener).onlyWifi(isOnlyWifi).downloadSetting(downloadSetting).monitorScene("thanos").mimeType("thanos").md5(downloadMd5).download();
                Log.i("gsdk_thanos", "download verify md5 which is " + downloadMd5 + " & not autoresume download");
            }
        } else if (isDecompressFlag) {
            // This builder sets neither monitorScene nor mimeType, unlike the other five.
            downloadId = Downloader.with(AppEnvironment.context).url(downloadUrl).name(saveFileName).savePath(saveFilePath).retryCount(5).retryDelayTimeArray("2000").needRetryDelay(true).backUpUrlRetryCount(5).chunkStategy(new IChunkCntCalculator() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int calculateChunkCount(long fileSize) {
                    return 1;
                }
            }).backUpUrls(parseBackUpUrlList.isEmpty() ? downloadBackupUrlList : parseBackUpUrlList).autoResumed(true).subThreadListener(downloadListener).onlyWifi(isOnlyWifi).downloadSetting(downloadSetting).download();
            Log.i("gsdk_thanos", "not download verify md5 & autoresume download");
        } else {
            downloadId = Downloader.with(AppEnvironment.context).url(downloadUrl).name(saveFileName).savePath(saveFilePath).retryCount(5).retryDelayTimeArray("2000").needRetryDelay(true).backUpUrlRetryCount(5).chunkStategy(new IChunkCntCalculator() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int calculateChunkCount(long fileSize) {
                    return 1;
                }
            }).backUpUrls(parseBackUpUrlList.isEmpty() ? downloadBackupUrlList : parseBackUpUrlList).autoResumed(true).subThreadListener(downloadListener).onlyWifi(isOnlyWifi).downloadSetting(downloadSetting).monitorScene("thanos").mimeType("thanos").download();
            Log.i("gsdk_thanos", "not download verify md5 & not autoresume download");
        }
        // The same settings object is registered under the returned id, including when the id is
        // 0.
        DownloadSetting.addTaskDownloadSetting(downloadId, downloadSetting);
        return downloadId;
    }

    /**
     * A finished download (current equals total) always reports. Otherwise it reports only when at
     * least a thousandth of the total has arrived since the last report and at least 300 ms have
     * passed. For example, a 50,000,000-byte file needs 50,000 new bytes. Below 1000 bytes total
     * the step falls back to 1 MiB.
     */
    private boolean shouldReportProgress(long current, long total) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(current), new Long(total)}, this, changeQuickRedirect, false, "2399e3a81c10c02d103c2e1ae2aecc91");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (current == total) {
            return true;
        }
        long step = total / 1000;
        if (step <= 0) {
            step = 1048576;
        }
        long now = System.currentTimeMillis();
        long interval = now - lastReportTime;
        boolean ok = current - lastReportedBytes >= step && interval >= 300;
        // State updates only when a report passes, so skipped events do not move the baseline.
        if (ok) {
            lastReportTime = now;
            lastReportedBytes = current;
        }
        return ok;
    }

    /**
     * A code that cannot be parsed becomes -1, which falls through to the common message.
     */
    public static String getErrorMessage(Context context, String errorCode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, errorCode}, null, changeQuickRedirect, true, "92f4a2cbcfa43a169ac18ff94282ef7a");
        return proxy != null ? (String) proxy.result : getErrorMessage(context, NumberParser.toIntOrDefault(errorCode, -1));
    }

    public static String getErrorMessage(Context context, int errorCode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, Integer.valueOf(errorCode)}, null, changeQuickRedirect, true, "95ca15b6a8babcc6c0f627bb0ba137df");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // Codes are matched by their offset from 20000, e.g. 21006 gives 1006, the
        // insufficient-space message. The original full code is always the format argument.
        int error = errorCode - 20000;
        switch (error) {
            case 1006:
                return context.getResources().getString(R.string.error_insufficient_space, Integer.valueOf(errorCode));
            case 1041:
            case 1048:
            case 1049:
            case 1055:
            case 1056:
            case 1059:
                return context.getResources().getString(R.string.error_invalid_network, Integer.valueOf(errorCode));
            default:
                return context.getResources().getString(R.string.download_error_common_message, Integer.valueOf(errorCode));
        }
    }
}
