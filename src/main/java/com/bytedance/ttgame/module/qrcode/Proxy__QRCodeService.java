/*
 * Wraps one QRCodeService instance behind IQRCodeService. Each scanQRCode call first goes through
 * a PatchProxy check. If it is not diverted, the call is reported to the wrapped service's
 * moduleApiMonitor before and after it is delegated.
 */
package com.bytedance.ttgame.module.qrcode;

import android.app.Activity;

import com.bytedance.ttgame.module.qrcode.api.IQRCodeService;
import com.bytedance.ttgame.module.qrcode.api.IScanResultCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Proxy__QRCodeService implements IQRCodeService {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * This single delegate does the scan work, is returned by getProxy, and supplies the
   * moduleApiMonitor used for reporting.
   */
  private QRCodeService proxy = new QRCodeService();

  public IQRCodeService getProxy() {
    return proxy;
  }
@Override
  public void scanQRCode(android.app.Activity activity,
      com.bytedance.ttgame.module.qrcode.api.IScanResultCallback iscanresultcallback) {
     // A non-null PatchProxy result means the call was handled elsewhere, so neither delegation
     // nor monitoring happens.
     if(PatchProxy.proxy(new Object[]{activity,iscanresultcallback},this,changeQuickRedirect,false,"66a01d8ece8bc4179ea3125abc4b3e0f")!= null){
        return;
     }
     proxy.moduleApiMonitor.onProxyApiEnter("qrcode:impl:DEFAULT", "com.bytedance.ttgame.module.qrcode.api.IQRCodeService", "com.bytedance.ttgame.module.qrcode.QRCodeService", "scanQRCode", new String[] {"android.app.Activity", "com.bytedance.ttgame.module.qrcode.api.IScanResultCallback"}, "void");
     proxy.scanQRCode(activity,iscanresultcallback);
     // The exit report runs only if scanQRCode returns normally, since nothing catches an
     // exception.
     proxy.moduleApiMonitor.onProxyApiExit("qrcode:impl:DEFAULT", "com.bytedance.ttgame.module.qrcode.api.IQRCodeService", "com.bytedance.ttgame.module.qrcode.QRCodeService", "scanQRCode", new String[] {"android.app.Activity", "com.bytedance.ttgame.module.qrcode.api.IScanResultCallback"}, "void");
  }
}
