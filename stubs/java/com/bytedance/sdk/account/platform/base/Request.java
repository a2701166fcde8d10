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
}
