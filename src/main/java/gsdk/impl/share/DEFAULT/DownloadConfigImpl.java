/*
 * Bridges the share module's download requests onto the Downloader library. onDownloadFile starts
 * a download of url into downloadPath under filename, with five retries and monitoring under the
 * "TTShare" scene, and relays the library's main-thread callbacks to an OnTTDownloadListener.
 * onCancelDownload looks the task up again by the same url and downloadPath and cancels it by id,
 * so both calls need matching values. Each method, and each callback that has a body, first defers
 * to PatchProxy.proxy and returns early when it yields non-null.
 */
package gsdk.impl.share.DEFAULT;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.share.api.callback.OnTTDownloadListener;
import com.bytedance.ttgame.module.share.api.depend.ITTShareDownloadConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * 配置分享下载
 */
public class DownloadConfigImpl implements ITTShareDownloadConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onDownloadFile(String filename, String downloadPath, String url, OnTTDownloadListener downloadListener) {
        if (PatchProxy.proxy(new Object[]{filename, downloadPath, url, downloadListener}, this, changeQuickRedirect, false, "8e1bd73201ac1f096353c502f1d16140") != null) {
            return;
        }
        // The application context comes from the main internal service, so the download is not
        // bound to any caller's activity. The listener is captured by the anonymous class below
        // and may be null, so every relaying callback checks it before use.
        Downloader.with(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext())
                // 待下载文件的下载地址
                .url(url)
                // 需要保存的文件名称
                .name(filename)
                // 下载后保存文件的路径
                .savePath(downloadPath)
                // 重试次数
                .retryCount(5)
                // 配置监控
                .needSDKMonitor(true)
                .monitorScene("TTShare")
                // 设置主线程回调
                .mainThreadListener(new IDownloadListener() {
                    // A separate static field from the outer class's, used only by the PatchProxy
                    // calls in these callbacks.
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Library events with no share-side counterpart are left empty: prepare, first
                    // start, first success, retry and retry delay.
                    @Override
                    public void onPrepare(DownloadInfo info) { }

                    @Override
                    public void onFirstStart(DownloadInfo info) { }

                    @Override
                    public void onStart(DownloadInfo downloadInfo) {
                        if (PatchProxy.proxy(new Object[]{downloadInfo}, this, changeQuickRedirect, false, "406995eb5e0382f5bb189df680469129") != null) {
                            return;
                        }
                        if (downloadListener != null) {
                            downloadListener.onStart();
                        }
                    }

                    @Override
                    public void onProgress(DownloadInfo downloadInfo) {
                        if (PatchProxy.proxy(new Object[]{downloadInfo}, this, changeQuickRedirect, false, "a80ae1b185f6523523ffd57e60eed976") != null) {
                            return;
                        }
                        // Progress is a whole percent: with 2,500 of 10,000 bytes done it is 2500
                        // * 100 / 10000 = 25. Multiplying as long keeps large byte counts from
                        // overflowing before the int cast, and a zero or negative total reports 0
                        // rather than dividing by zero.
                        long totalBytes = downloadInfo.getTotalBytes();
                        int progress = totalBytes > 0 ? (int) ((downloadInfo.getCurBytes() * 100L) / totalBytes) : 0;
                        if (downloadListener != null) {
                            downloadListener.onProgress(progress);
                        }
                    }

                    @Override
                    public void onPause(DownloadInfo downloadInfo) {
                        if (PatchProxy.proxy(new Object[]{downloadInfo}, this, changeQuickRedirect, false, "cd75cbedd5bb4b6eef60eef9f1288089") != null) {
                            return;
                        }
                        if (downloadListener != null) {
                            downloadListener.onStart();
                        }
                    }

                    @Override
                    public void onFirstSuccess(DownloadInfo downloadInfo) { }

                    @Override
                    public void onSuccessed(DownloadInfo downloadInfo) {
                        if (PatchProxy.proxy(new Object[]{downloadInfo}, this, changeQuickRedirect, false, "00a0d25008bda4c799b9a3c8a377e63e") != null) {
                            return;
                        }
                        if (downloadListener != null) {
                            downloadListener.onSuccessed();
                        }
                    }

                    @Override
                    public void onRetry(DownloadInfo downloadInfo, BaseException e) { }

                    @Override
                    public void onRetryDelay(DownloadInfo downloadInfo, BaseException e) { }

                    @Override
                    public void onFailed(DownloadInfo downloadInfo, BaseException e) {
                        if (PatchProxy.proxy(new Object[]{downloadInfo, e}, this, changeQuickRedirect, false, "0c9cc14297615bf7e2f506c1a68bc994") != null) {
                            return;
                        }
                        // The library's BaseException is handed on unchanged as the failure cause.
                        if (downloadListener != null) {
                            downloadListener.onFailed(e);
                        }
                    }

                    @Override
                    public void onCanceled(DownloadInfo downloadInfo) {
                        if (PatchProxy.proxy(new Object[]{downloadInfo}, this, changeQuickRedirect, false, "2f31fb5fe631ef1b322400e7c878d15a") != null) {
                            return;
                        }
                        if (downloadListener != null) {
                            downloadListener.onCanceled();
                        }
                    }
                })
                .download();
    }

    @Override
    public void onCancelDownload(String filename, String downloadPath, String url) {
        if (PatchProxy.proxy(new Object[]{filename, downloadPath, url}, this, changeQuickRedirect, false, "7eb4dcbe473539e5114ac711ab21a0f8") != null) {
            return;
        }
        // The id is found from url and downloadPath only, the same pair onDownloadFile used;
        // filename plays no part in the lookup.
        int downloadId = Downloader.getInstance(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext())
                .getDownloadId(url, downloadPath);
        // A second getInstance call on the same application context cancels the task whose id was
        // just found.
        Downloader.getInstance(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext())
                .cancel(downloadId);
    }
}
