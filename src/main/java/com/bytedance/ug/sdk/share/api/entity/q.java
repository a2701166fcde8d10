package com.bytedance.ug.sdk.share.api.entity;

/**
 * A recognised share token.
 */
public class q extends ShareContent3 {
}
