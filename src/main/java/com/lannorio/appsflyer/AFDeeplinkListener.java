/*
 * Callback interface that hands its implementer a single deep link string.
 */
package com.lannorio.appsflyer;

public interface AFDeeplinkListener {
    void onDeepLink(String deepLink);
}
