// Stand-in for the real-time voice SDK (an RTC host, outside code, not served): speech-recognition events.
package com.ss.bytertc.engine.handler;

public interface IRTCASREngineEventHandler {
    void onSuccess();

    void onMessage(String content);

    void onError(int errCode, String errContent);

    void onClose();
}
