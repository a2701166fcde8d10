package com.bytedance.ttgame.main.internal.net;

/**
 * A configured HTTP client that makes implementations of API interfaces.
 */
public interface IRetrofit {
    <T> T create(Class<T> service);
}
