/*
 * Groups device queries behind one Service2 interface: each method takes an Android system object
 * such as a TelephonyManager, SubscriptionManager, SubscriptionInfo or SensorManager, or a flags
 * value, and returns data about the device. How each value is obtained is left to the
 * implementation.
 */
package com.bytedance.usergrowth.data.common.intf;

import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.bytedance.usergrowth.data.common.base.Service2;

import java.util.List;

public interface DeviceInfoProvider extends Service2 {
    String getImei(TelephonyManager telephonyManager);
    int getPhoneType(TelephonyManager telephonyManager);
    List<SubscriptionInfo> getActiveSubscriptions(SubscriptionManager subscriptionManager);
    String getIccId(SubscriptionInfo subscriptionInfo);
    List<PackageInfo> getInstalledPackages(int flags);
    Sensor getSensor(SensorManager sensorManager, int type);
}
