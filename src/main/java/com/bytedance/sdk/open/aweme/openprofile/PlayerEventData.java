/*
 * PlayerEvent implementation whose code is fixed at construction and returned by getState. Its
 * Bundle can be given to the constructor or replaced later with setBundle, so holders of the same
 * instance see the latest Bundle.
 */
package com.bytedance.sdk.open.aweme.openprofile;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;

public class PlayerEventData implements PlayerEvent {

    /**
     * Bundle keys for event extras; this class only holds the Bundle and does not read any of
     * these keys itself.
     */
    public static final String EXTRA_DURATION = "duration";
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_SEEK_FROM = "seekFrom";
    public static final String EXTRA_FULLSCREEN = "fullscreen";
    public static final String EXTRA_PERCENT = "percent";
    public static final String EXTRA_POSTER = "poster";
    public static final String EXTRA_ORIENTATION = "orientation";
    public static final String EXTRA_SHOW_STATE = "showState";
    public static final String EXTRA_SEEK_BAR = "seekBar";
    public static final String EXTRA_SEEK_GESTURE = "seekGesture";
    public static final String EXTRA_SPEED = "speed";
    public static final String EXTRA_SHOW_CUSTOM_ERR_MSG = "showCustomErrMsg";
    public static final String EXTRA_CUSTOM_ERR_MSG = " customErrMsg";

    public static final String EXTRA_VIDEO_VIEW_WIDTH = "video_view_width";
    public static final String EXTRA_VIDEO_VIEW_HEIGHT = "video_view_height";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null after the one-argument constructor until setBundle is called, so getBundle
     * callers must handle null.
     */
    private Bundle bundle;
    /**
     * Final, so an event's state cannot change after it is built.
     */
    private final int code;

    public PlayerEventData(int code) {
        this.code = code;
    }

    public PlayerEventData(int code, Bundle bundle) {
        this.code = code;
        this.bundle = bundle;
    }

    @Override
    public int getState() {
        return code;
    }

    @Override
    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public Bundle getBundle() {
        return bundle;
    }

}
