/*
 * Logs each reported event under the Oasis.Analytics tag, then forwards it to nextAgent when one
 * is set, so agents can be chained; monitorEvent does nothing.
 */
package com.lannorio.analytics;

import com.lannorio.Logger.Logger;

/**
 * 默认的数据收集代理，记录事件并转发给 nextAgent
 */

final class DefaultAnalyticsAgent extends AnalyticsAgent {

    @Override
    public void reportEvent(String event) {
        Logger.i("Oasis.Analytics", "DefaultAnalyticsAgent.reportEvent: " + event);
        if (nextAgent != null) {
            nextAgent.reportEvent(event);
        }
    }

    @Override
    public void monitorEvent(String type, String key, String value, String result) {

    }

}
