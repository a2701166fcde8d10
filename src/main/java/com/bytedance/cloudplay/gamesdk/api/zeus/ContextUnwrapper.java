/*
 * Maps a plugin-side context back to the host object it wraps, checking the plugin context, the
 * fragment-activity, activity and application wrappers and the generated proxy activity, and
 * returning that wrapper's stored origin or target. Any other context comes back unchanged, and
 * null gives null.
 */
package com.bytedance.cloudplay.gamesdk.api.zeus;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.volcengine.zeus.PluginContext;
import com.volcengine.zeus.activity.GenerateProxyActivity;
import com.volcengine.zeus.wrapper.PluginActivityWrapper;
import com.volcengine.zeus.wrapper.PluginApplicationWrapper;
import com.volcengine.zeus.wrapper.PluginFragmentActivityWrapper;

/**
 * Returns the host's original context behind a plugin wrapper, or the given context itself.
 */
public class ContextUnwrapper {
  public static ChangeQuickRedirect changeQuickRedirect;

  public static Context unwrap(Context context) {
    if (context == null) {
      return null;
    } else {
      Context origin;
      // The first instanceof match wins, so the order of these tests decides which field is read
      // for a context that is more than one of these types.
      if (context instanceof PluginContext) {
        origin = ((PluginContext) context).mOriginContext;
        return origin;
      } else if (context instanceof PluginFragmentActivityWrapper) {
        origin = ((PluginFragmentActivityWrapper) context).mOriginActivity;
        return origin;
      } else if (context instanceof PluginActivityWrapper) {
        origin = ((PluginActivityWrapper) context).mOriginActivity;
        return origin;
      } else if (context instanceof PluginApplicationWrapper) {
        origin = ((PluginApplicationWrapper) context).mOriginApplication;
        return origin;
      } else if (context instanceof GenerateProxyActivity) {
        GenerateProxyActivity proxyActivity = (GenerateProxyActivity) context;
        origin = proxyActivity.mTargetActivity;
        return origin;
      } else {
        return context;
      }
    }
  }
}
