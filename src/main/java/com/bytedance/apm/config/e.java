/*
 * Immutable start settings for the APM: a() returns a Builder, its setters fill fields, and
 * Builder.a() builds, after which a_2.a(e) reads the ids, header, addresses and OAID provider. The
 * private constructor copies each builder field once, so later builder calls leave an already
 * built config unchanged. The exception is the list and header objects, which are stored as given
 * and stay shared.
 */
package com.bytedance.apm.config;

import com.bytedance.apm.core.c;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The APM's start configuration: ids, report addresses, header and detector switches. */
public class e {
    public final int aid;
    public final String deviceId;
    public final String versionName;
    public final String updateVersionCode;
    public final String channel;
    public final JSONObject header;
    public final List<String> settingsUrls;
    public final List<String> reportUrls;
    public final List<String> exceptionUrls;
    public final boolean blockDetect;
    public final boolean seriousBlockDetect;
    public final boolean batteryDetect;
    public final long blockThresholdMillis;
    public final c oaidProvider;

    private e(Builder builder) {
        aid = builder.mAid;
        deviceId = builder.mDeviceId;
        versionName = builder.mVersionName;
        updateVersionCode = builder.mUpdateVersionCode;
        channel = builder.mChannel;
        // A missing header becomes an empty object, so a_2 can iterate its keys without a null
        // check.
        header = builder.mHeader == null ? new JSONObject() : builder.mHeader;
        settingsUrls = builder.mSettingsUrls;
        reportUrls = builder.mReportUrls;
        exceptionUrls = builder.mExceptionUrls;
        blockDetect = builder.mBlockDetect;
        seriousBlockDetect = builder.mSeriousBlockDetect;
        batteryDetect = builder.mBatteryDetect;
        // When unset, the threshold stays 0 and each detector switch stays false, Java's field
        // defaults.
        blockThresholdMillis = builder.mBlockThreshold;
        oaidProvider = builder.mOaidProvider;
    }

    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private int mAid;
        private String mDeviceId;
        private String mVersionName;
        private String mUpdateVersionCode;
        private String mChannel;
        private JSONObject mHeader;
        /**
         * Address lists start empty, and the list setters replace null with a new empty list, so a
         * built config never holds a null list.
         */
        private List<String> mSettingsUrls = new ArrayList<>();
        private List<String> mReportUrls = new ArrayList<>();
        private List<String> mExceptionUrls = new ArrayList<>();
        private boolean mBlockDetect;
        private boolean mSeriousBlockDetect;
        private boolean mBatteryDetect;
        private long mBlockThreshold;
        private c mOaidProvider;
        private Object mCloudMessage;

        /** The app (GPM) id. */
        public Builder a(int aid) {
            mAid = aid;
            return this;
        }

        /** The cloud command handler of the monitor. */
        public Builder a(Object cloudMessage) {
            mCloudMessage = cloudMessage;
            return this;
        }

        public Builder b(String deviceId) {
            mDeviceId = deviceId;
            return this;
        }

        public Builder c(String versionName) {
            mVersionName = versionName;
            return this;
        }

        public Builder d(String updateVersionCode) {
            mUpdateVersionCode = updateVersionCode;
            return this;
        }

        /** Main-thread block detection. */
        public Builder e(boolean blockDetect) {
            mBlockDetect = blockDetect;
            return this;
        }

        public Builder e(String channel) {
            mChannel = channel;
            return this;
        }

        /** Serious block detection. */
        public Builder g(boolean seriousBlockDetect) {
            mSeriousBlockDetect = seriousBlockDetect;
            return this;
        }

        /** Block threshold in milliseconds. */
        public Builder a(long blockThresholdMillis) {
            mBlockThreshold = blockThresholdMillis;
            return this;
        }

        /** Whether the APM runs in debug log mode. */
        public Builder l(boolean unused) {
            return this;
        }

        /** Whether traffic is collected. */
        public Builder i(boolean unused) {
            return this;
        }

        /** Battery detection. */
        public Builder j(boolean batteryDetect) {
            mBatteryDetect = batteryDetect;
            return this;
        }

        /** Extra header fields. */
        public Builder a(JSONObject header) {
            mHeader = header;
            return this;
        }

        /**
         * Calling a(null) does not compile, since a(Object), a(JSONObject), a(c) and a(List) all
         * accept null and none of the last three is more specific.
         */
        public Builder a(c oaidProvider) {
            mOaidProvider = oaidProvider;
            return this;
        }

        /** Addresses the settings are read from. */
        public Builder c(List<String> urls) {
            mSettingsUrls = urls == null ? new ArrayList<String>() : urls;
            return this;
        }

        /** Addresses the events are sent to. */
        public Builder a(List<String> urls) {
            mReportUrls = urls == null ? new ArrayList<String>() : urls;
            return this;
        }

        /** Addresses exceptions are sent to. */
        public Builder b(List<String> urls) {
            mExceptionUrls = urls == null ? new ArrayList<String>() : urls;
            return this;
        }

        /**
         * This no-argument a() builds; it differs from the static e.a(), which returns a new
         * Builder.
         */
        public e a() {
            return new e(this);
        }
    }
}
