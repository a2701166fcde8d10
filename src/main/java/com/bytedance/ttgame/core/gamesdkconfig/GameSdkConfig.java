/*
 * Holds the SDK's process-wide login and user state in static fields, so every caller reads and
 * writes the same values without needing an instance. Some identifiers (adid, AppsFlyer uid and
 * the last unique id) are also written to SharedPreferences through the Context given to init.
 * When the in-memory copy is null or empty, the getters read those identifiers back from
 * SharedPreferences, so init must run before them. Methods guarded by PatchProxy return the
 * proxy's result and skip their own body whenever that result is non-null. resetUserInfo clears
 * the session fields on logout and leaves the persisted identifiers in place.
 */
package com.bytedance.ttgame.core.gamesdkconfig;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.news.common.settings.e;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.framework.module.util.StringUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.UUID;

public class GameSdkConfig {
    /**
     * Each PatchProxy.proxy call in this class receives this field, the method's arguments and a
     * per-method key string.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String APPSFLYER_UID = "appsflyer_uid";
    /**
     * Stays null until init is called. The persisting setters and the SharedPreferences fallback
     * reads pass it to SpUtil.
     */
    private static Context context;
    private static String aDid = "";
    private static String appsFlyerUID = "";
    /**
     * Starts null and is only assigned a non-empty id. Unlike sUniqueId, it keeps the most recent
     * real id after resetUserInfo empties the current one.
     */
    private static String sUniqueIdLast;
    private static String sUniqueId = "";
    private static String sAccessToken = "";
    private static String sStoreRegion = "";
    private static long sUserId;
    private static String awemeName;
    private static String sUserCreateTime = "";
    private static boolean sIsVerify;
    private static int sAgeType;
    private static String patchVersion = "";
    /**
     * Both values are random UUIDs created when the class loads. The getters never regenerate
     * them; only setLoginId and setLoginEventSeq replace them with fresh UUIDs.
     */
    private static String loginId = UUID.randomUUID().toString();
    private static String loginEventSeq = UUID.randomUUID().toString();

    /**
     * Stays -1 until setUiFlag is called.
     */
    private static int uiFlag = -1;
    // 头条token
    private static String ttToken = "";
    public static String roleId = "";
    public static String roleName = "";
    public static String serverID = "";
    public static String boeHeader;
    public static String sourceToActivation = "";

    /**
     * Stays "unknown" until setLoginWay is called, and resetUserInfo restores it. getLoginWay can
     * still return a different value depending on the channel.
     */
    private static String loginWay = "unknown";
    private static boolean isSwitchLogout = false;
    private static boolean isExitLogout = false;
    private static boolean isLogOff = false;
    /**
     * This is the only volatile field here, so a write from one thread is visible to isLogining on
     * another thread. The other statics carry no such guarantee.
     */
    private static volatile boolean isLogining = false;

    /**
     * 是否创建游客账号
     */
    private static boolean isCreateVisitor = false;

    /**
     * 登录方式
     */
    private static String loginType = "unknown";


    private static long startSendLoginCallTime;
    private static long firstLoginShowTime;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static boolean isIsSwitchLogout() {
        return isSwitchLogout;
    }

    public static void setIsSwitchLogout(boolean isSwitchLogout) {
        GameSdkConfig.isSwitchLogout = isSwitchLogout;
    }

    public static boolean isIsExitLogout() {
        return isExitLogout;
    }

    public static void setIsExitLogout(boolean isExitLogout) {
        GameSdkConfig.isExitLogout = isExitLogout;
    }

    public static boolean isIsLogOff() {
        return isLogOff;
    }

    public static void setIsLogOff(boolean isLogOff) {
        GameSdkConfig.isLogOff = isLogOff;
    }

