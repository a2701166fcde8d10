/*
 * Creates a view of type T from a string, then attaches or detaches it.
 */
package com.android.ttcjpaysdk.base.adapter;

import android.content.Context;

public interface PayViewAdapter<T> {
    T createView(Context context, String str);

    void attachView(T t);

    void detachView(T t);
}
