package app.log.android;

/**
 * Five-level logging contract taking a tag and a message, implemented by AndroidLogger and
 * LineLogger.
 */
public interface Logger2 {

    void debug(String tag, String message);

    void error(String tag, String message);

    void info(String tag, String message);

    void verbose(String tag, String message);

    void warn(String tag, String message);

}
