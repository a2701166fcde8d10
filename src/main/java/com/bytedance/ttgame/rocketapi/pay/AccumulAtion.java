/*
 * Gson fills each field from the JSON key named in its SerializedName. A key missing from the JSON
 * leaves the field at 0 or null, and the nested Detail entries are mapped the same way.
 */
package com.bytedance.ttgame.rocketapi.pay;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A pay accumulation activity: the sum so far and the rewards at each level.
 */
public class AccumulAtion {
    @SerializedName("activity_id")
    public long activityId;
    @SerializedName("current_sum")
    public long currentSum;
    @SerializedName("start_time")
    public long startTime;
    @SerializedName("end_time")
    public long endTime;
    @SerializedName("version")
    public int version;
    @SerializedName("gift")
    public String gift;
    /**
     * Stays null rather than empty when the JSON has no details key, so check for null before
     * looping over it.
     */
    @SerializedName("details")
    public List<Detail> details;

    /** A reward level. */
    public static class Detail {
        @SerializedName("item_id")
        public String itemId;
        @SerializedName("coin_number")
        public long coinNumber;
        @SerializedName("item_number")
        public long itemNumber;
        @SerializedName("level_config")
        public long levelConfig;
    }
}
