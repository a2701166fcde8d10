/*
 * Callbacks for a channel account login success or logout, each receiving one string parameter.
 */
package com.lannorio.multiplechannel;

public interface MultiChannelAccountListener {
    void onLoginSuccess(String jsonParam);

    void onLogout(String jsonParam);
}
