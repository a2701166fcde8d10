/*
 * Reports debugging as always disabled; requests to enable it are ignored.
 */
package com.lannorio.debugsetting;

public class DefaultDebugSettingAgent extends DebugSettingAgent {
    @Override
    public boolean isDebugEnable() {
        return false;
    }

    @Override
    public void setDebug(boolean debug) {
    }
}
