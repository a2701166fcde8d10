package com.bytedance.ttgame.base;

/**
 * Base of the modules' error-code tables (DeepLinkErrorCode, ThanosErrorCode, ...): 0 is success.
 */
public class ErrorCode {
    public static final int SUCCESS = 0;
}
