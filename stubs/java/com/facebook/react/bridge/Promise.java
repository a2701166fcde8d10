// Stand-in for the React Native engine (no JavaScript runs): the answer to a page's call, resolved or rejected once.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(String code, String message);

    void reject(String code, Throwable throwable);

    void reject(String code, String message, Throwable throwable);

    void reject(Throwable throwable);

    void reject(String message);

    void reject(String code, WritableMap userInfo);
}
