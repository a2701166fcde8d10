/*
 * Adapts the game's rating interface to the RocketCn rating service. showRatingView parses a
 * config JSON. It then either builds the texts for the default dialog or registers a custom-UI
 * hook. When the custom UI shows, that hook captures the SDK's dialog callback into
 * mPraiseDialogCallback. The customView methods, onResume and onDestroy then forward show,
 * dismiss, praise and feedback events to it. The button listener is fixed into RatingConfig when
 * showRatingView runs, while the custom-UI listener is read only when the custom dialog appears.
 */
package com.lannorio.rocketcn;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.module.rating.api.IRatingService;
import com.bytedance.ttgame.module.rating.api.callback.CustomDialogManager;
import com.bytedance.ttgame.module.rating.api.callback.ICustomRatingDialog;
import com.bytedance.ttgame.module.rating.api.callback.IRatingDialogCallback;
import com.bytedance.ttgame.module.rating.api.configration.IRatingConfig;
import com.bytedance.ttgame.module.rating.api.configration.IRatingUIConfig;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityManager;
import com.lannorio.rate.IButtonClickListener;
import com.lannorio.rate.ICustomUIListener;
import com.lannorio.rate.RateAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class RocketCNRateAgent extends RateAgent {
    private static final String Tag = "RocketCNRateAgent";
    /**
     * Null until a custom dialog has shown. Nothing resets it, so later lifecycle and customView
     * calls keep reaching the last callback captured.
     */
    private IRatingDialogCallback mPraiseDialogCallback = null;
    private ICustomUIListener customUIListener = null;
    private IButtonClickListener buttonClickListener = null;

    @Override
    public void setCustomUICallback(ICustomUIListener customUIListener) {
        // Keeps a local copy as well, because the custom-show hook in showRatingView reads this
        // field directly.
        super.setCustomUICallback(customUIListener);
        this.customUIListener = customUIListener;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-signals the dialog as shown when the host resumes, but only if a custom dialog
        // callback has been captured.
        if (mPraiseDialogCallback != null) {
            mPraiseDialogCallback.onDialogShow();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Signals a dismiss on destroy, so the SDK is not left with a dialog still marked as
        // shown.
        if (mPraiseDialogCallback != null) {
            mPraiseDialogCallback.onDialogDismiss();
        }
    }

    @Override
    public void setButtonsClickCallback(IButtonClickListener buttonClickListener) {
        super.setButtonsClickCallback(buttonClickListener);
        this.buttonClickListener = buttonClickListener;
    }

    @Override
    public void showRatingView(String config) {
        Logger.i(Tag, "showRatingView: " + config);
        IRatingService ratingService = RocketCn.getInstance().getComponent(IRatingService.class);
        // If the rating component is unavailable, this returns without any callback.
        if (ratingService == null) {
            return;
        }

        // Defaults used when a key is absent: the default dialog, null texts, and no server
        // judgement.
        boolean isDefaultDialog = true;
        String mainTitle = null;
        String secondTitle = null;
        String positiveBtnText = null;
        String negativeBtnText = null;
        boolean isServerJudge = false;
        try {
            JSONObject jsonObject = new JSONObject(config);
            if (jsonObject.has("isDefaultDialog")) {
                isDefaultDialog = jsonObject.getBoolean("isDefaultDialog");
            }

            if (jsonObject.has("mainTitle")) {
                mainTitle = jsonObject.getString("mainTitle");
            }

            if (jsonObject.has("secondTitle")) {
                secondTitle = jsonObject.getString("secondTitle");
            }

            if (jsonObject.has("positiveBtnText")) {
                positiveBtnText = jsonObject.getString("positiveBtnText");
            }

            if (jsonObject.has("negativeBtnText")) {
                negativeBtnText = jsonObject.getString("negativeBtnText");
            }

            if (jsonObject.has("isServerJudge")) {
                isServerJudge = jsonObject.getBoolean("isServerJudge");
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // A config that is not valid JSON aborts without showing anything.
            return;
        }

        Activity activity = ActivityManager.getActivity();
        // Stays null for a custom dialog, so defaultUIConfig returns null in that case.
        RatingUIConfig ratingUIConfig = null;
        if(isDefaultDialog)
            ratingUIConfig = new RatingUIConfig(mainTitle, secondTitle, positiveBtnText, negativeBtnText);
        else  {
            // A new hook is registered on every request for a custom dialog.
            ratingService.setCustomUICallback(new ICustomRatingDialog() {
                @Override
                public void onCustomRatingShow() {
                    // Fetches the SDK's dialog callback from its singleton at show time, which is
                    // what makes the customView methods effective.
                    mPraiseDialogCallback = CustomDialogManager.Companion.getInstance().getIPraiseDialogCallback();
                    if(customUIListener != null) {
                        customUIListener.onShowCustomUI();
                    }
                    else {
                        Logger.e(Tag, "showRatingView error: No CustomUICallback callback is set when not use default dialog !!!!!!!!!!!!!!!!!!!!!");
                    }
                }
            });
        }

        // buttonClickListener is read here, so a listener set after this call does not affect this
        // request.
        ratingService.showRatingView(activity, new RatingConfig(isDefaultDialog, isServerJudge, ratingUIConfig, buttonClickListener));
    }

    @Override
    public void customViewShow() {
        Logger.i(Tag, "customViewShow");
        if(mPraiseDialogCallback != null) {
            mPraiseDialogCallback.onDialogShow();
        }
    }

    @Override
    public void customViewDismiss() {
        Logger.i(Tag, "customViewDismiss");
        if(mPraiseDialogCallback != null) {
            mPraiseDialogCallback.onDialogDismiss();
        }
    }

    @Override
    public void customViewPraise() {
        Logger.i(Tag, "customViewPraise");
        if(mPraiseDialogCallback != null) {
            mPraiseDialogCallback.onPraiseBtnClick();
        }
    }

    @Override
    public void customViewFeedback() {
        Logger.i(Tag, "customViewFeedback");
        if(mPraiseDialogCallback != null) {
            mPraiseDialogCallback.onFeedbackBtnClick();
        }
    }


    /**
     * A fixed snapshot of one showRatingView request that the service queries for its decisions.
     */
    private class RatingConfig implements IRatingConfig {

        private boolean mUserDefaultUI;
        private RatingUIConfig mRatingUIConfig;
        private IButtonClickListener mListener;
        private boolean mServerJudge;

        public RatingConfig(boolean useDefaultUI,
                            boolean serverJudge,
                            RatingUIConfig ratingUIConfig,
                            IButtonClickListener listener) {
            this.mUserDefaultUI = useDefaultUI;
            this.mServerJudge = serverJudge;
            this.mRatingUIConfig = ratingUIConfig;
            this.mListener = listener;
        }

        @Override
        public boolean needShowDefaultDialog() {
            return mUserDefaultUI;
        }

        @Override
        public IRatingUIConfig defaultUIConfig() {
            return mRatingUIConfig;
        }

        @Override
        public boolean serverJudge() {
            return mServerJudge;
        }

        @Override
        public void goToFeedback(Context context, String packageName) {
            // The context argument is ignored; only the package name reaches the game's listener.
            if (mListener != null) {
                mListener.onFeedbackClick(packageName);
            }
        }

        @Override
        public String packageName() {
            // Reads the current activity on each call rather than storing it.
            return ActivityManager.getActivity().getPackageName();
        }
    }

    /**
     * Holds the four default-dialog texts, each null when its key was absent from the config.
     */
    private class RatingUIConfig extends IRatingUIConfig {

        private String mTitle = null;
        private String mSecondTitle = null;
        private String mPositiveBtnText = null;
        private String mNegativeBtnText = null;

        public RatingUIConfig(String title,
                              String secondTitle,
                              String positiveBtnText,
                              String negativeBtnText) {
            this.mTitle = title;
            this.mSecondTitle = secondTitle;
            this.mPositiveBtnText = positiveBtnText;
            this.mNegativeBtnText = negativeBtnText;
        }

        @Override
        public String getMainTitleString() {
            return mTitle;
        }

        @Override
        public String getSecondTitleString() {
            return mSecondTitle;
        }

        @Override
        public String getPositiveBtnText() {
            return mPositiveBtnText;
        }

        @Override
        public String getNegativeBtnText() {
            return mNegativeBtnText;
        }
    }
}
