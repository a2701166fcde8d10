package com.bytedance.ttgame.module.godzilla.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Module API of GodzillaService; the methods are those that Proxy__GodzillaService forwards.
 */
public interface IGodzillaService extends IModuleApi {

    void start();
}
