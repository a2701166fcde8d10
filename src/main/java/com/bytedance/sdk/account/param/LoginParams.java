/*
 * Builds login request values from an account and an account type through LoginParamsBuilder, with
 * ofMobile and ofEmail as shortcuts for two fixed types. A static flag set by setEnable6Digits is
 * read in the constructor and decides whether an is6Digits entry goes into extras. The factories
 * and build first call PatchProxy, so a patch can return a replacement object; otherwise the
 * builder's current values are copied into final fields.
 */
package com.bytedance.sdk.account.param;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class LoginParams {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final boolean autoLogin;

    public final String redirectUri;

    public final String state;

    public final String deviceId;

    /**
     * Shared by all instances and read only at construction, so changing it affects only params
     * built afterwards.
     */
    private static boolean enable6Digits;

    public final String account;

    public final String password;

    public final int accountType;

    public final String captcha;

    public final boolean sendSms;

    public final int scene;

    public final String ticket;

    public final Map<String, String> extras;

    private LoginParams(LoginParamsBuilder builder) {
        this.account = builder.account;
        this.password = builder.password;
        this.accountType = builder.accountType;
        this.captcha = builder.captcha;
        this.sendSms = builder.sendSms;
        this.scene = builder.scene;
        this.ticket = builder.ticket;
        this.autoLogin = builder.autoLogin;
        this.redirectUri = builder.redirectUri;
        this.state = builder.state;
        this.deviceId = builder.deviceId;

        // With the flag on, extras is never null: a null builder map becomes a new HashMap.
        // Otherwise the map passed to setExtras itself receives the entry, so the caller and later
        // builds see it too, and a map that rejects put makes construction throw.
        if (enable6Digits) {
            if (builder.extras == null) {
                extras = new HashMap<>();
            } else {
                extras = builder.extras;
            }
            extras.put("is6Digits", "1");
        } else {
            // With the flag off, extras stays null when setExtras was never called.
            this.extras = builder.extras;
        }
    }

    public static void setEnable6Digits(boolean enable) {
        enable6Digits = enable;
    }

    public static LoginParams ofMobile(String mobile) {
        // A non-null proxy result is returned as is; otherwise a mobile login uses account type
        // 24.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mobile}, null, changeQuickRedirect, true, "5318c605ef8e999207e05237d49d5a49");
        if (result != null) {
            return (LoginParams) result.result;
        }
        return new LoginParamsBuilder(mobile, 24).build();
    }

    public static LoginParams ofEmail(String email) {
        // Same pattern as ofMobile, with account type 8.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{email}, null, changeQuickRedirect, true, "e131a8146a73d4b670818769cfb01bdb");
        if (result != null) {
            return (LoginParams) result.result;
        }
        return new LoginParamsBuilder(email, 8).build();
    }

    public static class LoginParamsBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final String account;
        private final int accountType;
        private String password;
        private String captcha;
        private boolean sendSms;
        /**
         * An unset scene stays -1, while other optional fields start as null or false.
         */
        private int scene = -1;
        private String ticket;
        private boolean autoLogin;
        private String redirectUri;
        private String state;
        private String deviceId;
        private Map<String, String> extras;

        /**
         * Account and type are fixed here; every other value is optional and set through chained
         * setters returning this.
         */
        public LoginParamsBuilder(String account, int accountType) {
            this.account = account;
            this.accountType = accountType;
        }

        public LoginParamsBuilder setPassword(String password) {
            this.password = password;
            return this;
        }

        public LoginParamsBuilder setCaptcha(String captcha) {
            this.captcha = captcha;
            return this;
        }

        public LoginParamsBuilder setSendSms(boolean sendSms) {
            this.sendSms = sendSms;
            return this;
        }

        public LoginParamsBuilder setScene(int scene) {
            this.scene = scene;
            return this;
        }

        public LoginParamsBuilder setTicket(String ticket) {
            this.ticket = ticket;
            return this;
        }

        public LoginParamsBuilder setAutoLogin(boolean autoLogin) {
            this.autoLogin = autoLogin;
            return this;
        }

        public LoginParamsBuilder setRedirectUri(String redirectUri) {
            this.redirectUri = redirectUri;
            return this;
        }

        public LoginParamsBuilder setState(String state) {
            this.state = state;
            return this;
        }

        public LoginParamsBuilder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public LoginParamsBuilder setExtras(Map<String, String> extras) {
            this.extras = extras;
            return this;
        }

        public LoginParams build() {
            // Each call makes a new LoginParams from the current builder state, so the builder can
            // be reused, though results share the extras map.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    "0520ada7c9005ab435d49b7f39cf9ae2");
            if (result != null) {
                return (LoginParams) result.result;
            }
            return new LoginParams(this);
        }
    }
}
