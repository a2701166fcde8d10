/*
 * Shows a profile card page for one pair of host and shown open ids. onCreate reads both ids from
 * the launching intent and fetches the matching RequestModel from ProfileManager. With valid input
 * it binds the toolbar, sets the background and loads card data on a worker through ThreadUtils.
 * Results are posted back to the UI thread, where a status code picks either a DouyinCardFragment
 * or an error screen, and failures go to the request's ShowCardCallback. After a successful load,
 * a ShowModeManager listener reloads the card whenever the mode for the host id changes. finish
 * clears every ProfileManager and ShowModeManager entry keyed by the two ids.
 */
package com.bytedance.sdk.open.aweme.openprofile.ui;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.sdk.open.aweme.core.image.LoadImageOptions;
import com.bytedance.sdk.open.aweme.openprofile.CardDataLoader;
import com.bytedance.sdk.open.aweme.openprofile.CardLoadListener;
import com.bytedance.sdk.open.aweme.openprofile.DisplayUtils;
import com.bytedance.sdk.open.aweme.openprofile.ProfileCardEvents;
import com.bytedance.sdk.open.aweme.openprofile.ProfileManager;
import com.bytedance.sdk.open.aweme.openprofile.R;
import com.bytedance.sdk.open.aweme.openprofile.ShowModeManager;
import com.bytedance.sdk.open.aweme.openprofile.api.ShowCardCallback;
import com.bytedance.sdk.open.aweme.openprofile.model.ProfileInfo;
import com.bytedance.sdk.open.aweme.openprofile.openmodel.RequestModel;
import com.bytedance.sdk.open.aweme.ui.CommonErrorLayout;
import com.bytedance.sdk.open.aweme.ui.CommonStatusView;
import com.bytedance.sdk.open.aweme.ui.OpenCustomDialog;
import com.bytedance.sdk.open.aweme.utils.ThreadUtils;
import com.bytedance.sdk.open.aweme.utils.ViewUtils;
import com.bytedance.sdk.open.douyin.hostdepend.ImageUtils;

/**
 * 抖音openId名片详情页
 */
public class DouyinCardActivity extends Activity {
    private static final String TAG = "DouyinCardActivity";
    /**
     * Intent extra keys that start writes and onCreate reads back.
     */
    public static final String HOST_OPEN_ID_KEY = "host_open_id";
    public static final String HOST_ACCESS_TOKEN_KEY = "host_access_token";
    public static final String SHOW_OPEN_ID_KEY = "show_open_id";

    /**
     * Fallback image, fetched through ImageUtils when neither a bitmap nor a decodable file path
     * is supplied.
     */
    private static final String DEFAULT_BACKGROUND_URL =
            "https://static.example/obj/open_profile_app_common_style_bg.png";

    CommonStatusView statusView;
    CommonErrorLayout errorLayout;
    RequestModel requestModel;
    ShowCardCallback callback;
    String hostOpenId;
    String showOpenId;
    /**
     * False until the first successful load. Later loads, such as reloads after a mode change,
     * take the video-status branch of reportCardShow instead.
     */
    private boolean cardReported = false;
    /**
     * Added in registerCardListener under hostOpenId and removed in finish, so a mode change while
     * the page is open shows the loading view and fetches the card again.
     */
    ShowModeManager.ShowModeListener profileListener = new ShowModeManager.ShowModeListener() {
        @Override
        public void onModeChanged(String uid, String newMode) {
            // 模式改变了，重新加载card信息
            statusView.showLoading();
            loadCardData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_douyin_card);
        ImageView backgroundIv = findViewById(R.id.background_iv);
        ViewUtils.setStatusBarTranslucentForImageView(this, 0,
                findViewById(R.id.place_holder_view));

        initViews();
        statusView.showLoading();
        Intent intent = getIntent();
        hostOpenId = intent.getStringExtra(HOST_OPEN_ID_KEY);
        showOpenId = intent.getStringExtra(SHOW_OPEN_ID_KEY);
        requestModel = ProfileManager.getInstance().getRequestModel(showOpenId, hostOpenId);
        // This runs before the validity check, so an invalid page is still registered, and finish
        // removes it under the same keys.
        ProfileManager.getInstance().putCardActivity(this, showOpenId, hostOpenId);
        if (requestModel == null || TextUtils.isEmpty(showOpenId) || TextUtils.isEmpty(hostOpenId)) {
            // An empty url with a null bitmap makes loadBackground fall back to the default image.
            loadBackground(backgroundIv, "", null);
            errorLayout.setErrTip("无效的参数");
            errorLayout.setRetryVisible(View.GONE);
            statusView.showError();
            return;
        }
        // May be null. onLoadFailed checks for that before reporting.
        callback = requestModel.callback;
        bindCardActions(requestModel);
        loadBackground(backgroundIv, requestModel.backgroundImage, requestModel.backgroundBitmap);
        loadCardData();
    }

