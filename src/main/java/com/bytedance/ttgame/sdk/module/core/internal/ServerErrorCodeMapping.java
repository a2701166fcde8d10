package com.bytedance.ttgame.sdk.module.core.internal;

/**
 * Maps the code a gsdk server answer carries to the code the SDK reports. The gsdk server answers
 * in the SDK's own code space (0 success, negative codes errors), so a code passes through; a
 * positive code, which the SDK does not define, becomes the unknown server error.
 */
public class ServerErrorCodeMapping {
    public static final int SERVER_ERROR_UNKNOWN = -1;

    public static int convertServerErrorCode(int serverErrorCode) {
        return serverErrorCode > 0 ? SERVER_ERROR_UNKNOWN : serverErrorCode;
    }
}
