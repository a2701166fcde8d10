package plugin.common;

/**
 * Counts retries of one request or download against a fixed maximum.
 */
public class RetryCounter {
    public final int maxCount;
    public int count;

    public RetryCounter(int maxCount) {
        this.maxCount = maxCount;
    }

    public boolean canRetry() {
        return count < maxCount;
    }

    public int increment() {
        return ++count;
    }
}
