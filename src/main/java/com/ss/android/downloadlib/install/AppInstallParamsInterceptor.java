package com.ss.android.downloadlib.install;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.downloadad.api.model.NativeDownloadModel;
import com.ss.android.downloadlib.addownload.model.ModelManager;
import com.ss.android.socialbase.appdownloader.depend.IAppInstallInterceptCallback;
import com.ss.android.socialbase.appdownloader.depend.IBeforeAppInstallInterceptor;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Copies the link mode from the NativeDownloadModel found for a download onto its DownloadInfo,
 * then reports the interception finished at once. A null info or a missing model leaves the info
 * unchanged, and a null callback is skipped.
 */
public class AppInstallParamsInterceptor implements IBeforeAppInstallInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void intercept(DownloadInfo downloadInfo, IAppInstallInterceptCallback callback) {
        if (PatchProxy.proxy(new Object[]{downloadInfo, callback}, this, changeQuickRedirect, false, "43d182c7a5a98f0baed4958d419ecf68") != null) {
            return;
        }
        if (downloadInfo != null) {
            NativeDownloadModel model = ModelManager.getInstance().getNativeModelByInfo(downloadInfo);
            if (model != null) {
                downloadInfo.setLinkMode(model.getLinkMode());
            }
        }
        // Finishing does not depend on whether the link mode was copied, so the chain always moves
        // on.
        if (callback != null) {
            callback.onInterceptFinish();
        }
    }
}
