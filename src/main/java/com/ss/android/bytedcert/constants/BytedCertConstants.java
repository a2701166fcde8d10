package com.ss.android.bytedcert.constants;

import android.util.Pair;

/**
 * The SDK's error codes, each a code with its message.
 */
public final class BytedCertConstants {

    private BytedCertConstants() {
    }

    public interface ErrorCodes {
        Pair<Integer, String> VERIFY_FAIL = new Pair<>(-1, "人脸核身未通过");
        Pair<Integer, String> SDK_EXCEPTION = new Pair<>(-1000, "实名SDK异常");
        Pair<Integer, String> LOAD_LIBRARY_FAILED = new Pair<>(-1001, "算法库加载失败");
    }

    /** The error a caught exception is reported under: the SDK's exception code with its text. */
    public static Pair<Integer, String> getExceptionInfo(Throwable throwable) {
        return new Pair<>(ErrorCodes.SDK_EXCEPTION.first, ErrorCodes.SDK_EXCEPTION.second + ": " + throwable);
    }
}
