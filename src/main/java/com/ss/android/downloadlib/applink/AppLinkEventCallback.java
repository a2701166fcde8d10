/*
 * Callback interface that receives one boolean result from an app-link event.
 */
package com.ss.android.downloadlib.applink;

/**
 * Package com.ss.android.downloadlib.applink
 */
public interface AppLinkEventCallback {
    void onResult(boolean b);
}
