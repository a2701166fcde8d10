/*
 * Typed result callback: onSuccess with the value, or onError with a code and message.
 */
package com.android.ttcjpaysdk.base.network;

public abstract class ResultCallback2<T> {
    public abstract void onSuccess(T t);

    public abstract void onError(String code, String message);
}
