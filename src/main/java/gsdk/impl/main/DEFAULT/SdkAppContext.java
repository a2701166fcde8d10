/*
 * Supplies app identity values to code that uses the AppContext interface. The values come from
 * the Android Context, from the SdkConfig given at construction, or from fixed defaults. Versions
 * come from the Context through AppInfoUtil, and the name, channel and aid come from SdkConfig
 * with fallbacks. The A/B, feedback and device id getters return null, zero or an empty string.
 * Methods guarded by PatchProxy return the proxied result when one is given, instead of running
 * their own body.
 */
package gsdk.impl.main.DEFAULT;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.util.StringUtil;
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil;
import com.bytedance.ttgame.sdk.module.utils.NumberUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.common.AppContext;

public class SdkAppContext implements AppContext {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Context context;
    /**
     * Its fields are read on every call, so later changes to this object's fields show up in later
     * results.
     */
    private SdkConfig sdkConfig;

    public SdkAppContext(Context context, SdkConfig sdkConfig) {
        this.context = context;
        this.sdkConfig = sdkConfig;
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Comes from the Context through AppInfoUtil, whereas getAppName returns sdkConfig.appName.
     */
    @Override
    public String getStringAppName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0a143a2d1788825bde25bb0a07e9fb6e");
        if (result != null) {
            return (String) result.result;
        }
        return AppInfoUtil.getAppName(context);
    }

    @Override
    public String getAppName() {
        return sdkConfig.appName;
    }

    @Override
    public String getAbGroup() {
        // No A/B values are provided here; callers get null, or 0 from getAbFlag.
        return null;
    }

    @Override
    public String getAbFeature() {
        return null;
    }

    @Override
    public long getAbFlag() {
        return 0;
    }

    @Override
    public String getAbVersion() {
        return null;
    }

    @Override
    public String getAbClient() {
        return null;
    }

    @Override
    public String getVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "95ec3a7742b73093c087771a320eb353");
        if (result != null) {
            return (String) result.result;
        }
        return AppInfoUtil.getAppVersionName(context);
    }

    @Override
    public String getChannel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "dd7891a561847ff81994b6ce4a838886");
        if (result != null) {
            return (String) result.result;
        }
        // The first non-empty value wins: the result of d.a, then sdkConfig.channel_data, then
        // sdkConfig.channel. If all of them are empty, for example an empty d.a result, an empty
        // channel_data and a null channel, the result is "bsdk".
        String pluginChannel = com.bytedance.reader_apk.d.a(context);
        if (!TextUtils.isEmpty(pluginChannel)) {
            return pluginChannel;
        } else if (!TextUtils.isEmpty(sdkConfig.channel_data)) {
            return sdkConfig.channel_data;
        } else {
            return StringUtil.isNullOrEmpty(sdkConfig.channel) ? "bsdk" : sdkConfig.channel;
        }
    }

    /**
     * Repeats getChannel's lookup step for step, so both return the same value unless one of them
     * is patched; any change to the order must be made in both.
     */
    @Override
    public String getTweakedChannel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "363694aa1341bbb809d2d105c6ec8ee7");
        if (result != null) {
            return (String) result.result;
        }
        String pluginChannel = com.bytedance.reader_apk.d.a(context);
        if (!TextUtils.isEmpty(pluginChannel)) {
            return pluginChannel;
        } else if (!TextUtils.isEmpty(sdkConfig.channel_data)) {
            return sdkConfig.channel_data;
        } else {
            return StringUtil.isNullOrEmpty(sdkConfig.channel) ? "bsdk" : sdkConfig.channel;
        }
    }

    @Override
    public String getFeedbackAppKey() {
        return null;
    }

    @Override
    public String getDeviceId() {
        // Returns an empty string rather than null, so callers get no device id from this class.
        return "";
    }

    @Override
    public int getVersionCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "28cf515ba03e76f74cfbe524584c28cf");
        if (result != null) {
            // The proxied result must be an Integer; any other type fails the cast, and a null
            // value fails on unboxing.
            return (Integer) result.result;
        }
        return AppInfoUtil.getAppVersionCode(context);
    }

    @Override
    public int getUpdateVersionCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c7f31740abc00ab38c276fb6addcec97");
        if (result != null) {
            return (Integer) result.result;
        }
        // A value of 0 in updateVersionCode means it is not set. For example, with
        // updateVersionCode 0 and a package version code of 42 the result is 42, while an
        // updateVersionCode of 57 returns 57.
        return sdkConfig.updateVersionCode == 0 ? AppInfoUtil.getAppVersionCode(context) : sdkConfig.updateVersionCode;
    }

    @Override
    public int getManifestVersionCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a5cc75375916df97ec2766831874ac04");
        if (result != null) {
            return (Integer) result.result;
        }
        return AppInfoUtil.getAppVersionCode(context);
    }

    @Override
    public String getManifestVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b240030dd2fd43a76216998ac506fdfa");
        if (result != null) {
            return (String) result.result;
        }
        return AppInfoUtil.getAppVersionName(context);
    }

    @Override
    public int getAid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "50fd9c3469a2c18057b52772879b0357");
        if (result != null) {
            return (Integer) result.result;
        }
        // The aid comes from sdkConfig.appId, converted with NumberUtils.getInteger, rather than
        // from the Context.
        return NumberUtils.getInteger(sdkConfig.appId, 1807);
    }
}
