/*
 * Shows one video full screen with an author avatar, like and comment counts, a description and a
 * music title, and sends taps on the social controls to an external app or the app store. start is
 * the entry point: it refuses to open a second page for a showOpenId already marked in a static
 * map, and it passes the ids and video info as intent extras that onCreate reads back. onCreate
 * resolves the request model and author profile from ProfileManager and gives the first video URL
 * to the CommonVideoView. It hides the loading view once the player reports it is prepared and
 * registers the page with ProfileManager; onDestroy undoes both the map entry and that
 * registration. onPause and onResume forward to the video view, so playback follows the page's
 * visibility.
 */
package com.bytedance.sdk.open.aweme.openprofile.ui.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.open.aweme.core.image.LoadImageOptions;
import com.bytedance.sdk.open.aweme.openprofile.AppStoreJumper;
import com.bytedance.sdk.open.aweme.openprofile.DisplayUtils;
import com.bytedance.sdk.open.aweme.openprofile.PlayerCallback;
import com.bytedance.sdk.open.aweme.openprofile.ProfileManager;
import com.bytedance.sdk.open.aweme.openprofile.R;
import com.bytedance.sdk.open.aweme.openprofile.VideoConfig;
import com.bytedance.sdk.open.aweme.openprofile.model.ProfileInfo;
import com.bytedance.sdk.open.aweme.openprofile.model.VideoInfo;
import com.bytedance.sdk.open.aweme.openprofile.openmodel.RequestModel;
import com.bytedance.sdk.open.aweme.openprofile.ui.base.CircleImageView;
import com.bytedance.sdk.open.aweme.ui.CommonStatusView;
import com.bytedance.sdk.open.aweme.utils.AppUtil;
import com.bytedance.sdk.open.aweme.utils.LogUtils;
import com.bytedance.sdk.open.douyin.hostdepend.ImageUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * 全屏播放抖音视频，同一个 showOpenId 同时只打开一个页面
 */
