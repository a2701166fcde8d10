/*
 * Callback for a status change: type code, on/off state and string value.
 */
package com.lannorio.deviceinfo;

public interface DeviceStatusListener {
    void onStatusChanged(int statusType, boolean status, String value);
}
