/*
 * Translates between three forms of a login method: integer user types, string platform names and
 * Platform constants. It also supplies each method's display name and icon. The mappings are
 * separate switches and are not all inverse. getUserType sends Visitor, CM, CU and CT to 1, and
 * getPlatformByUserType sends unknown types to Mobile, so a round trip can change the value; for
 * example, 11 becomes Mobile and then 2. Names returned by getPlatformNameByPassportPlatformName
 * can be passed to getIntLoginWayByStringLoginWay: "aweme_v2" becomes "douyin", then 4.
 */
package com.bytedance.ttgame.sdk.module.account.platform.api;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService.ThirdVariant;

public class LoginPlatformUtil {

    /**
     * Unlisted types, including 0, give "unknown". Types 1, 11 and 12 map to literals that have no
     * ThirdVariant constant.
     */
    public static String getPlatformNameByUserType(int userType) {
        switch (userType) {
            case 4:
                return ThirdVariant.Douyin;
            case 3:
                return ThirdVariant.Toutiao;
            case 2:
                return ThirdVariant.Phone;
            case 1:
                return "guest";
            case 11:
                return "apple";
            case 12:
                return "aoligame";
            case 16:
                return ThirdVariant.Taptap;
        }

        return "unknown";
    }

    /**
     * Only types 4, 3 and 16 get a name. Every other type, including 2, returns the empty string.
     */
    public static String getThirdVariantName(int userType) {
        switch (userType) {
            case 4:
                return ThirdVariant.Douyin;
            case 3:
                return ThirdVariant.Toutiao;
            case 16:
                return ThirdVariant.Taptap;
        }

        return "";
    }

    /**
     * A switch on a null String throws NullPointerException, so platformName must be non-null.
     * Unmatched names give "unknown".
     */
    public static String getPlatformNameByPassportPlatformName(String platformName) {
        switch (platformName) {
            case "mobile":
                return ThirdVariant.Phone;
            case "aweme_v2":
                return ThirdVariant.Douyin;
            case "toutiao_v2":
                return ThirdVariant.Toutiao;
            case "taptap":
                return ThirdVariant.Taptap;
            case "guest":
                return "guest";
            case "apple":
                return "apple";
            case "aoligame":
                return "aoligame";
        }

        return "unknown";
    }

    /**
     * Inverse of getPlatformNameByUserType for the seven names it returns, so "phone" gives 2.
     * Null, empty, "unknown" and any other name give 0.
     */
    public static int getIntLoginWayByStringLoginWay(String platform) {
        if (TextUtils.isEmpty(platform)){
            return 0;
        }

        switch (platform) {
            case ThirdVariant.Douyin:
                return 4;
            case ThirdVariant.Toutiao:
                return 3;
            case ThirdVariant.Phone:
                return 2;
            case "guest":
                return 1;
            case "aoligame":
                return 12;
            case ThirdVariant.Taptap:
                return 16;
            case "apple":
                return 11;
        }

        return 0;
    }

    /**
     * The default branch also covers Visitor, CM, CU and CT, so all four return 1.
     */
    public static int getUserType(Platform platform) {
        switch (platform) {
            case Toutiao:
                return 3;
            case Mobile:
                return 2;
            case Aweme:
                return 4;
            case Aoligame:
                return 12;
            case TapTap:
                return 16;
            default:
                return 1;
        }
    }

    /**
     * Unknown types such as 11 fall back to Mobile rather than null.
     */
    public static Platform getPlatformByUserType(int userType) {
        switch (userType) {
            case 3:
                return Platform.Toutiao;
            case 2:
                return Platform.Mobile;
            case 1:
                return Platform.Visitor;
            case 4:
                return Platform.Aweme;
            case 16:
                return Platform.TapTap;
            case 12:
                return Platform.Aoligame;
            default:
                return Platform.Mobile;
        }
    }

    /**
     * Each branch fetches the service and app context anew. Visitor, Aoligame, CM, CU and CT
     * return the empty string.
     */
    public static String getLoginName(Platform platform) {
        switch (platform) {
            case Mobile:
                return ModuleManager.INSTANCE.getService(IMainInternalService.class)
                        .getAppContext()
                        .getResources()
                        .getString(R.string.gsdk_account_mobile_login);
            case Toutiao:
                return ModuleManager.INSTANCE.getService(IMainInternalService.class)
                        .getAppContext()
                        .getResources()
                        .getString(R.string.gsdk_account_tt_login);
            case Aweme:
                return ModuleManager.INSTANCE.getService(IMainInternalService.class)
                        .getAppContext()
                        .getResources()
                        .getString(R.string.gsdk_account_dy_login);
            case TapTap:
                return ModuleManager.INSTANCE.getService(IMainInternalService.class)
                        .getAppContext()
                        .getResources()
                        .getString(R.string.gsdk_account_taptap_login);
            default:
                return "";
        }
    }

    /**
     * With a null context it returns null before any lookup.
     */
    public static Drawable getIconIdByUserType(Context context, int userType) {
        Drawable nullIcon = null;
        if (context == null) {
            return nullIcon;
        }
        switch (userType) {
            // The default is written first, but Java still tries the explicit cases. Any type
            // other than 16, 4, 3, 2 and -100 gets icon_quick_login.
            default:
                return context.getResources().getDrawable(R.drawable.icon_quick_login);
            case 16:
            case 4:
            case 3:
                // The icon id comes from the enum's mutable iconId, which stays 0 until setIconId
                // is called. For type 4, if Aweme.setIconId was never called, getIconId returns 0
                // and icon_user_default is used.
                Platform platform = getPlatformByUserType(userType);
                int iconId = platform.getIconId();
                if (iconId != 0) {
                    return context.getResources().getDrawable(iconId);
                } else {
                    return context.getResources().getDrawable(R.drawable.icon_user_default);
                }
            case 2:
                return context.getResources().getDrawable(R.drawable.icon_mobile);
            // -100 is not produced by the other mappings here; it selects icon_more.
            case -100:
                return context.getResources().getDrawable(R.drawable.icon_more);
        }

    }
}
