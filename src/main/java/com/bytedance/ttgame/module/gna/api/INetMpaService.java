package com.bytedance.ttgame.module.gna.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.List;

/**
 * Module API of the GNA network acceleration: set up, choose the acceleration addresses, start for
 * a role and stop.
 */
public interface INetMpaService extends IModuleApi {
    void initMpaService(INetMpaCallback callback);

    void setAccAddress(List<String> addresses, String context, INetMpaSetAddrCallback callback);

    void start(String roleId);

    void stop(String openId, INetMpaCallback callback);

    /** Whether a step succeeded, and why not. */
    interface INetMpaCallback {
        void onFinish(boolean isSuccess, String errorMsg);
    }

    /** Whether the addresses were taken, why not, and the caller's context back. */
    interface INetMpaSetAddrCallback {
        void onFinish(boolean isSuccess, String errorMsg, String context);
    }
}
