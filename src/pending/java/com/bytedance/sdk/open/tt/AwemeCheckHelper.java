/*
 * Answers whether a fixed target app is installed and able to serve particular SDK features, on
 * top of BaseCheckHelperImpl. Each check first requires isAppInstalled, then asks isAppSupportAPI
 * whether a given remote activity in that package supports a minimum API level, and auth checks
 * also require validateSign. Because && short-circuits, later checks run only when earlier ones
 * pass. The overrides supply the package name, signature and auth API level for this app.
 */
package com.bytedance.sdk.open.tt;

import android.content.Context;

import com.bytedance.sdk.open.aweme.base.BaseCheckHelperImpl;
import com.bytedance.sdk.open.aweme.commonability.CommonAbility;
import com.bytedance.sdk.open.aweme.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AwemeCheckHelper extends BaseCheckHelperImpl {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AwemeCheckHelper(Context context) {
        super(context);
    }

    @Override
    public String getPackageName() {
        return "com.ss.android.ugc.aweme";
    }

    /**
     * Level 6, also used as the auth-entry level that isAuthSupportedVerified requires.
     */
    public int getRecordApi() {
        return 6;
    }

    @Override
    protected int getAuthRequestApi() {
        return 1;
    }

    public boolean isCommonApiSupported(int commonApi) {
        // Every public check starts with PatchProxy.proxy; a non-null result is cast and returned
        // instead of running the check.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(commonApi)}, this, changeQuickRedirect,
                false, "384680fdea5ae9da486403f040b32ea4");
        if (result != null) {
            return (Boolean) result.result;
        }
        // The caller's ability id is first mapped through CommonAbility.supportApi, and the
        // resulting level is what the common-ability activity must support.
        int api = CommonAbility.supportApi(commonApi);
        return isAppInstalled()
                && isAppSupportAPI(getPackageName(),
                REMOTE_COMMON_ABILITY_ACTIVITY,
                api);
    }

    public boolean isApiAvailable(int type, int api) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type), new Integer(api)}, this,
                changeQuickRedirect, false, "a3bddec2734e66fb33e45b74b803d604");
        if (result != null) {
            return (Boolean) result.result;
        }
        // type selects which remote activity must support api; an unknown type returns false
        // without querying the app.
        switch (type) {
            case 1: // auth
                // Only this branch also requires validateSign, which runs last.
                return isAppInstalled() && isAppSupportAPI(getPackageName(),
                        getRemoteAuthEntryActivity(),
                        api) && validateSign();
            case 2: // share
                // these share APIs are checked against the auth entry with the 10000 offset removed
                if (api == 10003
                        || api == 10007
                        || api == 10008) {
                    // For api 10008 this asks whether the auth entry activity supports level 8,
                    // the same level isAuthSupported checks; any other share api is checked as
                    // given against the share activity.
                    return isAppInstalled() && isAppSupportAPI(getPackageName(),
                            getRemoteAuthEntryActivity(),
                            api - 10000);
                }
                return isAppInstalled() && isAppSupportAPI(getPackageName(),
                        REMOTE_SHARE_ACTIVITY,
                        api);
            case 3: // share to contacts
                return isAppInstalled() && isAppSupportAPI(getPackageName(),
                        REMOTE_SHARE_CONTACTS_ACTIVITY,
                        api);
            case 4: // record
                return isAppInstalled() && isAppSupportAPI(getPackageName(),
                        REMOTE_SHARE_RECORD_ACTIVITY,
                        api);
            case 5: // common ability
                return isAppInstalled() && isAppSupportAPI(getPackageName(),
                        REMOTE_COMMON_ABILITY_ACTIVITY,
                        api);
            default:
                return false;
        }
    }

    public boolean isShareSupported() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "d4a334ee19873a595eb938e56cef9a40");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Fixed minimum level 3 on the share activity.
        return isAppInstalled() && isAppSupportAPI(getPackageName(),
                REMOTE_SHARE_ACTIVITY,
                3);
    }

    public boolean isAuthSupported() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "f1c289c9d3a63bbd1c160b3c1b1fbcb0");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Unlike isAuthSupportedVerified, this asks for level 8 and skips the signature check.
        return isAppInstalled() && isAppSupportAPI(getPackageName(),
                getRemoteAuthEntryActivity(),
                8);
    }

    public boolean isAuthSupportedVerified() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "1a21a153b29d6501838095d26df7e92b");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Passes only if the auth entry supports getRecordApi()'s level 6 and validateSign
        // succeeds.
        return isAppInstalled() && isAppSupportAPI(getPackageName(),
                getRemoteAuthEntryActivity(),
                getRecordApi())
                && validateSign();
    }

    public boolean isShareRecordSupported() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "2b8975b30d9056085a3b621700434683");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Record sharing needs only level 1 on the record activity.
        return isAppInstalled() && isAppSupportAPI(getPackageName(), REMOTE_SHARE_RECORD_ACTIVITY, 1);
    }

    @Override
    public boolean isShareSupportFileProvider() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "945a193a00e78a9384783f7302e3ca0e");
        if (result != null) {
            return (Boolean) result.result;
        }
        // File-provider sharing is judged by level 7 on the auth entry activity, not on the share
        // activity.
        return isAppInstalled() && isAppSupportAPI(getPackageName(), getRemoteAuthEntryActivity(), 7);
    }

    @Override
    public String getSignature() {
        return "aea615ab910015038f73c47e45d21466";
    }

    @Override
    public String buildComponentClassName(String packageName, String activityName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{packageName, activityName}, this,
                changeQuickRedirect, false, "f8cffbc7c0998a180ca32688ad8adc45");
        if (result != null) {
            return (String) result.result;
        }
        // Component names are built by AppUtil from the package and activity name, unless
        // PatchProxy supplies a result first.
        return AppUtil.buildComponentClassName(packageName, activityName);
    }
}
