/*
 * Argument, null, index and state checks that throw on failure, used by the reflection helpers
 * before they touch a Class or Field. Each check has a fixed-message form and a template form
 * whose message is built with String.format only when the check fails. Every check first offers
 * its arguments to PatchProxy.proxy and returns that result if non-null.
 */
package com.bytedance.thanos.common.util.reflect;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class Preconditions {

  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Private so the class is used only through its static methods.
   */
  private Preconditions() {
  }

  public static void checkArgument(boolean expression, String errorMessage) {
    if (PatchProxy.proxy(new Object[]{new Byte(expression ? (byte) 1 : (byte) 0), errorMessage}, null, changeQuickRedirect, true, "c372b1cf8aac30490e7152fdb16c64a3")
        != null) {
      return;
    }
    if (!expression) {
      throw new IllegalArgumentException(errorMessage);
    }
  }

  public static void checkArgument(boolean expression, String errorMessageTemplate,
      Object... errorMessageArgs) {
    if (PatchProxy.proxy(new Object[]{new Byte(expression ? (byte) 1 : (byte) 0), errorMessageTemplate, errorMessageArgs}, null, changeQuickRedirect, true,"28de4b0ba653f12cf48bbe6ff2a52dd2") != null) {
      return;
    }
    if (!expression) {
      throw new IllegalArgumentException(
          String.format(errorMessageTemplate, errorMessageArgs));
    }
  }

  /**
   * Returns ref unchanged so callers can check and assign in one step, as in field =
   * checkNotNull(field, ...). A null ref raises IllegalArgumentException rather than
   * NullPointerException.
   */
  public static <T> T checkNotNull(T ref, String errorMessage) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{ref,errorMessage}, null, changeQuickRedirect, true, "50c3c78538e0bfafe82541c4ee60441e");
    if (result != null) {
      return (T) result.result;
    }
    if (ref == null) {
      throw new IllegalArgumentException(errorMessage);
    }
    return ref;
  }

  /**
   * The template uses String.format syntax, so ("bad %s", "x") gives "bad x"; arguments are
   * formatted only on failure.
   */
  public static <T> T checkNotNull(T ref, String errorMessageTemplate,
      Object... errorMessageArgs) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{ref,errorMessageTemplate,errorMessageArgs}, null, changeQuickRedirect, true, "2d3ce3e772d0e4c4c889e2557b8f75ae");
    if (result != null) {
      return (T) result.result;
    }
    if (ref == null) {
      throw new IllegalArgumentException(
          String.format(errorMessageTemplate, errorMessageArgs));
    }
    return ref;
  }

  /**
   * The valid range is 0 to size - 1: with size 3, indices 0, 1 and 2 pass, while 3 or -1 throw
   * IndexOutOfBoundsException. With size 0 every index throws. The index is returned for inline
   * use.
   */
  public static int checkElementIndex(int index, int size, String errorMessage) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{index,size,errorMessage}, null, changeQuickRedirect, true, "2f8fcc2761c0d679cafd5fd51c1660cb");
    if (result != null) {
      return (Integer) result.result;
    }
    if (index < 0 || index >= size) {
      throw new IndexOutOfBoundsException(errorMessage);
    }
    return index;
  }

  public static int checkElementIndex(int index, int size, String errorMessageTemplate,
      Object... errorMessageArgs) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{index,size,errorMessageTemplate,errorMessageArgs}, null, changeQuickRedirect, true, "5dbf258770a01646be87491d534db230");
    if (result != null) {
      return (Integer) result.result;
    }
    if (index < 0 || index >= size) {
      throw new IndexOutOfBoundsException(
          String.format(errorMessageTemplate, errorMessageArgs));
    }
    return index;
  }

  /**
   * Throws IllegalArgumentException, the same type as checkArgument, so a caller catching
   * IllegalStateException will not see it.
   */
  public static void checkState(boolean expression, String errorMessage) {
    if (PatchProxy.proxy(new Object[]{new Byte(expression ? (byte) 1 : (byte) 0),errorMessage}, null, changeQuickRedirect, true, "f817356260d2e061b280abb72dc66d40")
        != null) {
      return;
    }
    if (!expression) {
      throw new IllegalArgumentException(errorMessage);
    }
  }

  public static void checkState(boolean expression, String errorMessageTemplate,
      Object... errorMessageArgs) {
    if (PatchProxy.proxy(new Object[]{new Byte(expression ? (byte) 1 : (byte) 0),errorMessageTemplate,errorMessageArgs}, null, changeQuickRedirect, true, "4a7a6d49bcbb748f7d137783e9ff8f68")
        != null) {
      return;
    }
    if (!expression) {
      throw new IllegalArgumentException(
          String.format(errorMessageTemplate, errorMessageArgs));
    }
  }
}
