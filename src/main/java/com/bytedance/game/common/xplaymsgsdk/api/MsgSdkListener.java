package com.bytedance.game.common.xplaymsgsdk.api;

/**
 * msg callback
 *
 */
public interface MsgSdkListener {

    /**
     * msg sdk init success
     */
    public void onInitSuccess();

    /**
     * not running in a cloud runtime
     */
    public void onNotCloudRuntime();


    /**
     * Init failed. The delegate tries no further bridges after this.
     */
    public void onFailed(int code, String reason);


    /**
     * Outcome of sending content on topic.
     */
    public void onSendResult(int resultCode, String topic, String content);

    /**
     * A message was received
     */
    public void onReceive(String topic, Message2 message);

}
