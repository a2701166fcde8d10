/*
 * Immutable channel configuration. The builder collects the channel id, ids, URLs, app key and
 * versions through chained setters, and a() copies them into final fields. The URL list is copied
 * into an unmodifiable list at build time, so later changes to the caller's list don't reach the
 * configuration. Unset strings stay null and unset ints stay 0.
 */
package com.bytedance.common.wschannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A channel's configuration, built with {@link a_2}. */
public final class b {
    public final int channelId;
    public final String deviceId;
    public final String installId;
    public final int appId;
    public final List<String> urls;
    public final String appKey;
    public final int fpid;
    public final int appVersion;

    private b(a_2 builder) {
        channelId = builder.channelId;
        deviceId = builder.deviceId;
        installId = builder.installId;
        appId = builder.appId;
        // The copy is what keeps urls fixed after building.
        urls = Collections.unmodifiableList(new ArrayList<>(builder.urls));
        appKey = builder.appKey;
        fpid = builder.fpid;
        appVersion = builder.appVersion;
    }

    /**
     * Setters that share a letter are told apart by parameter type: b(String) sets the device id
     * and b(int) the app id; c(String) the install id and c(int) the fpid; a(String) the app key
     * and a(List) the URLs.
     */
    public static final class a_2 {
        private final int channelId;
        private String deviceId;
        private String installId;
        private int appId;
        /**
         * Empty by default, so a configuration built without URLs makes the channel report
         * CONNECT_FAILED with "no url".
         */
        private List<String> urls = new ArrayList<>();
        private String appKey;
        private int fpid;
        private int appVersion;

        /**
         * The channel id is fixed here; every other value is optional.
         */
        private a_2(int channelId) {
            this.channelId = channelId;
        }

        public static a_2 a(int channelId) {
            return new a_2(channelId);
        }

        /** Device id. */
        public a_2 b(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        /** Install id. */
        public a_2 c(String installId) {
            this.installId = installId;
            return this;
        }

        /** App id. */
        public a_2 b(int appId) {
            this.appId = appId;
            return this;
        }

        /** Server URLs, tried in order. */
        public a_2 a(List<String> urls) {
            // Null counts as empty; the caller's list is held by reference until a() copies it.
            this.urls = urls == null ? new ArrayList<String>() : urls;
            return this;
        }

        /** App key. */
        public a_2 a(String appKey) {
            this.appKey = appKey;
            return this;
        }

        /** Product id (fpid). */
        public a_2 c(int fpid) {
            this.fpid = fpid;
            return this;
        }

        /** App version code. */
        public a_2 d(int appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public b a() {
            return new b(this);
        }
    }
}
