package com.bytedance.ttgame.module.gna.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Module API of the optional GNA module's client: starts it with the host's adapter.
 */
public interface IGnaClient extends IModuleApi {
    void tryInitGna(GnaClientAdapter adapter);
}
