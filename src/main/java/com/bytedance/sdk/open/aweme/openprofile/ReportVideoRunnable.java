/*
 * Final playback step, posted by VideoListCallback once the refreshed list is cached: reports a
 * play event for the video at the task's position, then asks ProfileManager to open the card's
 * videos in the task's mode, with the task's listener.
 */
package com.bytedance.sdk.open.aweme.openprofile;

public class ReportVideoRunnable implements Runnable {
    final VideoListCallback callback;
    /**
     * VideoListCallback creates this with 0, passed to openVideo alongside the task's own
     * position.
     */
    final int position;
    ReportVideoRunnable(VideoListCallback callback, int position){
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void run() {
        ProfileCardEvents.INSTANCE.reportVideoPlay("", callback.task.model.hostOpenId,
                callback.task.model.showCardOpenId,
                callback.task.model.isHost ? "personal" : "others",
                callback.task.owner.getVideoId(callback.task.model, callback.task.position));
        ProfileManager.getInstance().openVideo(callback.task.activity, callback.task.model.showCardOpenId,
                position, callback.task.position, 0, callback.task.mode, callback.task.listener);
    }
}
