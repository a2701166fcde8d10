/*
 * Callback interface with one no-argument method, onShowCustomUI, that returns nothing.
 */
package com.lannorio.rate;

public interface ICustomUIListener {
    void onShowCustomUI();
}
