/*
 * Builds and fills a profile card screen from a RequestModel and a ProfileInfo that are passed to
 * the constructor. onCreate picks a compact or regular layout from the screen height, and
 * onViewCreated fills the header, the like and fan counts, and a middle area. The middle area
 * shows a privacy notice, an empty-content notice or a grid of up to six playable videos. Tapping
 * a video loads its details on a background thread and, back on the main thread, opens the player.
 * The bottom buttons depend on isHost: viewers get confirm dialogs that jump to the external app
 * or an app store, and hosts get a show-mode manager dialog.
 */
package com.bytedance.sdk.open.aweme.openprofile.ui;

import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bytedance.sdk.open.aweme.core.image.LoadImageOptions;
import com.bytedance.sdk.open.aweme.openprofile.R;
import com.bytedance.sdk.open.aweme.openprofile.AppStoreJumper;
import com.bytedance.sdk.open.aweme.openprofile.DisplayUtils;
import com.bytedance.sdk.open.aweme.openprofile.ProfileCardEvents;
import com.bytedance.sdk.open.aweme.openprofile.ToastUtil;
import com.bytedance.sdk.open.aweme.openprofile.CardDataLoader;
import com.bytedance.sdk.open.aweme.openprofile.ShowModeManager;
import com.bytedance.sdk.open.aweme.openprofile.model.ProfileInfo;
import com.bytedance.sdk.open.aweme.openprofile.model.VideoInfo;
import com.bytedance.sdk.open.aweme.openprofile.openmodel.RequestModel;
import com.bytedance.sdk.open.aweme.openprofile.settings.ProfileSettings;
import com.bytedance.sdk.open.aweme.openprofile.ui.base.CircleImageView;
import com.bytedance.sdk.open.aweme.openprofile.ui.base.RoundCornerImageView;
import com.bytedance.sdk.open.aweme.openprofile.ui.video.DouYinVideoActivity;
import com.bytedance.sdk.open.aweme.ui.OpenCustomDialog;
import com.bytedance.sdk.open.aweme.utils.NoDoubleClickUtils;
import com.bytedance.sdk.open.aweme.utils.ThreadUtils;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.JumpUtils;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.bytedance.sdk.open.douyin.hostdepend.ImageUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class DouyinCardFragment extends Fragment {
    private static final String TAG = "DouyinCardFragment";
    /**
     * Copied from requestModel.isHost in the constructor; it chooses the privacy description text
     * and which bottom buttons are shown.
     */
    private boolean isHost = false;
    //样式：常规or小样式
    private boolean smallStyle = false;

    private RequestModel requestModel;

    private ProfileInfo cardModel;

    private boolean pending = false;
    /**
     * The ".0" pattern keeps one fractional digit and no forced integer digits; formatCount only
     * passes it quotients of at least 1.
     */
    private DecimalFormat decimalFormat = new DecimalFormat(".0");

    private LinearLayout cardContainer;

    /**
     * Bound to the main looper so that video-loading callbacks, which arrive off the main thread,
     * can update the UI and start activities.
     */
    private Handler mainHandler;

    private CardDataLoader videoLoader;

    /**
     * Assigned in onViewCreated, so onStart only touches it after a view has been built.
     */
    private Button followButton;

    private LinearLayout operationLayout;

    /**
     * Used when the framework recreates the screen. Such a fragment has no card and shows nothing
     * until the activity, which loads the card again, replaces it.
     */
    public DouyinCardFragment() {
    }

    /**
     * The only constructor that sets the card, handler and loader, so only instances built this
     * way can render or open videos.
     */
    public DouyinCardFragment(RequestModel requestModel, ProfileInfo model) {
        this.requestModel = requestModel;
        this.cardModel = model;

        this.mainHandler = new Handler(Looper.getMainLooper());

        this.isHost = requestModel.isHost;

        videoLoader = new CardDataLoader();

    }


    //获取可播放的视频信息
    private List<VideoInfo> getPlayableVideos() {
        // Keeps the input order and drops null entries and entries with no video URL or no cover
        // URL, so the grid can read coverUrlList.get(0) without checking again; a null or empty
        // source gives an empty list.
        List<VideoInfo> videos = new ArrayList<>();
        List<VideoInfo> videoInfos = cardModel.videoInfos;
        if (videoInfos == null || videoInfos.isEmpty()) {
            return videos;
        }
        for (VideoInfo videoInfo : videoInfos) {
            if (videoInfo == null) {
                continue;
            }
            if (videoInfo.videoUrlList == null || videoInfo.videoUrlList.isEmpty()) {
                continue;
            }
            if (videoInfo.coverUrlList == null || videoInfo.coverUrlList.isEmpty()) {
                continue;
            }
            videos.add(videoInfo);
        }
        return videos;
    }

    /**
     * 设置九宫格圆角图片与蒙层
     *
     * @param index     当前索引
     * @param videoSize 视频数量
     * @param columns   列数
     * @param radius    圆角半径
     * @param homeCover 图片
     * @param homeMask  蒙层
     */
    private void applyGridCorners(int index, int videoSize, int columns, int radius, RoundCornerImageView homeCover, RoundCornerImageView homeMask) {
        // Only the outer corners of the whole grid are rounded, so a corner is rounded only when
        // the cell has no neighbour on both sides that meet there.
        int col = index % columns;
        boolean hasLeft = col != 0;

        // A bottom neighbour exists only if index + columns is a real cell. With videoSize 5 and 3
        // columns, index 2 has none because 5 > 4, so its right-bottom corner is rounded even
        // though cell 4 sits below-left of it.
        boolean hasTop = index - columns >= 0;
        boolean hasBottom = index + columns <= videoSize - 1;
        boolean hasRight = index + 1 <= videoSize - 1 && col != columns - 1;


        // Traced for videoSize 5: cell 0 rounds only left-top, cell 3 rounds left-bottom, and cell
        // 4 rounds right-bottom. The mask only receives bottom corners, so it follows the cover's
        // lower edge.
        if (!hasLeft && !hasTop) {
            homeCover.setLeftTopRadius(radius);
        }
        if (!hasBottom && !hasLeft) {
            homeCover.setLeftBottomRadius(radius);
            homeMask.setLeftBottomRadius(radius);
        }
        if (!hasRight && !hasTop) {
            homeCover.setRightTopRadius(radius);
        }
        if (!hasRight && !hasBottom) {
            homeCover.setRightBottomRadius(radius);
            homeMask.setRightBottomRadius(radius);
        }
    }

    /**
     * Runs the loader through ThreadUtils.summit, asking for just this one video id. Both
     * callbacks post back to mainHandler, because toasts and activity starts have to run on the
     * main thread.
     */
    private void loadAndOpenVideo(final VideoInfo videoInfo) {
        ThreadUtils.summit(new Runnable() {
            @Override
            public void run() {
                videoLoader.loadVideoInfos(getActivity(), requestModel, Arrays.asList(videoInfo.videoId), new CardDataLoader.VideoInfoCallback() {
                    @Override
                    public void onSuccess(final List<? extends VideoInfo> logs, final JSONObject failLogs) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The first returned entry whose id matches is reported as played
                                // and opened at index 0. If none matches, the toast text is looked
                                // up in failLogs under the requested id; JSONObject.optString
                                // gives an empty string when the key is absent.
                                for (VideoInfo log : logs) {
                                    if (TextUtils.equals(log.videoId, videoInfo.videoId)) {
                                        ProfileCardEvents.INSTANCE.reportVideoPlay(cardModel.token, requestModel.hostOpenId, requestModel.showCardOpenId, requestModel.isHost ? "personal" : "others", log.videoId);
                                        DouYinVideoActivity.start(getActivity(), requestModel.showCardOpenId, requestModel.hostOpenId, log, 0);
                                        return;
                                    }
                                }

                                String msg = failLogs.optString(videoInfo.videoId);

                                ToastUtil.showLongToast(getActivity(), msg);

                            }
                        });

                    }

                    @Override
                    public void onFail(final int errCode, final String errMsg) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                String msg = errMsg;
                                // Error code 20001 has its server message replaced by a fixed
                                // local text; every other code shows errMsg unchanged.
                                if (errCode == 20001) {
                                    msg = "未知错误";
                                }
                                ToastUtil.showLongToast(getActivity(), msg);
                            }
                        });
                    }
                });
            }
        });
    }

    //跳转抖音确认弹窗
    private void showJumpDialog(String token, final int jumpType) {
        // If no API instance can be created, the user sees a toast and the request callback
        // receives code 20004, and no dialog is built.
        DouYinOpenApi douYinOpenApi = DouYinOpenApiFactory.create(getActivity());
        if (douYinOpenApi == null) {
            Toast.makeText(getActivity(), "跳转失败", Toast.LENGTH_SHORT).show();
            if (requestModel.callback != null) {
                requestModel.callback.onFail(requestModel, 20004, "not init open sdk");
            }
            return;
        }
        // Read once, before the dialog is built. The same flag picks both the message resource,
        // with token inserted as a format argument, and what the positive button does.
        final boolean installed = douYinOpenApi.isAppInstalled();

        String confirm = getActivity().getResources().getString(R.string.open_profile_custom_confirm);
        String cancelText = getActivity().getResources().getString(R.string.open_profile_custom_cancel);
        String msg;
        if (installed) {
            msg = getActivity().getResources().getString(R.string.open_profile_custom_open_aweme_content, token);
        } else {
            msg = getActivity().getResources().getString(R.string.open_profile_custom_open_app_store, token);
        }

        OpenCustomDialog openCustomDialog = new OpenCustomDialog.Builder(getActivity())
                .setMessage(msg)
                .setPositiveText(confirm)
                .setNegativeText(cancelText)
                .setNegativeListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                })
                .setPositiveListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // Installed: jumpType 2 opens the IM page and jumpType 1 opens the profile
                        // page, each only if isSupportCommonAbility reports support for that same
                        // number. Otherwise a toast is shown and the callback gets 20006 or 20007.
                        // Any other jumpType only shows a toast. Not installed: the user is sent
                        // to the app store.
                        if (installed) {
                            if (jumpType == 2) {
                                if (douYinOpenApi.isSupportCommonAbility(2)) {
                                    JumpUtils.jumpToDouyinIM(getActivity(), requestModel.hostOpenId,
                                            requestModel.showCardOpenId, "others_profile_card_sayhi",
                                            ProfileEntryActivity.class.getCanonicalName());
                                } else {
                                    Toast.makeText(getActivity(), "当前抖音版本过低，请将抖音更新到最新版本", Toast.LENGTH_SHORT).show();
                                    if (requestModel.callback != null) {
                                        requestModel.callback.onFail(requestModel, 20006, "当前抖音版本不支持跳转会话页");
                                    }
                                    return;
                                }
                            } else if (jumpType == 1) {
                                if (douYinOpenApi.isSupportCommonAbility(1)) {
                                    JumpUtils.jumpToDouyinProfile(getActivity(), requestModel.hostOpenId,
                                            requestModel.showCardOpenId, "others_profile_card_viewmore",
                                            ProfileEntryActivity.class.getCanonicalName());
                                } else {
                                    Toast.makeText(getActivity(), "当前抖音版本过低，请将抖音更新到最新版本", Toast.LENGTH_SHORT).show();
                                    if (requestModel.callback != null) {
                                        requestModel.callback.onFail(requestModel, 20007, "当前抖音版本不支持跳转个人页");
                                    }
                                    return;
                                }
                            } else {
                                Toast.makeText(getActivity(), "不支持的跳转方式", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            AppStoreJumper.jumpToAppStore(getActivity());
                        }
                    }
                })
                .create();

        // The dialog is shown only while the activity is alive and not finishing; otherwise it is
        // built and discarded.
        if (getActivity() != null && !getActivity().isFinishing()) {
            openCustomDialog.show();
        }
    }

    /**
     * 格式化计数
     */
    public String formatCount(long count) {
        // The thresholds are checked from largest to smallest, and the value is divided as a float
        // before formatting. For example, 123456 becomes 12.3456, which formats to "12.3w", and
        // 99999 rounds up to "10.0w". Zero and negative counts both give "0".
        if (count >= 100000000) {
            return decimalFormat.format((float) count / 100000000) + "亿";
        } else if (count >= 10000) {
            return decimalFormat.format((float) count / 10000) + "w";
        } else if (count > 0) {
            return count + "";
        } else {
            return "0";
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Compact style is chosen when the screen height in pixels is below 720dp converted to
        // pixels; onCreateView and onViewCreated both branch on it.
        smallStyle = getResources().getDisplayMetrics().heightPixels < (int) DisplayUtils.dp2px(getActivity(), 720);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning no view for a card-less instance means the framework never calls
        // onViewCreated, which reads cardModel without a null check.
        if (cardModel == null) {
            return null;
        }
        if (smallStyle) {
            return inflater.inflate(R.layout.open_profile_douyin_card_common_small_style, container, false);
        } else {
            return inflater.inflate(R.layout.open_profile_douyin_card_common_style, container, false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets the viewer button text again each time the fragment starts, so that it matches the
        // label set in onViewCreated.
        if (!isHost && followButton != null) {
            String text = getActivity().getString(R.string.open_profile_app_open_douyin_im);
            followButton.setText(text);
        }
    }

    @Override
    public void onViewCreated(@NonNull final View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);


        CircleImageView avatar = (CircleImageView) root.findViewById(R.id.user_avatar_civ);

        // The avatar image is loaded from the value in cardModel.birthday, and the nickname text
        // comes from cardModel.city.
        LoadImageOptions options = new LoadImageOptions(cardModel.birthday, avatar);
        ImageUtils.loadImage(getActivity(), options);

        cardContainer = (LinearLayout) root.findViewById(R.id.card_container_ll);
        TextView nick = (TextView) root.findViewById(R.id.user_nick_name);
        nick.setText(cardModel.city);



        // The location line is coverUrl·province when both are present, province alone when
        // coverUrl is empty, signature when province is empty, and null when all of them are
        // empty.
        String location = null;
        if (!TextUtils.isEmpty(cardModel.province)) {
            if (!TextUtils.isEmpty(cardModel.coverUrl)) {
                location = cardModel.coverUrl + "·" + cardModel.province;
            } else {
                location = cardModel.province;
            }
        } else if (!TextUtils.isEmpty(cardModel.signature)) {
            location = cardModel.signature;
        }


        // The compact layout passes gender code, age, location and cardModel.location to one tag
        // view. The regular layout sets its own separate views.
        if (smallStyle) {
            UserTagLayout userTagLayout = (UserTagLayout) root.findViewById(R.id.user_tag_layout);
            userTagLayout.setTags(cardModel.status, cardModel.followTarget2, location, cardModel.location);
        } else {
            LinearLayout genderLayout = (LinearLayout) root.findViewById(R.id.gender_age_ll);
            // The age and gender row stays visible only when followTarget2 is above -1 and status
            // is 1 or 2, which selects the male or female icon. Any other status hides the row
            // even when an age is present.
            if (cardModel.followTarget2 > -1) {
                genderLayout.setVisibility(View.VISIBLE);
                TextView age = (TextView) root.findViewById(R.id.user_age_tv);
                age.setText(cardModel.followTarget2 + "");
                ImageView genderImg = (ImageView) root.findViewById(R.id.user_gender_iv);
                if (cardModel.status == 1) {
                    genderImg.setImageResource(R.drawable.open_profile_app_common_male_icon);
                } else if (cardModel.status == 2) {
                    genderImg.setImageResource(R.drawable.open_profile_app_common_female_icon);
                } else {
                    genderLayout.setVisibility(View.GONE);
                }
            } else {
                genderLayout.setVisibility(View.GONE);
            }

            TextView city = (TextView) root.findViewById(R.id.user_city_tv);

            // City and school are made visible only when they have text; otherwise they keep the
            // visibility the layout gives them.
            if (!TextUtils.isEmpty(location)) {
                city.setText(location);
                city.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(cardModel.location)) {
                TextView school = (TextView) root.findViewById(R.id.user_school_tv);
                school.setText(cardModel.location);
                school.setVisibility(View.VISIBLE);
            }

        }

        TextView homeLikes = (TextView) root.findViewById(R.id.home_likes_tv);

        homeLikes.setText(formatCount(cardModel.likeCount));

        TextView fans = (TextView) root.findViewById(R.id.user_fans_tv);

        fans.setText(formatCount(cardModel.videoDiggCount));

        //隐私账号
        boolean isPrivacy = cardModel.targetAuthFollowStatus;

        //获取有效的视频列表
        List<VideoInfo> videos = getPlayableVideos();
        //视频列表是否为空
        boolean videoEmpty = videos.isEmpty();

        LinearLayout middleSpecialCase = (LinearLayout) root.findViewById(R.id.middle_special_case_ll);
        GridLayout homeGridLayout = (GridLayout) root.findViewById(R.id.videos_gl);

        // The privacy check comes first, so a private account shows the privacy notice even when
        // it has playable videos. The description text differs between host and viewer.
        if (isPrivacy) {
            //隐私账号
            ImageView noContent = (ImageView) root.findViewById(R.id.special_iv);
            noContent.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.open_profile_app_common_privacy_icon));
            TextView title = (TextView) root.findViewById(R.id.content_tv);
            title.setText(R.string.open_profile_app_privacy_account);
            TextView description = (TextView) root.findViewById(R.id.description_tv);
            int res = isHost ? R.string.open_profile_host_privacy_description : R.string.open_profile_objective_privacy_description;
            description.setText(res);
            middleSpecialCase.setVisibility(View.VISIBLE);
            homeGridLayout.setVisibility(View.GONE);
        } else if (videoEmpty) {
            //无内容
            ImageView noContent = (ImageView) root.findViewById(R.id.special_iv);
            noContent.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.open_profile_app_common_not_content_icon));
            TextView title = (TextView) root.findViewById(R.id.content_tv);
            title.setText(R.string.open_profile_app_no_content);
            TextView description = (TextView) root.findViewById(R.id.description_tv);
            description.setText(R.string.open_profile_app_no_content_description);
            middleSpecialCase.setVisibility(View.VISIBLE);
            homeGridLayout.setVisibility(View.GONE);
        } else {
            //正常视频列表
            middleSpecialCase.setVisibility(View.GONE);
            homeGridLayout.setVisibility(View.VISIBLE);
            //三列网格，最多展示6个
            homeGridLayout.setColumnCount(3);

            int radio = (int) DisplayUtils.dp2px(getActivity(), 8);
            // With more than six playable videos, only the first six in list order are shown in
            // the three-column grid.
            int showSize = Math.min(6, videos.size());

            for (int i = 0; i < showSize; i++) {
                final VideoInfo videoInfo = videos.get(i);

                LayoutInflater layoutInflater = LayoutInflater.from(getActivity());

                // Each cell is inflated without a parent; its size and margins come from the
                // GridLayout.LayoutParams passed to addView below.
                FrameLayout homeItemLayout = (FrameLayout) layoutInflater.inflate(R.layout.open_profile_douyin_card_video_layout, null);

                TextView homeItemLikes = (TextView) homeItemLayout.findViewById(R.id.video_home_like_tv);

                homeItemLikes.setText(formatCount(videoInfo.diggCount));


                RoundCornerImageView homeMask = (RoundCornerImageView) homeItemLayout.findViewById(R.id.video_cover_mask);
                final RoundCornerImageView homeCover = (RoundCornerImageView) homeItemLayout.findViewById(R.id.video_cover_civ);

                // The double-click guard is keyed on the root view, so quick taps on different
                // covers are also filtered.
                homeCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //不要重复点击
                        if (NoDoubleClickUtils.isDoubleClick(root)) {
                            return;
                        }
                        loadAndOpenVideo(videoInfo);
                    }
                });

                // Safe to index because getPlayableVideos keeps only entries with a non-empty
                // cover list.
                String coverUrl = videoInfo.coverUrlList.get(0);
                LoadImageOptions loadImageOptions = new LoadImageOptions(coverUrl, homeCover);
                loadImageOptions.isFitXY = true;
                ImageUtils.loadImage(getActivity(), loadImageOptions);


                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.width = (int) DisplayUtils.dp2px(getActivity(), 103);
                params.height = (int) DisplayUtils.dp2px(getActivity(), 139);
                homeCover.setScaleType(ImageView.ScaleType.FIT_XY);
                // Gaps go only between cells: a 2dp left margin for columns 1 and 2, and a 2dp top
                // margin from the second row on (i greater than 2). Edge cells keep flush outer
                // sides that match the rounded corners.
                if (i % 3 != 0) {
                    params.leftMargin = (int) DisplayUtils.dp2px(getActivity(), 2);
                }
                if (i > 2) {
                    params.topMargin = (int) DisplayUtils.dp2px(getActivity(), 2);
                }

                // showSize, not the full list size, is passed so that corners are computed for the
                // cells that are actually drawn.
                applyGridCorners(i, showSize, 3, radio, homeCover, homeMask);

                homeGridLayout.addView(homeItemLayout, params);
            }
        }


        //底部功能
        Button jumpBt;

        operationLayout = (LinearLayout) root.findViewById(R.id.operation_ll);
        jumpBt = (Button) operationLayout.findViewById(R.id.jump_profile_bt);
        followButton = (Button) operationLayout.findViewById(R.id.follow_bt);
        Button managerBt = (Button) operationLayout.findViewById(R.id.manager_bt);


        //卡片内容与底部操作栏重叠时，压缩底部边距
        operationLayout.post(new Runnable() {
            @Override
            public void run() {
                // Runs after layout through post, because getY and getHeight are only meaningful
                // once the views have been measured and placed.
                if (operationLayout == null || cardContainer == null) {
                    return;
                }

                float operationY = operationLayout.getY();
                float containerY = cardContainer.getY();
                int containerHeight = cardContainer.getHeight();

                if (containerHeight + containerY > operationY) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) operationLayout.getLayoutParams();
                    // The offset equals the bottom margin minus the overlap, and half of it
                    // becomes the new margin. For example, bottomMargin 100 with the container
                    // spanning 200 to 1100 and the bar at 1060 gives an overlap of 40, an offset
                    // of 60 and a margin of 30. If the overlap is at least the margin, the margin
                    // is left unchanged.
                    int offset = params.bottomMargin - (int) containerY - containerHeight + (int) operationY;
                    int newMargin = offset / 2;
                    if (newMargin > 0) {
                        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, newMargin);
                        operationLayout.setLayoutParams(params);
                    }
                }
            }
        });


        // Viewers see the IM and profile buttons; both report an event and then open the confirm
        // dialog with jumpType 2 or 1, which showJumpDialog maps to the IM and profile jumps.
        if (!isHost) {
            operationLayout.setVisibility(View.VISIBLE);
            followButton.setVisibility(View.VISIBLE);
            managerBt.setVisibility(View.GONE);
            String text = getActivity().getString(R.string.open_profile_app_open_douyin_im);
            followButton.setText(text);
            followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProfileCardEvents.INSTANCE.reportSayHi(cardModel.token, requestModel.hostOpenId, requestModel.showCardOpenId);
                    showJumpDialog(cardModel.token, 2);
                }
            });

            jumpBt.setVisibility(View.VISIBLE);
            jumpBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProfileCardEvents.INSTANCE.reportGoDouyin(cardModel.token, requestModel.hostOpenId, requestModel.showCardOpenId);
                    showJumpDialog(cardModel.token, 1);
                }
            });
        } else {
            //host
            operationLayout.setVisibility(View.VISIBLE);
            followButton.setVisibility(View.GONE);
            jumpBt.setVisibility(View.GONE);

            // The manager button becomes visible only when the profile config value is 1; its
            // click listener is attached either way.
            if (ProfileSettings.Companion.getInstance().getProfileConfig().getShowManagerButton() == 1) {
                managerBt.setVisibility(View.VISIBLE);
            }

            managerBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProfileCardEvents.INSTANCE.reportManageVideoClick(cardModel.token, requestModel.hostOpenId);
                    final ShowModeDialog dialog = new ShowModeDialog(getActivity(), requestModel, cardModel.showType,
                            cardModel.hasSetCustomVideo, cardModel.customVideoCount, cardModel.token);

                    // When the dialog closes, by any route, the mode it last held is saved for the
                    // host's open id, with false passed as the third argument.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            ShowModeManager.Companion.getInstance().setMode(requestModel.hostOpenId, dialog.getCurrentMode(), false);
                        }
                    });

                    // The dialog is shown only while the activity exists and is not finishing.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        dialog.show();
                    }
                }
            });
        }
    }
}
