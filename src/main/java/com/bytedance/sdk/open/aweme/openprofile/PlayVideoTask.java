/*
 * Refreshes a card's cached videos before playback, as submitted by OpenProfileImpl.playVideo. It
 * reads the list ProfileManager holds for showCardOpenId, asks the owner's CardDataLoader for
 * fresh data on every video id in it, and hands the answer to a VideoListCallback carrying this
 * task. The later steps read this task's model, activity, position, mode, listener and uuid.
 */
package com.bytedance.sdk.open.aweme.openprofile;

import android.app.Activity;

import com.bytedance.sdk.open.aweme.openprofile.api.OpenProfileApi;
import com.bytedance.sdk.open.aweme.openprofile.api.VideoStateListener;
import com.bytedance.sdk.open.aweme.openprofile.model.VideoInfo;
import com.bytedance.sdk.open.aweme.openprofile.openmodel.RequestModel;

import java.util.ArrayList;
import java.util.List;

public class PlayVideoTask implements Runnable {
    final RequestModel model;
    final OpenProfileApi.PlayMode mode;
    /**
     * Index of the matched video in the cached list at the time playVideo searched it.
     */
    final int position;
    final Activity activity;
    final VideoStateListener listener;
    final String videoIndex;
    final OpenProfileImpl owner;

    PlayVideoTask(OpenProfileImpl owner,
                  RequestModel model,
                  Activity activity,
                  int position,
                  OpenProfileApi.PlayMode mode,
                  VideoStateListener listener,
                  String uuid) {
        this.owner = owner;
        this.model = model;
        this.activity = activity;
        this.position = position;
        this.mode = mode;
        this.listener = listener;
        this.videoIndex = uuid;
    }

    @Override
    public void run() {
        // Re-reads the cache instead of taking a list from playVideo, so it sees whatever is
        // stored when the task runs, and sends every id, not just the chosen one.
        List<VideoInfo> videoList = ProfileManager.getInstance().getVideoList(model.showCardOpenId);
        ArrayList<String> videoIds = new ArrayList<>();
        for (VideoInfo videoInfo : videoList) {
            videoIds.add(videoInfo.videoId);
        }
        owner.repository.loadVideoInfos(activity, model, videoIds, new VideoListCallback(this, videoList));
    }
}
