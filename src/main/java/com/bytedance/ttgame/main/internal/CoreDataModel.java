package com.bytedance.ttgame.main.internal;

/**
 * What the splash screen and the start need from the config: the launch and main activities and
 * the splash settings.
 */
public class CoreDataModel {
    public String mainActivityName;
    public String launchActivityName;
    public boolean hasSplash;
    /** The channel splash's length, in milliseconds. */
    public int splashLength;
    /** The global splash's length, in milliseconds. */
    public int globalSplashInterval;
}
