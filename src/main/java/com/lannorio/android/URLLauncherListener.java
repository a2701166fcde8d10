/*
 * Callback receiving the URI string from each URLLauncherActivity launch.
 */
package com.lannorio.android;

public interface URLLauncherListener {
    void onLaunch(String url);
}
