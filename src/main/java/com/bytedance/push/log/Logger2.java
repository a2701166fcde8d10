/*
 * Logging contract for the push code. It has plain and tagged calls at debug, info and warn,
 * tagged verbose and error, debug and info calls that carry a throwable, and an isEnabled query
 * that callers can check first.
 */
package com.bytedance.push.log;

import com.bytedance.push.PushComponent;

public interface Logger2 extends PushComponent {

    void debug(String message);

    void debugWithError(String tag, String message, Throwable e);

    void debugWithTag(String header, String msg);

    void error(String header, String message);

    void info(String msg);

    void infoWithError(String header, String message, Throwable e);

    void infoWithTag(String tag, String msg);

    boolean isEnabled();

    void verbose(String header, String message);

    void warn(String msg);

    void warnWithTag(String header, String msg);
}
