// Stand-in for the downloader library's install hook (outside code, not served): runs before the
// system installer opens for a finished apk; the install goes on when the callback is told.
package com.ss.android.socialbase.appdownloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface IBeforeAppInstallInterceptor {
    void intercept(DownloadInfo info, IAppInstallInterceptCallback callback);
}
