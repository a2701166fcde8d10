package com.lannorio.userprotocol;

/**
 * 协议升级引导回调
 * agreed 用户是否同意了协议
 * isOpenDialog 是否自动弹起了同意框
 */
public interface UpdateGuideListener {
    /**
     * DefaultUserProtocolAgent always reports false for both values.
     */
    void onResult(boolean agreed, boolean isOpenDialog);
}
