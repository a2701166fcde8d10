/*
 * Declares a no-argument click callback used by DialogManager's buttons.
 */
package com.lannorio.android;

public interface DialogListener {
    public void onClick();
}
