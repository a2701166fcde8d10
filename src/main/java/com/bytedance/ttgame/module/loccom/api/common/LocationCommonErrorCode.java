package com.bytedance.ttgame.module.loccom.api.common;

/**
 * Error codes the location module reports to the game.
 */
public class LocationCommonErrorCode {
    /** The IP address, or its location, could not be had. */
    public static final int GET_IP_FAIL = -211030;
}
