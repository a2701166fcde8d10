/*
 * Implements four AntiAgent methods as empty no-ops: listeners passed in are never invoked or
 * stored, and background/foreground transitions do nothing.
 */
package com.lannorio.anti;

public class DefaultAntiAgent extends AntiAgent
{
    @Override
    public void getLatestStatus(AntiStatusListener listener) {}

    @Override
    public void setStatusChangedListener(AntiStatusListener listener) {}

    @Override
    public void onBackground() {
    	
    }

    @Override
    public void onForeground() {
    	
    }
}
