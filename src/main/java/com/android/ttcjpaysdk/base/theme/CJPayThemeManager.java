package com.android.ttcjpaysdk.base.theme;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import com.android.ttcjpaysdk.base.settings.CJPaySettingsManager;
import com.android.ttcjpaysdk.base.settings.abtest.AbTestConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Chooses a light, dark or lark style for payment activities and records which one each activity
 * class got. Precedence everywhere is customTheme, then followSystemNightMode, then server theme
 * info, then the app id.
 */
public class CJPayThemeManager {
    public static final String THEME_DARK = "dark";
    public static final String THEME_LARK = "lark";
    public static final String THEME_LIGHT = "light";
    /**
     * Every method first offers its arguments to PatchProxy; a non-null result replaces the method
     * body and is returned unchanged.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static CJPayThemeManager instance;
    /**
     * Fallback H5 paths, compared for exact equality against Uri.getPath(), so hosts and query
     * strings play no part. A server-sent list is checked in addition to this one in
     * isWhiteListPath.
     */
    public static List<String> whiteListPaths = new ArrayList<String>() {
        {
            add("/usercenter/paymng");
            add("/usercenter/member/info");
            add("/cardbind/personal/info");
            add("/usercenter/paymng/mobilepass");
            add("/usercenter/cards");
            add("/usercenter/cards/detail");
            add("/usercenter/help/walletFaq");
            add("/activity/protocol/usercenter/help/protocol");
            add("/activity/protocol/year");
            add("/activity/protocol/account");
            add("/activity/protocol/cancelAccount");
            add("/activity/protocol/privacy");
            add("/activity/protocol/psbc");
            add("/activity/protocol/quickpay");
            add("/activity/protocol/auth");
            add("/activity/protocol/CMB");
            add("/activity/protocol/hzAccount");
            add("/activity/protocol/sms");
            add("/cashdesk_withdraw");
            add("/cashdesk_withdraw/error");
            add("/cashdesk_withdraw/orderStatus");
            add("/cashdesk_withdraw/alipaybind");
            add("/cashdesk_withdraw/faq");
            add("/cashdesk_withdraw/recordList");
            add("/usercenter/balance/detail");
            add("/usercenter/balance/list");
            add("/usercenter/paymng/protocol");
            add("/cashdesk_withdraw/balance");
            add("/usercenter/bindphone/relationInfo");
            add("/usercenter/home");
            add("/usercenter/balance/list");
            add("/usercenter/balance/detail");
            add("/usercenter/member");
            add("/usercenter/cards");
            add("/usercenter/cards/detail");
            add("/usercenter/paymng");
            add("/finance_union_passport");
            add("/usercenter/bindphone/confirmIdentity");
            add("/cashdesk/balance_recharge");
            add("/withdraw/faq");
        }
    };
    /**
     * Keyed by activity class name, so all instances of one class share an entry and the latest
     * applied theme wins.
     */
    private HashMap<String, String> activityThemes = new HashMap<>();
    private ThemeInfo themeInfo;

    public static class AgreementTextInfo {
        public String textColor = "#04498D";
    }

    public static class ButtonInfo {
        public String corner = "2";
        public String disableEndColor = "#4D8F8E8F";
        public double disableAlpha = 0.5d;
        public String disableStartColor = "#4D8F8E8F";
        public String endBgColor = "#FE2C55";
        public String startBgColor = "#FE2C55";
        public String textColor = "#FFFFFF";
    }

    public static class CheckboxInfo {
        public String bgColor = "#FE2C55";
    }

    public static class CursorInfo {
        public String cursorColor = "#FE2C55";
    }

    /** The theme's text colour; empty keeps the cashier's own. */
    public static class TextColorInfo {
        public String color = "";
    }

    public static class LinkTextInfo {
        public String textColor = "#FE2C55";
    }

    private CJPayThemeManager() {
    }

