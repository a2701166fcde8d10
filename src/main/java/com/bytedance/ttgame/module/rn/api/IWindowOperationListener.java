package com.bytedance.ttgame.module.rn.api;

/**
 * Result of showing or hiding an RN window.
 */
public interface IWindowOperationListener {
    void onOperationResult(boolean success);
}
