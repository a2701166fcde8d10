// Stand-in for the sign-in SDK's platform layer (outside code, not served): what an
// authorization asks the partner app for.
package com.bytedance.sdk.account.platform.base;

import android.os.Bundle;

import java.util.Set;

public class Request {
    public String entry;
    public String source;
    public Set<String> scopes;
    public Set<String> extraScopes;
    public Set<String> optionalScopes;
    public Set<String> additionalScopes;
    public String redirectScheme;
    public String extra;
    public Bundle extras;
    /** The same request by the obfuscated names the douyin service uses (built with a_2): scope. */
    public Set<String> b;
    /** Optional scopes the user has not ticked. */
    public Set<String> c;
    /** Optional scopes the user has ticked. */
    public Set<String> d;
    /** Extra parameters for the partner app. */
    public Bundle g;

    public static class Builder {
        private final Request request = new Request();

        public Builder setEntry(String entry) {
            request.entry = entry;
            return this;
        }

        public Builder setSource(String source) {
            request.source = source;
            return this;
        }

        public Builder setScopes(Set<String> scopes) {
            request.scopes = scopes;
            return this;
        }

        public Builder setExtraScopes(Set<String> extraScopes) {
            request.extraScopes = extraScopes;
            return this;
        }

        public Request build() {
            return request;
        }
    }

    /** The builder by its obfuscated names. */
    public static class a_2 {
        private final Request request = new Request();

        /** The caller's entry activity (class name). */
        public a_2 b(String entry) {
            request.entry = entry;
            return this;
        }

        public a_2 a(String source) {
            request.source = source;
            return this;
        }

        public a_2 a(Set<String> scopes) {
            request.b = scopes;
            return this;
        }

        public a_2 b(Set<String> optionalNotSelected) {
            request.c = optionalNotSelected;
            return this;
        }

        public a_2 c(Set<String> optionalSelected) {
            request.d = optionalSelected;
            return this;
        }

        public a_2 a(Bundle extras) {
            request.g = extras;
            return this;
        }

        public Request a() {
            return request;
        }
    }
}
