package com.bytedance.ttgame.module.compress.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.io.File;

/**
 * Module API of the optional compress module, which unpacks the app's compressed native
 * libraries: the directory they were unpacked to, or null.
 */
public interface ICompressService extends IModuleApi {
    File getSoDecompressDir();
}
