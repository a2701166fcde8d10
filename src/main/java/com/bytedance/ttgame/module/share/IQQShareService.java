/*
 * Module API that initializes its share module and receives activity results as a request code, a
 * result code and an Intent.
 */
package com.bytedance.ttgame.module.share;

import android.content.Intent;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.api_common.annotations.InternalApi;

@InternalApi
public interface IQQShareService extends IModuleApi {
    void initQQShareModule();
    void handleShareResult(int requestCode, int resultCode, Intent data);
}
