/*
 * Supplies the praise dialog library with its dependencies, built around one IRatingConfig. Each
 * getter creates a fresh object per call: a network client, an app config wrapping the same
 * IRatingConfig, a view config wrapping its defaultUIConfig, and a local-condition config.
 * PraiseDialogUIConfig is the view adapter. Each of its getters forwards to the matching
 * IRatingUIConfig method, renaming where the two interfaces differ, and first lets PatchProxy
 * return a replacement result.
 */
package com.bytedance.ttgame.module.rating.configration;

import com.bytedance.praisedialoglib.depend.Dependencies;
import com.bytedance.praisedialoglib.depend.PraiseDialogAppConfig;
import com.bytedance.praisedialoglib.depend.PraiseDialogLocalConditionCfg;
import com.bytedance.praisedialoglib.depend.PraiseDialogNetwork;
import com.bytedance.praisedialoglib.depend.PraiseDialogViewConfig;
import com.bytedance.ttgame.module.rating.api.configration.IRatingConfig;
import com.bytedance.ttgame.module.rating.api.configration.IRatingUIConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PraiseDialogConfigImpl implements Dependencies {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * getAppConfig and getUIConfig both use this, so the app config and the view config describe
     * the same rating request.
     */
    private IRatingConfig mConfig;

    public PraiseDialogConfigImpl(IRatingConfig config) {
        this.mConfig = config;
    }

    @Override
    public PraiseDialogNetwork getNetwork() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "9a7cff6c0eca51e926e453504fbb460b");
        if (result != null) {
            return (PraiseDialogNetwork) result.result;
        }
        // Not cached: each call builds a new PraiseDialogNetworkImpl, and its constructor creates
        // a new Retrofit client.
        return new PraiseDialogNetworkImpl();
    }

    @Override
    public PraiseDialogAppConfig getAppConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c6a41cafa376842ab3a81ff40336df95");
        if (result != null) {
            return (PraiseDialogAppConfig) result.result;
        }
        // Shares mConfig, so package name and feedback handling come from the same IRatingConfig
        // as the view config.
        return new PraiseDialogAppConfigImpl(mConfig);
    }

    @Override
    public PraiseDialogViewConfig getUIConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c5a8f39f8d0dbf292dc158c1833a8073");
        if (result != null) {
            return (PraiseDialogViewConfig) result.result;
        }
        // Read at call time, so the view config wraps whatever IRatingUIConfig the rating config
        // returns now.
        IRatingUIConfig defaultUIConfig = mConfig.defaultUIConfig();
        return new PraiseDialogUIConfig(defaultUIConfig);
    }

    @Override
    public PraiseDialogLocalConditionCfg getLocalConditionCfg() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d47ea98e6dcd3d69520451a76642d99c");
        if (result != null) {
            return (PraiseDialogLocalConditionCfg) result.result;
        }
        // Both of its local-condition answers are fixed at false.
        return new PraiseDialogLocalConditionCfgImpl();
    }

    /**
     * Static nested class with no link to the enclosing config; it needs only the IRatingUIConfig
     * it wraps.
     */
    public static class PraiseDialogUIConfig implements PraiseDialogViewConfig {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Nothing is cached, so each getter asks this object again on every call.
         */
        private IRatingUIConfig mUIConfig;

        public PraiseDialogUIConfig(IRatingUIConfig uiConfig) {
            this.mUIConfig = uiConfig;
        }

        @Override
        public int getMainBackgroundResId() {
            // When PatchProxy gives a result, it is unboxed and returned instead of the wrapped
            // value; every getter below has the same early return.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "757c4f78aec0f273a0809d20ff15ec4d");
            if (result != null) {
                return (Integer) result.result;
            }
            // For a RatingModule.RatingUIConfig, this getter and the other id, color and size
            // getters fall through to the IRatingUIConfig base class, because it overrides only
            // the four texts.
            return mUIConfig.getMainBackgroundResId();
        }

        @Override
        public String getMainTitle() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "757281a037df9aa5c82b7de62cd0a36d");
            if (result != null) {
                return (String) result.result;
            }
            // Renamed from getMainTitleString. For a config built by RatingModule, this is the
            // title key from the bridge JSON, or an empty string when that key is missing.
            return mUIConfig.getMainTitleString();
        }

        @Override
        public String getMainTitleColor() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3a3030b115f6e41bfb724e96248caf37");
            if (result != null) {
                return (String) result.result;
            }
            // Colors stay strings, in whatever form the wrapped config gives them.
            return mUIConfig.getMainTitleStrColor();
        }

        @Override
        public int getMainTitleSize() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "da8372d7257683fa4c2abce374b2582c");
            if (result != null) {
                return (Integer) result.result;
            }
            // Sizes pass through as ints with no conversion here.
            return mUIConfig.getMainTitleStrSize();
        }

        @Override
        public String getSecondTitle() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5fc7efed8a1dbf06935c71f8b5f48e73");
            if (result != null) {
                return (String) result.result;
            }
            // For a config built by RatingModule, this comes from the secondTitle key.
            return mUIConfig.getSecondTitleString();
        }

        @Override
        public String getSecondTitleColor() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f68fbc3a0d43edc659a6dcfd6a473a5f");
            if (result != null) {
                return (String) result.result;
            }
            return mUIConfig.getSecondTitleStrColor();
        }

        @Override
        public int getSecondTitleSize() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b54bd3794c07b279c44289da521765cb");
            if (result != null) {
                return (Integer) result.result;
            }
            return mUIConfig.getSecondTitleStrSize();
        }

        @Override
        public int getMiddleImageResId() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a3e8e255c5353af58c11ec82083a4fb8");
            if (result != null) {
                return (Integer) result.result;
            }
            // The default, Style2 and Style3 middle image ids are forwarded separately.
            return mUIConfig.getMiddleImageResId();
        }

        @Override
        public int getMiddleImageStyle2ResId() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0d664cb0b7afacd7b161fd600a6e47f2");
            if (result != null) {
                return (Integer) result.result;
            }
            return mUIConfig.getMiddleImageStyle2ResId();
        }

        @Override
        public int getMiddleImageStyle3ResId() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f5ae0ec95f72c9548cd8209d2196d892");
            if (result != null) {
                return (Integer) result.result;
            }
            return mUIConfig.getMiddleImageStyle3ResId();
        }

        @Override
        public String getPositiveBtnText() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "656014841bd44c3d01f6e47526c9b7fe");
            if (result != null) {
                return (String) result.result;
            }
            // For a config built by RatingModule, this comes from the positiveBtnText key and is
            // empty when the key is absent.
            return mUIConfig.getPositiveBtnText();
        }

        @Override
        public String getPositiveBtnTextColor() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "09e22eda75346a38ea4cbe8f3aebe5c4");
            if (result != null) {
                return (String) result.result;
            }
            return mUIConfig.getPositiveBtnTextColor();
        }

        @Override
        public int getPositiveBtnResId() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e5b658f5a58a886db11eecba01ed537a");
            if (result != null) {
                return (Integer) result.result;
            }
            // The button background resource id is forwarded unchanged.
            return mUIConfig.getPositiveBtnResId();
        }

        @Override
        public int getPositiveBtnTextSize() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7d68c87fb92ce292f82f8db531202b55");
            if (result != null) {
                return (Integer) result.result;
            }
            return mUIConfig.getPositiveBtnTextSize();
        }

        @Override
        public String getNegativeBtnText() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ebdce2f6b0fdb5242f790e75bfb34b45");
            if (result != null) {
                return (String) result.result;
            }
            // For a config built by RatingModule, this comes from the negativeBtnText key.
            return mUIConfig.getNegativeBtnText();
        }

        @Override
        public String getNegativeBtnTextColor() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "94a2651132d65aa063bfa6f1f2843dfa");
            if (result != null) {
                return (String) result.result;
            }
            return mUIConfig.getNegativeBtnTextColor();
        }

        @Override
        public int getNegativeBtnTextSize() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bd515c7d94ee7d5d71802c10a930c116");
            if (result != null) {
                return (Integer) result.result;
            }
            return mUIConfig.getNegativeBtnTextSize();
        }

        @Override
        public int getNegativeBtnResId() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "389034df5d5556a2cb1a8738b2466dd0");
            if (result != null) {
                return (Integer) result.result;
            }
            return mUIConfig.getNegativeBtnResId();
        }
    }
}
