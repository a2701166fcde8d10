package com.bytedance.ttgame.module.loccom.api.model;

/**
 * Result codes of the IP location lookup.
 */
public class ResponseCode {
    /** The lookup failed. */
    public static final int ERROR = -211030;
}
