package com.bytedance.ttgame.module.gna.api;

/**
 * One network diagnosis run: start it, add the user's extra info, or cancel it.
 */
public interface INetDiagnosisRequest {
    void start();

    void setUserExtraInfo(String extraInfo);

    void cancel();
}
