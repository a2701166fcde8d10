/*
 * Generic single-method callback; link operations deliver each LinkResult through onResponse.
 */
package com.bytedance.ttgame.module.account.link;

public interface ICallback<T> {
    void onResponse(T param);
}
