package com.bytedance.ttgame.sdk.module.account.pojo;

/**
 * Reply of the visitor-status request (AccountApi.visitorStatus): the common envelope; no caller
 * reads more of it.
 */
public class VisitorStatusResponse extends BaseResponse {
}
