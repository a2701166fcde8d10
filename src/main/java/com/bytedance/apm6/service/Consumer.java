/*
 * Callback receiving one value; ServiceLocator hands it newly provider-built instances.
 */
package com.bytedance.apm6.service;

public interface Consumer<T> {
    void accept(T t);
}
