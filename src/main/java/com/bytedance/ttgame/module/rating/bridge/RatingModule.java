/*
 * Bridges the rating dialog to a game that talks over a GBridge tunnel. showPraiseView reads a
 * JSON config and builds a RatingConfig holding either the default dialog texts or a custom-UI
 * hook. It registers the bridge events it may later send, then asks IRatingService to show the
 * rating view. When the custom UI is to be shown, the hook stores the library's dialog callback in
 * mPraiseDialogCallback and sends an event to the game. The game then reports its own view's
 * actions through the customView* bridge methods, which forward them to that stored callback.
 */
package com.bytedance.ttgame.module.rating.bridge;

import android.content.Context;

import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.rating.api.IRatingService;
import com.bytedance.ttgame.module.rating.api.callback.CustomDialogManager;
import com.bytedance.ttgame.module.rating.api.callback.ICustomRatingDialog;
import com.bytedance.ttgame.module.rating.api.callback.IRatingDialogCallback;
import com.bytedance.ttgame.module.rating.api.configration.IRatingConfig;
import com.bytedance.ttgame.module.rating.api.configration.IRatingUIConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class RatingModule implements BaseModule {

    /**
     * PatchProxy.proxy reads this in every method; when the proxy returns a non-null result, the
     * method returns early and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The first event is sent when the custom rating UI is to be shown, the second when the
     * library asks for feedback.
     */
    private static final String CUSTOMER_VIEW_SHOW = "requestCPAPPRateUIShowEvent";
    private static final String FEEDBACK_CLICK = "requestFeedbackBtnClickResult";

    /**
     * Tunnel name for every event this module registers or sends, also returned by
     * getBridgeTunnel.
     */
    private String mTunnel;

    private IApplicationProvider mGameApplication;

    /**
     * Assigned only inside onCustomRatingShow, and every customView* method calls into it, so
     * those bridge calls act on the callback fetched at the latest custom show.
     */
    private IRatingDialogCallback mPraiseDialogCallback;

    public RatingModule(String mTunnel, IApplicationProvider mGameApplication) {
        this.mTunnel = mTunnel;
        this.mGameApplication = mGameApplication;

    }

    @GBridgeMethod(callName = "requestShowRatingView")
    public void showPraiseView(@GBridgeParam("configInfo") JSONObject configInfo,
                               @GBridgeParam GBridgeContext context) {
        if (PatchProxy.proxy(new Object[]{configInfo, context}, this, changeQuickRedirect, false, "2b52cdd3a3df1e1a43ddebec6e0989d1") != null) {
            return;
        }
        SdkLog.v("SdkInteraction", "showPraiseView");
        IRatingService ratingService = ServiceManager.get().getService(IRatingService.class);
        // Missing keys fall back to useDefaultUI true and serverJudge false, so an empty object
        // selects the default dialog without server judging.
        boolean userDefaultUI = configInfo.optBoolean("useDefaultUI", true);
        boolean serverJudge = configInfo.optBoolean("serverJudge", false);

        // Stays null on the custom UI path, so RatingConfig.defaultUIConfig returns null there.
        RatingUIConfig ratingUIConfig = null;
        if (userDefaultUI) {
            // optString gives an empty string for a missing key, so a config with only title set
            // yields that title and three empty texts.
            String title = configInfo.optString("title");
            String secondTitle = configInfo.optString("secondTitle");
            String positiveBtnText = configInfo.optString("positiveBtnText");
            String negativeBtnText = configInfo.optString("negativeBtnText");
            ratingUIConfig = new RatingUIConfig(title, secondTitle, positiveBtnText, negativeBtnText);
        } else {
            // Registered before the hook is installed, because the hook sends this event once the
            // library decides to show the custom UI.
            GBridgeManager.registerEvent(mTunnel, CUSTOMER_VIEW_SHOW);
            ratingService.setCustomUICallback(new ICustomRatingDialog() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCustomRatingShow() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "339d825954172bd757d6e72a94ba7386") != null) {
                        return;
                    }
                    // The callback must be fetched first: customViewShow calls onDialogShow on it,
                    // so the library hears of the show before the game gets the event.
                    mPraiseDialogCallback = CustomDialogManager.Companion.getInstance().getIPraiseDialogCallback();
                    customViewShow();
                    JSONObject obj = new JSONObject();
                    BaseModule.add(obj, "code", 0);
                    BaseModule.add(obj, "message", "show cp app rate ui");
                    GBridgeManager.sendEvent(mTunnel, CUSTOMER_VIEW_SHOW, obj);
                }
            });
        }
        // Registered on both paths, because RatingConfig always carries the feedback listener.
        GBridgeManager.registerEvent(mTunnel, FEEDBACK_CLICK);
        RatingConfig ratingConfig = new RatingConfig(userDefaultUI, serverJudge, ratingUIConfig, new IFeedbackListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Reached through RatingConfig.goToFeedback; it turns the library's feedback request
            // into a bridge event with code 0.
            @Override
            public void onFeedbackClick(String gameId) {
                if (PatchProxy.proxy(new Object[]{gameId}, this, changeQuickRedirect, false, "b21981712ff6a05dbfe09cc2c98f72b1") != null) {
                    return;
                }
                JSONObject obj = new JSONObject();
                BaseModule.add(obj, "code", 0);
                BaseModule.add(obj, "message", "feedback click");
                GBridgeManager.sendEvent(mTunnel, FEEDBACK_CLICK, obj);
            }
        });

        // Uses whichever activity the provider reports as current at the moment of the call.
        ratingService.showRatingView(mGameApplication.getCurrentActivity(), ratingConfig);
    }

    @GBridgeMethod(callName = "customViewShow")
    public void customViewShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "911b81ed5a97ea4c6ed2ff2c738a4b5c") != null) {
            return;
        }
        SdkLog.v("SdkInteraction", "customViewShow");
        mPraiseDialogCallback.onDialogShow();
    }

    /**
     * Dismiss and cancel from the game both end in onDialogDismiss on the stored callback.
     */
    @GBridgeMethod(callName = "customViewDismiss")
    public void customViewDismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5773f6e574f7d480fe7919b42fb5c543") != null) {
            return;
        }
        SdkLog.v("SdkInteraction", "customViewDismiss");
        mPraiseDialogCallback.onDialogDismiss();
    }

    @GBridgeMethod(callName = "customViewPraise")
    public void customViewPraise() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "cc564c0d42d58ffeccf08215dd60cfdd") != null) {
            return;
        }
        SdkLog.v("SdkInteraction", "customViewPraise");
        mPraiseDialogCallback.onPraiseBtnClick();
    }

    @GBridgeMethod(callName = "customViewFeedback")
    public void customViewFeedback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f25eb692329e4be1c69bd33e04638196") != null) {
            return;
        }
        SdkLog.v("SdkInteraction", "customViewFeedback");
        mPraiseDialogCallback.onFeedbackBtnClick();
    }

    @GBridgeMethod(callName = "customViewCancel")
    public void customViewCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3aafc56749866ec695fb3252c6b732b4") != null) {
            return;
        }
        SdkLog.v("SdkInteraction", "customViewCancel");
        mPraiseDialogCallback.onDialogDismiss();
    }

    @Override
    public String getBridgeTunnel() {
        return this.mTunnel;
    }

    private interface IFeedbackListener {
        void onFeedbackClick(String gameId);
    }

    /**
     * IRatingConfig handed to IRatingService. It is a non-static inner class so that packageName
     * can reach the module's mGameApplication; the other getters return values fixed at
     * construction.
     */
    private class RatingConfig implements IRatingConfig {

        public static ChangeQuickRedirect changeQuickRedirect;

        private boolean mUserDefaultUI;
        private RatingUIConfig mRatingUIConfig;
        private IFeedbackListener mListener;
        private boolean mServerJudge;

        public RatingConfig(boolean userDefaultUI, boolean serverJudge, RatingUIConfig ratingUIConfig, IFeedbackListener listener) {
            this.mUserDefaultUI = userDefaultUI;
            this.mServerJudge = serverJudge;
            this.mRatingUIConfig = ratingUIConfig;
            this.mListener = listener;
        }

        /**
         * Feedback is not opened here; the request goes to the listener, which sends
         * FEEDBACK_CLICK to the game.
         */
        @Override
        public void goToFeedback(Context context, String gameId) {
            if (PatchProxy.proxy(new Object[]{context, gameId}, this, changeQuickRedirect, false, "69b53b796bb8582c70fd08783429e363") != null) {
                return;
            }
            mListener.onFeedbackClick(gameId);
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

        /**
         * Read from the live Application on each call rather than stored.
         */
        @Override
        public String packageName() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "9496037edcce7a27be0e18eb54b11fd0");
            if (result != null) {
                return (String) result.result;
            }
            return mGameApplication.getApplication().getPackageName();
        }
    }

    /**
     * Overrides only the four texts; every other IRatingUIConfig getter, such as colors, sizes and
     * resource ids, keeps the base class behaviour.
     */
    private class RatingUIConfig extends IRatingUIConfig {

        public static ChangeQuickRedirect changeQuickRedirect;

        private String mTitle;
        private String mSecondTitle;
        private String mPositiveBtnText;
        private String mNegativeBtnText;

        public RatingUIConfig(String title, String secondTitle, String positiveBtnText, String negativeBtnText) {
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
