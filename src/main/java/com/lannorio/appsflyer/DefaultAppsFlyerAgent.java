/*
 * Fallback agent that reports a null id and discards both listeners, so neither is ever called.
 */
package com.lannorio.appsflyer;

final class DefaultAppsFlyerAgent extends AppsFlyerAgent {

    public String getAppsFlyerUID() {
        return null;
    }
    @Override
    public void setAFAttributionListener(AFAttributionListener listener) {

    }

    @Override
    public void setAFDeeplinkListener(AFDeeplinkListener listener) {

    }
}
