package com.bytedance.ttgame.module.gna.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Module API of the GNA in-game network monitor: begin, diagnose during play, end.
 */
public interface IGameNetDiagnosisService extends IModuleApi {
    void monitorBegin(String openId, String gameName);

    void doDiagnosisDuringGaming(String extraInfo);

    void monitorEnd();
}
