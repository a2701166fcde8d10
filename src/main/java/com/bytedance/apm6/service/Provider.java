/*
 * Lazy factory; ServiceLocator calls provide() on lookup, then drops the registration.
 */
package com.bytedance.apm6.service;

public interface Provider<T> {
    T provide();
}
