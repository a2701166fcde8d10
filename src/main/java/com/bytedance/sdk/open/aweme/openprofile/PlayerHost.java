/*
 * Contract for the object that owns a player's controllers: it keeps an indexed list of
 * PlayerController objects, accepts Message2 messages and PlayerEvent requests, and exposes its
 * Context, gesture view and a release step.
 */
package com.bytedance.sdk.open.aweme.openprofile;

import android.content.Context;

import com.bytedance.sdk.open.aweme.openprofile.videoview.ui.VideoGestureSupportViewGroup;

import java.util.ArrayList;

public interface PlayerHost {

    void release();

    Context getContext();

    ArrayList<PlayerController> getControllers();

    void addController(PlayerController playerController);

    void removeControllerAt(int index);

    void removeController(PlayerController playerController);

    PlayerController getControllerAt(int index);

    void dispatchMessage(Message2 message);

    boolean consumeRequest(PlayerEvent event);

    VideoGestureSupportViewGroup getGestureView();
}
