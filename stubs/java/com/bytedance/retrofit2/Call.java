// Stand-in for the forked retrofit library (outside code, not served): only the members the SDK calls; requests go out through okhttp 3.
package com.bytedance.retrofit2;

/** One request of a service method; run it once with execute or enqueue. */
public interface Call<T> extends Cloneable {
    SsResponse<T> execute() throws Exception;

    void enqueue(Callback<T> callback);

    void cancel();

    boolean isCanceled();

    boolean isExecuted();

    Call<T> clone();

    /** The request this call sends. */
    com.bytedance.retrofit2.client.Request request();
}
