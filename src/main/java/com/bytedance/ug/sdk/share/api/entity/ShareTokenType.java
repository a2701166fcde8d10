/*
 * Two kinds of share token: the normal one and the guide one.
 */
package com.bytedance.ug.sdk.share.api.entity;

public enum ShareTokenType {
    TOKEN_NORMAL, TOKEN_GUIDE
}
