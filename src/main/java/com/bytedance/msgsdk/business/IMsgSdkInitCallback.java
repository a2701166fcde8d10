/*
 * Receives the SDK init outcome relayed by BaseMsgManager.
 */
package com.bytedance.msgsdk.business;

public interface IMsgSdkInitCallback {

    public void onInitSuccess();

    public void onNotCloudRuntime();

    public void onFailed(int code, String message);
}
