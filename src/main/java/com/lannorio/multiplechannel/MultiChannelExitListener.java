/*
 * Callbacks reporting whether exiting the game succeeded, or asking the caller to show its own
 * exit screen.
 */
package com.lannorio.multiplechannel;

public interface MultiChannelExitListener {
    void onExitGame(boolean isSuccess);
    void onShowCustomExitUI();
}
