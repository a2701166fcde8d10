package com.bytedance.geckox.policy.request;

import com.bytedance.geckox.interceptors.UpdateListenerAdapter;
import com.bytedance.pipeline.exception.InterceptException;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Backs off after failed checks: once the same request (same key) failed three times in a row,
 * it is refused until a back-off has passed (30 s, doubling per further failure, at most 10 min).
 * A loop (async) check that is refused is dropped quietly; a caller's check hears about it. With
 * retries off every request goes out.
 */
public class RetryPolicy implements RequestPolicy {
    public static final int CODE_THROTTLED = 1;
    static final int FREE_FAILURES = 3;
    static final long BASE_BACKOFF_MS = 30_000L;
    static final long MAX_BACKOFF_MS = 600_000L;

    private static final ConcurrentHashMap<String, long[]> FAILURES = new ConcurrentHashMap<>();

    private final boolean async;
    private final boolean enableRetry;
    private final String key;
    private final UpdateListenerAdapter adapter;

    public RetryPolicy(boolean async, boolean enableRetry, String key, UpdateListenerAdapter adapter) {
        this.async = async;
        this.enableRetry = enableRetry;
        this.key = key == null ? "" : key;
        this.adapter = adapter;
    }

    static long backoff(long failures) {
        long shift = Math.min(failures - FREE_FAILURES, 5);
        return Math.min(MAX_BACKOFF_MS, BASE_BACKOFF_MS << shift);
    }

    @Override
    public void onRequestStart() throws Exception {
        long[] state = FAILURES.get(key);
        if (!enableRetry || state == null || state[0] < FREE_FAILURES) {
            return;
        }
        if (System.currentTimeMillis() - state[1] < backoff(state[0])) {
            InterceptException e = new InterceptException(CODE_THROTTLED, "check throttled after " + state[0] + " failures");
            if (!async && adapter != null) {
                adapter.onIntercept(e);
            }
            throw e;
        }
    }

    @Override
    public void onRequestSuccess() {
        FAILURES.remove(key);
    }

    @Override
    public void onRequestFailed() {
        while (true) {
            long[] state = FAILURES.get(key);
            long failures = state == null ? 1 : state[0] + 1;
            long[] next = new long[]{failures, System.currentTimeMillis()};
            if (state == null ? FAILURES.putIfAbsent(key, next) == null : FAILURES.replace(key, state, next)) {
                return;
            }
        }
    }
}
