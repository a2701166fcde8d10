/*
 * Gives the rating dialog library a market package and a feedback URL, and checks whether a given
 * market app is installed on the device. initMarket keeps mMarketPackage if it is already set;
 * otherwise it derives the value from the SDK config's channel operator. It then converts a
 * RatingSettingData to a JSONObject through Gson and passes it to DependencyManager. checkMarket
 * overwrites mMarketPackage with its argument, so a later initMarket sends that package instead of
 * the channel default. moduleApiMonitor is public so the proxy wrapper can report calls on it.
 */
package com.bytedance.ttgame.module.rating;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.bytedance.praisedialoglib.manager.DependencyManager;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.impl.rating.DEFAULT.RatingLogger;
import gsdk.impl.rating.DEFAULT.RatingSettingData;

import org.json.JSONException;
import org.json.JSONObject;

public class RatingService extends BaseRatingService {

    private static final String HUA_WEI = "huawei";
    private static final String OPPO = "oppo";
    private static final String VIVO = "vivo";
    private static final String XIAO_MI = "xiaomi";
    private static final String MEI_ZU = "mz";
    private static final String SAMSUNG = "samsung";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public and final because Proxy__RatingService calls onProxyApiEnter and onProxyApiExit on it
     * directly.
     */
    public final ModuleApiMonitor moduleApiMonitor;

    /**
     * Shared by both public methods: checkMarket writes it, and initMarket reads it, falling back
     * to the channel default when it is null or empty.
     */
    private String mMarketPackage;

    public RatingService() {
        super();
        moduleApiMonitor = new ModuleApiMonitor();
    }

    @Override
    public void initMarket() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8a058725e05d9e33be278d12bf1d9ac9")
                != null) {
            return;
        }

        if (getGLog() != null) {
            getGLog().i(getRATING_TAG(), "start initMarket()");
        }

        // Only a null or empty value is replaced, so a package stored earlier by checkMarket is
        // kept.
        if (TextUtils.isEmpty(mMarketPackage)) {
            String channelOp = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp();
            // defaultChannelMarket switches on this string, so a null channel operator would throw
            // NullPointerException there.
            mMarketPackage = defaultChannelMarket(channelOp);
        }

        // When the raw config has no "feedback_url", optString supplies an empty string rather
        // than null.
        RatingSettingData ratingSettingData = new RatingSettingData(
                mMarketPackage,
                ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().rawConfig.optString("feedback_url"),
                1);

        if (getGLog() != null) {
            getGLog().i(getRATING_TAG(), "initMarket, SettingData: " + ratingSettingData.getMarketPackage() + ", " + ratingSettingData.getFeedbackUrl());
        }

        try {
            // The settings go through a Gson string into a JSONObject because setSettings takes a
            // JSONObject; on JSONException the error is only logged and setSettings is not called.
            String ratingStr = new Gson().toJson(ratingSettingData);
            JSONObject obj = new JSONObject(ratingStr);
            DependencyManager.getInstance().setSettings(obj);
        } catch (JSONException e) {
            RatingLogger.logJsonFormatError("PraiseSDK配置应用市场异常 -> " + e.toString());
            if (getGLog() != null) {
                getGLog().d(getRATING_TAG(), "PraiseSDK配置应用市场异常 -> " + e.toString());
            }
        }

    }

    /**
     * 本地校验市场APP是否存在
     * (包名为 null 时直接视为通过)
     */
    @Override
    public boolean checkMarket(Activity currentActivity, String marketPkg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{currentActivity, marketPkg}, this, changeQuickRedirect,
                false, "94e75bfba0e6fac76160ea1012505a13");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Stored before the null check, so a null argument also clears the field, and the next
        // initMarket recomputes the channel default.
        mMarketPackage = marketPkg;
        if (mMarketPackage == null) {
            RatingLogger.logMarketCheck("marketPackage = null");
            if (getGLog() != null) {
                getGLog().i(getRATING_TAG(), "marketPackage = null, return true");
            }
            return true;
        }
        PackageInfo info;
        try {
            // With flags 0 only basic package data is requested; a package that is not installed
            // ends up in the catch block, and the method returns false.
            info = currentActivity.getPackageManager().getPackageInfo(mMarketPackage, 0);
            if (info == null) {
                RatingLogger.logMarketCheck("本地未安装该应用市场APP");
                if (getGLog() != null) {
                    getGLog().i(getRATING_TAG(), "本地未安装该应用市场APP, return false");
                }
                return false;
            }
        } catch (Exception e) {
            RatingLogger.logMarketCheck("本地未安装该应用市场APP,error = " + e.toString());
            if (getGLog() != null) {
                getGLog().i(getRATING_TAG(), "本地未安装该应用市场APP, return false, error = " + e.toString());
            }
            return false;
        }
        RatingLogger.logMarketCheck("本地该应用市场APP校验通过");
        if (getGLog() != null) {
            getGLog().i(getRATING_TAG(), "本地该应用市场APP校验通过, return true");
        }
        return true;
    }

    /**
     * Maps the channel operator to one market package for six known values. For example, "mz"
     * returns "com.meizu.mstore", while any other value, including an empty one, returns a
     * '|'-separated list of many packages.
     */
    private String defaultChannelMarket(String channelOp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channelOp}, this, changeQuickRedirect, false,
                "c634f1bccdfe13cd1702dfb55db01e27");
        if (result != null) {
            return (String) result.result;
        }
        switch (channelOp) {
            case HUA_WEI:
                return "com.huawei.appmarket";
            case OPPO:
                return "com.oppo.market";
            case VIVO:
                return "com.bbk.appstore";
            case XIAO_MI:
                return "com.xiaomi.market";
            case MEI_ZU:
                return "com.meizu.mstore";
            case SAMSUNG:
                return "com.sec.android.app.samsungapps";
            // The fallback list includes each of the six single packages plus further markets,
            // joined by '|' with no spaces.
            default:
                return "com.huawei.appmarket|com.oppo.market|com.bbk.appstore|com.xiaomi.market|com.meizu.mstore|" +
                        "com.sec.android.app.samsungapps|com.coolapk.market|com.lenovo.leos.appstore|com.letv.app.appstore|" +
                        "zte.com.market|com.tencent.android.qqdownloader|com.qihoo.appstore|com.wandoujia.phoenix2|" +
                        "com.baidu.appsearch|com.sogou.androidtool|com.yingyonghui.market|com.hiapk.marketpho";
        }
    }
}