public class DouYinVideoActivity extends Activity {
    /**
     * Hook passed to every PatchProxy.proxy call here; a non-null result skips the method's own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "DouYinVideoActivity";
    /**
     * Intent extra keys shared by start, which writes them, and onCreate, which reads the ids and
     * video info back.
     */
    private static String playUrlKey = "video_play_url";
    private static String startTimeKey = "video_start_time";
    private static String hostOpenIdKey = "host_open_id";
    private static String showOpenIdKey = "show_open_id";
    private static String videoInfoKey = "video_info";
    /**
     * Process-wide record of showOpenIds whose page is open or being launched. start adds an
     * entry, and it is removed if launching throws or when onDestroy runs. Only true is ever
     * stored, so an entry's presence alone decides.
     */
    private static HashMap<String, Boolean> activeShowOpenIds = new HashMap<>();
    private VideoInfo videoInfo;
    private RequestModel requestModel;
    private String showOpenId, hostOpenId;
    private ProfileInfo author;
    private VideoConfig videoSource;
    private CommonVideoView videoView;
    private CommonStatusView statusView;
    /**
     * Avatar border width in dp, converted to pixels in bindViews.
     */
    private static final int borderWidth = 2;
    private boolean playStarted = false;
    /**
     * The pattern keeps one fractional digit and forces no integer digits. formatCount only
     * formats quotients of at least 1, so an integer part still appears.
     */
    private DecimalFormat decimalFormat = new DecimalFormat(".0");
    /**
     * Shared by the avatar, like, comment, share, more and left-info views. It opens the video
     * detail URI, built from videoInfo.videoId, in the first of two packages found installed. If
     * neither is installed, it opens the app store and returns before any intent is started.
     */
    private View.OnClickListener openAwemeListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "0a53872dc5fc428f09fafbd439fe215a") != null) {
                return;
            }
            Intent intent;
            if (AppUtil.isAppInstalled(DouYinVideoActivity.this, "com.ss.android.ugc.aweme")) {
                String uri = "snssdk1128://aweme/detail/" + DouYinVideoActivity.this.videoInfo.videoId;
                Uri webPage = Uri.parse(uri);
                intent = new Intent(Intent.ACTION_VIEW, webPage);
            } else if (AppUtil.isAppInstalled(DouYinVideoActivity.this, "com.ss.android.ugc.aweme.lite")) {
                String uri = "snssdk2329://aweme/detail/" + DouYinVideoActivity.this.videoInfo.videoId;
                Uri webPage = Uri.parse(uri);
                intent = new Intent(Intent.ACTION_VIEW, webPage);
            } else {
                AppStoreJumper.jumpToAppStore(DouYinVideoActivity.this);
                return;
            }
            // NEW_TASK lets the target app open in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    };


    /**
     * Guarded launch: a second call for the same showOpenId while its page is still open is
     * ignored, with a debug log. The entry is written before startActivity, so a quick repeat call
     * is also rejected. If building or starting the intent throws, the entry is rolled back so a
     * failed launch does not block later ones.
     */
    public static final void start(Context context, String showOpenId, String hostOpenId, VideoInfo videoInfo, int startTime) {
        if (PatchProxy.proxy(new Object[]{context, showOpenId, hostOpenId, videoInfo, new Integer(startTime)}, null, changeQuickRedirect, true, "20290ab1067992290f86f336ca787a3a") != null) {
            return;
        }
        Boolean isActive = activeShowOpenIds.get(showOpenId);
        if (isActive != null && isActive) {
            LogUtils.d(TAG, "exist video showOpenId=" + showOpenId);
            return;
        }
        activeShowOpenIds.put(showOpenId, true);
        try {
            Intent intent = new Intent(context, DouYinVideoActivity.class);
            // videoInfo is read back with getSerializableExtra in onCreate.
            intent.putExtra(videoInfoKey, videoInfo);
            intent.putExtra(startTimeKey, startTime);
            intent.putExtra(hostOpenIdKey, hostOpenId);
            intent.putExtra(showOpenIdKey, showOpenId);
            context.startActivity(intent);
        } catch (Exception e) {
            activeShowOpenIds.remove(showOpenId);
        }
    }

    /**
     * Formats a count for the side bar. At 100000000 or more it divides by 100000000 and appends
     * 亿; at 10000 or more it divides by 10000 and appends w. From 1 to 9999 it prints the number
     * as it is, and zero or a negative count prints 0. Example: 123456 gives 12.3456, which
     * formats with one decimal to 12.3w; 150000000 gives 1.5亿.
     */
    public String formatCount(long count) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Long(count)}, this, changeQuickRedirect, false, "22d3874622ee4344513c7ac2fff65afa");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        if (count >= 100000000) {
            return decimalFormat.format(count / 100000000F) + "亿";
        } else if (count >= 10000) {
            return decimalFormat.format(count / 10000F) + "w";
        } else if (count > 0) {
            return count + "";
        } else {
            return "0";
        }
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a3d5ec47a7bdf2500e3100dcafba11d3") != null) {
            return;
        }
        super.finish();
        // Zero animation resources remove the exit transition for every way the page finishes
        // through this method, including the back button.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "430771313c0950da4b30f20d2dfef28f") != null) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_profile_douyin_common_video_layout);
        this.hostOpenId = getIntent().getStringExtra(hostOpenIdKey);
        this.showOpenId = getIntent().getStringExtra(showOpenIdKey);
        videoInfo = (VideoInfo) getIntent().getSerializableExtra(videoInfoKey);
        // Prefers the request model cached in ProfileManager for this id pair; otherwise builds
        // one from the two ids.
        requestModel = ProfileManager.getInstance().getRequestModel(showOpenId, hostOpenId);
        if (requestModel == null) {
            requestModel = new RequestModel.Builder().setHostOpenId(hostOpenId).setShowOpenId(showOpenId).build();
        }
        // Without video info, a placeholder gets a time-based id so that the grouped-activity
        // registration below and its removal in onDestroy still have a key.
        if (videoInfo == null) {
            videoInfo = new VideoInfo();
            videoInfo.videoId = System.currentTimeMillis() + "";
        }
        this.author = ProfileManager.getInstance().getProfileModel(showOpenId, hostOpenId);
        statusView = findViewById(R.id.loading_clv);
        CommonStatusView.Builder builder = CommonStatusView.Builder.createDefaultBuilder(this)
                .useDefaultLoadingView();
        statusView.setBuilder(builder);
        // The loading view stays up until the listener below sees state 3, the only place here
        // that resets it.
        statusView.showLoading();
        videoView = findViewById(R.id.video_media_view);
        videoSource = new VideoConfig();
        // Only the first URL is used: it is stored in the config's title field and looping is
        // turned on before it is handed to the video view. With an empty or absent list, no source
        // is set.
        if (videoInfo != null && videoInfo.videoUrlList != null && videoInfo.videoUrlList.size() > 0) {
            String url = videoInfo.videoUrlList.get(0);
            videoSource.title = url;
            videoSource.loop = true;
            videoView.setDataSource(videoSource);
        }
        // Only states 2 and 3 change the UI: 2 shows the loading view and 3 clears it. Other
        // states are only logged under the names in their messages, and the four callbacks below
        // do nothing.
        videoView.getController().setPlayStateListener(new PlayerCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onProgress(int state) {
                if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, "715767410239602c9aa46236b3edea36") != null) {
                    return;
                }
                switch (state) {
                    case 2:
                        //开始加载视频
                        LogUtils.d(TAG, " VideoConstant.PlayState.STATE_PREPARING");
                        statusView.showLoading();
                        break;
                    case 3:
                        //完成加载视频
                        LogUtils.d(TAG, " VideoConstant.PlayState.STATE_PREPARED");
                        statusView.reset();
                        break;
                    case 6:
                        LogUtils.d(TAG, " VideoConstant.PlayState.STATE_STOP");
                        break;
                    case 5:
                        LogUtils.d(TAG, " VideoConstant.PlayState.STATE_PAUSED");
                        break;
                    case 4:
                        LogUtils.d(TAG, " VideoConstant.PlayState.STATE_PLAYING");
                        break;
                    case -1:
                        LogUtils.d(TAG, " VideoConstant.PlayState.STATE_ERROR");
                        //播放出错
                        break;
                    case 7:
                        LogUtils.d(TAG, " VideoConstant.PlayState.STATE_COMPLETED");
                        break;
                }
            }

            @Override
            public void onPlay() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError() {

            }
        });
        bindViews();
        // Records this page in ProfileManager under the showOpenId and video id, the same pair
        // onDestroy removes.
        ProfileManager.getInstance().putGroupedActivity(this, showOpenId, videoInfo.videoId);
    }

    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "9418d2e8b3c17a42a96363dbe61252b7") != null) {
            return;
        }
        if (requestModel != null) {
            if (requestModel.isHost) {

            } else {

            }
        }
        View back = findViewById(R.id.back_iv);
        back.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "5756a8108c6ba4694b3c1684d1fc282e") != null) {
                    return;
                }
                DouYinVideoActivity.this.finish();
            }
        });
        // play_iv acts as a resume button: tapping it starts playback and hides it.
        ImageView playIv = findViewById(R.id.play_iv);
        playIv.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "edef9cc3b90e6fe66439e8123ccfb783") != null) {
                    return;
                }
                videoView.getController().startPlayback();
                playIv.setVisibility(View.GONE);
            }
        });
        // Tapping the video toggles playback and keeps play_iv in step with it: shown while
        // paused, hidden while playing.
        videoView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "fcd6f84ad53c3fc3e28022f8f368ef0e") != null) {
                    return;
                }
                if (videoView.getController().isPlayingNow()) {
                    playIv.setVisibility(View.VISIBLE);
                    videoView.getController().pauseVideo();
                } else {
                    playIv.setVisibility(View.GONE);
                    videoView.getController().startPlayback();
                }
            }
        });
        CircleImageView userAvatar = findViewById(R.id.video_right_avatar_civ);
        userAvatar.setBoarder((int) DisplayUtils.dp2px(this, borderWidth));
        // The avatar image is loaded from author.birthday, and only when the profile exists and
        // that field is non-empty.
        if (author != null && !TextUtils.isEmpty(author.birthday)) {
            LoadImageOptions loadImageOptions = new LoadImageOptions(author.birthday, userAvatar);
            ImageUtils.loadImage(this, loadImageOptions);
        }
        userAvatar.setOnClickListener(openAwemeListener);
        ImageView userLike = findViewById(R.id.video_right_home_like_iv);
        userLike.setOnClickListener(openAwemeListener);
        TextView userLikeCount = findViewById(R.id.video_right_home_like_count_tv);
        // The count falls back to 0 only when videoInfo is null; formatCount handles zero and
        // negative values itself.
        userLikeCount.setText(videoInfo != null ? formatCount(videoInfo.diggCount) : "0");
        ImageView userComment = findViewById(R.id.video_right_comment_iv);
        userComment.setOnClickListener(openAwemeListener);
        TextView userCommentCount = findViewById(R.id.video_right_comment_count_tv);
        userCommentCount.setText(videoInfo != null ? formatCount(videoInfo.commentCount) : "0");
        ImageView userShare = findViewById(R.id.video_right_share_iv);
        userShare.setOnClickListener(openAwemeListener);
        ImageView userMore = findViewById(R.id.video_right_more_iv);
        userMore.setOnClickListener(openAwemeListener);
        //用户名
        TextView userName = findViewById(R.id.user_nick_name_tv);
        // The three text lines share the same shadow: a 4 dp blur with a 2 dp downward offset in
        // translucent black.
        userName.setShadowLayer(DisplayUtils.dp2px(this, 4F), 0f, DisplayUtils.dp2px(this, 2F), Color.parseColor("#26000000"));
        // The name line shows author.city prefixed with @, and is hidden when there is no profile
        // or the field is empty.
        if (author != null && !TextUtils.isEmpty(author.city)) {
            userName.setText("@" + author.city);
        } else {
            userName.setVisibility(View.GONE);
        }
        //视频描述
        TextView videoDesc = findViewById(R.id.video_desc);
        videoDesc.setShadowLayer(DisplayUtils.dp2px(this, 4F), 0f, DisplayUtils.dp2px(this, 2F), Color.parseColor("#26000000"));
        // A missing description hides the view rather than leaving it blank.
        if (videoInfo != null && !TextUtils.isEmpty(videoInfo.videoDesc)) {
            videoDesc.setText(videoInfo.videoDesc);
        } else {
            videoDesc.setVisibility(View.GONE);
        }
        TextView musicTitle = findViewById(R.id.video_music_title_tv);
        musicTitle.setShadowLayer(DisplayUtils.dp2px(this, 4F), 0f, DisplayUtils.dp2px(this, 2F), Color.parseColor("#26000000"));
        // The music title falls back to the literal 无 when videoInfo, its music or the title is
        // missing.
        musicTitle.setText(videoInfo != null && videoInfo.music != null && !TextUtils.isEmpty(videoInfo.music.title) ? videoInfo.music.title : "无");
        View leftInfo = findViewById(R.id.video_left_info);
        leftInfo.setOnClickListener(openAwemeListener);
    }

    @Override
    protected void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "82bf0a59407fd338c184103baa830c22") != null) {
            return;
        }
        // The map entry is removed first, so start can open this showOpenId again once this page
        // is being destroyed.
        activeShowOpenIds.remove(showOpenId);
        super.onDestroy();
        // Releases the player, then drops the ProfileManager registration made at the end of
        // onCreate using the same id pair.
        videoView.release();
        ProfileManager.getInstance().removeGroupedActivity(showOpenId, videoInfo.videoId);
    }

    @Override
    protected void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1406825c7f3d1bf30e07d410bd98769d") != null) {
            return;
        }
        super.onPause();
        // The video view remembers whether it was playing or loading, so onResume can restart it.
        videoView.pause();
    }

    @Override
    protected void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d5282cd36df5c44ac3349e32428217e7") != null) {
            return;
        }
        super.onResume();
        // On the first resume after onCreate both flags are still false, so this call does not
        // start playback by itself; later it restarts only what the matching pause stopped.
        videoView.resume();
    }
}
