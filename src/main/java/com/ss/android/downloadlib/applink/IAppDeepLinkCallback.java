/*
 * Receives the boolean app-link outcome from AppInstallFinishInterceptor, false when no invoke is
 * attempted.
 */
package com.ss.android.downloadlib.applink;

/**
 * Package com.ss.android.downloadlib.applink
 */
public interface IAppDeepLinkCallback {
    void onAppLink(boolean show);
}
