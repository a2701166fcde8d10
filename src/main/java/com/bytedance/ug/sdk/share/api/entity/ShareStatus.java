/*
 * Share start, its three outcomes, and two Douyin pre-share steps.
 */
package com.bytedance.ug.sdk.share.api.entity;

public enum ShareStatus {
    START, SUCCESS, FAILED, CANCELED, SHARE_SLIENT_BEFORE_DOUYIN_AUTH_RENEW, SHARE_SLIENT_BEFORE_DOUYIN_FORMAL_SHARE
}
