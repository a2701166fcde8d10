package plugin.util.log;

/**
 * Log levels in the order LogUtils2 dispatches them.
 */
public enum LogLevel {
    V, D, I, W, E
}
