/*
 * Declares the settings the host reads and writes. It pairs setters with readers for the local,
 * online and keep-alive switches, and adds reads of a value by string key of int, long, float,
 * String or Boolean type, plus a bulk write. A caller goes through this interface rather than
 * through the SharedPreferences classes that hold such values.
 */
package com.bytedance.push.interfaze;

import java.util.Map;

/** The push switches and values the host reads and writes (local, online and keep-alive settings). */
public interface IPushSettings {
    void setOnlinePushEnable(boolean enable);
    boolean isOnlinePushEnabled();
    void setLocalPushEnable(boolean enable);
    boolean isPushEnabledOverall();
    void setLocalNotifyEnable(boolean enable);
    boolean isLocalNotifyEnabled();
    void setAliveValue(String valus);
    String getAliveValue();
    void setAliveEnable(boolean enable);
    boolean isAliveEnabled();
    void setAliveFlag(boolean flag);
    boolean isAlivePushAllowed();
    void setLocalString(String str);
    String getLocalString();
    void setLocalText(String text);
    String getLocalText();
    void setAliveFlagTwo(boolean flagTwo);
    boolean isAliveFlagTwo();
    boolean isPushDisabledAndOnline();
    void setAliveFlagThree(boolean flagThree);
    boolean isAliveFlagThree();
    void setLocalCode(String localCode);
    String getLocalCode();
    void setAliveFlagFour(boolean flagFour);
    void setOnlineFlagB(boolean flagB);
    boolean isOnlineAllowed();
    void setOnlineFlagC(boolean flagC);
    void setOnlineInt(int onlineInt);
    void setAliveFlagC(boolean flagC);
    void setAliveInt(int aliveInt);
    boolean readPushEnabled();
    void setAliveFlagD(boolean flagD);
    boolean isAliveFlagI();
    void setAliveFlagE(boolean flagE);
    boolean isAliveFlagJ();
    /**
     * Writes many values in one call; keys are strings and values may be of any type.
     */
    void putAll(Map<String, ?> values);
    int getIntValue(String key, int defaut);
    long getLongValue(String key, long defaut);
    float getFloatValue(String key, float defaut);
    String getStringValue(String key, String value);
    Boolean getBooleanValue(String key, Boolean value);
}