    /**
     * The error layout becomes the status view's error view. Its retry button reloads by default,
     * but the unauthorized branch of loadCardData replaces that click handler.
     */
    private void initViews() {
        statusView = (CommonStatusView) findViewById(R.id.loading_clv);
        errorLayout = new CommonErrorLayout(this);
        errorLayout.setRetryClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                statusView.showLoading();
                loadCardData();
            }
        });
        CommonStatusView.Builder builder = CommonStatusView.Builder.createDefaultBuilder(this)
                .useDefaultLoadingView().setErrorView(errorLayout);
        statusView.setBuilder(builder);
    }

    private void onLoadFailed(int errorCode, String errMsg) {
        if (callback != null) {
            callback.onFail(requestModel, errorCode, errMsg);
        }
    }

    /**
     * Precedence is a given bitmap, then url decoded as a local file path, then the default URL.
     * For example, an unreadable path makes decodeFile return null, which is thrown and caught, so
     * the default image is loaded stretched to fit.
     */
    private void loadBackground(ImageView backgroundIv, String url, Bitmap bitmap) {
        if (bitmap != null) {
            backgroundIv.setImageBitmap(bitmap);
        } else {
            LoadImageOptions loadImageOptions = null;
            if (TextUtils.isEmpty(url)) {
                loadImageOptions = new LoadImageOptions(DEFAULT_BACKGROUND_URL, backgroundIv);
            } else {
                try {
                    Bitmap origin = BitmapFactory.decodeFile(url);
                    if (origin == null) {
                        throw new IllegalArgumentException();
                    }
                    backgroundIv.setImageDrawable(new BitmapDrawable(origin));
                } catch (Exception e) {
                    loadImageOptions = new LoadImageOptions(DEFAULT_BACKGROUND_URL, backgroundIv);
                }
            }
            if (loadImageOptions != null) {
                loadImageOptions.isFitXY = true;
                ImageUtils.loadImage(this, loadImageOptions);
            }
        }
    }

    /**
     * A new CardDataLoader is created on each call. onSuccess casts its result to ProfileInfo and
     * forwards it to onCardLoaded, which does all view work on the UI thread.
     */
    private void loadCardData() {
        ThreadUtils.summit(new Runnable() {
            @Override
            public void run() {
                CardDataLoader cardDataLoader = new CardDataLoader();
                cardDataLoader.load(DouyinCardActivity.this, requestModel, new CardLoadListener() {
                    public void onCardLoaded(final ProfileInfo profileInfo) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A result that arrives after the activity started finishing, or a
                                // null result, is reported as 20001; a null result on an active
                                // page also shows the error screen.
                                if (isFinishing() || profileInfo == null) {
                                    if (!isFinishing()) {
                                        errorLayout.setErrTip("请求失败");
                                        statusView.showError();
                                    }
                                    onLoadFailed(20001,
                                            "unknown error");
                                    return;
                                }

                                // profileInfo.age is read as a status code here, and only 0 shows
                                // the card.
                                if (profileInfo.age == 0) {
                                    statusView.reset();
                                    // The profile is stored before the listener and fragment are
                                    // set up, keyed by the same ids that finish later removes.
                                    ProfileManager.getInstance().putProfileModel(profileInfo, showOpenId, hostOpenId);
                                    // Saves showType as the host's current mode, then listens for
                                    // later changes to it.
                                    registerCardListener(hostOpenId, profileInfo.showType);
                                    DouyinCardFragment cardFragment =
                                            new DouyinCardFragment(requestModel, profileInfo);
                                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                    transaction.replace(R.id.douyin_card_container, cardFragment);
                                    // commitAllowingStateLoss lets the fragment swap go through
                                    // even if the activity's state has already been saved.
                                    transaction.commitAllowingStateLoss();
                                    reportCardShow(profileInfo);
                                    if (callback != null) {
                                        callback.onSuccess();
                                    }
                                } else if ((profileInfo.age == 2190003 && profileInfo.totalCount == 100430)) {
                                    errorLayout.setErrTip("目标用户未授权该能力");
                                    errorLayout.setRetryVisible(View.GONE);
                                    statusView.showError();
                                    onLoadFailed(20008, profileInfo.avatar);
                                } else if ((profileInfo.age == 2190003 && profileInfo.totalCount == 0)
                                        || profileInfo.age == 2190008) {
                                    errorLayout.setErrTip("未授权");
                                    errorLayout.setRetryText("去授权");
                                    errorLayout.setRetryClick(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            onLoadFailed(profileInfo.age, profileInfo.nickName);
                                        }
                                    });
                                    statusView.showError();
                                } else {
                                    errorLayout.setErrTip(profileInfo.nickName);
                                    errorLayout.setRetryVisible(View.GONE);
                                    statusView.showError();
                                    onLoadFailed(profileInfo.age, profileInfo.nickName);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFail(final int errorCode, final String errorMessage) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                errorLayout.setErrTip("请求失败");
                                statusView.showError();
                                onLoadFailed(20001, errorMessage);
                            }
                        });
                    }

                    @Override
                    public void onSuccess(Object result) {
                        onCardLoaded((ProfileInfo) result);
                    }
                });
            }
        });
    }

    /**
     * The first successful load logs a card show, with the role "personal" or "others" taken from
     * isHost. Later loads log the video status instead. For example, showType "custom" gives "set"
     * with customVideoCount, and "latest" gives "newly" with the videoInfos size, or 0 if the list
     * is null. Any other showType sends an empty status with 0.
     */
    private void reportCardShow(ProfileInfo profileInfo) {
        if (!cardReported) {
            cardReported = true;
            ProfileCardEvents.INSTANCE.reportCardShow(
                    profileInfo.token,
                    requestModel.hostOpenId,
                    requestModel.showCardOpenId,
                    requestModel.isHost ? "personal" : "others"
            );
        } else {
            String setStatus = "";
            int videoSize = 0;
            if (TextUtils.equals(profileInfo.showType, "custom")) {
                setStatus = "set";
                videoSize = profileInfo.customVideoCount;
            } else if (TextUtils.equals(profileInfo.showType, "latest")) {
                setStatus =  "newly";
                videoSize = profileInfo.videoInfos != null ? profileInfo.videoInfos.size() : 0;
            }
            ProfileCardEvents.INSTANCE.reportManageVideoStatus(profileInfo.token, requestModel.hostOpenId,
                    setStatus, videoSize, true);
        }
    }

    /**
     * Back finishes the page. The question icon is hidden for non-host viewers and, for the host,
     * opens a confirm-only explanation dialog 228dp tall.
     */
    private void bindCardActions(RequestModel requestModel) {
        findViewById(R.id.card_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView questionIv = findViewById(R.id.card_question_iv);
        if (!requestModel.isHost) {
            questionIv.setVisibility(View.GONE);
        } else {
            questionIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View contentView = LayoutInflater.from(getBaseContext())
                            .inflate(R.layout.open_profile_explain_content_layout, null);
                    OpenCustomDialog openCustomDialog = new OpenCustomDialog.Builder(DouyinCardActivity.this)
                            .setOnlyConfirm(true).setContentView(contentView)
                            .setHeight((int) DisplayUtils.dp2px(getBaseContext(), 228))
                            .setPositiveText("知道了")
                            .setPositiveListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                            }).create();
                    // The dialog is built first but shown only while the activity is not
                    // finishing.
                    if (isFinishing()) {
                        return;
                    }
                    openCustomDialog.setCanceledOnTouchOutside(true);
                    openCustomDialog.show();
                }
            });
        }
    }

    /**
     * Every route out of the page, including the back button, passes through here. The parent
     * finish runs first, then the shared managers drop the request, the profile, this activity,
     * the mode listener and the mode for these ids.
     */
    @Override
    public void finish() {
        super.finish();
        ProfileManager.getInstance().removeRequestModel(showOpenId, hostOpenId);
        ProfileManager.getInstance().removeProfileModel(showOpenId, hostOpenId);
        ProfileManager.getInstance().removeCardActivity(showOpenId, hostOpenId);
        ShowModeManager.Companion.getInstance().removeListener(hostOpenId, profileListener);
        ShowModeManager.Companion.getInstance().removeMode(hostOpenId);
    }

    /**
     * setMode runs before addListener, and each successful load calls both again with the latest
     * showType.
     */
    private void registerCardListener(String hostOpenId,
                                      String showType) {
        ShowModeManager.Companion.getInstance().setMode(hostOpenId, showType, false);
        ShowModeManager.Companion.getInstance().addListener(hostOpenId, profileListener);
    }

    /**
     * Returns false for a null model or when startActivity throws, and true otherwise. Only ids
     * travel in the intent; onCreate looks the model up again in ProfileManager by those ids.
     */
    public static boolean start(Context context, RequestModel requestModel) {
        if (requestModel == null) {
            return false;
        }
        try {
            Intent intent = new Intent(context, DouyinCardActivity.class);
            intent.putExtra(HOST_OPEN_ID_KEY, requestModel.hostOpenId);
            intent.putExtra(HOST_ACCESS_TOKEN_KEY, requestModel.hostAccessToken);
            intent.putExtra(SHOW_OPEN_ID_KEY, requestModel.showCardOpenId);
            context.startActivity(intent);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

}
