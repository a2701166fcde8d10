package com.bytedance.sync;

/** {@link CommonParamsProvider} under the name the game SDK uses. */
public interface i extends CommonParamsProvider {
}
