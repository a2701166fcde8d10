/*
 * Looks up a Field or Method by name, choosing the lookup path from OsBrandUtils.isPOrLater().
 * When that is true it delegates to TicketReporter and turns any throwable into a null result.
 * Otherwise it calls FieldUtils or MethodUtils directly, with no catch here, so their results or
 * exceptions reach the caller unchanged.
 */
package com.bytedance.platform.godzilla.common;

import com.bytedance.platform.godzilla.utils.FieldUtils;
import com.bytedance.platform.godzilla.utils.MethodUtils;
import com.bytedance.platform.godzilla.utils.OsBrandUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ReflectionHelper {
  public static ChangeQuickRedirect patchRedirect;

  private ReflectionHelper() {
  }

  public static Field findField(Class<?> cls, String name) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cls, name}, null, patchRedirect, true, "7635b01b4c17b39959f267243dd80373");
    if (proxyResult != null) {
      return (Field) proxyResult.result;
    }
    if (OsBrandUtils.isPOrLater()) {
      try {
        // Catching Throwable means both missing members and errors raised during lookup come back
        // as null.
        return TicketReporter.findField(cls, name);
      } catch (Throwable throwable) {
        return null;
      }
    } else {
      return FieldUtils.findField(cls, name);
    }
  }

  public static Method findMethod(Class<?> cls, String name, Class... parameterTypes) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cls, name, parameterTypes}, null, patchRedirect, true, "ce909cb61d15f1fed98f0768d5c49ca7");
    if (proxyResult != null) {
      return (Method) proxyResult.result;
    }
    if (OsBrandUtils.isPOrLater()) {
      try {
        return TicketReporter.findMethod(cls, name, parameterTypes);
      } catch (Throwable throwable) {
        return null;
      }
    } else {
      // The varargs parameterTypes array is passed through as given; calling with none passes an
      // empty array.
      return MethodUtils.findMethod(cls, name, parameterTypes);
    }
  }
}
