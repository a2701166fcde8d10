/*
 * Merges the loader's fresh video data into the cached order, then starts playback. Each cached
 * video is replaced by the returned entry with the same videoId. A video the loader omitted stays
 * in place, marked invalid with code 21004, no URLs and its message from invalidVideoLogs, so
 * positions do not shift. The merged list replaces the card's cache and ReportVideoRunnable is
 * posted via ThreadUtils.postInMain. A failure only reaches the listener, under the task's uuid.
 */
package com.bytedance.sdk.open.aweme.openprofile;

import com.bytedance.sdk.open.aweme.openprofile.model.VideoInfo;
import com.bytedance.sdk.open.aweme.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class VideoListCallback implements CardDataLoader.VideoInfoCallback {
    final PlayVideoTask task;
    final List videos;

    VideoListCallback(PlayVideoTask task, List videos) {
        this.task = task;
        this.videos = videos;
    }

    @Override
    public void onSuccess(List<? extends VideoInfo> netVideos, JSONObject invalidVideoLogs) {
        Map<String, VideoInfo> netMap = new HashMap<>();
        // For duplicate videoIds the later entry wins.
        for (VideoInfo videoInfo : netVideos) {
            netMap.put(videoInfo.videoId, videoInfo);
        }
        ArrayList<VideoInfo> newinfos = new ArrayList<>();
        for (VideoInfo videoInfo : (List<VideoInfo>) videos) {
            VideoInfo netInfo = netMap.get(videoInfo.videoId);
            if (netInfo != null) {
                newinfos.add(netInfo);
            } else {
                videoInfo.isValid = false;
                videoInfo.videoUrlList = Collections.emptyList();
                String invalidMessage = invalidVideoLogs.optString(videoInfo.videoId);
                videoInfo.errCode = 21004;
                videoInfo.errMsg = invalidMessage;
                newinfos.add(videoInfo);
            }
        }
        ProfileManager.getInstance().putVideoList(task.model.showCardOpenId, newinfos);
        ThreadUtils.postInMain(new ReportVideoRunnable(this, 0));
    }

    @Override
    public void onFail(int errorCode, String message) {
        if (task.listener != null) {
            task.listener.onError(task.videoIndex, errorCode, message);
        }
    }
}
