/*
 * Recording stub: startRecord always returns -1 and stopRecord does nothing.
 */
package com.lannorio.rtc;

public class DefaultRTCAgent extends NewRTCAgent {

    @Override
    public void stopRecord() {

    }

    @Override
    public int startRecord(String AsrLang, boolean autoStop) {
        return -1;
    }
}
