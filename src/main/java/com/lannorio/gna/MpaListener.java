/*
 * Callback interface whose one method receives a boolean result and a detectType string.
 */
package com.lannorio.gna;

public interface MpaListener {
    public void onResult(boolean result, String detectType);
}
