package com.bytedance.ttgame.module.account.toutiao.account.api;

import com.bytedance.ttgame.base.BaseResponse;

/**
 * The backend's reply with the friend-chain info.
 */
public class FriendChainInfoResponse extends BaseResponse {
}
