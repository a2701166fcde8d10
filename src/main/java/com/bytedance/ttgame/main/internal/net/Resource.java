package com.bytedance.ttgame.main.internal.net;

/**
 * A value being loaded: its status, the data (when there is some) and, on failure, the error
 * message, throwable and request URL.
 */
public class Resource<T> {
    public enum Status {
        SUCCESS, ERROR, LOADING
    }

    public final Status status;
    public final T data;
    public final String message;
    /** For a call: what failed, the URL it was made to and the server's log id. */
    public final Throwable throwable;
    public final String requestUrl;
    public final String logId;

    public Resource(Status status, T data, String message) {
        this(status, data, message, null, null, null);
    }

    public Resource(Status status, T data, String message, Throwable throwable, String requestUrl, String logId) {
        this.status = status;
        this.data = data;
        this.message = message;
        this.throwable = throwable;
        this.requestUrl = requestUrl;
        this.logId = logId;
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(Status.SUCCESS, data, null);
    }

    public static <T> Resource<T> error(String message, T data) {
        return new Resource<>(Status.ERROR, data, message);
    }

    /** The failure of a call, with its throwable and URL. */
    public static <T> Resource<T> error(ApiResponse<?> response, T data) {
        return response == null ? new Resource<T>(Status.ERROR, data, null)
                : new Resource<T>(Status.ERROR, data, response.errorMessage, response.throwable, response.requestUrl, response.logId);
    }

    public static <T> Resource<T> loading(T data) {
        return new Resource<>(Status.LOADING, data, null);
    }
}
