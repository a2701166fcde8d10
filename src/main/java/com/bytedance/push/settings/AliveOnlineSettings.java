/*
 * Wraps one private SharedPreferences file with a getter and setter per key. Each setter uses
 * apply(), so later reads in this process see the value at once while the disk write happens in
 * the background. Every boolean defaults to false except alive_flag, strings default to empty, and
 * alive_int defaults to 0. Some method letters differ from the letters of the keys they read.
 */
package com.bytedance.push.settings;

import android.content.Context;
import android.content.SharedPreferences;

/** The keep-alive switches the server sends (kept in SharedPreferences "push_alive_settings"). */
public class AliveOnlineSettings {
    private final SharedPreferences sp;

    public AliveOnlineSettings(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("push_alive_settings", Context.MODE_PRIVATE);
    }

    public String getAliveValue() {
        return sp.getString("alive_value", "");
    }

    public void setAliveValue(String value) {
        sp.edit().putString("alive_value", value).apply();
    }

    public boolean isAliveEnabled() {
        return sp.getBoolean("alive_enable", false);
    }

    public void setAliveEnable(boolean value) {
        sp.edit().putBoolean("alive_enable", value).apply();
    }

    public boolean isAlivePushAllowed() {
        // This is the only flag here that reads true while unset.
        return sp.getBoolean("alive_flag", true);
    }

    public void setAliveFlag(boolean value) {
        sp.edit().putBoolean("alive_flag", value).apply();
    }

    public boolean isAliveFlagTwo() {
        return sp.getBoolean("alive_flag_two", false);
    }

    public void setAliveFlagTwo(boolean value) {
        sp.edit().putBoolean("alive_flag_two", value).apply();
    }

    public boolean isAliveFlagThree() {
        return sp.getBoolean("alive_flag_three", false);
    }

    public void setAliveFlagThree(boolean value) {
        sp.edit().putBoolean("alive_flag_three", value).apply();
    }

    public boolean isAliveFlagFour() {
        return sp.getBoolean("alive_flag_four", false);
    }

    public void setAliveFlagFour(boolean value) {
        sp.edit().putBoolean("alive_flag_four", value).apply();
    }

    /**
     * Reads alive_flag_c, the key setAliveFlagC writes, so these two form a pair despite the
     * different letters.
     */
    public boolean isAliveFlagG() {
        return sp.getBoolean("alive_flag_c", false);
    }

    public void setAliveFlagC(boolean value) {
        sp.edit().putBoolean("alive_flag_c", value).apply();
    }

    /**
     * Reads alive_flag_d, the key setAliveFlagD writes.
     */
    public boolean isAliveFlagI() {
        return sp.getBoolean("alive_flag_d", false);
    }

    public void setAliveFlagD(boolean value) {
        sp.edit().putBoolean("alive_flag_d", value).apply();
    }

    /**
     * Reads alive_flag_e, the key setAliveFlagE writes.
     */
    public boolean isAliveFlagJ() {
        return sp.getBoolean("alive_flag_e", false);
    }

    public void setAliveFlagE(boolean value) {
        sp.edit().putBoolean("alive_flag_e", value).apply();
    }

    public int getAliveInt() {
        return sp.getInt("alive_int", 0);
    }

    public void setAliveInt(int value) {
        sp.edit().putInt("alive_int", value).apply();
    }

    /**
     * No method in this class writes disabled_on_special_rom, so it reads false until that key is
     * put into this file by other code.
     */
    public boolean isDisabledOnSpecialRom() {
        return sp.getBoolean("disabled_on_special_rom", false);
    }
}
