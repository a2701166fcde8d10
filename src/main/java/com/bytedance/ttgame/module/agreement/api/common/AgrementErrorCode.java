/*
 * Gathers the agreement module's numeric error codes as int constants. PARAM_INVALID through
 * ALLOC_TMPBUF_FAIL run one apart, from -270101 down to -270117.
 */
package com.bytedance.ttgame.module.agreement.api.common;

/**
 * Error codes the agreement module reports; each one is the engine code it stands for.
 */
public class AgrementErrorCode {
    /**
     * Sits outside that run, so a range check over -270101 to -270117 does not cover it.
     */
    public static final int UNKNOWN_ERROR = -279999;
    /**
     * Equals AgreementCode.ERROR_PARAMETER, so a comparison against either constant matches the
     * same value.
     */
    public static final int PARAM_INVALID = -270101;
    public static final int INIT_CFG_SIGN_ERROR = -270102;
    public static final int ERROR_INIT_CFG_TYPE = -270103;
    public static final int NOT_INIT_ERROR = -270104;
    public static final int INCORRECT_METHOD_ERROR = -270105;
    public static final int DECRYPT_SDK_TYPE_ERROR = -270106;
    public static final int DECRYPT_INCORRECT_VER_ERROR = -270107;
    public static final int DECRYPT_UNRECOGNIZED = -270108;
    public static final int DECRYPT_CHECKSUM_FAIL = -270109;
    public static final int DECRYPT_FAIL = -270110;
    public static final int DECRYPT_FAIL_FIX_FAIL = -270111;
    public static final int DECRYPT_LEN_ERROR = -270112;
    public static final int OUTBUF_NOT_ENOUGH = -270113;
    public static final int ENCRYPT_FAIL = -270114;
    public static final int INIT_CFG_DH_FAIL = -270115;
    public static final int CRYPTO_TYPE_INVALID = -270116;
    public static final int ALLOC_TMPBUF_FAIL = -270117;
}
