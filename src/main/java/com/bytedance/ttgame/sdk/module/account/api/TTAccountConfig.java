package com.bytedance.ttgame.sdk.module.account.api;

/** The sign-in account service's configuration, built with {@link Builder}. */
public class TTAccountConfig {

    public static class Builder {
        public TTAccountConfig build() {
            return new TTAccountConfig();
        }
    }
}
