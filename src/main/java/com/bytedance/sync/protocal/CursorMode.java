/*
 * Maps the cursor modes OneByOne and Increment to wire integers 0 and 1 and back so Wire messages
 * can carry them. Decoding goes from ADAPTER through CursorModeAdapter.fromValue and forValue to
 * the static fromValue switch.
 */
package com.bytedance.sync.protocal;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum CursorMode implements WireEnum {
  OneByOne(0),

  Increment(1);

  public static ChangeQuickRedirect patchRedirect;

  public static final ProtoAdapter<CursorMode> ADAPTER = new CursorModeAdapter();

  private final int value;

  CursorMode(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static CursorMode fromValue(int value) {
    // Only 0 and 1 are recognized; any other number, such as 2, yields null instead of throwing.
    switch (value) {
      case 0: return OneByOne;
      case 1: return Increment;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    // Returns the number fixed in the constructor, which the adapter writes when encoding.
    return value;
  }

  private static final class CursorModeAdapter extends EnumAdapter<CursorMode> {
    public static ChangeQuickRedirect patchRedirect;

    CursorModeAdapter() {
      super(CursorMode.class);
    }

    @Override
    protected CursorMode fromValue(int value) {
      // If the patch hook yields a non-null result, that constant is returned without consulting
      // forValue.
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(value)}, this, patchRedirect, false, "c63c2102bdf4e02b044a89ccb71e66c5");
      if (proxy != null) {
        return (CursorMode) proxy.result;
      }
      return forValue(value);
    }

    protected CursorMode forValue(int value) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(value)}, this, patchRedirect, false, "c63c2102bdf4e02b044a89ccb71e66c5");
      if (proxy != null) {
        return (CursorMode) proxy.result;
      }
      return CursorMode.fromValue(value);
    }
  }
}