    /**
     * Stores uid even when it is empty or null, which lets callers clear the current id. Returns
     * true only for a non-empty uid, which is also the only case that updates the last-id record.
     * For example, setUniqueId("") sets sUniqueId to "", returns false and leaves getsUniqueIdLast
     * unchanged.
     */
    public static boolean setUniqueId(String uid) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uid}, null, changeQuickRedirect, true, "337289443b68a9d557c576871fc5c5de");
        if (proxy != null) {
            return (Boolean) proxy.result;
        }
        GameSdkConfig.sUniqueId = uid;
        // The cache-service branch receives the new id even when it is empty, then calls
        // e.a(true). resetUserInfo repeats the same pair of calls with "".
        if (SdkCoreData.getInstance().isEnableCacheService()) {
            e.b(sUniqueId);
            e.a(true);
        }
        if (!TextUtils.isEmpty(uid)) {
            setsUniqueIdLast(uid);
            return true;
        }
        return false;
    }

    public static String getUniqueId() {
        return sUniqueId;
    }

    public static String getAccessToken() {
        return sAccessToken;
    }

    public static void setAccessToken(String sAccessToken) {
        GameSdkConfig.sAccessToken = sAccessToken;
    }

    public static String getStoreRegion() {
        return sStoreRegion;
    }

    public static void setStoreRegion(String storeRegion) {
        GameSdkConfig.sStoreRegion = storeRegion;
    }

    public static String getTtToken() {
        return ttToken;
    }

    public static void setTtToken(String ttToken) {
        GameSdkConfig.ttToken = ttToken;
    }

    /**
     * Writes to memory and to the "adid" preference together, so the value survives a restart
     * through getAdid's fallback.
     */
    public static void setAdid(String aDid) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{aDid}, null, changeQuickRedirect, true, "4cab61b8f7ddbc6e3307a4702f8a311d");
        if (proxy != null) {
            return;
        }
        GameSdkConfig.aDid = aDid;
        SpUtil.setSharedPreferences("adid", aDid, context);
    }

    public static String getAdid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "d6edc076c5178c33946a15e23f367ffc");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // A non-empty in-memory value wins. Otherwise the "adid" preference is read with "" as the
        // default. The value read is not copied back into aDid, so each call made while the field
        // is empty reads SharedPreferences again.
        if (!StringUtil.isNullOrEmpty(aDid)) {
            return aDid;
        } else {
            return SpUtil.getSharedPreferences("adid", context, "");
        }
    }

    public static void setAppsFlyerUID(String uid) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uid}, null, changeQuickRedirect, true, "bced075dfa5f040b520e933c01ed112c");
        if (proxy != null) {
            return;
        }
        GameSdkConfig.appsFlyerUID = uid;
        SpUtil.setSharedPreferences(APPSFLYER_UID, uid, context);
    }

    public static String getAppsFlyerUID() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "3efb73c30e4fbef82a6b1ff76b2bf607");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // Uses the same lookup order as getAdid: a non-empty field first, then the "appsflyer_uid"
        // preference, defaulting to "".
        if (!StringUtil.isNullOrEmpty(appsFlyerUID)) {
            return appsFlyerUID;
        } else {
            return SpUtil.getSharedPreferences(APPSFLYER_UID, context, "");
        }
    }

    public static String getsUniqueIdLast() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "7368d891ed5942e83d025ef8d4dafb57");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // Falls back to the "unique_id_last" preference when no non-empty id has been set in this
        // process, for example right after a restart.
        if (!StringUtil.isNullOrEmpty(sUniqueIdLast)) {
            return sUniqueIdLast;
        } else {
            return SpUtil.getSharedPreferences("unique_id_last", context, "");
        }
    }

    /**
     * Only setUniqueId calls this, and only with a non-empty id, so the stored preference is never
     * overwritten with an empty value from there.
     */
    private static void setsUniqueIdLast(String sUniqueIdLast) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{sUniqueIdLast}, null, changeQuickRedirect, true, "39329e31c48d2d43cdba90f59a4e15f8");
        if (proxy != null) {
            return;
        }
        GameSdkConfig.sUniqueIdLast = sUniqueIdLast;
        SpUtil.setSharedPreferences("unique_id_last", sUniqueIdLast, context);
    }

    public static long getsUserId() {
        return sUserId;
    }

    public static void setsUserId(long userId) {
        GameSdkConfig.sUserId = userId;
    }

    public static String getLoginWay() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "894c5a4f376e17beda4ba97e0bab746b");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // When the core service's SdkConfig reports that this is not a Bsdk channel, the method
        // returns the fixed string "external_channel" and ignores whatever setLoginWay stored. The
        // stored value is therefore only returned on that channel.
        if (!ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig().isBsdkChannel()) {
            return "external_channel";
        }
        return loginWay;
    }

    public static void setLoginWay(String loginWay) {
        GameSdkConfig.loginWay = loginWay;
    }

    public static String getAwemeName() {
        return awemeName;
    }

    public static void setAwemeName(String name) {
        GameSdkConfig.awemeName = name;
    }


    public static String getUserCreateTime() {
        return sUserCreateTime;
    }

    public static void setUserCreateTime(String time) {
        GameSdkConfig.sUserCreateTime = time;
    }

    public static boolean getsIsVerify() {
        return sIsVerify;
    }

    public static void setsIsVerify(boolean verify) {
        GameSdkConfig.sIsVerify = verify;
    }

    public static int getAgeType() {
        return sAgeType;
    }

    public static void setAgeType(int ageType) {
        GameSdkConfig.sAgeType = ageType;
    }

    public static void setGMPatchVersion(String patchVersion) {
        GameSdkConfig.patchVersion = patchVersion;
    }

    public static String getGMPatchVersion() {
        return patchVersion;
    }

    public static String getLoginId() {
        return loginId;
    }

    /**
     * Replaces loginId with a fresh random UUID. Callers that already read the old id keep their
     * copy.
     */
    public static void setLoginId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "51817fa857b156e2fad541151fac7b96");
        if (proxy != null) {
            return;
        }
        loginId = UUID.randomUUID().toString();
    }

    public static String getLoginEventSeq() {
        return loginEventSeq;
    }

    /**
     * Replaces loginEventSeq with a fresh random UUID, independently of loginId.
     */
    public static void setLoginEventSeq() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "5199197653c83bddc968f21e67be7f48");
        if (proxy != null) {
            return;
        }
        loginEventSeq = UUID.randomUUID().toString();
    }

    public static int getUiFlag() {
        return uiFlag;
    }

    public static void setUiFlag(int uiFlag) {
        GameSdkConfig.uiFlag = uiFlag;
    }

    public static boolean isIsCreateVisitor() {
        return isCreateVisitor;
    }

    public static void setIsCreateVisitor(boolean isCreateVisitor) {
        GameSdkConfig.isCreateVisitor = isCreateVisitor;
    }

    public static void setLoginType(String loginType) {
        GameSdkConfig.loginType = loginType;
    }

    public static String getLoginType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "179ede65e3be4319bb25609ca39cbdc0");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // Applies the same channel check as getLoginWay: outside a Bsdk channel the result is
        // always "external_channel", whatever loginType holds.
        if (!ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig().isBsdkChannel()) {
            return "external_channel";
        }
        return loginType;
    }

    public static long getStartSendLoginCallTime() {
        return startSendLoginCallTime;
    }

    public static void setStartSendLoginCallTime(long startSendLoginCallTime) {
        GameSdkConfig.startSendLoginCallTime = startSendLoginCallTime;
    }

    public static long getFirstLoginShowTime() {
        return firstLoginShowTime;
    }

    public static void setFirstLoginShowTime(long firstLoginShowTime) {
        GameSdkConfig.firstLoginShowTime = firstLoginShowTime;
    }

    public static boolean isLogining() {
        return isLogining;
    }

    public static void setIsLogining(boolean isLogining) {
        GameSdkConfig.isLogining = isLogining;
    }

    /**
     * Clears only the session fields: unique id, user id, access token, store region, login way
     * and type, verification flag and ttToken. It leaves awemeName, the user create time, the age
     * type, the role fields, the login ids, the logout and login flags and every persisted
     * identifier untouched.
     */
    public static void resetUserInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "a6b03f6dad0612f114bf37b065de5d90");
        if (proxy != null) {
            return;
        }
        sUniqueId = "";
        sUserId = 0L;
        sAccessToken = "";
        sStoreRegion = "";
        loginWay = "unknown";
        loginType = "unknown";
        sIsVerify = false;
        ttToken = "";
        // Pushes the cleared (empty) unique id to the same cache path that setUniqueId uses,
        // keeping the two in step.
        if (SdkCoreData.getInstance().isEnableCacheService()) {
            e.b("");
            e.a(true);
        }
    }

}
