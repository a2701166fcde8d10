/*
 * Preference contract with typed getters by key (int, long, float, String, Boolean), each taking a
 * default value. It also has boolean flags such as notify, light, badge, silent and visibility
 * with matching setters, setters for sound and vibrate, and setAll for writing a whole map.
 */
package com.bytedance.push.interfaze;

import java.util.Map;

public interface PushPreferences {

    int getInt(String key, int defaultValue);

    void setToken(String token);

    void setValue(String value);

    boolean isNotify();

    boolean isLight();

    String getName();

    boolean isFirstLaunch();

    boolean isAutoClear();

    float getFloat(String key, float defaultValue);

    void setStatus(boolean value);

    void setCode(int value);

    void setName(String value);

    boolean isBadgeEnabled();

    void setAutoClear(boolean autoClear);

    String getString(String key, String defaultValue);

    void setNotify(boolean value);

    void setCount(int value);

    boolean isVisible();

    void setPersist(boolean value);

    void setSound(boolean value);

    /**
     * Unlike the other typed getters, this one uses the boxed Boolean, so both the default and the
     * result can be null by type; unboxing a null result into a boolean throws
     * NullPointerException.
     */
    Boolean getBoolean(String key, Boolean defaultValue);

    void setLight(boolean value);

    String getVersionName();

    void setVibrate(boolean value);

    void setDebug(boolean value);

    void setAllowed(boolean value);

    boolean isPersist();

    void setAll(Map<String, ?> map);

    void setSilent(boolean value);

    boolean isAllowed();

    void setKey(String value);

    boolean isPushEnabled();

    long getLong(String key, long defaultValue);

    void setVisible(boolean value);

    String getAddress();

    void setBadge(boolean value);

    boolean isDebug();

    boolean isFirstRun();

    void setFlag(boolean value);

    String getRegion();

    boolean isSilent();
}
