/*
 * Callback interface that is handed a view id and an integer state code.
 */
package com.lannorio.dylive;

public interface StateChangeListener {
    void OnStateChange(int viewId, int stateCode);
}
