/*
 * Reports whether the device has an active network that is currently connected, by querying the
 * connectivity system service.
 */
package com.bytedance.frankie.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils2 {
  public static boolean isNetworkConnected(Context context) {
    try {
      ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService( Context.CONNECTIVITY_SERVICE );
      NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
      return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    } catch (Throwable e) {
      // Any throwable, such as a null service or a failed lookup, is reported as not connected
      // instead of propagating.
      return false;
    }
  }
}
