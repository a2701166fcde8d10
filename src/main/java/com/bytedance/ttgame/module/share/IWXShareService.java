/*
 * Module API with one call that initializes the WX share module.
 */
package com.bytedance.ttgame.module.share;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.api_common.annotations.InternalApi;

@InternalApi
public interface IWXShareService extends IModuleApi {
    void initWXShareModule();
}
