package com.bytedance.ttgame.module.agreement.api;

/**
 * Result codes of the agreement engine that the service raises itself.
 */
public class AgreementCode {
    /** A missing or empty key; the same code the engine gives for an invalid parameter. */
    public static final int ERROR_PARAMETER = -270101;
}
