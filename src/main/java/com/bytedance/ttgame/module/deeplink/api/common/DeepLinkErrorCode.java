/*
 * Error code constant for deeplink failures, added to the shared ErrorCode base.
 */
package com.bytedance.ttgame.module.deeplink.api.common;

import com.bytedance.ttgame.base.ErrorCode;

public class DeepLinkErrorCode extends ErrorCode {
    public static final int FAIL = -269999;
}
