/*
 * Hosts a ProfileVideoView controller inside a RelativeLayout and forwards seek, position,
 * duration, listener binding and stop calls to it. initController creates the controller if there
 * is none, releases it, adds a toolbar, a loading and a gesture plugin, then attaches it to this
 * view. handleDetach and scheduleResume work as a pair: a detach pauses and records whether
 * playback should resume, and scheduleResume posts the resume 100 ms later. Most methods
 * dereference the controller, so setController or initController must run before them.
 */
package com.bytedance.sdk.open.aweme.openprofile.videoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.bytedance.sdk.open.aweme.openprofile.ProfileVideoView;
import com.bytedance.sdk.open.aweme.openprofile.VideoConfig;
import com.bytedance.sdk.open.aweme.openprofile.VideoGesturePlugin;
import com.bytedance.sdk.open.aweme.openprofile.VideoLoadingPlugin;
import com.bytedance.sdk.open.aweme.openprofile.ToolbarPlugin;

public class VideoView extends RelativeLayout {

    /**
     * Null until initController or setController runs.
     */
    private ProfileVideoView controller;
    /**
     * Set by handleDetach from isPlayingNow(); if true, scheduleResume always resumes.
     */
    private boolean resumeOnAttach = false;
    /**
     * Set by handleDetach from isLoading(); this alone resumes playback only when the controller
     * is also looping.
     */
    private boolean resumeOnDetach = false;

    /**
     * Non-null only between scheduleResume posting it and either the runnable running or
     * handleDetach removing it.
     */
    private Runnable pendingResume;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defstyleAttr) {
        super(context, attrs, defstyleAttr);
    }

    public void initController() {
        if(controller == null) {
            controller = new ProfileVideoView(getContext());
        }
        controller.release();
        controller.addController(new ToolbarPlugin());
        controller.addController(new VideoLoadingPlugin());
        controller.addController(new VideoGesturePlugin(getContext()));
        controller.attachVideoView(getContext(), this);
    }


    public void seekTo(int position) {
        controller.seek(position);
    }


    /**
     * init is a boxed Boolean, so passing null throws NullPointerException when it is unboxed.
     */
    public void setController(ProfileVideoView controller, Boolean init) {
        this.controller = controller;
        if (init) {
            initController();
        }
    }

    public void setListener(VideoConfig customIntentKeys) {
        controller.bindVideo(customIntentKeys);
    }


    public void handleDetach() {
        // A detach that arrives while a resume is still pending only cancels it and keeps the
        // flags from the earlier detach, so a later scheduleResume can still resume.
        if (pendingResume != null) {
            removeCallbacks(pendingResume);
            pendingResume = null;
        } else {
            resumeOnDetach = controller.isLoading();
            resumeOnAttach = controller.isPlayingNow();
            // Pauses only when the video was playing or loading; an idle or paused video is left
            // untouched.
            if (resumeOnAttach || resumeOnDetach) {
                controller.pauseVideo();
            }
        }
    }

    public void scheduleResume() {
        // Example: detached while loading (resumeOnDetach true, resumeOnAttach false) on a
        // controller that is not looping, so no resume is posted.
        if (resumeOnAttach || (resumeOnDetach && controller.isLooping())) {
            pendingResume = new Runnable() {
                @Override
                public void run() {
                    controller.startPlayback();
                    // Clearing the reference lets the next handleDetach record fresh state instead
                    // of just cancelling.
                    pendingResume = null;
                }
            };
            // Any handleDetach within these 100 ms removes the runnable before it starts playback.
            postDelayed(pendingResume, 100);
        }
    }

    public void stopPlayback() {
        controller.release2();
    }

    public ProfileVideoView getController() {
        return controller;
    }

    public int getCurPosition() {
        return controller.getPosition();
    }

    public int getDuration() {
        return controller.getDuration();
    }
}
