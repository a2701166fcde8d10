// Stand-in for the real-time voice SDK (an RTC host, outside code, not served): log levels of the engine's log callback.
package com.ss.bytertc.engine.utils;

public class LogUtil {
    public enum LogLevel {
        VERBOSE, DEBUG, INFO, WARNING, ERROR
    }
}
