package com.bytedance.ttgame.module.gna.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Module API of the GNA network-experience check: creates a diagnosis of one target.
 */
public interface INetExperienceService extends IModuleApi {
    INetDiagnosisRequest createRequest(int serviceType, String target, int minUploadSpeed, int maxUploadSpeed,
                                       int timeOutMs, INetDiagnosisCallback callback);
}
