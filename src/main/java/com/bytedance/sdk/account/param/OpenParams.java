/*
 * Holds the parameters of an open authorization request, namely client key, scope, redirect URI,
 * state, package name, flags, ticket and extra entries. They are filled through OpenParamsBuilder
 * and copied into final fields by build. Unlike LoginParams, no field is required and the extras
 * map is stored unchanged.
 */
package com.bytedance.sdk.account.param;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public class OpenParams {

    public final String clientKey;

    public final String scope;

    public final String redirectUri;

    public final String state;

    public final String packageName;

    public final int flags;

    public final String ticket;

    public final Map<String, String> extras;

    /**
     * Copies the builder's fields one to one; extras keeps the same map reference, so later
     * changes to that map show through this object.
     */
    private OpenParams(OpenParamsBuilder builder) {
        this.clientKey = builder.clientKey;
        this.scope = builder.scope;
        this.redirectUri = builder.redirectUri;
        this.state = builder.state;
        this.packageName = builder.packageName;
        this.flags = builder.flags;
        this.ticket = builder.ticket;
        this.extras = builder.extras;
    }

    /**
     * Takes no constructor arguments: any field left unset stays null, and flags stays 0.
     */
    public static class OpenParamsBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String clientKey;
        private String scope;
        private String redirectUri;
        private String state;
        private String packageName;
        private int flags;
        private String ticket;
        private Map<String, String> extras;

        public OpenParamsBuilder setClientKey(String clientKey) {
            this.clientKey = clientKey;
            return this;
        }

        public OpenParamsBuilder setScope(String scope) {
            this.scope = scope;
            return this;
        }

        public OpenParamsBuilder setRedirectUri(String redirectUri) {
            this.redirectUri = redirectUri;
            return this;
        }

        public OpenParamsBuilder setState(String state) {
            this.state = state;
            return this;
        }

        public OpenParamsBuilder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public OpenParamsBuilder setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        public OpenParamsBuilder setTicket(String ticket) {
            this.ticket = ticket;
            return this;
        }

        public OpenParamsBuilder setExtras(Map<String, String> extras) {
            this.extras = extras;
            return this;
        }

        public OpenParams build() {
            // When PatchProxy yields a non-null result, its value is returned in place of a new
            // object; otherwise each call builds a fresh OpenParams from the current builder
            // state.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    "2cad0544997d652dde3533764ff49282");
            if (result != null) {
                return (OpenParams) result.result;
            }
            return new OpenParams(this);
        }
    }
}
