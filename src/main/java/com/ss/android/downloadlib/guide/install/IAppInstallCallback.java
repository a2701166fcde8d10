/*
 * Callback whose onInstallApp tells the install flow it may continue.
 */
package com.ss.android.downloadlib.guide.install;

public interface IAppInstallCallback {
    void onInstallApp();
}
