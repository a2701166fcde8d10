/*
 * Fallback agent that shows no guide: it reports the user as not agreeing and no dialog opened.
 */
package com.lannorio.userprotocol;

/**
 * 默认的用户协议SDK Agent
 */
final class DefaultUserProtocolAgent extends UserProtocolAgent {
    /**
     * 获取协议升级的引导对话框
     * @param listener 协议升级的回调接口
     */
    @Override
    public void showLicenseUpdateGuide(UpdateGuideListener listener) {
        if (listener != null) {
            listener.onResult(false, false);
        }
    }
}
