/*
 * Answers whether the device's Build.VERSION.SDK_INT falls in a given set of Android releases.
 * Each range is an OR of exact equality checks against single release codes, so only levels 24
 * through 30 can ever match, and a device at 31 or above falls outside every range. Most range
 * methods first call the Robust PatchProxy with the shared quickRedirect field and return its
 * result when it is non-null, and run the local check only otherwise. The single-release checks
 * skip that proxy step.
 */
package com.bytedance.common.profilesdk.util;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @Description: 安卓版本感知
 */
public class AndroidVersions {
  /**
   * Hook passed to every PatchProxy call in this class; when the proxy returns null, the method's
   * own check runs.
   */
  public static ChangeQuickRedirect quickRedirect;
  /**
   * Android 11's API level as a literal; compared by exact match, so level 30 counts but 31 does
   * not.
   */
  private static final int ANDROID_R_SDK = 30;

  /**
   * True for SDK 24 through 30; the delegate makes its own proxy check again.
   */
  public static boolean isSupportedVersion() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null,quickRedirect,true,"a1164db6b1a3609411f568fed118b314");
    if (proxy != null){
      return (boolean)proxy.result;
    }
    return isNougatToAndroid11();
  }

  /**
   * Same delegate and same 24 to 30 range as isSupportedVersion.
   */
  public static boolean isSupportedRuntime() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null,quickRedirect,true,"7a06609ece415ba9cd33aebc69358cb1");
    if (proxy != null){
      return (boolean)proxy.result;
    }
    return isNougatToAndroid11();
  }

  /**
   * Delegates to isNougatToAndroid10, so SDK 24 to 29 match and 30 returns false.
   */
  public static boolean isNougatThroughAndroid10() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null,quickRedirect,true,"4b5ec3f8da918d493bf6a0d2a886ca2e");
    if (proxy != null){
      return (boolean)proxy.result;
    }
    return isNougatToAndroid10();
  }

  /**
   * Delegates to isOreoToAndroid11Range: SDK 26 through 30.
   */
  public static boolean isOreoToAndroid11() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null,quickRedirect,true,"e4860ace861427f1c008b71d12b79967");
    if (proxy != null){
      return (boolean)proxy.result;
    }
    return isOreoToAndroid11Range();
  }

  /**
   * Only API 26 matches; 27 (O_MR1) returns false here, unlike isOreoOrOreoMr1.
   */
  public static boolean isOreo() {
    return Build.VERSION.SDK_INT == Build.VERSION_CODES.O;
  }

  /**
   * Same 26 to 30 result as isOreoToAndroid11, through a separately keyed proxy call.
   */
  public static boolean isOreoToAndroid11Fallback() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null,quickRedirect,true,"c48359c79d3e1708fbfb484d1f37c019");
    if (proxy != null){
      return (boolean)proxy.result;
    }
    return isOreoToAndroid11Range();
  }

  /**
   * Both Nougat levels, 24 and 25.
   */
  public static boolean isNougat() {
    return Build.VERSION.SDK_INT == Build.VERSION_CODES.N
            || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1;
  }

  /**
   * Levels 26 and 27.
   */
  public static boolean isOreoOrOreoMr1() {
    return Build.VERSION.SDK_INT == Build.VERSION_CODES.O
            || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1;
  }

  public static boolean isPie() {
    return Build.VERSION.SDK_INT == Build.VERSION_CODES.P;
  }
  public static boolean isAndroid10() {
    return Build.VERSION.SDK_INT == Build.VERSION_CODES.Q;
  }

  public static boolean isAndroid11() {
    return Build.VERSION.SDK_INT == ANDROID_R_SDK;
  }

  /**
   * SDK 24 to 27.
   */
  public static boolean isNougatOrOreo() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null,quickRedirect,true,"aa813f90fb460f44a70f7a2c5ad5e967");
    if (proxy != null){
      return (boolean)proxy.result;
    }
    return isNougat() || isOreoOrOreoMr1();
  }

  /**
   * SDK 26 to 28.
   */
  public static boolean isOreoOrPie() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null,quickRedirect,true,"5a9925a94a87d762122f24a57bb392f8");
    if (proxy != null){
      return (boolean)proxy.result;
    }
    return isOreoOrOreoMr1() || isPie();
  }

  /**
   * SDK 24 to 28.
   */
  public static boolean isNougatToPie() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null,quickRedirect,true,"5b0c2bc905b2e101dd804a75fd03fd79");
    if (proxy != null){
      return (boolean)proxy.result;
    }
    return isNougat() || isOreoOrOreoMr1() || isPie();
  }

  /**
   * SDK 24 to 29; for example SDK 29 matches through isAndroid10, while SDK 30 returns false.
   */
  public static boolean isNougatToAndroid10() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null,quickRedirect,true,"be6336022db8c836cd82d4c4d747ffff");
    if (proxy != null){
      return (boolean)proxy.result;
    }
    return isNougat() || isOreoOrOreoMr1() || isPie() || isAndroid10();
  }

  /**
   * SDK 26 to 29.
   */
  public static boolean isOreoToAndroid10() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null,quickRedirect,true,"5f1dd40e4f3de2cf9b3fe114be2a6129");
    if (proxy != null){
      return (boolean)proxy.result;
    }
    return isOreoOrOreoMr1() || isPie() || isAndroid10();
  }

  /**
   * SDK 28 to 30.
   */
  public static boolean isPieToAndroid11() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null,quickRedirect,true,"06bb8b811c16618fa867e0cce96c3ae5");
    if (proxy != null){
      return (boolean)proxy.result;
    }
    return isPie() || isAndroid10() || isAndroid11();
  }

  /**
   * Only SDK 29 and 30 match; both checks are exact, so a device at 31 gets false.
   */
  public static boolean isAndroid10OrLater() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null,quickRedirect,true,"727486306e255b43eebe763dd47a89d5");
    if (proxy != null){
      return (boolean)proxy.result;
    }
    return isAndroid10() || isAndroid11();
  }


  /**
   * SDK 26 to 30.
   */
  public static boolean isOreoToAndroid11Range() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null,quickRedirect,true,"07a9b8d69909ac697d509944299826b1");
    if (proxy != null){
      return (boolean)proxy.result;
    }
    return isOreoOrOreoMr1()
            || isPie()
            || isAndroid10()
            || isAndroid11();
  }

  /**
   * SDK 24 to 30, the range both isSupported methods report.
   */
  public static boolean isNougatToAndroid11() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null,quickRedirect,true,"f67eca3e23b2531971a046be34064bd5");
    if (proxy != null){
      return (boolean)proxy.result;
    }
    return isNougat()
            || isOreoOrOreoMr1()
            || isPie()
            || isAndroid10()
            || isAndroid11();
  }
}
