package com.bytedance.ttgame.module.account.toutiao.account.api;

import com.bytedance.ttgame.base.BaseResponse;

/**
 * The backend's reply on whether the friend chain may be shown.
 */
public class ChainPermissionResponse extends BaseResponse {
}
