/*
 * Receives the success flag of AppLinkOptimiseHelper.invoke, which AppInstallFinishInterceptor
 * forwards unchanged.
 */
package com.ss.android.downloadlib.applink;

/**
 * Package com.ss.android.downloadlib.applink
 */
public interface IAppLinkOptimiseCallback {

    void invoke(boolean res);

}
