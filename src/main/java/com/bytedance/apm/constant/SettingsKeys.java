/*
 * Groups settings constants: three single-bit flags and a high-bit mask, field keys, durations in
 * seconds, keys for stored monitor configuration and GPU monitoring, and small integer options.
 */
package com.bytedance.apm.constant;

public interface SettingsKeys {
    /**
     * Bit flag / mask constants.
     */
    int bitFlag16 = 0x00000010;
    /**
     * The flags are single bits, with 0x10 as bit 4, 0x20 as bit 5 and 0x40 as bit 6. They combine
     * with | without overlapping, so 0x10 | 0x40 gives 0x50.
     */
    int bitFlag32 = 0x00000020;
    int bitFlag64 = 0x00000040;
    /**
     * 0xE0000000 sets the top three bits, so as an int it is negative, -536870912. Masking with &
     * keeps only those three bits.
     */
    int negativeMask = 0xE0000000;

    /**
     * JSON keys.
     */
    String dataKey           = "data";
    String idKey             = "id";
    String nameKey           = "name";
    String retKey            = "ret";

    /**
     * Time duration constants.
     */
    long twentyMinutesSec = 20 * 60;
    /**
     * These values are seconds computed at compile time: 20 * 60 = 1200 above, then 600, 120, 300
     * and 60.
     */
    long tenMinutesSec = 10 * 60;
    long twoMinutesSec = 2 * 60;
    long fiveMinutesSec = 5 * 60;
    long oneMinuteSec = 60;


    /**
     * Monitor configuration keys.
     */
    String monitorConfigKey              = "monitor_config";
    String monitorSwitchConfigKey        = "monitor_switch_config";
    String monitorNetConfigKey           = "monitor_net_config";
    String monitorNetConfigIdKey         = "monitor_net_config_id";
    String settingVersionKey             = "setting_version";
    String monitorNetConfigNameKey       = "monitor_net_config_name";
    String monitorLastCalculateTimestampKey = "monitor_last_calculate_timestamp";
    String monitorConfigureRefreshTimeKey = "monitor_configure_refresh_time";
    String monitorSwitchConfigFirstFlagKey = "monitor_switch_config_first_flag";
    String monitorSwitchConfigAtraceFlagKey = "monitor_switch_config_atrace_flag";

    /**
     * GPU monitor keys.
     */
    String monitorGpuLoadKey = "monitor_gpu_load";
    String monitorGpuWindowKey = "monitor_gpu_window";

    /**
     * optionOne, optionTwo, optionFour and optionEight are powers of two, while optionThree equals
     * 1 | 2.
     */
    int optionThree = 3;
    int optionOne = 1;
    int optionTwo = 2;
    int optionFour = 4;
    int optionEight = 8;
}
