// Stand-in for the anti-cheat SDK's native core (outside code, not served): it receives the
// results of the HTTP requests the core asked HttpNetworkUtils to send. The stand-in keeps the
// latest result per request id for the core's caller to read.
package com.bytedance.gameprotect;

import java.util.concurrent.ConcurrentHashMap;

public final class NetworkResultReporter {
    /** A request's outcome: an HTTP status code and body, or a failure message. */
    public static final class Result {
        public final String code;
        public final byte[] data;
        public final String error;

        Result(String code, byte[] data, String error) {
            this.code = code;
            this.data = data;
            this.error = error;
        }
    }

    private static final ConcurrentHashMap<Long, Result> RESULTS = new ConcurrentHashMap<>();

    private NetworkResultReporter() {
    }

    public static void reportSuccess(long requestId, String code, byte[] data) {
        RESULTS.put(requestId, new Result(code, data, null));
    }

    public static void reportFailure(long requestId, String message) {
        RESULTS.put(requestId, new Result(null, null, message));
    }

    /** Takes the result of requestId, or null while it is pending. */
    public static Result take(long requestId) {
        return RESULTS.remove(requestId);
    }
}
