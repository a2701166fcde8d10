// Stand-in for the downloader library's install hook callback (outside code, not served).
package com.ss.android.socialbase.appdownloader.depend;

public interface IAppInstallInterceptCallback {
    void onInterceptFinish();
}
