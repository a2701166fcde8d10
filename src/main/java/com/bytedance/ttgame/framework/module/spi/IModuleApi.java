package com.bytedance.ttgame.framework.module.spi;

/**
 * Marks a service interface that ModuleManager hands out.
 */
public interface IModuleApi {
}
