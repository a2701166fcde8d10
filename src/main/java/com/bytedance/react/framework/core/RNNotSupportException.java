/*
 * A BaseRNErrorException with code "1003" saying RN pages are not supported.
 */
package com.bytedance.react.framework.core;

public class RNNotSupportException extends BaseRNErrorException {
    public RNNotSupportException() {
        super("1003", "rn is not supported");
    }
}
