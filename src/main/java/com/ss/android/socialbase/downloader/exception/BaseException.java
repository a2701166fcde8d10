/*
 * An exception that carries an int error code and a message, plus an extra-info string the catcher
 * may set after construction.
 */
package com.ss.android.socialbase.downloader.exception;

/**
 * A failed download: the downloader's error code and its message.
 */
public class BaseException extends Exception {
    private final int errorCode;
    private final String errorMessage;
    private String extraInfo;

    public BaseException() {
        // Error code 0 with a null message.
        this(0, (String) null);
    }

    public BaseException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public BaseException(int errorCode, Throwable cause) {
        // The message is String.valueOf(cause), so a null cause gives the text "null". The cause
        // is attached afterwards because the delegated constructor leaves it unset.
        this(errorCode, String.valueOf(cause));
        initCause(cause);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}
