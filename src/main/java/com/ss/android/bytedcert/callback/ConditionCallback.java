/*
 * Interface whose one method, shouldContinue, takes nothing and returns a boolean.
 */
package com.ss.android.bytedcert.callback;

public interface ConditionCallback {
    public boolean shouldContinue();
}
