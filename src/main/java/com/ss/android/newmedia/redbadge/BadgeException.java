package com.ss.android.newmedia.redbadge;

/** A launcher badge could not be set or read. */
public class BadgeException extends d {
    public BadgeException(String message) {
        super(message);
    }

    public BadgeException(String message, Throwable cause) {
        super(message);
        initCause(cause);
    }
}