    /**
     * Lazily created under the class lock; the private constructor makes this the only way to
     * obtain the manager.
     */
    public static CJPayThemeManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "541f9c2c4146945fa19dce093be58165");
        if (proxy != null) {
            return (CJPayThemeManager) proxy.result;
        }
        if (instance == null) {
            synchronized (CJPayThemeManager.class) {
                if (instance == null) {
                    instance = new CJPayThemeManager();
                }
            }
        }
        return instance;
    }

    /**
     * Does not consult server theme info, so it answers light where applyTheme may pick dark or
     * lark from settings. A non-empty customTheme is returned verbatim, even if it is neither
     * light nor dark.
     */
    public String getThemeMode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "fb0ded1b2073a93478bb96d4c43b34d6");
        if (proxy != null) {
            return (String) proxy.result;
        }
        if (!TextUtils.isEmpty(com.android.ttcjpaysdk.base.AppContextHolder.customTheme)) {
            return com.android.ttcjpaysdk.base.AppContextHolder.customTheme;
        }
        if (com.android.ttcjpaysdk.base.AppContextHolder.followSystemNightMode) {
            // Every default mode other than MODE_NIGHT_YES counts as light here.
            if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                return THEME_DARK;
            }
            if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_NO) {
            }
        }
        return THEME_LIGHT;
    }

    /**
     * Calls activity.setTheme, so it must run before the activity inflates its views for the style
     * to take effect. With supportTheme false the result is always light.
     */
    public void applyTheme(Activity activity, boolean supportTheme, boolean swipeBack, boolean supportFontSize) {
        Object[] objArr = {activity, new Byte(supportTheme ? (byte) 1 : (byte) 0), new Byte(swipeBack ? (byte) 1 : (byte) 0), new Byte(supportFontSize ? (byte) 1 : (byte) 0)};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, "1a9f5d2eee770ace755c833350569af2");
        if (proxy != null) {
            return;
        }
        boolean specialChannel = false;
        if (supportTheme) {
            // An unrecognised customTheme value falls back to light; lark cannot be chosen this
            // way.
            if (!TextUtils.isEmpty(com.android.ttcjpaysdk.base.AppContextHolder.customTheme)) {
                String customTheme = com.android.ttcjpaysdk.base.AppContextHolder.customTheme;
                if (THEME_LIGHT.equals(customTheme)) {
                    applyThemeByType(activity, THEME_LIGHT, swipeBack, supportFontSize);
                } else if (THEME_DARK.equals(customTheme)) {
                    applyThemeByType(activity, THEME_DARK, swipeBack, supportFontSize);
                } else {
                    applyThemeByType(activity, THEME_LIGHT, swipeBack, supportFontSize);
                }
            } else if (com.android.ttcjpaysdk.base.AppContextHolder.followSystemNightMode) {
                // Only MODE_NIGHT_YES selects dark; MODE_NIGHT_NO and all other modes select light.
                if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                    applyThemeByType(activity, THEME_DARK, swipeBack, supportFontSize);
                } else if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_NO) {
                    applyThemeByType(activity, THEME_LIGHT, swipeBack, supportFontSize);
                } else {
                    applyThemeByType(activity, THEME_LIGHT, swipeBack, supportFontSize);
                }
            } else {
                // A missing theme_type parses as "" and lands on light. Lark is reachable only
                // through this branch.
                ThemeInfo info = getThemeInfo();
                if (info != null) {
                    String themeType = info.themeType;
                    if (THEME_LIGHT.equals(themeType)) {
                        applyThemeByType(activity, THEME_LIGHT, swipeBack, supportFontSize);
                    } else if (THEME_DARK.equals(themeType)) {
                        applyThemeByType(activity, THEME_DARK, swipeBack, supportFontSize);
                    } else if (THEME_LARK.equals(themeType)) {
                        applyThemeByType(activity, THEME_LARK, swipeBack, supportFontSize);
                    } else {
                        applyThemeByType(activity, THEME_LIGHT, swipeBack, supportFontSize);
                    }
                } else {
                    // Reached only when getThemeInfo returned null, which happens when the
                    // settings JSON fails to parse.
                    if (isSpecialChannel()) {
                        specialChannel = true;
                    }
                    if (specialChannel) {
                        applyThemeByType(activity, THEME_DARK, swipeBack, supportFontSize);
                    } else {
                        applyThemeByType(activity, THEME_LIGHT, swipeBack, supportFontSize);
                    }
                }
            }
        } else {
            applyThemeByType(activity, THEME_LIGHT, swipeBack, supportFontSize);
        }
    }

    private void applyThemeByType(Activity activity, String themeType, boolean swipeBack, boolean supportFontSize) {
        Object[] objArr = {activity, themeType, new Byte(swipeBack ? (byte) 1 : (byte) 0), new Byte(supportFontSize ? (byte) 1 : (byte) 0)};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, "a18745f0eeac3e9fa703a1ff035b4bd8");
        if (proxy != null) {
            return;
        }
        int themeIndex = -1;
        // Matches by String.hashCode first and confirms with equals, so a colliding string stays
        // at -1. Both -1 and light end in applyLightTheme.
        switch (themeType.hashCode()) {
            case 3075958:
                if (themeType.equals(THEME_DARK)) {
                    themeIndex = 0;
                    break;
                }
                break;
            case 3433641:
                if (themeType.equals(THEME_LARK)) {
                    themeIndex = 1;
                    break;
                }
                break;
            case 102970646:
                if (themeType.equals(THEME_LIGHT)) {
                    themeIndex = 2;
                    break;
                }
                break;
        }
        if (themeIndex == 0) {
            applyDarkTheme(activity, swipeBack, supportFontSize);
        } else if (themeIndex == 1) {
            applyLarkTheme(activity, swipeBack, supportFontSize);
        } else if (themeIndex != 2) {
            applyLightTheme(activity, swipeBack, supportFontSize);
        } else {
            applyLightTheme(activity, swipeBack, supportFontSize);
        }
    }

    private void applyLightTheme(Activity activity, boolean swipeBack, boolean supportFontSize) {
        if (PatchProxy.proxy(new Object[]{activity, new Byte(swipeBack ? (byte) 1 : (byte) 0), new Byte(supportFontSize ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "941a6d3d0c4d069d5f2c905cb2d25b9a") != null) {
            return;
        }
        // The Dp variant is used only when the caller passes supportFontSize and the big-font
        // experiment is on; otherwise the Sp variant. The theme is recorded after setTheme so
        // isLightTheme can answer for this activity class.
        if (swipeBack) {
            activity.setTheme((!supportFontSize || !isBigFontExperiment()) ? R.style.CJ_Pay_Swipe_Theme_Light_Sp : R.style.CJ_Pay_Swipe_Theme_Light_Dp);
        } else {
            activity.setTheme((!supportFontSize || !isBigFontExperiment()) ? R.style.CJ_Pay_Theme_Light_Sp : R.style.CJ_Pay_Theme_Light_Dp);
        }
        this.activityThemes.put(activity.getClass().getName(), THEME_LIGHT);
    }

    private void applyDarkTheme(Activity activity, boolean swipeBack, boolean supportFontSize) {
        if (PatchProxy.proxy(new Object[]{activity, new Byte(swipeBack ? (byte) 1 : (byte) 0), new Byte(supportFontSize ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d9a924c84c30547669a544bd7b6bf090") != null) {
            return;
        }
        if (swipeBack) {
            activity.setTheme((!supportFontSize || !isBigFontExperiment()) ? R.style.CJ_Pay_Swipe_Theme_Dark_Sp : R.style.CJ_Pay_Swipe_Theme_Dark_Dp);
        } else {
            activity.setTheme((!supportFontSize || !isBigFontExperiment()) ? R.style.CJ_Pay_Theme_Dark_Sp : R.style.CJ_Pay_Theme_Dark_Dp);
        }
        this.activityThemes.put(activity.getClass().getName(), THEME_DARK);
    }

    private void applyLarkTheme(Activity activity, boolean swipeBack, boolean supportFontSize) {
        if (PatchProxy.proxy(new Object[]{activity, new Byte(swipeBack ? (byte) 1 : (byte) 0), new Byte(supportFontSize ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "4cacf01fbb3b0b69c6d30a908154fcb8") != null) {
            return;
        }
        if (swipeBack) {
            activity.setTheme((!supportFontSize || !isBigFontExperiment()) ? R.style.CJ_Pay_Swipe_Theme_Lark_Sp : R.style.CJ_Pay_Swipe_Theme_Lark_Dp);
        } else {
            activity.setTheme((!supportFontSize || !isBigFontExperiment()) ? R.style.CJ_Pay_Theme_Lark_Sp : R.style.CJ_Pay_Theme_Lark_Dp);
        }
        this.activityThemes.put(activity.getClass().getName(), THEME_LARK);
    }

    private boolean isBigFontExperiment() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "6e87f12ab77a20da2f5f9e9b3374e513");
        // Only the exact string "1" enables the experiment.
        return proxy != null ? ((Boolean) proxy.result).booleanValue() : "1".equals(AbTestConfig.getBindcardFontSize().getValue(true));
    }

    public int getFontSizeType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3e64085051abd398e1c27fd2eb234b29");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        // 1 when the big-font experiment is on, 2 otherwise; unlike the theme choice, this ignores
        // supportFontSize.
        return isBigFontExperiment() ? 1 : 2;
    }

    /**
     * Follows applyTheme's precedence; the third argument is false only for dark outcomes. Unlike
     * applyStatusBarIconTheme, a null theme info never consults isSpecialChannel and gives true.
     */
    public void applyStatusBarTheme(Activity activity, View view, boolean supportTheme) {
        Object[] objArr = {activity, view, new Byte(supportTheme ? (byte) 1 : (byte) 0)};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, "c4b7ffd312c6651baa0700fb6d2a8e27");
        if (proxy != null) {
            return;
        }
        if (supportTheme) {
            // A customTheme other than light or dark leaves the status bar untouched, yet the
            // background below is still set.
            if (!TextUtils.isEmpty(com.android.ttcjpaysdk.base.AppContextHolder.customTheme)) {
                String customTheme = com.android.ttcjpaysdk.base.AppContextHolder.customTheme;
                if (THEME_LIGHT.equals(customTheme)) {
                    com.android.ttcjpaysdk.base.statusbar.StatusBarUtils.applyStatusBarPaddingAndMode(activity, view, true);
                } else if (THEME_DARK.equals(customTheme)) {
                    com.android.ttcjpaysdk.base.statusbar.StatusBarUtils.applyStatusBarPaddingAndMode(activity, view, false);
                }
            } else if (com.android.ttcjpaysdk.base.AppContextHolder.followSystemNightMode) {
                if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                    com.android.ttcjpaysdk.base.statusbar.StatusBarUtils.applyStatusBarPaddingAndMode(activity, view, false);
                } else if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_NO) {
                    com.android.ttcjpaysdk.base.statusbar.StatusBarUtils.applyStatusBarPaddingAndMode(activity, view, true);
                } else {
                    com.android.ttcjpaysdk.base.statusbar.StatusBarUtils.applyStatusBarPaddingAndMode(activity, view, true);
                }
            } else {
                ThemeInfo info = getThemeInfo();
                if (info != null) {
                    String themeType = info.themeType;
                    if (THEME_LIGHT.equals(themeType)) {
                        com.android.ttcjpaysdk.base.statusbar.StatusBarUtils.applyStatusBarPaddingAndMode(activity, view, true);
                    } else if (THEME_DARK.equals(themeType)) {
                        com.android.ttcjpaysdk.base.statusbar.StatusBarUtils.applyStatusBarPaddingAndMode(activity, view, false);
                    } else if (THEME_LARK.equals(themeType)) {
                        com.android.ttcjpaysdk.base.statusbar.StatusBarUtils.applyStatusBarPaddingAndMode(activity, view, true);
                    } else {
                        com.android.ttcjpaysdk.base.statusbar.StatusBarUtils.applyStatusBarPaddingAndMode(activity, view, true);
                    }
                } else {
                    com.android.ttcjpaysdk.base.statusbar.StatusBarUtils.applyStatusBarPaddingAndMode(activity, view, true);
                }
            }
        } else {
            com.android.ttcjpaysdk.base.statusbar.StatusBarUtils.applyStatusBarPaddingAndMode(activity, view, true);
        }
        // The color is resolved through the activity, so call this after applyTheme has set its
        // style.
        if (view != null) {
            view.setBackgroundColor(com.android.ttcjpaysdk.base.theme.CJPayThemeColorUtils.resolveAttrColor(activity, R.attr.cj_pay_page_bg_color));
        }
    }

    /**
     * Same precedence as applyTheme, including the app-id fallback when theme info is null; false
     * is passed only for dark outcomes.
     */
    public void applyStatusBarIconTheme(Activity activity, View view, boolean supportTheme) {
        Object[] objArr = {activity, view, new Byte(supportTheme ? (byte) 1 : (byte) 0)};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, "6fc9e590337102b0e352c10a4be68d21");
        if (proxy != null) {
            return;
        }
        boolean specialChannel = false;
        if (supportTheme) {
            if (!TextUtils.isEmpty(com.android.ttcjpaysdk.base.AppContextHolder.customTheme)) {
                String customTheme = com.android.ttcjpaysdk.base.AppContextHolder.customTheme;
                if (THEME_LIGHT.equals(customTheme)) {
                    com.android.ttcjpaysdk.base.statusbar.StatusBarUtils.setStatusBarLightMode(activity, true);
                } else if (THEME_DARK.equals(customTheme)) {
                    com.android.ttcjpaysdk.base.statusbar.StatusBarUtils.setStatusBarLightMode(activity, false);
                }
            } else if (com.android.ttcjpaysdk.base.AppContextHolder.followSystemNightMode) {
                if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                    com.android.ttcjpaysdk.base.statusbar.StatusBarUtils.setStatusBarLightMode(activity, false);
                } else if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_NO) {
                    com.android.ttcjpaysdk.base.statusbar.StatusBarUtils.setStatusBarLightMode(activity, true);
                } else {
                    com.android.ttcjpaysdk.base.statusbar.StatusBarUtils.setStatusBarLightMode(activity, true);
                }
            } else {
                ThemeInfo info = getThemeInfo();
                if (info != null) {
                    String themeType = info.themeType;
                    if (THEME_LIGHT.equals(themeType)) {
                        com.android.ttcjpaysdk.base.statusbar.StatusBarUtils.setStatusBarLightMode(activity, true);
                    } else if (THEME_DARK.equals(themeType)) {
                        com.android.ttcjpaysdk.base.statusbar.StatusBarUtils.setStatusBarLightMode(activity, false);
                    } else if (THEME_LARK.equals(themeType)) {
                        com.android.ttcjpaysdk.base.statusbar.StatusBarUtils.setStatusBarLightMode(activity, true);
                    } else {
                        com.android.ttcjpaysdk.base.statusbar.StatusBarUtils.setStatusBarLightMode(activity, true);
                    }
                } else {
                    if (isSpecialChannel()) {
                        specialChannel = true;
                    }
                    if (specialChannel) {
                        com.android.ttcjpaysdk.base.statusbar.StatusBarUtils.setStatusBarLightMode(activity, false);
                    } else {
                        com.android.ttcjpaysdk.base.statusbar.StatusBarUtils.setStatusBarLightMode(activity, true);
                    }
                }
            }
        } else {
            com.android.ttcjpaysdk.base.statusbar.StatusBarUtils.setStatusBarLightMode(activity, true);
        }
        if (view != null) {
            view.setBackgroundColor(com.android.ttcjpaysdk.base.theme.CJPayThemeColorUtils.resolveAttrColor(activity, R.attr.cj_pay_page_bg_color));
        }
    }

    /**
     * True only for the exact app ids "1128" and "2329"; a null or empty app id gives false.
     */
    private boolean isSpecialChannel() {
        boolean special = false;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "caa021d47c1cc7010debe43c79d6eef5");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String appId = com.android.ttcjpaysdk.base.AppContextHolder.appId;
        if (TextUtils.isEmpty(appId)) {
            return false;
        }
        if ("1128".equals(appId) || "2329".equals(appId)) {
            special = true;
        }
        return special;
    }

    /**
     * Cached after the first non-null load. A parse failure returns null and is not cached, so
     * each later call reads and parses the settings again.
     */
    public ThemeInfo getThemeInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8f857864320319bc37c617b0605d1829");
        if (proxy != null) {
            return (ThemeInfo) proxy.result;
        }
        if (this.themeInfo == null) {
            this.themeInfo = loadThemeInfo();
        }
        return this.themeInfo;
    }

    private ThemeInfo loadThemeInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f04992b4b95eee4688c7e0b8b3e4b200");
        if (proxy != null) {
            return (ThemeInfo) proxy.result;
        }
        // Missing or empty settings give a default ThemeInfo, which is dark unless the app id is
        // "6589".
        String settingsInfo = CJPaySettingsManager.getInstance().getSetting("new_cjpay_theme_info");
        if (settingsInfo == null || settingsInfo.isEmpty()) {
            return new ThemeInfo();
        }
        try {
            ThemeInfo info = new ThemeInfo();
            JSONObject jsonObject = new JSONObject(settingsInfo);
            // optString yields "" for an absent key, so a present object overwrites each default
            // with "" where a key is missing; optDouble yields NaN.
            info.themeType = jsonObject.optString("theme_type");
            JSONObject buttonJson = jsonObject.optJSONObject("button_info");
            ButtonInfo buttonInfo = new ButtonInfo();
            if (buttonJson != null) {
                buttonInfo.startBgColor = buttonJson.optString("start_bg_color");
                buttonInfo.endBgColor = buttonJson.optString("end_bg_color");
                buttonInfo.disableStartColor = buttonJson.optString("disable_start_color");
                buttonInfo.disableEndColor = buttonJson.optString("disable_end_color");
                buttonInfo.textColor = buttonJson.optString("text_color");
                buttonInfo.corner = buttonJson.optString("corner");
                buttonInfo.disableAlpha = buttonJson.optDouble("disable_alpha");
                // Each sub-object replaces ThemeInfo's default only when it is present in the
                // JSON; otherwise the default instance stays.
                info.buttonInfo = buttonInfo;
            }
            JSONObject checkboxJson = jsonObject.optJSONObject("checkbox_info");
            CheckboxInfo checkboxInfo = new CheckboxInfo();
            if (checkboxJson != null) {
                checkboxInfo.bgColor = checkboxJson.optString("bg_color");
                info.checkboxInfo = checkboxInfo;
            }
            JSONObject linkTextJson = jsonObject.optJSONObject("link_text_info");
            LinkTextInfo linkTextInfo = new LinkTextInfo();
            if (linkTextJson != null) {
                linkTextInfo.textColor = linkTextJson.optString("text_color");
                info.linkTextInfo = linkTextInfo;
            }
            JSONObject cursorJson = jsonObject.optJSONObject("cursor_info");
            CursorInfo cursorInfo = new CursorInfo();
            if (cursorJson != null) {
                cursorInfo.cursorColor = cursorJson.optString("cursor_color");
                info.cursorInfo = cursorInfo;
            }
            JSONObject agreementTextJson = jsonObject.optJSONObject("agreement_text_info");
            AgreementTextInfo agreementTextInfo = new AgreementTextInfo();
            if (agreementTextJson != null) {
                agreementTextInfo.textColor = agreementTextJson.optString("text_color");
                info.agreementTextInfo = agreementTextInfo;
            }
            JSONArray pathArray = jsonObject.optJSONArray("is_support_multiple_h5_path");
            // An absent or empty array keeps the shared static list; a non-empty one replaces it
            // here, and isWhiteListPath still falls back to the static list.
            if (pathArray != null && pathArray.length() > 0) {
                List<String> arrayList = new ArrayList<>();
                for (int i = 0; i < pathArray.length(); i++) {
                    arrayList.add(pathArray.getString(i));
                }
                info.whiteListPaths = arrayList;
            }
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns an ARGB int, falling back to #155494 when no text color is configured.
     * Color.parseColor throws IllegalArgumentException on a malformed configured value.
     */
    public int getAgreementTextColor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "40cfada7f678ce6e64ea423898ea8c5e");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        int parseColor = Color.parseColor("#155494");
        if (getThemeInfo() != null && getThemeInfo().agreementTextInfo != null && !TextUtils.isEmpty(getThemeInfo().agreementTextInfo.textColor)) {
            parseColor = Color.parseColor(getThemeInfo().agreementTextInfo.textColor);
        }
        return parseColor;
    }

    /**
     * url must not be null. Only the URL path is compared: the server list is checked first, then
     * the static list, so either list admits a path.
     */
    public static boolean isWhiteListPath(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, "089d5fc7b0482fc957f8f0532d48be38");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String path = Uri.parse(url).getPath();
        if (getInstance().getThemeInfo() == null || getInstance().getThemeInfo().whiteListPaths == null) {
            return whiteListPaths.contains(path);
        } else if (getInstance().getThemeInfo().whiteListPaths.contains(path)) {
            return true;
        } else {
            return whiteListPaths.contains(path);
        }
    }

    /**
     * Looks up by the context's class name, so it is true only for an activity class whose last
     * theme from this manager was light. An application context or a wrapper gives false.
     */
    public boolean isLightTheme(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "9dd5014a4b2851ac5c98fe8fecc715ae");
        return proxy != null ? ((Boolean) proxy.result).booleanValue() : TextUtils.equals(this.activityThemes.get(context.getClass().getName()), THEME_LIGHT);
    }

    /**
     * Non-static inner class, so instances need a manager; the fields hold the defaults used when
     * settings are absent.
     */
    public class ThemeInfo {
        public AgreementTextInfo agreementTextInfo = new AgreementTextInfo();
        public ButtonInfo buttonInfo = new ButtonInfo();
        public CheckboxInfo checkboxInfo = new CheckboxInfo();
        public CursorInfo cursorInfo = new CursorInfo();
        public LinkTextInfo linkTextInfo = new LinkTextInfo();
        public TextColorInfo textColorInfo = new TextColorInfo();
        public String themeType = "dark";
        /**
         * Refers to the static list itself; no copy is made.
         */
        public List<String> whiteListPaths = CJPayThemeManager.whiteListPaths;

        public ThemeInfo() {
            // The exact app id "6589" starts as light instead of dark.
            if ("6589".equals(com.android.ttcjpaysdk.base.AppContextHolder.appId)) {
                this.themeType = CJPayThemeManager.THEME_LIGHT;
            }
        }
    }

    /** The host's theme colours, when the host gives them (null: each page keeps its default colour). */
    public ThemeConfig themeConfig;

    public static class ThemeConfig {
        public ColorSet colorSet;
    }

    public static class ColorSet {
        /** The theme's main colour, e.g. "#FE2C55". */
        public String mainColor;
    }
}
