/*
 * Gson model of the emulator status reply, mapping code, message and a nested data object that
 * holds is_emulator.
 */
package com.bytedance.ttgame.main.internal.emulator;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of GET gsdk/misc/emulator_status.
 */
public class EmulatorResponse {
    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("is_emulator")
        public boolean isEmulator;
    }
}
