/*
 * Module API with a single entry point that initializes the DY share module.
 */
package com.bytedance.ttgame.module.share;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.api_common.annotations.InternalApi;

@InternalApi
public interface IDYShareService extends IModuleApi {
    void initDyShareModule();
}
