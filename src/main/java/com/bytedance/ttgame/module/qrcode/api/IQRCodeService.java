package com.bytedance.ttgame.module.qrcode.api;

import android.app.Activity;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Module API of QRCodeService; the methods are those that Proxy__QRCodeService forwards.
 */
public interface IQRCodeService extends IModuleApi {

    void scanQRCode(android.app.Activity activity, com.bytedance.ttgame.module.qrcode.api.IScanResultCallback iscanresultcallback);
}
