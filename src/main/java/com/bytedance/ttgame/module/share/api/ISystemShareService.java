package com.bytedance.ttgame.module.share.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.sdk.module.bridge.IResultCallback;
import java.util.HashMap;

/**
 * Module API of SystemShareService; the methods are those that Proxy__SystemShareService forwards.
 */
public interface ISystemShareService extends IModuleApi {

    void initSystemShareModule();

    void onBridgeCalled(String string, HashMap hashMap, IResultCallback iResultCallback);
}
