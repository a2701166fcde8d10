package com.bytedance.react.framework.core;

/**
 * An RN error with the code it is reported under (the open-url monitor's code for the same case).
 */
public class BaseRNErrorException extends Exception {
    private final String code;

    public BaseRNErrorException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
