package com.bytedance.ug.sdk.deeplink.interfaces;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.telephony.TelephonyManager;

/**
 * @ClassName: IDeviceServices
 * @Description: 设备服务
 */
public  interface IDeviceServices {
    /**
     * 获取剪切板数据
     *
     * @param cmb 剪切板管理
     * @return ClipData 剪切板数据
     */
    ClipData getPrimaryClip(ClipboardManager cmb);

    /**
     * 设置剪切板数据
     *
     * @param cmb      剪切板管理
     * @param clipData 要设置的剪切板数据
     */
    void setPrimaryClip(ClipboardManager cmb, ClipData clipData);

    /**
     * 获取电话类型
     *
     * @param telephonyManager 电话管理器
     * @return int 电话类型
     */
    int getPhoneType(TelephonyManager telephonyManager);
}
