/*
 * A BaseRNErrorException with code "1004" carrying the caller's message about bad parameters.
 */
package com.bytedance.react.framework.core;

public class ParamsException extends BaseRNErrorException {
    public ParamsException(String message) {
        super("1004", message);
    }
}
